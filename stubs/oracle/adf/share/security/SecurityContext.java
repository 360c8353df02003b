/*
 * Stand-in for the host's security service: whether authorization and XS mode are on, and the
 * privileges granted to the current user, on the whole or on one ACL id.
 */
package oracle.adf.share.security;

import java.util.HashSet;
import java.util.Set;

/**
 * Grants are matched by the joined privilege and id, so a grant on no id never satisfies a check
 * on an id.
 */
public class SecurityContext {
    private final boolean mAuthorizationEnabled;
    private final boolean mXSMode;
    private final Set<String> mGrants = new HashSet<String>();

    public SecurityContext(boolean authorizationEnabled, boolean xsMode) {
        mAuthorizationEnabled = authorizationEnabled;
        mXSMode = xsMode;
    }

    public boolean isAuthorizationEnabled() {
        return mAuthorizationEnabled;
    }

    public boolean isXSMode() {
        return mXSMode;
    }

    /**
     * Grants privilege to the user; on the ACL id aclid only, when it is not null.
     */
    public void grant(String privilege, Object aclid) {
        mGrants.add(privilege + "@" + aclid);
    }

    public boolean isGranted(String privilege, Object aclid) {
        return mGrants.contains(privilege + "@" + aclid);
    }
}

/*
 * Stand-in for the host's security service: a permission on a binding, checked against the
 * privileges the current security context grants.
 */
package oracle.adf.share.security.binding;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import oracle.adf.share.ADFContext;
import oracle.adf.share.security.SecurityContext;

/**
 * hasPermission maps the operation to its privilege, then needs a grant on no id, or, with an
 * aclids property, on any listed id.
 */
public class BindingPermission {
    private final BindingPermissionDef mDef;
    private final Map mProperties = new HashMap();

    public BindingPermission(BindingPermissionDef def) {
        mDef = def;
    }

    public BindingPermissionDef getBindingPermissionDef() {
        return mDef;
    }

    public void setProperty(String name, Object value) {
        mProperties.put(name, value);
    }

    /**
     * The operation's privilege must be granted to the user; for a permission with aclids, on one
     * of those ids.
     */
    public boolean hasPermission(String operation) {
        SecurityContext secCtx = ADFContext.getCurrent().getSecurityContext();
        Object privilege = mDef.getPrivileges().get(operation);
        Collection aclids = (Collection) mProperties.get("aclids");
        if (secCtx == null || privilege == null) return false;
        if (aclids == null) return secCtx.isGranted(privilege.toString(), null);
        for (Object aclid : aclids) {
            if (secCtx.isGranted(privilege.toString(), aclid)) return true;
        }
        return false;
    }
}

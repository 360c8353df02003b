/*
 * Stand-in for the host's context service: the current security context and application scope.
 * The host sets them up; here setCurrent, setSecurityContext and setApplicationScope do.
 */
package oracle.adf.share;

import java.util.Map;

import oracle.adf.share.security.SecurityContext;

public class ADFContext {
    private static ADFContext sCurrent = new ADFContext();

    private SecurityContext mSecurityContext;
    private Map mApplicationScope;

    public static ADFContext getCurrent() {
        return sCurrent;
    }

    public static void setCurrent(ADFContext context) {
        sCurrent = context;
    }

    public SecurityContext getSecurityContext() {
        return mSecurityContext;
    }

    public void setSecurityContext(SecurityContext securityContext) {
        mSecurityContext = securityContext;
    }

    /**
     * Null where the host has no application scope.
     */
    public Map getApplicationScope() {
        return mApplicationScope;
    }

    public void setApplicationScope(Map applicationScope) {
        mApplicationScope = applicationScope;
    }
}

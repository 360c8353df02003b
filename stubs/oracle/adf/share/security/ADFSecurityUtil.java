/*
 * Stand-in for the host's security service: answers from the current security context.
 */
package oracle.adf.share.security;

import oracle.adf.share.ADFContext;

/**
 * Answers false when the current context has no security context.
 */
public class ADFSecurityUtil {
    public static boolean isAuthorizationEnabled() {
        SecurityContext secCtx = ADFContext.getCurrent().getSecurityContext();
        return secCtx != null && secCtx.isAuthorizationEnabled();
    }
}

/*
 * Stand-in for the host's security service: a binding's permission definition, mapping each
 * operation name to the privilege it needs.
 */
package oracle.adf.share.security.binding;

import java.util.Map;

/**
 * Keeps the given map itself, uncopied.
 */
public class BindingPermissionDef {
    private final Map mPrivileges;

    public BindingPermissionDef(Map privileges) {
        mPrivileges = privileges;
    }

    public Map getPrivileges() {
        return mPrivileges;
    }
}

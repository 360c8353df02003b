/*
 * Holds one bundle class, fixed at construction and returned unchanged by getBundleClass;
 * ViewUsageImpl builds one around its message bundle class.
 */
package oracle.jbo.common;

/**
 * Names the resource bundle class that holds a component's messages.
 */
public class ResourceBundleDef {
    private final Class mBundleClass;

    public ResourceBundleDef(Class bundleClass) {
        mBundleClass = bundleClass;
    }

    public Class getBundleClass() {
        return mBundleClass;
    }
}

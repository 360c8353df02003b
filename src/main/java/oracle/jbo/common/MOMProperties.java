/*
 * Looks up configuration by name in the JVM system properties, giving null when the name is unset.
 */
package oracle.jbo.common;

/**
 * The process's configuration properties, taken from the system properties.
 */
public class MOMProperties {
    public static Object getProperty(String name) {
        return System.getProperty(name);
    }
}

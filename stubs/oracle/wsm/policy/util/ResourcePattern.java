/*
 * Stand-in for the host's web-service policy library: the pattern of resource URLs that a
 * client's policies apply to, kept in the client's configuration under CLASSNAME.
 */
package oracle.wsm.policy.util;

/**
 * Holds a name and a pattern, printed as name=pattern.
 */
public class ResourcePattern {
    public static final String CLASSNAME = ResourcePattern.class.getName();

    private final String name;
    private final String pattern;

    public ResourcePattern(String name, String pattern) {
        this.name = name;
        this.pattern = pattern;
    }

    public String toString() {
        return name + "=" + pattern;
    }
}

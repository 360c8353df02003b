/*
 * Static trace and assertion helpers. println prints only while the jbo.debugoutput system
 * property reads true, and that property is checked afresh on each call. ASSERT throws
 * AssertionError whether or not JVM assertions are enabled.
 */
package oracle.jbo.common;

/**
 * Trace output, off unless the system property jbo.debugoutput is set to true.
 */
public class Diagnostic {
    public static final String TRACE_PROPERTY = "jbo.debugoutput";

    public static boolean isOn() {
        return Boolean.getBoolean(TRACE_PROPERTY);
    }

    public static void println(String msg) {
        if (isOn()) System.out.println(msg);
    }

    public static void ASSERT(boolean condition, String msg) {
        if (!condition) throw new AssertionError(msg);
    }
}

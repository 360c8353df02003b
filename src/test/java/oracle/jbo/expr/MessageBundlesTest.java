/*
 * Checks localized message bundles. ResourceBundle lookup must resolve each locale to its own
 * bundle class. URL bundles must hold exactly ten keys, 0 through 9, whose texts accept
 * MessageFormat arguments. Expression bundles must answer known numeric codes and refuse unknown
 * ones. Loading an expression bundle must print its initialization trace only while the Diagnostic
 * trace property is on.
 */
package oracle.jbo.expr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.common.Diagnostic;

import org.junit.Test;

public class MessageBundlesTest {
    private static final String URL_BUNDLE = "oracle.adf.model.connection.url.resource.URLBundle";

    @Test
    public void urlBundlesGiveTheirTextByIndex() {
        for (String tag : new String[] {"pt", "pt-BR", "ro", "ru", "sk", "sv", "th", "tr"}) {
            ResourceBundle bundle = ResourceBundle.getBundle(URL_BUNDLE, Locale.forLanguageTag(tag));
            // The class name is the base name plus the tag with '-' turned into '_', so pt-BR must
            // load the _pt_BR class itself and not fall back to _pt.
            assertEquals(URL_BUNDLE + "_" + tag.replace('-', '_'), bundle.getClass().getName());
            assertEquals(10, Collections.list(bundle.getKeys()).size());
            for (int i = 0; i < 10; i++) assertTrue(bundle.getString(Integer.toString(i)).length() > 0);
            // Key 7 takes one argument and key 9 takes two; each check only requires that the
            // arguments show up in the formatted text.
            String file = MessageFormat.format(bundle.getString("7"), "a.txt");
            assertTrue(file, file.contains("a.txt"));
            String ref = MessageFormat.format(bundle.getString("9"), "conn1", "boom");
            assertTrue(ref, ref.contains("conn1") && ref.contains("boom"));
        }
    }

    @Test(expected = MissingResourceException.class)
    public void urlBundleRefusesAnIndexPastItsContents() {
        // The keys stop at 9, so asking for 10 throws.
        ResourceBundle.getBundle(URL_BUNDLE, new Locale("ro")).getString("10");
    }

    @Test
    public void exprBundlesGiveTheirTextByCode() {
        for (String lang : new String[] {"ru", "sk", "sv", "th"}) {
            ResourceBundle bundle = ResourceBundle.getBundle("oracle.jbo.expr.ExprMessageBundle", new Locale(lang));
            assertEquals("oracle.jbo.expr.ExprMessageBundle_" + lang, bundle.getClass().getName());
            // Code 13500 takes five arguments; the check looks for the first and the last of them
            // in the result.
            String location = MessageFormat.format(bundle.getString("13500"), "T1", 2, 3, 4, 5);
            assertTrue(location, location.contains("T1") && location.contains("5"));
            assertTrue(bundle.getString("36000").length() > 0);
            try {
                bundle.getString("99999");
                // AssertionError is not a MissingResourceException, so the catch below lets it
                // through and the test fails if the code exists.
                throw new AssertionError("no such code");
            } catch (MissingResourceException expected) {
            }
        }
    }

    @Test
    public void tracePrintsOnlyWhenOn() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Standard output goes to an autoflushing UTF-8 buffer. The finally block restores it and
        // clears the property so that later tests see the original state.
        System.setOut(new PrintStream(buf, true, "UTF-8"));
        try {
            System.setProperty(Diagnostic.TRACE_PROPERTY, "true");
            load("oracle.jbo.expr.ExprMessageBundle_sv");
            System.setProperty(Diagnostic.TRACE_PROPERTY, "false");
            load("oracle.jbo.expr.ExprMessageBundle_sk");
            Diagnostic.println("not printed");
        } finally {
            System.setOut(out);
            System.clearProperty(Diagnostic.TRACE_PROPERTY);
        }
        String printed = buf.toString("UTF-8");
        String trace = "ExprMessageBundle (language base) being initialized";
        // The first and last positions of the trace are equal only if it occurs at most once; with
        // the next check it must occur exactly once, from the sv load, and the sk load must print
        // nothing.
        assertEquals(printed, printed.indexOf(trace), printed.lastIndexOf(trace));
        assertTrue(printed, printed.contains(trace) && !printed.contains("not printed"));
    }

    /** Loads the class afresh, so that its static initializer runs now. */
    private static void load(String name) throws Exception {
        // Both bundles are expected to sit in the same class location as ExprMessageBundle_sv.
        URL classes = ExprMessageBundle_sv.class.getProtectionDomain().getCodeSource().getLocation();
        // With the platform loader as parent, application classes are not found through
        // delegation, so the named class is defined again from that location. Its static
        // initializer therefore runs on each call.
        try (URLClassLoader loader = new URLClassLoader(new URL[] {classes}, ClassLoader.getPlatformClassLoader())) {
            Class.forName(name, true, loader);
        }
    }
}

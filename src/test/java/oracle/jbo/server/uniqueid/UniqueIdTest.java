/*
 * Checks GeneratorSequenceImpl's id drawing, equality and ordering, how RowIdAMEnvInfoProvider
 * copies system properties into a configuration environment, and how AdfUniqueIdConfig reads its
 * adf-config element. The provider test sets JVM-wide system properties and clears them in a
 * finally block, so later tests never see them. The config test parses a temporary file with a
 * namespace-aware parser before handing the root element to the callback.
 */
package oracle.jbo.server.uniqueid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.jbo.Transaction;
import oracle.jbo.domain.Number;
import oracle.jbo.server.DBTransaction;

import org.junit.Test;
import org.w3c.dom.Element;

public class UniqueIdTest {
    @Test
    public void sequenceDrawsAnIdOnceAndKeepsIt() {
        GeneratorSequenceImpl first = new GeneratorSequenceImpl();
        // A no-argument sequence draws its value on the first getData call and returns that same
        // object on later calls.
        Object id = first.getData();
        assertSame(id, first.getData());
        // A sequence built with a String argument gets a value different from the first one's.
        assertNotEquals(id, new GeneratorSequenceImpl("ignored").getData());

        GeneratorSequenceImpl other = new GeneratorSequenceImpl();
        // With a plain Transaction the sequence prints as an empty string, and with a
        // DBTransaction it prints something non-empty.
        other.setContext(null, new Transaction() {}, null);
        assertEquals("", other.toString());
        other.setContext(null, new DBTransaction() {}, null);
        assertTrue(other.toString().length() > 0);
    }

    @Test
    public void sequenceComparesAsItsCommentsSay() {
        GeneratorSequenceImpl ten = new GeneratorSequenceImpl(new BigDecimal("10"));
        // toString gives plain notation, so 1E+3 prints as 1000.
        assertEquals("1000", new GeneratorSequenceImpl(new BigDecimal("1E+3")).toString());
        assertEquals(new GeneratorSequenceImpl(), new GeneratorSequenceImpl());
        assertFalse(ten.equals(new GeneratorSequenceImpl()));
        // equals is scale-sensitive, so 10 and 10.0 differ, yet compareTo treats them as equal; a
        // Number wrapping 10 equals a BigDecimal 10, and hashCode agrees with equals, as the
        // HashSet lookup shows.
        assertFalse(ten.equals(new GeneratorSequenceImpl(new BigDecimal("10.0"))));
        assertEquals(ten, new GeneratorSequenceImpl(new Number(new BigDecimal("10"))));
        assertTrue(new HashSet<>(List.of(ten)).contains(new GeneratorSequenceImpl(new BigDecimal("10"))));
        assertEquals(0, ten.compareTo(new GeneratorSequenceImpl(new BigDecimal("10.0"))));
        // compareTo accepts a BigDecimal, a Number, a String or null, where null ranks below 10
        // and equals a valueless sequence; any other type, such as Integer, throws
        // ClassCastException.
        assertTrue(ten.compareTo(new BigDecimal("11")) < 0);
        assertTrue(ten.compareTo(new Number(new BigDecimal("9"))) > 0);
        assertEquals(0, ten.compareTo("10"));
        assertTrue(ten.compareTo(null) > 0);
        assertEquals(0, new GeneratorSequenceImpl().compareTo(null));
        try {
            ten.compareTo(Integer.valueOf(10));
            throw new AssertionError("an Integer is not comparable");
        } catch (ClassCastException e) {
            assertEquals("29110", e.getMessage());
        }
    }

    @Test
    public void envInfoProviderCopiesTheConnectionSettings() {
        RowIdAMEnvInfoProvider provider = new RowIdAMEnvInfoProvider();
        Map env = new HashMap();
        env.put("JDBCName", "old");
        try {
            // With only the data source property set, the provider clears the old JDBCName, sets
            // JDBCDataSource and adds no jbo.SQLBuilder entry.
            System.setProperty("jbo.rowid_am_datasource_name", "jdbc/ds");
            provider.getInfo("_env_type_configuration_", env);
            assertEquals(null, env.get("JDBCName"));
            assertEquals("jdbc/ds", env.get("JDBCDataSource"));
            assertFalse(env.containsKey("jbo.SQLBuilder"));

            // Setting the connection name and SQL builder properties copies them into JDBCName and
            // jbo.SQLBuilder on the next call.
            System.setProperty("jbo.rowid_am_conn_name", "rowidConn");
            System.setProperty("jbo.SQLBuilder", "SQL92");
            provider.getInfo("_env_type_configuration_", env);
            assertEquals("rowidConn", env.get("JDBCName"));
            assertEquals("SQL92", env.get("jbo.SQLBuilder"));

            Map untouched = new HashMap();
            // Any other info type returns null and leaves the map empty.
            assertNull(provider.getInfo("other", untouched));
            assertTrue(untouched.isEmpty());
        } finally {
            // System properties outlive the test, so they are cleared even when an assertion
            // fails.
            System.clearProperty("jbo.rowid_am_datasource_name");
            System.clearProperty("jbo.rowid_am_conn_name");
            System.clearProperty("jbo.SQLBuilder");
        }
    }

    @Test
    public void configReadsTheFirstContextElement() throws Exception {
        File xml = File.createTempFile("adf-config", ".xml");
        xml.deleteOnExit();
        // Two matching elements in the config namespace and one with no namespace, so the expected
        // 3 and 50 prove that only the first namespaced element is read, not 9 or 7.
        Files.writeString(xml.toPath(), "<adf-config xmlns:u='" + AdfUniqueIdConfig.namespaceURI + "'>"
            + "<u:ConnectionsUniqueIdContext maxAttemptsBeforeCommit='3' readBlockSize='50'/>"
            + "<u:ConnectionsUniqueIdContext maxAttemptsBeforeCommit='9' readBlockSize='9'/>"
            + "<ConnectionsUniqueIdContext maxAttemptsBeforeCommit='7'/></adf-config>");
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Without namespace awareness the u prefix would not resolve to
        // AdfUniqueIdConfig.namespaceURI.
        factory.setNamespaceAware(true);
        Element root = factory.newDocumentBuilder().parse(xml).getDocumentElement();

        AdfUniqueIdConfig config = new AdfUniqueIdConfig();
        Map map = config.parseADFConfiguration(root, null, null);
        assertEquals("3", map.get("maxAttemptsBeforeCommit"));
        assertEquals("50", map.get("readBlockSize"));
        // A null element returns the stored result, the same map instance.
        assertSame(map, config.parseADFConfiguration(null, map, null));
        // A document whose only ConnectionsUniqueIdContext element has no namespace yields null.
        Element none = factory.newDocumentBuilder().parse(new java.io.ByteArrayInputStream(
            "<adf-config><ConnectionsUniqueIdContext/></adf-config>".getBytes())).getDocumentElement();
        assertNull(config.parseADFConfiguration(none, null, null));
    }
}

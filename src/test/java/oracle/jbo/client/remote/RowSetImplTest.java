/*
 * Tests a row set built over an in-memory application module. setUp creates Dept with two rows and
 * Emp with five, links Emp.Dept to Dept.DeptNo, and executes Emp's row set, so every test starts
 * from the five employees in their given order. Each test drives one area: navigation, ranges,
 * inserting and removing rows, bind parameters, secondary iterators, master-detail, counts, XML,
 * variables, listeners, closing and copying. Results are mostly checked through the Name
 * attribute, so each expected list is a list of employee names.
 */
package oracle.jbo.client.remote;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.stream.StreamSource;

import oracle.jbo.DeleteEvent;
import oracle.jbo.InsertEvent;
import oracle.jbo.InvalidObjAccessException;
import oracle.jbo.InvalidOperException;
import oracle.jbo.Key;
import oracle.jbo.NameValuePairs;
import oracle.jbo.NavigationEvent;
import oracle.jbo.RangeRefreshEvent;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.RowSet;
import oracle.jbo.RowSetIterator;
import oracle.jbo.RowSetListener;
import oracle.jbo.ScrollEvent;
import oracle.jbo.UpdateEvent;
import oracle.jbo.Variable;
import oracle.jbo.ViewCriteria;
import oracle.jbo.ViewObject;
import oracle.xml.parser.v2.XSLStylesheet;

import org.junit.Before;
import org.junit.Test;
import org.xml.sax.InputSource;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class RowSetImplTest {
    private ApplicationModuleImpl am;
    private ViewObject dept;
    private ViewObject emp;
    private RowSet rs;

    @Before
    public void setUp() {
        am = new ApplicationModuleImpl();
        // The arguments are the usage name, the attribute names, the key attribute names and the
        // row data, so DeptNo is Dept's key and Id is Emp's key.
        dept = am.createViewUsage("Dept", new String[] {"DeptNo", "DName"}, new String[] {"DeptNo"}, new Object[][] {{10, "Sales"}, {20, "Ops"}});
        emp = am.createViewUsage("Emp", new String[] {"Id", "Name", "Dept"}, new String[] {"Id"},
            new Object[][] {{1, "Ann", 10}, {2, "Bob", 20}, {3, "Cy", 10}, {4, "Di", 20}, {5, "Ed", 10}});
        // The link is looked up later by the name DeptEmp, and it matches each Emp.Dept value
        // against Dept.DeptNo, so department 10 owns Ann, Cy and Ed.
        am.createViewLink("DeptEmp", dept, "DeptNo", emp, "Dept");
        rs = emp.getRowSet();
        // Every test relies on this query having run; queryAndNavigate asserts isExecuted straight
        // away.
        rs.executeQuery();
    }

    private static List<Object> names(Row... rows) {
        List<Object> names = new ArrayList<>();
        for (Row row : rows) names.add(row.getAttribute("Name"));
        return names;
    }

    /**
     * reset followed by walking to the end moves the iterator's currency, so tests that call this
     * helper afterwards navigate explicitly, for example with first(), before they use the current
     * row.
     */
    private static List<Object> names(RowIterator it) {
        it.reset();
        List<Object> names = new ArrayList<>();
        while (it.hasNext()) names.add(it.next().getAttribute("Name"));
        return names;
    }

    /**
     * Passes only when the call throws InvalidOperException with a message that starts with the
     * code and then ": ". Any other exception escapes and fails the test, and a call that returns
     * normally reaches fail().
     */
    private static void assertRefused(String code, Runnable call) {
        try {
            call.run();
            fail("expected " + code);
        } catch (InvalidOperException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith(code + ": "));
        }
    }

    @Test
    public void queryAndNavigate() {
        assertTrue(rs.isExecuted());
        assertFalse(rs.isExecutedEmpty());
        assertEquals("Ann", rs.next().getAttribute("Name"));
        assertEquals("Bob", rs.next().getAttribute("Name"));
        // Navigation is relative to the current row, so previous() from Bob returns Ann.
        assertEquals("Ann", rs.previous().getAttribute("Name"));
        assertEquals("Ed", rs.last().getAttribute("Name"));
        assertFalse(rs.hasNext());
        // Stepping past Ed returns null and parks the iterator in SLOT_AFTER_LAST rather than on
        // Ed.
        assertNull(rs.next());
        assertEquals(RowIterator.SLOT_AFTER_LAST, rs.getCurrentRowSlot());
        assertEquals("Ann", rs.first().getAttribute("Name"));
        assertSame(rs.getCurrentRow(), rs.getRowAtRangeIndex(0));
        assertEquals(5, rs.getRowCount());
        // The full name joins the usage name and the row set name with a dot, and both are Emp
        // here.
        assertEquals("Emp.Emp", rs.getFullName());

        // An empty execution still counts as executed, but it reports zero rows.
        rs.executeEmptyRowSet();
        assertTrue(rs.isExecutedEmpty());
        assertEquals(0, rs.getRowCount());
        assertNull(rs.next());
        // While the set is executed empty, access modes 2, 3 and 4 all refuse getRowCount with
        // code 25087.
        for (byte mode = 2; mode <= 4; mode++) {
            rs.setAccessMode(mode);
            assertRefused("25087", rs::getRowCount);
        }
    }

    @Test
    public void ranges() {
        // setRangeSize returns the size that is now in force.
        assertEquals(2, rs.setRangeSize(2));
        assertEquals(Arrays.asList("Ann", "Bob"), names(rs.getAllRowsInRange()));
        assertEquals(Arrays.asList("Cy", "Di"), names(rs.getNextRangeSet()));
        assertEquals(Arrays.asList("Ed"), names(rs.getNextRangeSet()));
        assertTrue(rs.isRangeAtBottom());
        // At the bottom, asking for the next range gives an empty array, and the range stays on
        // Ed, as the following previous-range call shows.
        assertEquals(0, rs.getNextRangeSet().length);
        assertEquals(Arrays.asList("Cy", "Di"), names(rs.getPreviousRangeSet()));
        // The range starts at 2 and can only move back 2 rows, so the scroll is clamped and
        // returns the -2 it actually moved.
        assertEquals(-2, rs.scrollRange(-5));
        assertTrue(rs.isRangeAtTop());
        // Five rows in pages of two need 3 pages.
        assertEquals(3, rs.getEstimatedRangePageCount());
        // Page 3 starts at row (3-1)*2 = 4, and that start is returned.
        assertEquals(4, rs.scrollToRangePage(3));
        assertEquals("Ed", rs.getRowAtRangeIndex(0).getAttribute("Name"));
        // The last page holds only Ed, so range index 1 is empty.
        assertNull(rs.getRowAtRangeIndex(1));
        // With the range starting at row 1 it holds Bob and Cy, so range index 1 is Cy.
        rs.setRangeStart(1);
        assertTrue(rs.setCurrentRowAtRangeIndex(1));
        assertEquals("Cy", rs.getCurrentRow().getAttribute("Name"));
        // Stepping past the last row of the range scrolls it down by one: Di becomes current at
        // range index 1 and the range start becomes 2.
        rs.next();
        assertEquals(2, rs.getRangeStart());
        assertEquals(1, rs.getRangeIndexOf(rs.getCurrentRow()));
        // A size of -1 puts the whole set in one range, so the start returns to 0 and all five
        // rows fit.
        rs.setRangeSize(-1);
        assertEquals(0, rs.getRangeStart());
        assertEquals(5, rs.getRowCountInRange());
    }

    @Test
    public void rowsAreCreatedRemovedAndFound() {
        rs.next();
        // Ann is current, so insertRow puts Fay in front of Ann and makes Fay the current row.
        Row row = rs.createRow();
        row.setAttribute("Id", 6);
        row.setAttribute("Name", "Fay");
        rs.insertRow(row);
        assertSame(row, rs.getCurrentRow());
        NameValuePairs values = new NameValuePairs();
        values.setAttribute("Id", 7);
        values.setAttribute("Name", "Gus");
        // Range index 0 puts Gus at the top, which gives the seven-name order checked next.
        rs.insertRowAtRangeIndex(0, rs.createAndInitRow(values));
        assertEquals(Arrays.asList("Gus", "Fay", "Ann", "Bob", "Cy", "Di", "Ed"), names(rs));

        // The names helper left the iterator at the end, so first() is needed to land on Gus.
        rs.first();
        // A deleted current row leaves the slot at SLOT_DELETED, and next() continues from where
        // that row was.
        rs.removeCurrentRow();
        assertEquals(RowIterator.SLOT_DELETED, rs.getCurrentRowSlot());
        assertEquals("Fay", rs.next().getAttribute("Name"));
        // The three removals behave differently after a requery: the deleted Gus is gone, Fay
        // (removed only from this collection) comes back, and Ann (removed and retained) also
        // comes back. Before the requery 7 - 3 = 4 rows remain.
        rs.removeCurrentRowFromCollection();
        rs.next();
        assertEquals("Ann", rs.removeCurrentRowAndRetain().getAttribute("Name"));
        assertEquals(4, rs.getRowCount());
        // The requery lists Fay last, after the original five, because of her Id of 6.
        rs.executeQuery();
        assertEquals(Arrays.asList("Ann", "Bob", "Cy", "Di", "Ed", "Fay"), names(rs));

        NameValuePairs key = new NameValuePairs();
        key.setAttribute("Id", 3);
        assertEquals("Cy", rs.getRow(rs.createKey(key)).getAttribute("Name"));
        // A maximum of -1 returns every match.
        assertEquals(Arrays.asList("Cy"), names(rs.findByKey(rs.createKey(key), -1)));
        // Range index 0 asks for the found row at the top of the range, so Cy, at row 2, moves the
        // range start to 2.
        rs.findAndSetCurrentRowByKey(rs.createKey(key), 0);
        assertEquals("Cy", rs.getCurrentRow().getAttribute("Name"));
        assertEquals(2, rs.getRangeStart());
        assertEquals(Arrays.asList("Bob", "Di"), names(rs.getFilteredRows("Dept", 20)));
        Row bob = rs.getFilteredRows("Name", "Bob")[0];
        // Bob's row handle finds the same row again; 5 caps the number of results.
        assertEquals(Arrays.asList("Bob"), names(rs.findByEntity(bob.getRowHandle(), 5)));
        assertEquals(Arrays.asList("Bob"), names(rs.findByAltKey("NameKey", new Key(new String[] {"Name"}, new Object[] {"Bob"}), -1, false)));
        ViewCriteria dept10 = new ViewCriteria();
        dept10.setAttribute("Dept", 10);
        // Department 10 matches Ann, Cy and Ed, but the maximum of 2 keeps only Ann and Cy.
        assertEquals(Arrays.asList("Ann", "Cy"), names(rs.findByViewCriteria(dept10, 2, 0)));
    }

    @Test
    public void bindParameters() {
        rs.setWhereClauseParams(new Object[] {1, 2});
        // Setting position 3 grows the array from two to four entries and leaves position 2 null.
        rs.setWhereClauseParam(3, "x");
        assertArrayEquals(new Object[] {1, 2, null, "x"}, rs.getWhereClauseParams());
        rs.setNamedWhereClauseParam("a", 1);
        NameValuePairs more = new NameValuePairs();
        more.setAttribute("b", 2);
        rs.setNamedWhereClauseParams(more);
        // Binding c to position 0 overwrites the positional value 1 with 3.
        rs.defineNamedWhereClauseParam("c", 3, new int[] {0});
        assertEquals(3, rs.getWhereClauseParams()[0]);
        assertArrayEquals(new String[] {"a", "b", "c"}, rs.getNamedWhereClauseParams().getAttributeNames());
        // A skipped parameter keeps its value but drops out of the name list, while a removed one
        // loses both, which gives the three checks that follow.
        rs.skipNamedWhereClauseParam("a");
        rs.removeNamedWhereClauseParam("b");
        assertNull(rs.getNamedWhereClauseParam("b"));
        assertEquals(1, rs.getNamedWhereClauseParam("a"));
        assertArrayEquals(new String[] {"c"}, rs.getNamedWhereClauseParams().getAttributeNames());
    }

    @Test
    public void iterators() {
        rs.next();
        RowSetIterator second = rs.createRowSetIterator("second");
        RowSetIterator unnamed = rs.createRowSetIterator(null);
        // The row set itself is listed first as the default iterator, followed by the others in
        // creation order. A null name still yields a name that findRowSetIterator accepts.
        assertEquals(Arrays.asList(rs, second, unnamed), Arrays.asList(rs.getRowSetIterators()));
        assertSame(second, rs.findRowSetIterator("second"));
        assertSame(unnamed, rs.findRowSetIterator(unnamed.getName()));
        assertSame(rs, rs.findRowSetIterator(rs.getName()));
        // The second iterator has its own currency and starts before the first row.
        assertEquals("Ann", second.next().getAttribute("Name"));
        second.next();
        // Removing and inserting through rs leaves second on Bob. One row removed and one added
        // keeps the estimate at 5.
        rs.removeCurrentRow();
        rs.insertRow(rs.createRow());
        assertEquals("Bob", second.getCurrentRow().getAttribute("Name"));
        assertEquals(5, second.getEstimatedRowCount());
        assertEquals(2, second.getCappedRowCount(2));
        rs.setCurrentRow(second.getCurrentRow());
        // Taking Bob out of the collection through rs still lets second step on to Cy.
        rs.removeCurrentRowFromCollection();
        assertEquals("Cy", second.next().getAttribute("Name"));
        am.setSyncMode(2);
        assertSame(second, rs.findRowSetIterator("second"));
        assertNull(rs.findRowSetIterator("none"));
        am.setSyncMode(0);

        // Both settings are refused with code 25082 while the secondary iterators are open, and
        // accepted once they are closed.
        assertRefused("25082", () -> rs.setForwardOnly(true));
        assertRefused("25082", () -> rs.setAccessMode((byte) 1));
        second.closeRowSetIterator();
        unnamed.closeRowSetIterator();
        assertEquals(Arrays.asList(rs), Arrays.asList(rs.getRowSetIterators()));
        rs.setForwardOnly(true);
        // Forward-only mode forces a range size of 1.
        assertEquals(1, rs.getRangeSize());
        // A forward-only row set refuses new iterators with code 25083.
        assertRefused("25083", () -> rs.createRowSetIterator("third"));
    }

    @Test
    public void detailFollowsItsMaster() {
        RowSet depts = dept.getRowSet();
        depts.executeQuery();
        depts.next();
        // The detail set follows the master's current row, which is department 10 at this point.
        RowSet detail = depts.createDetailRowSet("Emp", "DeptEmp");
        assertEquals(Arrays.asList("Ann", "Cy", "Ed"), names(detail));
        depts.next();
        assertEquals(Arrays.asList("Bob", "Di"), names(detail));
        assertArrayEquals(new RowSet[] {detail}, depts.getDetailRowSets());
        assertArrayEquals(new RowSetIterator[] {depts}, detail.getMasterRowSetIterators());

        // Once detached, the detail keeps the department 20 rows even after the master moves back.
        detail.removeMasterRowSetIterator(depts);
        assertNull(detail.getMasterRowSetIterators());
        depts.first();
        assertEquals(Arrays.asList("Bob", "Di"), names(detail));
        // Reattaching does not requery by itself; only the master's later moves change the rows.
        detail.setMasterRowSetIterator(depts);
        depts.next();
        assertEquals(Arrays.asList("Bob", "Di"), names(detail));
        depts.first();
        assertEquals(Arrays.asList("Ann", "Cy", "Ed"), names(detail));

        rs.setMasterRowSetIterator(depts);
        // Giving the top-level set a master and requerying restricts it to the master's current
        // department, which is 10 after first().
        rs.executeQuery();
        assertEquals(Arrays.asList("Ann", "Cy", "Ed"), names(rs));
        depts.next();
        assertEquals(Arrays.asList("Bob", "Di"), names(rs));
        rs.removeMasterRowSetIterator(depts);
        depts.first();
        assertEquals(Arrays.asList("Bob", "Di"), names(rs));
    }

    @Test
    public void countsAreCachedAndAdjusted() {
        assertEquals(5, rs.getEstimatedRowCount());
        assertEquals(5, rs.getDeferredEstimatedRowCount());
        assertEquals(3, rs.getCappedRowCount(3));
        // The cap of 3 already produced a count of 3, and a smaller cap of 2 still returns that 3.
        assertEquals(3, rs.getCappedRowCount(2));
        RowSet other = (RowSet) rs.findByViewCriteria(new ViewCriteria(), -1, 0);
        other.first();
        other.removeCurrentRow();
        // A delete through another row set leaves this set's estimate at 5, while a fresh capped
        // count sees the 4 remaining rows.
        assertEquals(5, rs.getEstimatedRowCount());
        assertEquals(4, rs.getCappedRowCount(10));
        rs.next();
        rs.insertRow(rs.createRow());
        // Local inserts and removes adjust the estimate by one each, and only the requery at the
        // end brings in the deletion made elsewhere: 5 + 1 - 1 = 5, then 4.
        assertEquals(6, rs.getEstimatedRowCount());
        assertEquals(5, rs.getCappedRowCount(5));
        rs.removeCurrentRow();
        assertEquals(5, rs.getEstimatedRowCount());
        rs.executeQuery();
        assertEquals(4, rs.getEstimatedRowCount());
    }

    private static Element parse(String xml) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
    }

    @Test
    public void xml() throws Exception {
        // The root element is named after the usage, with one EmpRow per row; each row carries its
        // Dept value here.
        Node all = rs.writeXML(0, 0L);
        assertEquals("Emp", all.getNodeName());
        assertEquals(5, ((Element) all).getElementsByTagName("EmpRow").getLength());
        assertEquals(5, ((Element) all).getElementsByTagName("Dept").getLength());
        HashMap<String, String[]> onlyNames = new HashMap<>();
        onlyNames.put("Emp", new String[] {"Name"});
        // The map from usage name to attribute names limits the output to Name, so no Dept
        // elements appear.
        Element limited = (Element) rs.writeXML(0L, onlyNames);
        assertEquals(5, limited.getElementsByTagName("Name").getLength());
        assertEquals(0, limited.getElementsByTagName("Dept").getLength());

        XSLStylesheet count = new XSLStylesheet(new StreamSource(new StringReader("<xsl:stylesheet version='1.0' xmlns:xsl='http://www.w3.org/1999/XSL/Transform'>"
            + "<xsl:template match='/'><count><xsl:value-of select='count(//EmpRow)'/></count></xsl:template></xsl:stylesheet>")));
        // The stylesheet is applied to the generated XML, so the result is just the row count as
        // text.
        assertEquals("5", rs.writeXML(0, 0L, count).getTextContent());
        assertEquals("5", rs.writeXML(0L, onlyNames, count).getTextContent());

        assertEquals(5, rs.getEstimatedRowCount());
        // An Id of 1 matches Ann and renames her to Anna, while an Id of 9 matches nothing and
        // adds Ivy, which raises the estimate from 5 to 6.
        rs.readXML(parse("<Emp><EmpRow><Id>1</Id><Name>Anna</Name></EmpRow><EmpRow><Id>9</Id><Name>Ivy</Name></EmpRow></Emp>"), 1);
        assertEquals(6, rs.getEstimatedRowCount());
        NameValuePairs key = new NameValuePairs();
        key.setAttribute("Id", 9);
        assertEquals("Ivy", rs.getRow(rs.createKey(key)).getAttribute("Name"));
        XSLStylesheet people = new XSLStylesheet(new StreamSource(new StringReader("<xsl:stylesheet version='1.0' xmlns:xsl='http://www.w3.org/1999/XSL/Transform'>"
            + "<xsl:template match='/people'><Emp><xsl:for-each select='p'><EmpRow><Id><xsl:value-of select='@id'/></Id><Name><xsl:value-of select='@name'/></Name></EmpRow>"
            + "</xsl:for-each></Emp></xsl:template></xsl:stylesheet>")));
        // The stylesheet turns the people/p input into Emp/EmpRow form before it is read. Id 2
        // updates Bob to Bo, and Id 10 is added as Jo after Ivy.
        rs.readXML(parse("<people><p id='2' name='Bo'/><p id='10' name='Jo'/></people>"), 1, people);
        assertEquals(Arrays.asList("Anna", "Bo", "Cy", "Di", "Ed", "Ivy", "Jo"), names(rs));
    }

    @Test
    public void variablesChainToTheViewUsage() {
        // Before any values are set, the row set has no variables and no variable operations.
        assertFalse(rs.hasVariables());
        assertNull(rs.getVariableOpers());
        ((ViewUsageImpl) emp).ensureVariableManager().setVariableValue(new Variable("deptNo"), 10);
        Variable name = new Variable("name");
        rs.mergeVariableValues(new Variable[] {name}, new Object[] {"Ann"});
        assertTrue(rs.hasVariables());
        // deptNo was set only on the view usage, yet the row set's manager returns it, so the
        // lookup falls through to the usage.
        assertEquals(10, rs.getVariableManager().getVariableValue("deptNo"));
        assertEquals("Ann", rs.ensureVariableManager().getVariableValue("name"));
        // The single merge recorded one operation, and resetVariableOpers clears it.
        assertEquals(1, rs.getVariableOpers().size());
        rs.resetVariableOpers();
        assertEquals(0, rs.getVariableOpers().size());
    }

    @Test
    public void listenersHearTheIteratorsOperations() {
        List<String> heard = new ArrayList<>();
        rs.addListener(new RowSetListener() {
            public void navigated(NavigationEvent event) {
                heard.add("navigated " + (event.getNewCurrentRow() == null ? null : event.getNewCurrentRow().getAttribute("Name")));
            }
            public void rangeRefreshed(RangeRefreshEvent event) {
                // The fetched count is read when the event fires: 0 after the empty execution and
                // 5 after the query.
                heard.add("refreshed " + rs.getFetchedRowCount());
            }
            public void rangeScrolled(ScrollEvent event) {
                heard.add("scrolled " + event.getRangeStart());
            }
            public void rowInserted(InsertEvent event) {
                heard.add("inserted");
            }
            public void rowDeleted(DeleteEvent event) {
                heard.add("deleted " + event.getRow().getAttribute("Name"));
            }
            public void rowUpdated(UpdateEvent event) {
                heard.add("updated");
            }
        });
        rs.executeEmptyRowSet();
        rs.executeQuery();
        rs.next();
        rs.removeCurrentRow();
        rs.setRangeStart(2);
        rs.insertRow(rs.createRow());
        // Removing Ann fires only a delete and no navigation. The final entry shows null either
        // because there is no new current row or because the created row has no Name.
        assertEquals(Arrays.asList("refreshed 0", "refreshed 5", "navigated Ann", "deleted Ann", "scrolled 2", "inserted", "navigated null"), heard);
    }

    @Test
    public void closedRowSetIsRefused() {
        rs.next();
        // After closing, access throws InvalidObjAccessException with code 112, and the view usage
        // hands out a new row set.
        rs.closeRowSet();
        try {
            rs.getRowSetIterators();
            fail("a closed rowset is refused");
        } catch (InvalidObjAccessException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("112: "));
        }
        assertNotSame(rs, emp.getRowSet());
    }

    @Test
    public void copiesModesAndExecutedState() {
        // The copy's rows are separate: renaming in the copy leaves the original names unchanged.
        RowSet copy = rs.deepCopy(null, 0L);
        copy.first().setAttribute("Name", "Changed");
        assertEquals(Arrays.asList("Ann", "Bob", "Cy", "Di", "Ed"), names(rs));
        assertEquals(5, copy.getRowCount());

        rs.resetExecuted();
        // resetExecuted clears fetch completion but leaves the set marked as executed.
        assertFalse(rs.isFetchComplete());
        assertTrue(rs.isExecuted());
        assertEquals(0, rs.getAccessMode());
        rs.setRangePagingCacheFactor(4);
        rs.setAccessMode((byte) 1);
        assertEquals(1, rs.getAccessMode());
        assertEquals(4, rs.getRangePagingCacheFactor());
        // After the access mode and paging factor change, the set needs a refresh until the next
        // executeQuery.
        assertTrue(rs.needsRefresh());
        rs.executeQuery();
        assertFalse(rs.needsRefresh());
        rs.setAssociationConsistent(true);
        assertTrue(rs.isAssociationConsistent());
        rs.setAssociationConsistent(false);
        assertFalse(rs.isAssociationConsistent());
    }
}

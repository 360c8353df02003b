/*
 * Adds what binds an iterator to its rowset: a name, closing, application listeners kept apart
 * from management listeners, and the detail rowsets made from it, which RowSetIteratorImpl lists
 * in creation order.
 */
package oracle.jbo;

/**
 * An iterator over a rowset's rows, with its listeners and the detail rowsets of its rows.
 */
public interface RowSetIterator extends RowIterator {
    public String getName();
    public RowSet getRowSet();
    public RowSetIterator getRowSetIterator();
    public void closeRowSetIterator();

    public void addListener(Object listener);
    public void removeListener(Object listener);
    public void addManagementListener(RowSetManagementListener listener);
    public void removeManagementListener(RowSetManagementListener listener);

    public RowSet createDetailRowSet(String voName, String linkDefName);
    public RowSet[] getDetailRowSets();
}

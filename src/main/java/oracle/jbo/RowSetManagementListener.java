package oracle.jbo;

/**
 * A listener that manages a rowset iterator; iterators keep these beside their RowSetListeners.
 */
public interface RowSetManagementListener {
}

/*
 * RowSetIteratorImpl calls these synchronously: the application's listeners first, then its
 * internal ones, each list in registration order.
 */
package oracle.jbo;

/**
 * Hears what happens to an iterator's rows and range.
 */
public interface RowSetListener {
    public void navigated(NavigationEvent event);
    public void rangeRefreshed(RangeRefreshEvent event);
    public void rangeScrolled(ScrollEvent event);
    public void rowInserted(InsertEvent event);
    public void rowDeleted(DeleteEvent event);
    public void rowUpdated(UpdateEvent event);
}

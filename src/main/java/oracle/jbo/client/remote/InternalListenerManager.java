/*
 * RowSetIteratorImpl tells these listeners after the application's, and its removeListener cannot
 * drop them.
 */
package oracle.jbo.client.remote;

/**
 * Keeps the listeners the framework registers for itself, apart from the application's.
 */
public interface InternalListenerManager {
    public void addInternalListener(Object target);

    public void removeInternalListener(Object target);
}

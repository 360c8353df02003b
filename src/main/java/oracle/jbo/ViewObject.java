/*
 * Names a view object usage and hands out the default rowset its queries run through.
 */
package oracle.jbo;

/**
 * A view object's usage in an application module; its default rowset runs its query.
 */
public interface ViewObject {
    public String getFullName();
    public RowSet getRowSet();
}

/*
 * Carries the removed row to listeners; when a default iterator removes it, the event source is
 * its rowset.
 */
package oracle.jbo;

import java.util.EventObject;

/**
 * Sent when a row is removed.
 */
public class DeleteEvent extends EventObject {
    private final Row mRow;

    public DeleteEvent(Object source, Row row) {
        super(source);
        mRow = row;
    }

    public Row getRow() {
        return mRow;
    }
}

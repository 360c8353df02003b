/*
 * Carries the inserted row to listeners; RowSetIteratorImpl sends it before the new row is made
 * current.
 */
package oracle.jbo;

import java.util.EventObject;

/**
 * Sent when a row is inserted.
 */
public class InsertEvent extends EventObject {
    private final Row mRow;

    public InsertEvent(Object source, Row row) {
        super(source);
        mRow = row;
    }

    public Row getRow() {
        return mRow;
    }
}

package oracle.jbo;

import java.util.EventObject;

/**
 * Sent when a row is updated.
 */
public class UpdateEvent extends EventObject {
    private final Row mRow;

    public UpdateEvent(Object source, Row row) {
        super(source);
        mRow = row;
    }

    public Row getRow() {
        return mRow;
    }
}

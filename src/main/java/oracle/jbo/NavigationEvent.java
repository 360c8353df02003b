/*
 * Carries the row that became current, or null when the iterator moved before the first row or
 * past the last.
 */
package oracle.jbo;

import java.util.EventObject;

/**
 * Sent when an iterator's current row changes.
 */
public class NavigationEvent extends EventObject {
    private final Row mNewCurrentRow;

    public NavigationEvent(Object source, Row newCurrentRow, Row prevCurrentRow) {
        super(source);
        mNewCurrentRow = newCurrentRow;
    }

    public Row getNewCurrentRow() {
        return mNewCurrentRow;
    }
}

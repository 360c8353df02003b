package oracle.jbo;

import java.util.EventObject;

/**
 * Sent when an iterator's current row changes.
 */
public class NavigationEvent extends EventObject {
    private final Row mNewCurrentRow;
    private final Row mPrevCurrentRow;

    public NavigationEvent(Object source, Row newCurrentRow, Row prevCurrentRow) {
        super(source);
        mNewCurrentRow = newCurrentRow;
        mPrevCurrentRow = prevCurrentRow;
    }

    public Row getNewCurrentRow() {
        return mNewCurrentRow;
    }

    public Row getPrevCurrentRow() {
        return mPrevCurrentRow;
    }
}

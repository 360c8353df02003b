/*
 * Carries the new range start; RowSetIteratorImpl sends it only when setRangeStart actually
 * changes the start.
 */
package oracle.jbo;

import java.util.EventObject;

/**
 * Sent when an iterator's range scrolls.
 */
public class ScrollEvent extends EventObject {
    private final int mRangeStart;

    public ScrollEvent(Object source, int rangeStart) {
        super(source);
        mRangeStart = rangeStart;
    }

    public int getRangeStart() {
        return mRangeStart;
    }
}

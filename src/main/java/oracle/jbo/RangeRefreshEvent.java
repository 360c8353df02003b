/*
 * RowSetIteratorImpl only sends it with reset true, after its rowset's rows were queried again, so
 * the whole range may have changed.
 */
package oracle.jbo;

import java.util.EventObject;

/**
 * Sent when an iterator's range is refreshed; on a reset, its rows were queried again.
 */
public class RangeRefreshEvent extends EventObject {
    private final boolean mReset;

    public RangeRefreshEvent(Object source, boolean reset) {
        super(source);
        mReset = reset;
    }

    public boolean isReset() {
        return mReset;
    }
}

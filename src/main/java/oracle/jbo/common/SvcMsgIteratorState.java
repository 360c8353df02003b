/*
 * An immutable snapshot of an iterator's range and current row, set once through the constructor
 * and read back through getters. WSRowSetIteratorMarshaller returns one from getCliIteratorState
 * and takes one in prepareForBatchMode.
 */
package oracle.jbo.common;

import oracle.jbo.Key;

/**
 * An iterator's state as service messages carry it: range start, range size and the current
 * row's key (null without a current row).
 */
public class SvcMsgIteratorState {
    private final int mRangeStart;
    private final int mRangeSize;
    private final Key mCurrentRowKey;

    public SvcMsgIteratorState(int rangeStart, int rangeSize, Key currentRowKey) {
        mRangeStart = rangeStart;
        mRangeSize = rangeSize;
        mCurrentRowKey = currentRowKey;
    }

    public int getRangeStart() {
        return mRangeStart;
    }

    public int getRangeSize() {
        return mRangeSize;
    }

    public Key getCurrentRowKey() {
        return mCurrentRowKey;
    }
}

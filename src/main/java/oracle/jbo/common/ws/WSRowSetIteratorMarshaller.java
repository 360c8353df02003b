/*
 * A two-way contract: getCliIteratorState reads the iterator's state as a SvcMsgIteratorState, and
 * prepareForBatchMode applies such a state, optionally setting the current row.
 */
package oracle.jbo.common.ws;

import oracle.jbo.common.SvcMsgIteratorState;

/**
 * What a service message reads from and prepares on a rowset's iterator; for internal use.
 */
public interface WSRowSetIteratorMarshaller {
    public SvcMsgIteratorState getCliIteratorState();
    public void prepareForBatchMode(SvcMsgIteratorState iteratorState, boolean setCurrentRow);
}

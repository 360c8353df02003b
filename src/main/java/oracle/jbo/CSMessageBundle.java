/*
 * Maps error codes, written as decimal strings, to texts whose {0} takes a rowset's name.
 * InvalidObjAccessException points InvalidOperException at this bundle, which fills the text and
 * puts the code in front.
 */
package oracle.jbo;

import oracle.jbo.common.CheckedListResourceBundle;

/**
 * Messages of the client rowsets, keyed by error code.
 */
public class CSMessageBundle extends CheckedListResourceBundle {
    private static final Object[][] sMessageStrings = {
        {"112", "Row set {0} is closed and can no longer be used."},
        {"25082", "Row set {0} has more than one iterator, so its access mode and forward-only mode cannot change."},
        {"25083", "Row set {0} is forward-only and allows a single iterator."},
        {"25087", "The row count of row set {0} is not available in its access mode."}};

    @Override
    public Object[][] getContents() {
        return sMessageStrings;
    }
}

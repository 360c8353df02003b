/*
 * Moves a cursor and a range window over the rows that ApplicationModuleImpl holds for one rowset,
 * asking for that list on every call instead of keeping it. Positions are found with indexOf each
 * time, so the cursor is a Row plus after-last and deleted flags rather than an index. Navigation,
 * inserts and removals run through move, insertRowAt and removeCurrent, which change rows through
 * the application module and then tell listeners synchronously. Package-private hooks serve query
 * resets, master changes, counts and teardown.
 */
package oracle.jbo.client.remote;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Objects;

import oracle.jbo.AttributeList;
import oracle.jbo.DeleteEvent;
import oracle.jbo.InsertEvent;
import oracle.jbo.Key;
import oracle.jbo.NavigationEvent;
import oracle.jbo.RangeRefreshEvent;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.RowSet;
import oracle.jbo.RowSetIterator;
import oracle.jbo.RowSetListener;
import oracle.jbo.RowSetManagementListener;
import oracle.jbo.ScrollEvent;
import oracle.jbo.ViewCriteria;
import oracle.jbo.common.SvcMsgIteratorState;

/**
 * The client side of an iterator over a rowset's rows in the middle tier. It keeps its own
 * current row, range and listeners; the rows are the rowset's, read from its ApplicationModuleImpl.
 * A range size of -1 puts all rows in the range.
 */
public class RowSetIteratorImpl implements RowSetIterator, InternalListenerManager, ClientComponentObject {
    private final RowSetImpl mRowSet;
    private final int mId;
    private final String mName;
    /**
     * Set only by createDefaultRowSetIterator. When set, getRowSetIterator, and so every event
     * source, is the rowset, and a missing count is not looked up from the rowset.
     */
    private boolean mIsDefault;

    /** The current row, kept as the row so that others' inserts and removals leave it. */
    private Row mCurrentRow;
    /** The current row was removed: mCurrentRow is the row before it, or null. */
    private boolean mCurrentDeleted;
    /**
     * True after moving past the last row; mCurrentRow is then null, and currentIndex gives the
     * row count.
     */
    private boolean mAfterLast;
    private int mRangeStart;
    /**
     * Rows per range: a negative size puts all rows in the range, and 0 makes an empty range that
     * move never scrolls.
     */
    private int mRangeSize;

    /**
     * Objects that are not RowSetListener are kept but never told anything.
     */
    private final List<Object> mListeners = new ArrayList<Object>();
    private final List<Object> mInternalListeners = new ArrayList<Object>();
    private final List<RowSetManagementListener> mManagementListeners = new ArrayList<RowSetManagementListener>();
    private final List<RowSet> mDetailRowSets = new ArrayList<RowSet>();

    /**
     * -1 means unknown; adjustEstimatedRowCount leaves an unknown count unknown.
     */
    private long mEstimatedRowCount = -1;
    private int mIterMode;
    private boolean mRowValidation = true;
    private Object[] mRowFilterValues;
    /**
     * Cleared by clearClientCache, so needsRefresh reports true until resetIterator or
     * setCacheInSync(true) sets it again.
     */
    private boolean mCacheInSync = true;
    /**
     * Set by resetIterator and cleared by queryExecuted, so one reset gives one refresh event
     * however often the query runs.
     */
    private boolean mRefreshPending;

    /**
     * Made by the middle tier for rs; the iterator adds itself to rs.
     */
    RowSetIteratorImpl(RowSetImpl rs, int id, String name) {
        mRowSet = rs;
        mId = id;
        mName = name;
        // A new iterator takes the rowset's range size and starts before the first row, with the
        // range at the top.
        mRangeSize = rs.getRangeSize();
        rs.addRowSetIterator(this);
    }

    /**
     * The rowset's default iterator, named as its rowset, handed back to it.
     */
    static void createDefaultRowSetIterator(RowSetImpl rs) {
        // The cast requires the application module to return a RowSetIteratorImpl; the default
        // flag is set before the rowset is handed the iterator.
        RowSetIteratorImpl rsi = (RowSetIteratorImpl) rs.am.createRowSetIterator(rs, rs.getName());
        rsi.mIsDefault = true;
        rs.setDefaultRowSetIteratorImpl(rsi);
    }

    public int getRemoteId() {
        return mId;
    }

    public byte getROTEntryType() {
        return 2;
    }

    boolean isDefaultRSI() {
        return mIsDefault;
    }

    public String getName() {
        return mName;
    }

    public RowSet getRowSet() {
        return mRowSet;
    }

    /**
     * The default iterator is shown as its rowset.
     */
    public RowSetIterator getRowSetIterator() {
        return mIsDefault ? mRowSet : this;
    }

    private List<Row> rows() {
        // Fetched on every call, so indexes and counts follow the rows as the application module
        // holds them at that moment.
        return mRowSet.am.getRows(mRowSet.getRemoteId());
    }

    public void addListener(Object listener) {
        mListeners.add(listener);
    }

    public void removeListener(Object listener) {
        mListeners.remove(listener);
    }

    public void addInternalListener(Object target) {
        mInternalListeners.add(target);
    }

    public void removeInternalListener(Object target) {
        mInternalListeners.remove(target);
    }

    public void addManagementListener(RowSetManagementListener listener) {
        mManagementListeners.add(listener);
    }

    public void removeManagementListener(RowSetManagementListener listener) {
        mManagementListeners.remove(listener);
    }

    /**
     * The listeners to tell of an event: the application's, then the internal ones such as detail
     * rowsets.
     */
    private List<RowSetListener> listeners() {
        // Both lists are copied first, so a listener that adds or removes listeners during an
        // event does not disturb the loop.
        List<Object> targets = new ArrayList<Object>(mListeners);
        targets.addAll(mInternalListeners);
        List<RowSetListener> listeners = new ArrayList<RowSetListener>();
        for (Object target : targets) {
            if (target instanceof RowSetListener) listeners.add((RowSetListener) target);
        }
        return listeners;
    }

    /**
     * -1 before the first row, the row count after the last.
     */
    private int currentIndex() {
        List<Row> rows = rows();
        // After a removal mCurrentRow is the row before the slot, so this gives that row's index.
        // No current row, or one absent from the list, gives -1.
        return mAfterLast ? rows.size() : rows.indexOf(mCurrentRow);
    }

    /**
     * Makes the row at index current (before the first or after the last when out of bounds),
     * brings it into the range and tells the listeners when the current row changed.
     */
    private Row move(int index) {
        // prev comes from getCurrentRow, so a removed or vanished row counts as null, and landing
        // on any row sends an event.
        Row prev = getCurrentRow();
        List<Row> rows = rows();
        // An index at or past the end means after the last row and a negative one means before the
        // first; neither leaves a current row.
        mAfterLast = index >= rows.size();
        mCurrentRow = (index >= 0 && !mAfterLast) ? rows.get(index) : null;
        mCurrentDeleted = false;
        // Scrolls only as far as needed. With size 3 and start 0, moving to index 4 sets the start
        // to 2, so the row is last in the range, while moving to index 1 leaves the start alone.
        // Moves off either end never scroll.
        if (mCurrentRow != null && mRangeSize > 0) {
            if (index < mRangeStart) mRangeStart = index;
            else if (index >= mRangeStart + mRangeSize) mRangeStart = index - mRangeSize + 1;
        }
        // Compared by identity, so moving to the row that is already current sends nothing.
        if (mCurrentRow != prev) {
            NavigationEvent event = new NavigationEvent(getRowSetIterator(), mCurrentRow, prev);
            for (RowSetListener listener : listeners()) listener.navigated(event);
        }
        return mCurrentRow;
    }

    public Row next() {
        // After a removal, currentIndex is the row before the slot, so +1 lands on the row that
        // followed the removed one. From after last it gives count + 1 and stays after last.
        return move(currentIndex() + 1);
    }

    public Row previous() {
        // In a deleted slot the row before it is already at currentIndex, so no step back is
        // needed; from after last, count - 1 is the last row.
        return move(mCurrentDeleted ? currentIndex() : currentIndex() - 1);
    }

    public Row first() {
        return move(0);
    }

    public Row last() {
        // On an empty rowset this moves to -1, before the first row.
        return move(rows().size() - 1);
    }

    public boolean hasNext() {
        // Uses the same index as next, so after a removal it is true exactly when a row followed
        // the removed one.
        return currentIndex() + 1 < rows().size();
    }

    public boolean hasPrevious() {
        return (mCurrentDeleted ? currentIndex() : currentIndex() - 1) >= 0;
    }

    public void reset() {
        // The start is set before move so that a navigation listener sees the rewound range; no
        // ScrollEvent is sent for it.
        mRangeStart = 0;
        move(-1);
    }

    /**
     * Null when the current row is no longer among the rowset's rows.
     */
    public Row getCurrentRow() {
        return (!mCurrentDeleted && rows().contains(mCurrentRow)) ? mCurrentRow : null;
    }

    /**
     * The current row's index among the rowset's rows, -1 without a current row.
     */
    public int getCurrentRowIndex() {
        return (getCurrentRow() != null) ? currentIndex() : -1;
    }

    public int getCurrentRowSlot() {
        if (mCurrentDeleted) return SLOT_DELETED;
        if (mAfterLast) return SLOT_AFTER_LAST;
        return (mCurrentRow == null) ? SLOT_BEFORE_FIRST : SLOT_VALID;
    }

    public boolean setCurrentRow(Row row) {
        int index = rows().indexOf(row);
        if (index < 0) return false;
        move(index);
        return true;
    }

    public boolean setCurrentRowAtRangeIndex(int rangeIndex) {
        // rangeIndex counts from the range start: with start 10 and size 5, indexes 0 to 4 are
        // accepted when rows 10 to 14 exist.
        if (rangeIndex < 0 || mRangeStart + rangeIndex >= rangeEnd()) return false;
        move(mRangeStart + rangeIndex);
        return true;
    }

    public void findAndSetCurrentRowByKey(Key k, int rangeIndex) {
        Row row = getRow(k);
        // A key with no match changes nothing. move may already have shifted the range, and
        // scrollRangeTo then sets the final start.
        if (row != null && setCurrentRow(row)) scrollRangeTo(row, rangeIndex);
    }

    private int rangeEnd() {
        int count = rows().size();
        // The end is exclusive and capped at the row count: 7 rows with start 5 and size 5 give 7.
        return (mRangeSize < 0) ? count : Math.min(count, mRangeStart + mRangeSize);
    }

    /**
     * Kept between 0 and the last row; returns the new range start.
     */
    public int setRangeStart(int start) {
        // On an empty rowset the start clamps to min(start, -1) and then to 0. The start can land
        // on the last row, leaving a one-row range, and listeners hear only of a real change.
        int newStart = Math.max(0, Math.min(start, rows().size() - 1));
        if (newStart != mRangeStart) {
            mRangeStart = newStart;
            ScrollEvent event = new ScrollEvent(getRowSetIterator(), newStart);
            for (RowSetListener listener : listeners()) listener.rangeScrolled(event);
        }
        return mRangeStart;
    }

    public int getRangeStart() {
        return mRangeStart;
    }

    /**
     * -1 puts all rows in the range, which then starts at the first row.
     */
    public int setRangeSize(int size) {
        mRangeSize = size;
        // No ScrollEvent is sent for this move to the top, and the range is not scrolled to keep
        // the current row in view.
        if (size < 0) mRangeStart = 0;
        return mRangeSize;
    }

    void setRangeSizeInternal(int size) {
        mRangeSize = size;
    }

    public int getRangeSize() {
        return mRangeSize;
    }

    public int getRangeIndexOf(Row row) {
        int index = rows().indexOf(row);
        // With start 4, the row at index 6 gives 2; a row outside the range or the rowset gives
        // -1.
        return (index >= mRangeStart && index < rangeEnd()) ? index - mRangeStart : -1;
    }

    /**
     * Returns how many rows the range moved.
     */
    public int scrollRange(int amount) {
        int oldStart = mRangeStart;
        return setRangeStart(mRangeStart + amount) - oldStart;
    }

    public int getEstimatedRangePageCount() {
        int count = rows().size();
        // Rounds up: 11 rows in ranges of 5 make 3 pages, and an empty rowset makes 0; a size of 0
        // or below counts as one page.
        return (mRangeSize <= 0) ? 1 : (count + mRangeSize - 1) / mRangeSize;
    }

    /**
     * Pages count from 1; returns the new range start.
     */
    public int scrollToRangePage(int pageIndex) {
        // With size 5, page 3 starts at row 10; page 1 or below, and any negative size, give 0.
        return setRangeStart((pageIndex - 1) * Math.max(mRangeSize, 0));
    }

    /**
     * Scrolls so that row stands at index in the range; returns the new range start.
     */
    public int scrollRangeTo(Row row, int index) {
        return setRangeStart(rows().indexOf(row) - index);
    }

    public int getRowCountInRange() {
        return Math.max(0, rangeEnd() - mRangeStart);
    }

    public Row[] getAllRowsInRange() {
        List<Row> rows = rows();
        // For 12 rows, start 10 and size 5, this copies rows 10 and 11; a negative size copies
        // every row from the start.
        return rows.subList(Math.min(mRangeStart, rows.size()), Math.max(mRangeStart, rangeEnd())).toArray(new Row[0]);
    }

    public Row getRowAtRangeIndex(int rangeIndex) {
        int index = mRangeStart + rangeIndex;
        return (rangeIndex >= 0 && index < rangeEnd()) ? rows().get(index) : null;
    }

    /**
     * Scrolls a whole range forward and returns its rows; at the bottom, none.
     */
    public Row[] getNextRangeSet() {
        // Checked before scrolling: with 12 rows, start 5 and size 5 the range ends at 10, so the
        // start moves to 10 and rows 10 and 11 come back. A negative size always returns none.
        if (rangeEnd() >= rows().size()) return new Row[0];
        setRangeStart(mRangeStart + mRangeSize);
        return getAllRowsInRange();
    }

    public Row[] getPreviousRangeSet() {
        if (mRangeStart == 0) return new Row[0];
        // From start 3 with size 5, the -2 is clamped to 0, so the range goes to the top. A
        // negative size moves nothing but still returns the range.
        setRangeStart(mRangeStart - Math.max(mRangeSize, 0));
        return getAllRowsInRange();
    }

    public Enumeration enumerateRowsInRange() {
        return Collections.enumeration(Arrays.asList(getAllRowsInRange()));
    }

    public boolean isRangeAtTop() {
        return mRangeStart == 0;
    }

    public boolean isRangeAtBottom() {
        // A negative size ends the range at the row count, so the range is then always at the
        // bottom.
        return rangeEnd() >= rows().size();
    }

    public int getFetchedRowCount() {
        return rows().size();
    }

    public Row createRow() {
        return mRowSet.am.createRow(mRowSet.getRemoteId());
    }

    public Row createAndInitRow(AttributeList nameValuePairs) {
        Row row = createRow();
        // Values are set in the order getAttributeNames gives; this method makes no insert call of
        // its own.
        for (String name : nameValuePairs.getAttributeNames()) {
            row.setAttribute(name, nameValuePairs.getAttribute(name));
        }
        return row;
    }

    /**
     * Inserts before the current row, or at the start when there is none, and makes it current.
     */
    public void insertRow(Row row) {
        // In a deleted slot, +1 puts the new row where the removed one was. Before the first row,
        // -1 clamps to 0, and after the last row the count appends.
        int index = mCurrentDeleted ? currentIndex() + 1 : currentIndex();
        insertRowAt(Math.max(0, Math.min(index, rows().size())), row);
    }

    public void insertRowAtRangeIndex(int index, Row row) {
        insertRowAt(mRangeStart + index, row);
    }

    private void insertRowAt(int index, Row row) {
        mRowSet.am.insertRow(mRowSet.getRemoteId(), index, row);
        // The count is adjusted before the insert event. move then makes the row current, scrolls
        // it into range and sends a navigation event after the insert event.
        mRowSet.adjustEstimatedRowCount(1);
        InsertEvent event = new InsertEvent(getRowSetIterator(), row);
        for (RowSetListener listener : listeners()) listener.rowInserted(event);
        move(index);
    }

    /**
     * Removes the current row from the rowset, and from the view object's rows when fromTable is
     * set. The slot is then deleted: next gives the row that followed.
     */
    private Row removeCurrent(boolean fromTable) {
        Row row = getCurrentRow();
        // Without a current row, as right after a removal, nothing is removed and null is
        // returned.
        if (row == null) return null;
        mRowSet.am.removeRow(mRowSet.getRemoteId(), row, fromTable);
        mRowSet.adjustEstimatedRowCount(-1);
        DeleteEvent event = new DeleteEvent(getRowSetIterator(), row);
        // Listeners are told only after the removal call and the count adjustment.
        for (RowSetListener listener : listeners()) listener.rowDeleted(event);
        return row;
    }

    /**
     * The middle tier is about to take row out of the rowset's rows. When it is the current row
     * (or, after a removal, the row before the slot), the slot is deleted: next gives the row that
     * followed, previous the one before.
     */
    void rowRemoved(Row row) {
        // Must run while row is still in the list, since currentIndex looks it up. For A, B, C
        // with B current, the current row becomes A, and once B is gone next gives C.
        if (row != mCurrentRow) return;
        int index = currentIndex();
        mCurrentRow = (index > 0) ? rows().get(index - 1) : null;
        mCurrentDeleted = true;
    }

    public void removeCurrentRow() {
        // Passes true, so the row also leaves the view object's rows; the two methods below pass
        // false.
        removeCurrent(true);
    }

    public void removeCurrentRowFromCollection() {
        removeCurrent(false);
    }

    public Row removeCurrentRowAndRetain() {
        // Removes as removeCurrentRowFromCollection does, but returns the removed row, or null
        // when there is no current row.
        return removeCurrent(false);
    }

    /**
     * The rows whose named attributes have the given values, at most maxNumOfRows of them unless
     * it is negative.
     */
    private static List<Row> matching(List<Row> rows, int maxNumOfRows, String[] attrNames, Object[] values) {
        List<Row> found = new ArrayList<Row>();
        for (Row row : rows) {
            // The cap is checked before each row, so 0 returns nothing and 2 stops after the
            // second match.
            if (maxNumOfRows >= 0 && found.size() >= maxNumOfRows) break;
            boolean matches = true;
            for (int i = 0; i < attrNames.length; i++) {
                // Every attribute is tested even after a mismatch; with no names at all, every row
                // matches.
                matches &= Objects.equals(values[i], row.getAttribute(attrNames[i]));
            }
            if (matches) found.add(row);
        }
        return found;
    }

    public Row getRow(Key key) {
        Row[] found = findByKey(key, 1);
        return (found.length == 0) ? null : found[0];
    }

    public Row[] findByKey(Key key, int maxNumOfRows) {
        List<Row> found = new ArrayList<Row>();
        for (Row row : rows()) {
            if (maxNumOfRows >= 0 && found.size() >= maxNumOfRows) break;
            // Keys compare by values only, so a key made without attribute names still matches.
            if (key.equals(row.getKey())) found.add(row);
        }
        return found.toArray(new Row[0]);
    }

    /**
     * Matches the key's values on its named attributes; with skipWhere, among all the view
     * object's rows rather than the rowset's.
     */
    public RowIterator findByAltKey(String altKeyName, Key key, int maxNumOfRows, boolean skipWhere) {
        int rsId = mRowSet.getRemoteId();
        // Either way, the application module wraps the matches as a new rowset for this rowset's
        // id.
        List<Row> rows = skipWhere ? mRowSet.am.getTableRows(rsId) : rows();
        return mRowSet.am.createRowSet(rsId, matching(rows, maxNumOfRows, key.getAttributeNames(), key.getKeyValues()));
    }

    public RowIterator findByViewCriteria(ViewCriteria vc, int maxNumOfRows, int vcQueryMode) {
        List<Row> found = new ArrayList<Row>();
        for (Row row : rows()) {
            if (maxNumOfRows >= 0 && found.size() >= maxNumOfRows) break;
            if (vc.matches(row)) found.add(row);
        }
        return mRowSet.am.createRowSet(mRowSet.getRemoteId(), found);
    }

    public Row[] findByEntity(int eRowHandle, int maxNumOfRows) {
        List<Row> found = new ArrayList<Row>();
        for (Row row : rows()) {
            if (maxNumOfRows >= 0 && found.size() >= maxNumOfRows) break;
            if (row.getRowHandle() == eRowHandle) found.add(row);
        }
        return found.toArray(new Row[0]);
    }

    public Row[] getFilteredRows(String attrName, Object attrValue) {
        // No cap: every row whose attribute equals attrValue, with null matching null.
        return matching(rows(), -1, new String[] {attrName}, new Object[] {attrValue}).toArray(new Row[0]);
    }

    public Row[] getFilteredRowsInRange(String attrName, Object attrValue) {
        return matching(Arrays.asList(getAllRowsInRange()), -1, new String[] {attrName}, new Object[] {attrValue}).toArray(new Row[0]);
    }

    public Object[] getRowFilterValues() {
        return mRowFilterValues;
    }

    public void setRowFilterValues(Object[] rowFilterValues) {
        mRowFilterValues = rowFilterValues;
    }

    public RowSet createDetailRowSet(String voName, String linkDefName) {
        // The application module builds the detail for this iterator, and it stays listed here
        // until clearDetailSets.
        RowSet detail = mRowSet.am.createDetailRowSet(this, voName, linkDefName);
        mDetailRowSets.add(detail);
        return detail;
    }

    public RowSet[] getDetailRowSets() {
        return mDetailRowSets.toArray(new RowSet[0]);
    }

    void clearDetailSets() {
        mDetailRowSets.clear();
    }

    /**
     * This iterator's rowset is a detail: its rows are queried again for the master's current
     * row, and with doNotify its own details hear of it as a reset.
     */
    void masterNavigated(NavigationEvent event, boolean doNotify) {
        // The query runs before the rewind, so a reset event finds the new rows in place. event is
        // not read, so the handle-change hooks below pass null.
        mRowSet.am.executeQuery(mRowSet.getRemoteId());
        toStart();
        if (doNotify) refreshed();
    }

    /**
     * Back before the first row, the range at the top.
     */
    private void toStart() {
        // Unlike reset, this sends no navigation or scroll event.
        mCurrentRow = null;
        mCurrentDeleted = false;
        mAfterLast = false;
        mRangeStart = 0;
    }

    private void refreshed() {
        // Always a reset, telling listeners that the range's rows were replaced.
        RangeRefreshEvent event = new RangeRefreshEvent(getRowSetIterator(), true);
        for (RowSetListener listener : listeners()) listener.rangeRefreshed(event);
    }

    void masterRowHandleChanged(RowSetIterator masterRSI, Object oldHandle, Object newHandle) {
        // A changed master row handle is handled as a master navigation, and listeners are told.
        masterNavigated(null, true);
    }

    void masterRowHandlesChanged(RowSetIterator masterRSI, Object[] oldHandles, Object[] newHandles, int noHandles) {
        masterNavigated(null, true);
    }

    /**
     * The count set for this iterator; else, but for the default iterator that the rowset asks
     * first, the rowset's count.
     */
    public long getEstimatedRowCount() {
        return (mEstimatedRowCount >= 0 || mIsDefault) ? mEstimatedRowCount : mRowSet.getEstimatedRowCount();
    }

    void setEstimatedRowCount(long erc) {
        mEstimatedRowCount = erc;
    }

    /**
     * Adjusts a known count; false when the count is not known here.
     */
    boolean adjustEstimatedRowCount(int adj) {
        if (mEstimatedRowCount < 0) return false;
        // The count never goes below 0: a count of 1 adjusted by -3 gives 0.
        mEstimatedRowCount = Math.max(0, mEstimatedRowCount + adj);
        return true;
    }

    public long getCappedRowCount(long cap) {
        if (mEstimatedRowCount >= 0) return Math.min(mEstimatedRowCount, cap);
        // A default iterator with no count gives -1. Other iterators take the smaller of the
        // rowset's capped count and cap, so a known result never exceeds cap.
        return mIsDefault ? -1 : Math.min(mRowSet.getCappedRowCount(cap), cap);
    }

    public int getIterMode() {
        return mIterMode;
    }

    public void setIterMode(int iterMode) {
        mIterMode = iterMode;
    }

    public boolean isRowValidation() {
        return mRowValidation;
    }

    public void setRowValidation(boolean enable) {
        mRowValidation = enable;
    }

    void setCacheInSync(boolean inSync) {
        mCacheInSync = inSync;
    }

    void clearClientCache() {
        mCacheInSync = false;
    }

    public boolean needsRefresh() {
        return !mCacheInSync;
    }

    /**
     * Before the rowset's query runs: back before the first row, count unknown; the listeners
     * hear of the reset once the middle tier has run the query.
     */
    void resetIterator() {
        // Sends nothing itself; the single reset event comes later from queryExecuted.
        toStart();
        mEstimatedRowCount = -1;
        mCacheInSync = true;
        mRefreshPending = true;
    }

    /**
     * The middle tier ran the rowset's query: a reset since resetIterator is told now.
     */
    void queryExecuted() {
        // Without a pending reset a query run sends nothing, so a second call after one reset
        // stays silent.
        if (!mRefreshPending) return;
        mRefreshPending = false;
        refreshed();
    }

    SvcMsgIteratorState getCliIteratorState() {
        Row current = getCurrentRow();
        // The key is null before the first row, after the last and in a deleted slot.
        return new SvcMsgIteratorState(mRangeStart, mRangeSize, (current != null) ? current.getKey() : null);
    }

    /**
     * Takes the iterator off its rowset and out of the middle tier's object table, or, without
     * gotoMT, out of the client's table only.
     */
    void clearClientSide(boolean gotoMT) {
        // The iterator leaves its rowset first; without an application module, only that and the
        // clearing of listeners happen.
        mRowSet.removeRowSetIterator(this);
        if (mRowSet.am != null) {
            if (gotoMT) mRowSet.am.removeAndUnregisterObject(mId);
            else mRowSet.am.unregisterObject(mId, this);
        }
        // Listeners are cleared last, so nothing hears later events; the position and the detail
        // rowsets are left as they are.
        mListeners.clear();
        mInternalListeners.clear();
        mManagementListeners.clear();
    }

    public void closeRowSetIterator() {
        clearClientSide(true);
    }
}

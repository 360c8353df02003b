/*
 * Declares what an iterator does: keep a cursor whose slot is a row, before the first row, after
 * the last, or a deleted row; keep a window of range-size rows from a range start; and create,
 * insert, remove and find rows. Position and range calls return where they ended up, and searches
 * stop at maxNumOfRows. RowSetIteratorImpl implements it over rows its application module holds.
 */
package oracle.jbo;

import java.util.Enumeration;

/**
 * Iterates over rows in a range of a given size: navigation, ranges, and the rows themselves.
 */
public interface RowIterator {
    /** The current row is a row. */
    public static final int SLOT_VALID = 0;
    /** No current row: before the first row. */
    public static final int SLOT_BEFORE_FIRST = 1;
    /** No current row: after the last row. */
    public static final int SLOT_AFTER_LAST = 2;
    /** No current row: it was removed, and next gives the row that followed it. */
    public static final int SLOT_DELETED = 3;

    /**
     * In RowSetIteratorImpl, next from the last row moves after the last row and returns null.
     */
    public Row next();
    public Row previous();
    public Row first();
    public Row last();
    public boolean hasNext();
    public boolean hasPrevious();
    public void reset();
    public Row getCurrentRow();
    public int getCurrentRowIndex();
    public int getCurrentRowSlot();
    public boolean setCurrentRow(Row row);
    public boolean setCurrentRowAtRangeIndex(int rangeIndex);
    public void findAndSetCurrentRowByKey(Key k, int rangeIndex);

    /**
     * Returns the start actually applied, which clamping can make differ from the request.
     */
    public int setRangeStart(int start);
    public int getRangeStart();
    public int setRangeSize(int size);
    public int getRangeSize();
    public int getRangeIndexOf(Row row);
    /**
     * Returns the distance actually moved: in RowSetIteratorImpl, with 10 rows and start 8,
     * scrolling by 5 gives 1, since the start clamps to 9.
     */
    public int scrollRange(int amount);
    public int getEstimatedRangePageCount();
    public int scrollToRangePage(int pageIndex);
    public int scrollRangeTo(Row row, int index);
    public int getRowCountInRange();
    public Row[] getAllRowsInRange();
    public Row getRowAtRangeIndex(int rangeIndex);
    public Row[] getNextRangeSet();
    public Row[] getPreviousRangeSet();
    public Enumeration enumerateRowsInRange();
    public boolean isRangeAtTop();
    public boolean isRangeAtBottom();
    public int getFetchedRowCount();
    public long getEstimatedRowCount();
    public long getCappedRowCount(long cap);

    public Row createRow();
    public Row createAndInitRow(AttributeList nameValuePairs);
    public void insertRow(Row row);
    public void insertRowAtRangeIndex(int index, Row row);
    public void removeCurrentRow();
    public void removeCurrentRowFromCollection();
    public Row removeCurrentRowAndRetain();
    public Row getRow(Key key);
    /**
     * In RowSetIteratorImpl a negative maxNumOfRows means no limit, and 0 finds nothing.
     */
    public Row[] findByKey(Key key, int maxNumOfRows);
    public RowIterator findByAltKey(String altKeyName, Key key, int maxNumOfRows, boolean skipWhere);
    public RowIterator findByViewCriteria(ViewCriteria vc, int maxNumOfRows, int vcQueryMode);
    public Row[] findByEntity(int eRowHandle, int maxNumOfRows);
    public Row[] getFilteredRows(String attrName, Object attrValue);
    public Row[] getFilteredRowsInRange(String attrName, Object attrValue);
    public Object[] getRowFilterValues();
    public void setRowFilterValues(Object[] rowFilterValues);

    public int getIterMode();
    public void setIterMode(int iterMode);
    public boolean isRowValidation();
    public void setRowValidation(boolean enable);
    public boolean needsRefresh();
}

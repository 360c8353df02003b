/*
 * Client-side proxy for a row set that lives on a remote middle tier. Navigation, range and row
 * calls go to a default RowSetIteratorImpl, which is created the first time it is needed. Query,
 * bind-parameter, count, access-mode and XML calls go to the owning ApplicationModuleImpl, keyed
 * by the remote id. init registers the object with the application module and its ViewUsageImpl,
 * and clearClientSide undoes both and drops the module reference. The row set keeps an array of
 * master iterators and passes master navigation and row-handle changes to each of its own
 * iterators. Estimated and capped row counts are cached locally and adjusted as rows change.
 */
package oracle.jbo.client.remote;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;

import oracle.jbo.ApplicationModule;
import oracle.jbo.AttributeList;
import oracle.jbo.CSMessageBundle;
import oracle.jbo.DeleteEvent;
import oracle.jbo.InsertEvent;
import oracle.jbo.InvalidObjAccessException;
import oracle.jbo.InvalidOperException;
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
import oracle.jbo.UpdateEvent;
import oracle.jbo.Variable;
import oracle.jbo.VariableValueManager;
import oracle.jbo.ViewCriteria;
import oracle.jbo.ViewObject;
import oracle.jbo.common.Diagnostic;
import oracle.jbo.common.JboXMLUtil;
import oracle.jbo.common.ResourceBundleDef;
import oracle.jbo.common.RowSetHelper;
import oracle.jbo.common.SvcMsgIteratorState;
import oracle.jbo.common.ws.WSRowSetIteratorMarshaller;
import oracle.jbo.common.ws.WSVariableValueManagerMarshaller;
import oracle.xml.parser.v2.XSLStylesheet;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/*--------------------------------------------------------------------------------------
 RowSetImpl acts as client-side stub for a RowSet created at the middle-tier.
 Calls are forwarded to the ApplicationModuleImpl associated with it or to
 the default rowset iterator.
 ----------------------------------------------------------------------------------*/
class RowSetImpl extends RowSetHelper implements
            ClientComponentObject, RowSet, RowSetListener, InternalListenerManager,
            WSRowSetIteratorMarshaller, WSVariableValueManagerMarshaller {
    private static final long serialVersionUID = 5990537160726040275L;

    /**
     * Application module proxy through which every server-bound call is sent, keyed by mId;
     * clearClientSide sets it to null.
     */
    ApplicationModuleImpl am;
    /**
     * Owning view usage; it supplies the synchronization lock, properties, key creation and
     * variable-manager parent, and keeps this row set in its list.
     */
    ViewUsageImpl mVO;

    /**
     * Cached access mode; -1 means not yet known, so getAccessMode asks the server once and keeps
     * the reply.
     */
    byte mAccessMode = -1;

    /**
     * Tracks whether this rowset has been executed at the client: not at all,
     * as an empty rowset, or with all rows.
     */
    static enum ExecuteState {
        none,   // not executed
        empty,  // executed as empty rowset
        all     // executed as all rows
    }
    /**
     * Stays none unless init receives isExecuted; executeQuery and executeEmptyRowSet move it to
     * all or empty.
     */
    private ExecuteState mExecuted = ExecuteState.none;

    /**
     * Reset to false by clearClientSide and exposed through isMaxFetchSizeExceeded.
     */
    boolean mMaxFetchSizeExceeded = false;
    private boolean mIsForwardOnly = false;
    /**
     * Id under which this object is registered with the application module and passed on every
     * forwarded call.
     */
    private int mId;

    /**
     * Created on demand by getDefaultRowSetIteratorImpl and set back to null when removed through
     * removeRowSetIterator, so the next access creates a new one.
     */
    private RowSetIteratorImpl defaultIter;  // For internal use only !
    /**
     * All client iterators of this row set; its size decides whether forward-only and access-mode
     * changes are allowed.
     */
    private ArrayList mRowSetIterators = new ArrayList(4);

    private boolean mIsDefaultRS = false;
    private boolean mIsNameGenerated = false;
    private boolean mIsAssociationConsistent = false;
    /**
     * Holds one of the VIEWLINK_MODE constants; setAssociationConsistent reads it to decide
     * whether the server must be told.
     */
    private int mViewLinkMode = VIEWLINK_MODE_UNINITIALIZED;
    /**
     * Range size given at construction; getRangeSize returns it only while no default iterator
     * exists.
     */
    private int mRangeSize = 1;
    /**
     * Application module response-entries id recorded when the estimated count was fetched; while
     * it still matches, adjustEstimatedRowCount leaves the count alone.
     */
    private int mERCResponseId = -1;
    private int mCRCResponseId = -1;
    /**
     * A value of -1 marks the count as not fetched, which makes the getters ask the server.
     */
    private long mEstimatedRowCount = -1;
    private long mCappedRowCount = -1;

    /**
     * Null or empty when this row set has no master; isDetailRowSet tests for a non-empty array.
     */
    private RowSetIterator[]                 mMasterRowSetIterators = null;

    /**
     * Created on demand by ensureVariableManager and chained to the view usage's manager.
     */
    private ClientVariableValueManager mVariableManager = null;

    public static final byte VIEWLINK_MODE_UNINITIALIZED   = -1;
    public static final byte VIEWLINK_MODE_INCONSISTENT    = 0;
    public static final byte VIEWLINK_MODE_CONSISTENT      = 1;
    public static final byte VIEWLINK_MODE_DEFAULT         = 2;

    /**
     * Asks the view usage's application module for the default row set; the cast requires that
     * object to be a RowSetImpl.
     */
    static RowSetImpl createDefaultRowSet(ViewUsageImpl vo) {
        return (RowSetImpl)vo.mAM.getDefaultRowSet(vo);
    }

    /**
     * am and mVO are stored before init because init uses both to register this object.
     */
    RowSetImpl(ApplicationModuleImpl amImpl, ViewUsageImpl vo, int id,
               String name, boolean isDefaultRS, boolean isExecuted, boolean isNameGenerated,
               boolean isForwardOnly,boolean isAssociationConsistent, int viewLinkMode,
               int rangeSize, boolean isNotExecEmpty) {
        this.am = amImpl;
        this.mVO = vo;
        init(id,name,isDefaultRS,isExecuted, isNameGenerated,isForwardOnly,isAssociationConsistent,viewLinkMode,rangeSize,isNotExecEmpty);
    }

    /**
     * All row sets of one view usage lock the same object, so their synchronized blocks exclude
     * each other.
     */
    public final Object getSyncLock() {
        // Use the VO object's LOCK for synchronization
        return mVO.getSyncLock();
    }

    // Sync modes 2 and 5000 are the full batch modes
    boolean isBatchMode() {
        // In these modes several methods answer from local state instead of calling the server,
        // for example getMasterRowSetIterators and findRowSetIterator, and the count getters skip
        // fetching.
        int syncMode = getViewObjectImpl().getSyncMode();
        return (syncMode == 2 || syncMode == 5000);
    }

    /**
     * Shared setup that fills the fields before registration, so the application module and view
     * usage see a complete object. For example, isExecuted=true with isNotExecEmpty=false gives
     * the empty state. isExecuted=false leaves mExecuted unchanged.
     */
    void init(int id, String name, boolean isDefaultRS, boolean isExecuted, boolean isNameGenerated,
           boolean isForwardOnly, boolean isAssociationConsistent, int viewLinkMode,int rangeSize, boolean isNotExecEmpty) {
        this.mId = id;
        this.mIsDefaultRS = isDefaultRS;
        if (isExecuted) mExecuted = isNotExecEmpty ? ExecuteState.all : ExecuteState.empty;
        this.mIsNameGenerated = isNameGenerated;
        this.mIsForwardOnly = isForwardOnly;
        this.mIsAssociationConsistent = isAssociationConsistent;
        this.mViewLinkMode = viewLinkMode;
        this.mRangeSize = rangeSize;
        setName(name);

        // Registration lets the application module map the id back to this client object.
        am.registerObject(id, this); // Register this object with AMImpl
        this.mVO.addRowSet(this);

        // Only the default row set makes itself the view usage's default.
        if (this.mIsDefaultRS) this.mVO.setDefaultRowSetImpl(this);
    }

    public final boolean isNameGenerated() {
        return mIsNameGenerated;
    }

    /**
     * Passing true removes the middle-tier counterpart as well as the client state.
     */
    public void closeRowSet() {
         clearClientSide(true); // App called close. Clear from server too
    }

    /**
     * With gotoMT true the application module removes and unregisters the id; with false only this
     * client object is unregistered. The whole teardown runs under the view usage lock.
     */
    void clearClientSide(boolean gotoMT) {
        synchronized(getSyncLock()) {
            // Loops over a snapshot array, so the loop is unaffected if clearing an iterator
            // changes mRowSetIterators.
            RowSetIteratorImpl[] rowSetIteratorsArr = (RowSetIteratorImpl[])
            mRowSetIterators.toArray(new RowSetIteratorImpl[mRowSetIterators.size()]);
            for(int i = 0; i < rowSetIteratorsArr.length; i++){
                rowSetIteratorsArr[i].clearClientSide(gotoMT);
            }
            mRowSetIterators.clear();

            // The default iterator is cleared as well, after the list has been emptied.
            if (defaultIter != null) {
                defaultIter.clearClientSide(gotoMT);
            }
            mVO.removeRowSet(this);
            if (gotoMT) {
                am.removeAndUnregisterObject(mId);
            } else {
                am.unregisterObject(mId, this);
            }
            // From here on the row set has no application module, and methods that forward to am
            // need a live row set.
            this.am = null;
            this.mMaxFetchSizeExceeded = false;
        }
    }
    
    /**
     * Closes only an existing default iterator and never creates one.
     */
    public void closeRowSetIterator() {
        if (defaultIter != null){
            defaultIter.closeRowSetIterator();
        }
    }

    public final boolean isMaxFetchSizeExceeded() {
        return mMaxFetchSizeExceeded;
    }

    public boolean isFetchComplete() {
        return am.isFetchComplete(mId);
    }

    /**
     * Resets every iterator's client state under the lock; the execute methods call it before
     * re-running the query.
     */
    void resetRowSet() {
        synchronized(getSyncLock()) {
            for (int j = 0; j < mRowSetIterators.size(); j++) {
                RowSetIteratorImpl rsi = (RowSetIteratorImpl) mRowSetIterators.get(j);
                rsi.resetIterator();
            }
        }
    }

    public int getRemoteId() {
        return mId;
    }

    public byte getROTEntryType() {
        return 1;
    }

    void setDefaultRowSetIteratorImpl(RowSetIteratorImpl rsi) {
        defaultIter = rsi;
    }

    /**
     * Creation goes through RowSetIteratorImpl.createDefaultRowSetIterator inside the lock, and
     * that call must set defaultIter through setDefaultRowSetIteratorImpl, as the assertion
     * checks.
     */
    public RowSetIteratorImpl getDefaultRowSetIteratorImpl() {
        if (defaultIter == null) {
            synchronized (getSyncLock()) {
                RowSetIteratorImpl.createDefaultRowSetIterator(this);
                Diagnostic.ASSERT(defaultIter != null,"Default Row Set Iterator is null");
            }
        }
        return defaultIter;
    }

    boolean isDefaultRS() {
        return mIsDefaultRS;
    }

    public boolean isDefaultRowSet() {
        return isDefaultRS();
    }

    /**
     * For the default row set these return the view object's own row set and iterator, so callers
     * see the view object rather than this stub; other row sets return themselves.
     */
    public RowSet getRowSet() {
        return (mIsDefaultRS)?mVO.getRowSet():this;
    }

    public RowSetIterator getRowSetIterator() {
        return (mIsDefaultRS)?mVO.getRowSetIterator():this;
    }

    public void addListener(Object listener) {
          // Adding a listener creates the default iterator if needed. The remove methods below
          // skip the call when none exists, so removing never creates one.
          getDefaultRowSetIteratorImpl().addListener(listener);
    }

    // Internal registration, kept apart from the listeners the application
    // registers for notification
    public void addInternalListener(Object target) {
          getDefaultRowSetIteratorImpl().addInternalListener(target);
    }

    public void removeInternalListener(Object target) {
        getDefaultRowSetIteratorImpl().removeInternalListener(target);
    }

    public void removeListener(Object listener) {
          if (defaultIter != null)
              getDefaultRowSetIteratorImpl().removeListener(listener);
    }

    public void addManagementListener(RowSetManagementListener listener) {
          getDefaultRowSetIteratorImpl().addManagementListener(listener);
    }

    public void removeManagementListener(RowSetManagementListener listener) {
          if (defaultIter != null)
              getDefaultRowSetIteratorImpl().removeManagementListener(listener);
    }

    /**
     * Properties belong to the view usage and are shared by all its row sets.
     */
    public Hashtable getProperties() {
    return mVO.getProperties();
    }

    /**
     * Detaches this row set from every current master's internal listeners but keeps the array, so
     * isDetailRowSet still reports true.
     */
    void removeInternalListeners() {
        if (mMasterRowSetIterators != null) {
            for (int j = 0; j < mMasterRowSetIterators.length; j++) {
                RowSetIterator oldMasterRSI = mMasterRowSetIterators[j];
                // Remove the internal listeners from previous master
                ((InternalListenerManager)oldMasterRSI).removeInternalListener(this);
            }
        }
    }

    /**
     * Passes detail-set clearing to each iterator in turn.
     */
    void clearDetailSets() {
        if (mRowSetIterators != null) {
            for (int j = 0; j < mRowSetIterators.size(); j++){
                 RowSetIteratorImpl rsi = (RowSetIteratorImpl)mRowSetIterators.get(j);
                 rsi.clearDetailSets();
            }
        }
    }

    /**
     * Replaces the array wholesale without touching listener registrations.
     */
    void setMasterRowSetIterators(RowSetIterator[] masterRSIs) {
        mMasterRowSetIterators = masterRSIs;
    }

    /**
     * With a null master only the internal listeners are removed. Otherwise a master on the same
     * view object is replaced after detaching from the old one, or the new master is appended: for
     * example, a 2-element array with no match becomes 3 elements with the new master at index 2.
     * When the array is null it is left null. The call is always forwarded to the server, and the
     * method always returns true.
     */
    public boolean setMasterRowSetIterator(RowSetIterator masterRSI) {
        RowSetIterator oldMasterRSI=null;
        if (masterRSI == null) {
            removeInternalListeners();
        }
        else if (mMasterRowSetIterators != null) {
            boolean found = false;
            int j;
            for (j = 0; j < mMasterRowSetIterators.length; j++){
                oldMasterRSI = mMasterRowSetIterators[j];
               //Check for a match based on the ViewObject, as the same master
               //can be reached through different iterator objects.
                if (oldMasterRSI.getRowSet().getViewObject() == masterRSI.getRowSet().getViewObject()) {
                    found = true;
                    break;
                }
            }
            // The loop broke at the match, so j still indexes the slot to overwrite.
            if (found && oldMasterRSI != null) {
                // Remove the internal listeners from previous master
                 ((InternalListenerManager)oldMasterRSI).removeInternalListener(this);
                // Replace with the new master
                mMasterRowSetIterators[j] = masterRSI;
            }
            else {
                // No master for that ViewObject yet - append the new one
                RowSetIterator[] newMasterRSIs = new RowSetIterator[mMasterRowSetIterators.length+1];
                System.arraycopy(mMasterRowSetIterators, 0, newMasterRSIs, 0, mMasterRowSetIterators.length);
                newMasterRSIs[mMasterRowSetIterators.length] = masterRSI;
                mMasterRowSetIterators = newMasterRSIs;
            }
        }
        // Forward the request to the server in anycase - as the the server is the
        // one who maintains the detail sets
        am.setMasterRowSetIterator(mId, ViewUsageImpl.getImplObject(masterRSI).getRemoteId());

        return true;
    }


    /**
     * Only the server is told; the local master array keeps the removed master.
     */
    public boolean removeMasterRowSetIterator(RowSetIterator masterRS) {
        am.removeMasterRowSetIterator(mId,ViewUsageImpl.getImplObject(masterRS).getRemoteId());
          return true;
    }

    RowSetIterator[] getMasterRSIsInternal() {
          return mMasterRowSetIterators;
    }

    public RowSetIterator[] getMasterRowSetIterators() {
        // Batch mode returns the local array, which may be null. Otherwise the server's list is
        // mapped through each impl's getRowSetIterator, and a null reply gives null.
        if (isBatchMode()) {
            return getMasterRSIsInternal();
        }
       RowSetIterator[] rsiArr =    am.getMasterRowSetIterators(mId);
       RowSetIterator[] retArr = null;
       if (rsiArr != null) {
           retArr = new RowSetIterator[rsiArr.length];
           for (int j = 0; j < rsiArr.length; j++) {
               retArr[j] = ((RowSetIteratorImpl)rsiArr[j]).getRowSetIterator();
           }
       }
       return retArr;
    }

    boolean isDetailRowSet() {
        return mMasterRowSetIterators != null && mMasterRowSetIterators.length > 0;
    }

    public ApplicationModule getApplicationModule() {
        return am;
    }

    /** Return set of attributes */
    public Object[] getRowFilterValues() {
        // Returns null instead of creating a default iterator; the setter likewise ignores the
        // call when none exists.
        if (defaultIter == null) return null;
        return getDefaultRowSetIteratorImpl().getRowFilterValues();
    }

    /**
     * Set attributes to be used for filtering rows using specified values.
     */
    public void setRowFilterValues(Object[] rowFilterValues) {
        if (defaultIter != null){
            getDefaultRowSetIteratorImpl().setRowFilterValues(rowFilterValues);
        }
    }

    // This method is meant for internal use.
    public SvcMsgIteratorState getCliIteratorState() {
        if (defaultIter == null) return null;
        return getDefaultRowSetIteratorImpl().getCliIteratorState();
    }

    // This method is meant for internal use.
    public void prepareForBatchMode(SvcMsgIteratorState iteratorState, boolean setCurrentRow) {
    //Nothing to prepare for the client rowset
    }

    /**
     * Range setters create the default iterator on first use; getRangeStart answers -1 while none
     * exists.
     */
    public int setRangeStart(int start) {
        return getDefaultRowSetIteratorImpl().setRangeStart(start);
    }

    public int getRangeStart() {
        if (defaultIter == null) return -1;
        return getDefaultRowSetIteratorImpl().getRangeStart();
    }

    public int setRangeSize(int size) {
       return getDefaultRowSetIteratorImpl().setRangeSize(size);
    }

    /**
     * Falls back to the constructor's range size so that asking does not create an iterator.
     */
    public int getRangeSize() {
        if (defaultIter == null) return mRangeSize;
        return getDefaultRowSetIteratorImpl().getRangeSize();
    }

    public int getRangeIndexOf(Row row) {
            return getDefaultRowSetIteratorImpl().getRangeIndexOf(row);
    }

   /**
    * Convenience method. Exactly same as scroll(..), except on ranges
    */
   public int scrollRange(int amount) {
           return getDefaultRowSetIteratorImpl().scrollRange(amount);
   }

   public int getEstimatedRangePageCount() {
           return getDefaultRowSetIteratorImpl().getEstimatedRangePageCount();
   }

   /**
    * Convenience method. Exactly same as scrollTo(..), except on pages.
    */
   public int scrollToRangePage(int pageIndex) {
           return getDefaultRowSetIteratorImpl().scrollToRangePage(pageIndex);
   }

   /**
    * Convenience method. Scrolls the range so that the given row is at the given index.
    */
   public int scrollRangeTo(Row row, int index) {
           return getDefaultRowSetIteratorImpl().scrollRangeTo(row,index);
  }

  public Row[] getFilteredRows(String attrName, Object attrValue) {
        return getDefaultRowSetIteratorImpl().getFilteredRows(attrName,attrValue);
  }

  public Row[] getFilteredRowsInRange(String attrName, Object attrValue) {
        return getDefaultRowSetIteratorImpl().getFilteredRowsInRange(attrName,attrValue);
  }

  public Row[] getAllRowsInRange() {
        return getDefaultRowSetIteratorImpl().getAllRowsInRange();
  }

  public Row[] getNextRangeSet() {
        return getDefaultRowSetIteratorImpl().getNextRangeSet();
  }

  public Row[] getPreviousRangeSet() {
        return getDefaultRowSetIteratorImpl().getPreviousRangeSet();
  }

  public Enumeration enumerateRowsInRange() {
        return getDefaultRowSetIteratorImpl().enumerateRowsInRange();
  }


    /**
     * Row navigation, insertion, removal and lookup below all delegate to the default iterator,
     * creating it on first use.
     */
    public Row next() {
          return getDefaultRowSetIteratorImpl().next();
    }

    public Row previous() {
          return getDefaultRowSetIteratorImpl().previous();
    }

    public boolean hasNext() {
        return getDefaultRowSetIteratorImpl().hasNext();
    }

    public boolean hasPrevious() {
        return getDefaultRowSetIteratorImpl().hasPrevious();
    }

    // Row count is not available in access modes 2, 3 and 4
    public int getRowCount() {
        // The access mode is fetched from the server if not yet cached. Modes 2, 3 and 4 throw
        // before any count request is made, and the count itself is fetched under the lock.
        byte accMode = getAccessMode();
        if (accMode == 2 ||
            accMode == 3 ||
            accMode == 4)
            throw new InvalidOperException
                        (CSMessageBundle.class,
                         "25087",
                         new Object[]{getName()});

        synchronized (getSyncLock()) {
        return am.getRowCount(mId);
        }
    }

    public int getFetchedRowCount() {
        return getDefaultRowSetIteratorImpl().getFetchedRowCount();
    }

    public boolean isRangeAtBottom() {
        return getDefaultRowSetIteratorImpl().isRangeAtBottom();
    }

    public boolean isRangeAtTop() {
          return getDefaultRowSetIteratorImpl().isRangeAtTop();
    }

    public void insertRow(Row row) {
         getDefaultRowSetIteratorImpl().insertRow(row);
    }

    public void insertRowAtRangeIndex(int index, Row row) {
        getDefaultRowSetIteratorImpl().insertRowAtRangeIndex(index, row);
    }

    public void removeCurrentRow() {
        getDefaultRowSetIteratorImpl().removeCurrentRow();
    }

    public void removeCurrentRowFromCollection() {
         getDefaultRowSetIteratorImpl().removeCurrentRowFromCollection();
    }

    public Row removeCurrentRowAndRetain() {
          return getDefaultRowSetIteratorImpl().removeCurrentRowAndRetain();
    }

    public Row first() {
        return getDefaultRowSetIteratorImpl().first();
    }

    public Row last() {
        return getDefaultRowSetIteratorImpl().last();
    }

    public Row getCurrentRow() {
        return getDefaultRowSetIteratorImpl().getCurrentRow();
    }

    public int getCurrentRowIndex() {
        return getDefaultRowSetIteratorImpl().getCurrentRowIndex();
    }

    public int getCurrentRowSlot() {
        return getDefaultRowSetIteratorImpl().getCurrentRowSlot();
    }

    public Row getRow(Key key) {
        return getDefaultRowSetIteratorImpl().getRow(key);
    }

    public Row getRowAtRangeIndex(int rangeIndex) {
        return getDefaultRowSetIteratorImpl().getRowAtRangeIndex(rangeIndex);
    }

    public int getIterMode() {
        return getDefaultRowSetIteratorImpl().getIterMode();
    }

    public void setIterMode(int iterMode) {
        getDefaultRowSetIteratorImpl().setIterMode(iterMode);
     }

     public boolean isRowValidation() {
          return getDefaultRowSetIteratorImpl().isRowValidation();
    }

    public void setRowValidation(boolean enable) {
          getDefaultRowSetIteratorImpl().setRowValidation(enable);
    }

    public boolean setCurrentRow(Row row) {
        return getDefaultRowSetIteratorImpl().setCurrentRow(row);
    }

    public boolean setCurrentRowAtRangeIndex(int rangeIndex) {
        return getDefaultRowSetIteratorImpl().setCurrentRowAtRangeIndex(rangeIndex);
    }

    public Row createAndInitRow(AttributeList nameValuePairs) {
        return getDefaultRowSetIteratorImpl().createAndInitRow(nameValuePairs);
    }

    public Row createRow() {
        return getDefaultRowSetIteratorImpl().createRow();
    }

    public Object getParent() {
         return mVO;
    }

    public ViewObject getViewObject() {
          return mVO;
    }

    ViewUsageImpl getViewObjectImpl() {
          return mVO;
    }


    public RowSetIterator createRowSetIterator(String name) {
            // A forward-only row set may have only one iterator; once the list is non-empty a
            // second request throws. The application module builds the iterator from this row set.
            if (mIsForwardOnly && mRowSetIterators.size() > 0) {
                throw new InvalidOperException
                        (CSMessageBundle.class,
                        "25083",
                        new Object[] {getName()});
            }
         return am.createRowSetIterator(this, name);
    }


    public RowSetIterator[] getRowSetIterators() {
        // A cleared row set has no application module and throws here. In the server's list each
        // default iterator is replaced by its row set, so callers never see the internal default
        // iterator.
        if (am == null) throw new InvalidObjAccessException(112, getName());

        RowSetIterator[] rsiArr = am.getRowSetIterators(mId);
        RowSetIterator[] retArr = null;
        if (rsiArr != null) {
            retArr = new RowSetIterator[rsiArr.length];
            for (int j = 0; j < rsiArr.length; j++) {
                if (((RowSetIteratorImpl)rsiArr[j]).isDefaultRSI()) {
                    retArr[j] = rsiArr[j].getRowSet();
                }
                else {
                    retArr[j] = rsiArr[j];
                }
            }
        }
        return retArr;
    }

    public RowSetIterator findRowSetIterator(String name) {
        // In batch mode the local list is searched by exact name match, which needs non-null
        // iterator names, and null is returned when nothing matches. Otherwise the server lookup
        // is used, with the same default-iterator substitution as getRowSetIterators.
        if (isBatchMode()) {
            for (int j = 0; j < mRowSetIterators.size(); j++){
                 RowSetIteratorImpl rsi = (RowSetIteratorImpl)mRowSetIterators.get(j);
                 if (rsi.getName().equals(name)) {
                    return rsi.getRowSetIterator();
                 }
            }
            return null;
        }
        RowSetIterator rsi = am.findRowSetIterator(this,name);
        if (rsi == null) return null;
        return (((RowSetIteratorImpl)rsi).isDefaultRSI())?rsi.getRowSet():rsi;
    }

    void addRowSetIterator(RowSetIterator rsi) {
        mRowSetIterators.add(rsi);
    }

    void removeRowSetIterator(RowSetIterator rsi) {
        // Only listed iterators are removed; if it was the default one, defaultIter is cleared so
        // the next access creates a new one.
        if (mRowSetIterators.contains(rsi)) {
            if (rsi == defaultIter) defaultIter = null;
            mRowSetIterators.remove(rsi);
        }
    }

    public int getRowCountInRange() {
        return getDefaultRowSetIteratorImpl().getRowCountInRange();
    }

    public void reset() {
        getDefaultRowSetIteratorImpl().reset();
    }

    void resetEstimatedRowCount() {
        // Setting both counts to -1 makes the next getter fetch them again.
        mEstimatedRowCount = -1L;
        mCappedRowCount = -1L;
    }

    /**
     * Adjust the local cached estimated and capped row counts based on changes in the rowset,
     * unless the default rowset iterator has already handled the adjustment.
     */
    void adjustEstimatedRowCount(int adj) {
        // The default iterator gets the first chance; if it reports it handled the change, nothing
        // else happens. Otherwise each known count (>= 0) fetched in an earlier response is
        // shifted and clamped at zero. For example, 10 with adj -3 gives 7, and 2 with adj -5
        // gives 0. A count fetched in the current response is left as is.
        if (defaultIter != null) {
            if (defaultIter.adjustEstimatedRowCount(adj)) return;
        }
         if (mEstimatedRowCount >= 0 &&
             mERCResponseId != am.getResponseEntriesId()) {
             mEstimatedRowCount += adj;
             if (mEstimatedRowCount < 0) mEstimatedRowCount = 0;
        }
        if (mCappedRowCount >= 0 &&
            mCRCResponseId != am.getResponseEntriesId()) {
            mCappedRowCount += adj;
            if (mCappedRowCount < 0) mCappedRowCount = 0;
       }

    }

    public long getDeferredEstimatedRowCount() {
        // Fetches once when unknown and not in batch mode, passing true as the third argument
        // where getEstimatedRowCount passes false. Unlike the other getters it does not consult
        // the default iterator, and in batch mode it can return -1.
        if (mEstimatedRowCount == -1 && !isBatchMode()) {
            mERCResponseId = am.getResponseEntriesId();
            mEstimatedRowCount = am.getEstimatedRowCount(mId, -1, true, false);
        }
        return mEstimatedRowCount;
    }

    public long getEstimatedRowCount() {
        long erc = -1;
        if (defaultIter != null) {
            erc = defaultIter.getEstimatedRowCount();
            // Only a non-negative count from the default iterator is used; otherwise the row set's
            // own cached or fetched count is returned.
            if (erc >= 0) return erc; // if default iterator's erc is not be available, move to the row set
        }
        if (mEstimatedRowCount == -1 && !isBatchMode()) {
            mERCResponseId = am.getResponseEntriesId();
            mEstimatedRowCount = am.getEstimatedRowCount(mId, -1, false, false);
        }
        return mEstimatedRowCount;
    }

    void setEstimatedRowCount(long erc) {
        // Sets the count on the default iterator, if any, and locally, without recording a
        // response id.
        if (defaultIter != null) {
            defaultIter.setEstimatedRowCount(erc);
        }
        mEstimatedRowCount = erc;
    }

    public long getCappedRowCount(long cap) {
        long crc = -1;
        if (defaultIter != null)
        {
            // A non-negative result from the default iterator wins.
            crc = defaultIter.getCappedRowCount(cap);
            if (crc >= 0)
                return crc;
        }
        // Fetches again when the count is unknown or the cap grows beyond the cached value. For
        // example, with 50 cached a cap of 100 triggers a fetch, while a cap of 20 returns 50
        // unchanged.
        if ((mCappedRowCount == -1 || cap > mCappedRowCount) && !isBatchMode()) {
            mCRCResponseId = am.getResponseEntriesId();
            mCappedRowCount = am.getEstimatedRowCount(mId, cap, false, true);
        }
        return mCappedRowCount;
    }

    public RowSet[] getDetailRowSets() {
        return getDefaultRowSetIteratorImpl().getDetailRowSets();
    }

    public RowSet createDetailRowSet(String voName, String linkDefName) {
        return getDefaultRowSetIteratorImpl().createDetailRowSet(voName, linkDefName);
    }

     /** Get ordered list of query bind parameters.  You use this method
     * to iterate over the values from a rowset.
     */
    public Object[] getWhereClauseParams() {
       // Bind-parameter reads and writes below are all forwarded to the server by id; nothing is
       // cached on the client.
       return am.getWhereClauseParams(mId);
    }

    public Object getNamedWhereClauseParam(String paramName) {
        return am.getNamedWhereClauseParam(mId, paramName);
    }

    public AttributeList getNamedWhereClauseParams() {
        // A null parameter name makes the application module handle the whole named-parameter
        // list. setNamedWhereClauseParams uses the same null convention to write the list.
        return (AttributeList)am.getNamedWhereClauseParam(mId, null);
    }

    /** Set the value for a specific query bind parameter.  You use this method
     * to set values for a specific bind parameter for a rowset.  The index's value
     * depends on the position of the query bind parameter as it appears in
     * the query.
     */
    public void setWhereClauseParam(int index, Object value) {
        am.setWhereClauseParam(mId, index, value);
    }

    public void setNamedWhereClauseParam(String paramName, Object value) {
        am.setNamedWhereClauseParam(mId, paramName, value);
    }

    /**
          * Set the values of where clause parameters of the ViewObject when queried
      */
    public void setWhereClauseParams(Object[]  whereParams) {
         am.setWhereClauseParams(mId, whereParams);
    }

    public void setNamedWhereClauseParams(AttributeList  whereParams) {
        am.setNamedWhereClauseParam(mId, null, whereParams);
    }

    /** Define a named where clause parameter for this rowset on the middle tier.
     */
    public void defineNamedWhereClauseParam(String name,
                                            Object value,
                                            int[] indices) {
        am.defineNamedWhereClauseParam(mId, name, value, indices);
    }

    public void removeNamedWhereClauseParam(String name) {
        am.removeNamedWhereClauseParam(mId, name);
    }

    public void skipNamedWhereClauseParam(String name) {
        am.skipNamedWhereClauseParam(mId, name);
    }

     public boolean isExecuted() {
        // True for both the empty and the full executed state.
        return mExecuted != ExecuteState.none;
    }

    public boolean isExecutedEmpty() {
          return mExecuted ==  ExecuteState.empty;
    }

    public void executeQuery() {
        // Runs in this order: reset the client iterators, push the view usage's view criteria,
        // execute on the server, then record the state. If the server call throws, the state is
        // not updated.
        synchronized(getSyncLock()) {
            resetRowSet();
          mVO.syncViewCriterias();
          am.executeQuery(mId);
          setExecutedState(ExecuteState.all);
        }
    }

    public void executeEmptyRowSet() {
          synchronized(getSyncLock()) {
            resetRowSet();
          mVO.syncViewCriterias();
          am.executeEmptyRowSet(mId);
          setExecutedState(ExecuteState.empty);
        }
    }

    public boolean cancelQuery() {
            // Forwarded without taking the lock.
            return am.cancelQuery(mId);
    }

    /**
     * Find rows matching the key.
     * @param key The key to match
     * @param maxNumOfRows The max number of rows that can be returned
     * @return The array of rows found.
     */
	public Row[] findByKey(Key key, int maxNumOfRows) {
          return getDefaultRowSetIteratorImpl().findByKey( key, maxNumOfRows);
    }

    public RowIterator findByAltKey(String altKeyName, Key key, int maxNumOfRows, boolean skipWhere) {
       return getDefaultRowSetIteratorImpl().findByAltKey(altKeyName, key, maxNumOfRows, skipWhere);
    }

    public Key createKey(AttributeList nameValuePairs) {
        // Key construction is done by the view usage, not the server.
        return mVO.createKey(nameValuePairs);
    }

	public RowIterator findByViewCriteria(ViewCriteria vc, int maxNumOfRows, int vcQueryMode) {
           return getDefaultRowSetIteratorImpl().findByViewCriteria(vc,maxNumOfRows,vcQueryMode);
    }

    public Row[] findByEntity(int eRowHandle, int maxNumOfRows) {
        return getDefaultRowSetIteratorImpl().findByEntity( eRowHandle, maxNumOfRows);
    }

    public boolean isForwardOnly() {
        return mIsForwardOnly;
    }

    /**
     * getAccessMode stores the reply, so later calls make no server round trip.
     */
    public byte getAccessMode() {
        //if AccessMode has not been initialized then ask from server
        if (mAccessMode == -1)
            mAccessMode = am.getAccessMode(mId);

        return mAccessMode;
    }

    public final void setAccessMode(byte mode) {
        // Acts only on a real change. A non-zero mode is refused while more than one iterator
        // exists. Otherwise the default iterator, created if needed, is marked out of sync before
        // the server is told, with -1 as the paging factor.
        if (this.mAccessMode != mode) {
            if (mode != 0 && mRowSetIterators.size() > 1) {
                throw new InvalidOperException
                            (CSMessageBundle.class,
                                  "25082",
                                  new Object[] {getName()});
            }
           this.mAccessMode = mode;
           getDefaultRowSetIteratorImpl().setCacheInSync(false);
           am.setAccessMode(mId, mode,-1);
        }
    }

    public int getRangePagingCacheFactor() {
       return am.getRangePagingCacheFactor(mId);
    }

    /**
     * Control how many pages worth of rows to keep in the cache
     */
    public void setRangePagingCacheFactor(int f) {
           // Reuses the access-mode call with mode -1 and leaves the cached mAccessMode untouched.
           am.setAccessMode(mId,(byte)-1,f);
    }

    public void setForwardOnly(boolean isForwardOnly) {
        // Acts only on a change and refuses while more than one iterator exists. Switching to
        // forward-only forces a range size of 1 and marks the cache out of sync before the server
        // is told.
        if (this.mIsForwardOnly != isForwardOnly) {
            if (mRowSetIterators.size() > 1) {
                throw new InvalidOperException
                              (CSMessageBundle.class,
                            "25082",
                            new Object[] {getName()});
            }
            this.mIsForwardOnly = isForwardOnly;
            // When no default iterator exists, getRangeSize returns mRangeSize, and the next line
            // then creates the iterator.
            if (mIsForwardOnly && getRangeSize()!=1) {
                getDefaultRowSetIteratorImpl().setRangeSizeInternal(1);
                getDefaultRowSetIteratorImpl().setCacheInSync(false);
            }
            am.setForwardOnly(mId, mIsForwardOnly);
        }
    }

    public boolean isAssociationConsistent() {
        return mIsAssociationConsistent;
    }

    public void setAssociationConsistent(boolean isAssociationConsistent) {
         // The server is called when the current mode is neither consistent nor inconsistent, for
         // example uninitialized or default, or when the value changes. So from DEFAULT, setting
         // true calls the server, while from CONSISTENT, setting true does not. The mode field is
         // updated in every case.
         int newViewLinkMode = isAssociationConsistent?VIEWLINK_MODE_CONSISTENT:VIEWLINK_MODE_INCONSISTENT;

        // Update server if the view link mode is not yet consistent/inconsistent
        // or if it changes
        if (((this.mViewLinkMode != VIEWLINK_MODE_CONSISTENT) &&
             (this.mViewLinkMode != VIEWLINK_MODE_INCONSISTENT))
             ||
             (newViewLinkMode != this.mViewLinkMode)) {
             this.mIsAssociationConsistent = isAssociationConsistent; // Cache it for use
             am.setAssociationConsistent(mId, this.mIsAssociationConsistent);
        }
        this.mViewLinkMode = newViewLinkMode;
    }

    void clearClientCache() {
        // Clears the cache of each iterator in turn.
        for (int j = 0; j < mRowSetIterators.size(); j++){
            ((RowSetIteratorImpl)mRowSetIterators.get(j)).clearClientCache();
        }
    }

    /**
     * Tells the application module about collection only while it is still attached; after
     * clearClientSide am is null and nothing is sent.
     */
    protected void finalize() {
        Diagnostic.println("--## finlCLI RowSetImpl id="+mId+", name="+getName()+", obj="+this);
        if (am != null) am.objectFinalized(mId);
    }

    /**
     * Plain XML reads and writes are done by the server; the XSLT overloads below hand this row
     * set to JboXMLUtil together with the stylesheet.
     */
    public Node writeXML(long options, HashMap voAttrMap) {
        return am.writeRowSetXMLWithMap(mId, options, voAttrMap);
    }

    public Node writeXML(int depthCount, long options) {
        return am.writeRowSetXML(mId, depthCount, options);
    }

    public void readXML(Element elem, int depthCount) {
        am.readRowSetXML(mId, elem, depthCount);
    }

    public Node writeXML(long options, HashMap voAttrMap, XSLStylesheet xslt) {
        return JboXMLUtil.writeAndProcessXML(this, options, voAttrMap, xslt);
    }

    public  Node writeXML(int depthCount, long options, XSLStylesheet xslt) {
        return JboXMLUtil.writeAndProcessXML(this, depthCount, options, xslt);
    }

    public void readXML(Element element, int depthCount, XSLStylesheet xslt) {
        JboXMLUtil.processAndReadXML(this, element, depthCount, xslt);
    }


    /** From RowSetListener. For internal use only to detect refresh
     and set the default rowset iterator's range */
     public void rangeRefreshed(RangeRefreshEvent event) {
           // Only reset refreshes matter: a navigation event built from the source's current row
           // is sent to the iterators without notification.
           if (event.isReset()) {
               RowSetIterator src = (RowSetIterator)event.getSource();
               masterNavigated(new NavigationEvent(src,src.getCurrentRow(),null), false);
           }
    }

    // Not implemented..
    public void rangeScrolled(ScrollEvent event){
    }
    public void rowInserted(InsertEvent event){
    }
    public void rowDeleted(DeleteEvent event){
    }
    public void rowUpdated(UpdateEvent event){
    }

    void masterRowHandleChanged(RowSetIterator masterRSI,
                                Object oldHandle,
                                Object newHandle) {
        // Row-handle changes are sent to the iterators only when this row set has masters.
        if (mMasterRowSetIterators != null && mRowSetIterators != null) {
            for (int j = 0; j < mRowSetIterators.size(); j++){
                RowSetIteratorImpl rsi = (RowSetIteratorImpl)mRowSetIterators.get(j);
                rsi.masterRowHandleChanged(masterRSI, oldHandle, newHandle);
            }
        }
    }

    void masterRowHandlesChanged(RowSetIterator masterRSI,
                                 Object[] oldHandles,
                                 Object[] newHandles,
                                 int noHandles) {
        if (mMasterRowSetIterators != null && mRowSetIterators != null) {
            for (int j = 0; j < mRowSetIterators.size(); j++){
                RowSetIteratorImpl rsi = (RowSetIteratorImpl)mRowSetIterators.get(j);
                rsi.masterRowHandlesChanged(masterRSI, oldHandles, newHandles, noHandles);
            }
        }
    }

    void masterNavigated(NavigationEvent event, boolean doNotify) {
        // Sends master navigation to every iterator only when this row set has masters; doNotify
        // passes through unchanged.
        if (mMasterRowSetIterators != null && mRowSetIterators != null) {
            for (int j = 0; j < mRowSetIterators.size(); j++){
                RowSetIteratorImpl rsi = (RowSetIteratorImpl)mRowSetIterators.get(j);
                rsi.masterNavigated(event , doNotify);
            }
        }
    }

    public void navigated(NavigationEvent event) {
         // Detail iterators should always notify.
         masterNavigated(event, true);
    }

    public String getFullName() {
        // Joins the view object's full name and this row set's name with a dot, so a view object
        // named "X.Y" and a row set named "RS" give "X.Y.RS".
        return new StringBuffer(getViewObject().getFullName()).append('.').append(getName()).toString();
    }

    /**
     * Finds the row by key through the default iterator and makes it current.
     */
    public void findAndSetCurrentRowByKey(Key k, int rangeIndex) {
        // Does nothing while no default iterator exists, rather than creating one.
        if (defaultIter != null)
        getDefaultRowSetIteratorImpl().findAndSetCurrentRowByKey(k, rangeIndex);
    }

    public boolean needsRefresh() {
        // Reports false while no default iterator exists.
        if (defaultIter != null)
            return getDefaultRowSetIteratorImpl().needsRefresh();
        else
            return false;
    }

    /**
     * @return the variable value manager for this rowset
     */
    public VariableValueManager getVariableManager(){
        return mVariableManager;
    }

    /**
     * @return true, if a variable manager has been created for this rowset
     */
    public boolean hasVariables() {
        if (mVariableManager != null) { return true; }
        return false;
    }

    /**
     * Creates a client rowset implementation's variable manager chained up to its view usage's corresponding manager.
     * @return the rowset's variable value manager
     */
    public VariableValueManager ensureVariableManager() {
        if (mVariableManager == null) { // create the manager on demand at RowSet and chain it to the parent's VO's VM
            // The view usage's manager is created first; the cast requires it to be a
            // ClientVariableValueManager.
            ClientVariableValueManager parentVarMgr = (ClientVariableValueManager)mVO.ensureVariableManager();
            mVariableManager = new ClientVariableValueManager(am, this, new ClientVariableValueManager[]{parentVarMgr});
        }
        return mVariableManager;
    }

    /**
     * Returns the batched operations of this RowSet's VariableManager
     * @return the list of operations
     */
    public ArrayList getVariableOpers() {
        // Null when no variable manager has been created.
        return (mVariableManager != null) ? mVariableManager.getBatchOpers() : null;
    }

    /**
     * Resets the batched operations of this RowSet's VariableManager
     */
    public void resetVariableOpers() {
        if (mVariableManager != null) { mVariableManager.resetBatchOpers(); }
    }

    /**
     * Convenience method to update variable values in batch while suppressing roundtrip to server-side
     * @param vars the variables, which need to be updated / set
     * @param values the corresponding values of the variables to set
     */
     public void mergeVariableValues(final Variable[] vars, final Object[] values) {
        // The public form always records the changes as batch operations.
        mergeVariableValues(vars, values, true);
    }

    /**
     * Convenience method to update variable values in batch while suppressing roundtrip to server-side
     * @param vars the variables, which need to be updated / set
     * @param values the corresponding values of the variables to set
     * @param doBatchOpers whether the changes are recorded as batch operations
     */
    void mergeVariableValues(final Variable[] vars, final Object[] values, final boolean doBatchOpers) {
        // A null or empty variable array does nothing and does not create a manager; otherwise the
        // manager is created on demand.
        if ((vars != null) && (vars.length > 0)) {
            ensureVariableManager();
            mVariableManager.mergeVariableValues(vars, values, doBatchOpers);
        }
    }

    public RowSet deepCopy(HashMap voDefMap, long options) {
        // The copy is made by the server under the view usage lock.
        synchronized(getSyncLock()){
            return am.deepCopy(mId, voDefMap, options);
        }
    }

    /**
     * Resets the "executed" state for this RowSet on the middle tier.
     */
    public void resetExecuted() {
        // Only the server state is reset; the client's mExecuted keeps its value.
        synchronized(getSyncLock()){
            am.resetExecuted(mId);
        }
    }

    // Handle resource bundle distribution
    public Class getMessageBundleClass(){
       // Resource bundle information comes from the view usage.
       return getViewObjectImpl().getMessageBundleClass();
    }
    public ResourceBundleDef getResourceBundleDef() {
        return getViewObjectImpl().getResourceBundleDef();
    }

    /**
     * Called by the execute methods after the server call succeeds.
     */
    void setExecutedState(ExecuteState exec) {
        mExecuted = exec;
    }
}

/*
 * Holds the client's side of one view object: a fixed name, attribute and key-attribute names, the
 * rowsets opened on it, and a default rowset that getRowSet creates lazily. Rowsets are tracked
 * through addRowSet and removeRowSet, and setDefaultRowSetImpl installs the default one. Keys are
 * built from the key-attribute names. The sync mode and the variable manager both depend on the
 * owning application module.
 */
package oracle.jbo.client.remote;

import java.util.ArrayList;
import java.util.Hashtable;

import oracle.jbo.AttributeList;
import oracle.jbo.CSMessageBundle;
import oracle.jbo.Key;
import oracle.jbo.RowSet;
import oracle.jbo.RowSetIterator;
import oracle.jbo.VariableValueManager;
import oracle.jbo.ViewObject;
import oracle.jbo.common.ResourceBundleDef;

/**
 * The client side of a view object usage in the middle tier: its attributes, its rowsets and
 * its default rowset.
 */
public class ViewUsageImpl implements ViewObject {
    final ApplicationModuleImpl mAM;
    private final String mName;
    private final String[] mAttributeNames;
    private final String[] mKeyAttributeNames;
    /**
     * Final, so every caller of getSyncLock synchronizes on the same object for the whole life of
     * this usage.
     */
    private final Object mSyncLock = new Object();
    /**
     * A raw list: addRowSet does not check for duplicates, and ArrayList.remove drops only the
     * first matching entry.
     */
    private final ArrayList mRowSets = new ArrayList();
    private final Hashtable mProperties = new Hashtable();
    /**
     * Package-visible. It is null until a default rowset is installed, and null again after
     * removeRowSet removes that rowset.
     */
    RowSetImpl mDefaultRowSet;
    private ClientVariableValueManager mVariableManager;

    public ViewUsageImpl(ApplicationModuleImpl am, String name, String[] attributeNames, String[] keyAttributeNames) {
        mAM = am;
        mName = name;
        mAttributeNames = attributeNames;
        mKeyAttributeNames = keyAttributeNames;
    }

    public String getName() {
        return mName;
    }

    public String getFullName() {
        return mName;
    }

    public String[] getAttributeNames() {
        return mAttributeNames;
    }

    public String[] getKeyAttributeNames() {
        return mKeyAttributeNames;
    }

    Object getSyncLock() {
        return mSyncLock;
    }

    int getSyncMode() {
        // Not stored here: it is read from the application module on every call, so a change made
        // there shows up at once.
        return mAM.getSyncMode();
    }

    void addRowSet(RowSetImpl rs) {
        mRowSets.add(rs);
    }

    /**
     * A removed default rowset is made anew on the next getRowSet.
     */
    void removeRowSet(RowSetImpl rs) {
        mRowSets.remove(rs);
        if (rs == mDefaultRowSet) mDefaultRowSet = null;
    }

    void setDefaultRowSetImpl(RowSetImpl rs) {
        mDefaultRowSet = rs;
    }

    /**
     * The default rowset, made by the middle tier on first use.
     */
    public RowSet getRowSet() {
        // The return value of createDefaultRowSet is ignored and the field is returned. That call
        // must therefore store the new rowset through setDefaultRowSetImpl, or this method returns
        // null.
        if (mDefaultRowSet == null) RowSetImpl.createDefaultRowSet(this);
        return mDefaultRowSet;
    }

    public RowSetIterator getRowSetIterator() {
        return getRowSet();
    }

    Hashtable getProperties() {
        return mProperties;
    }

    /**
     * The client keeps no view criteria of its own, so there is nothing to send before a query.
     */
    void syncViewCriterias() {
    }

    public Key createKey(AttributeList nameValuePairs) {
        // Values follow the order of mKeyAttributeNames, not the order of nameValuePairs. Key
        // names {Dept, Emp} give {getAttribute(Dept), getAttribute(Emp)} whatever order the list
        // holds them in, and an empty name array gives an empty key.
        Object[] values = new Object[mKeyAttributeNames.length];
        for (int i = 0; i < values.length; i++) {
            values[i] = nameValuePairs.getAttribute(mKeyAttributeNames[i]);
        }
        return new Key(mKeyAttributeNames, values);
    }

    public VariableValueManager ensureVariableManager() {
        // Created on the first call and returned on every later one, bound to this usage and its
        // application module.
        if (mVariableManager == null) mVariableManager = new ClientVariableValueManager(mAM, this, null);
        return mVariableManager;
    }

    Class getMessageBundleClass() {
        return CSMessageBundle.class;
    }

    ResourceBundleDef getResourceBundleDef() {
        // A new ResourceBundleDef is built on every call, around whatever getMessageBundleClass
        // returns, so a subclass that overrides that method changes the bundle here too.
        return new ResourceBundleDef(getMessageBundleClass());
    }

    /**
     * The iterator that stands for rsi in the middle tier: a rowset's default iterator, or rsi.
     */
    static RowSetIteratorImpl getImplObject(RowSetIterator rsi) {
        // A RowSetImpl is replaced by its default iterator. Anything else must already be a
        // RowSetIteratorImpl, or the cast throws ClassCastException. A null rsi fails instanceof
        // and comes back as null.
        return (rsi instanceof RowSetImpl) ? ((RowSetImpl) rsi).getDefaultRowSetIteratorImpl() : (RowSetIteratorImpl) rsi;
    }
}

/*
 * Stand-in for the middle tier that client rowsets talk to: an in-memory application module. It
 * keeps the object table, each view usage's rows and each rowset's state, and answers the calls
 * of RowSetImpl and RowSetIteratorImpl from that state. createViewUsage, createViewLink and
 * setSyncMode set it up.
 */
package oracle.jbo.client.remote;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import oracle.jbo.ApplicationModule;
import oracle.jbo.AttributeList;
import oracle.jbo.Key;
import oracle.jbo.NameValuePairs;
import oracle.jbo.Row;
import oracle.jbo.RowSet;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewObject;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Rowsets and iterators draw ids from one counter and are found by id, while row handles come from
 * a second counter. Each rowset holds its own row list, but a view usage's table is shared, so
 * insertRow adds to both and removeRow with fromTable drops the row from every rowset of that
 * usage. A detail rowset's query keeps the table rows whose link attribute equals that of its
 * master's current row. Each query, insert and remove bumps mResponseEntriesId.
 */
public class ApplicationModuleImpl implements ApplicationModule {
    private final Map<Integer, Object> mObjects = new HashMap<Integer, Object>();
    private final Map<Integer, RowSetState> mRowSets = new HashMap<Integer, RowSetState>();
    private final Map<String, ViewUsageImpl> mUsages = new HashMap<String, ViewUsageImpl>();
    private final Map<ViewUsageImpl, List<Row>> mTables = new HashMap<ViewUsageImpl, List<Row>>();
    private final Map<String, ViewLink> mViewLinks = new HashMap<String, ViewLink>();
    private int mNextId = 1;
    private int mNextHandle = 1;
    private int mResponseEntriesId;
    private int mSyncMode;

    private static class ViewLink {
        ViewUsageImpl master, detail;
        String masterAttr, detailAttr;
    }

    private static class RowSetState {
        final ViewUsageImpl vo;
        RowSetImpl rs;
        List<Row> rows = new ArrayList<Row>();
        boolean executed;
        final List<Object> whereParams = new ArrayList<Object>();
        final Map<String, Object> namedParams = new LinkedHashMap<String, Object>();
        final Set<String> skipped = new HashSet<String>();
        byte accessMode;
        int cacheFactor = 1;
        boolean forwardOnly, associationConsistent;
        final List<RowSetIteratorImpl> iterators = new ArrayList<RowSetIteratorImpl>();
        final List<RowSetIteratorImpl> masters = new ArrayList<RowSetIteratorImpl>();
        ViewLink link;

        RowSetState(ViewUsageImpl vo) {
            this.vo = vo;
        }
    }

    /** A row of a view usage: its values in the order of the usage's attribute names. */
    private static class ViewRow implements Row {
        private final ViewUsageImpl vo;
        private final int handle;
        private final Object[] values;

        ViewRow(ViewUsageImpl vo, int handle, Object[] values) {
            this.vo = vo;
            this.handle = handle;
            this.values = values;
        }

        private int index(String name) {
            int index = Arrays.asList(vo.getAttributeNames()).indexOf(name);
            if (index < 0) throw new IllegalArgumentException("No attribute " + name + " in " + vo.getName());
            return index;
        }

        public Object getAttribute(String name) {
            return values[index(name)];
        }

        public void setAttribute(String name, Object value) {
            values[index(name)] = value;
        }

        public String[] getAttributeNames() {
            return vo.getAttributeNames();
        }

        public Key getKey() {
            return vo.createKey(this);
        }

        public int getRowHandle() {
            return handle;
        }

        public String toString() {
            return Arrays.toString(values);
        }
    }

    public ViewObject createViewUsage(String name, String[] attrNames, String[] keyAttrNames, Object[][] rows) {
        ViewUsageImpl vo = new ViewUsageImpl(this, name, attrNames, keyAttrNames);
        List<Row> table = new ArrayList<Row>();
        for (Object[] values : rows) {
            table.add(new ViewRow(vo, mNextHandle++, values.clone()));
        }
        mUsages.put(name, vo);
        mTables.put(vo, table);
        return vo;
    }

    public void createViewLink(String name, ViewObject master, String masterAttr, ViewObject detail, String detailAttr) {
        ViewLink link = new ViewLink();
        link.master = (ViewUsageImpl) master;
        link.masterAttr = masterAttr;
        link.detail = (ViewUsageImpl) detail;
        link.detailAttr = detailAttr;
        mViewLinks.put(name, link);
    }

    public void setSyncMode(int syncMode) {
        mSyncMode = syncMode;
    }

    int getSyncMode() {
        return mSyncMode;
    }

    void registerObject(int id, Object obj) {
        mObjects.put(id, obj);
    }

    void unregisterObject(int id, Object obj) {
        mObjects.remove(id, obj);
    }

    void removeAndUnregisterObject(int id) {
        Object obj = mObjects.remove(id);
        mRowSets.remove(id);
        for (RowSetState st : mRowSets.values()) {
            st.iterators.remove(obj);
            st.masters.remove(obj);
        }
    }

    void objectFinalized(int id) {
        removeAndUnregisterObject(id);
    }

    private RowSetState state(int id) {
        return mRowSets.get(id);
    }

    private RowSetImpl newRowSet(ViewUsageImpl vo, String name, boolean isDefault, boolean executed, List<Row> rows) {
        int id = mNextId++;
        RowSetState st = new RowSetState(vo);
        mRowSets.put(id, st);
        st.executed = executed;
        if (rows != null) st.rows = rows;
        st.rs = new RowSetImpl(this, vo, id, name, isDefault, executed, !isDefault, false, false, -1, 1, true);
        return st.rs;
    }

    RowSet getDefaultRowSet(ViewUsageImpl vo) {
        return (vo.mDefaultRowSet != null) ? vo.mDefaultRowSet : newRowSet(vo, vo.getName(), true, false, null);
    }

    /** A rowset over the given rows of rsId's view usage. */
    RowSet createRowSet(int rsId, List<Row> rows) {
        return newRowSet(state(rsId).vo, "RowSet" + mNextId, false, true, rows);
    }

    RowSet createDetailRowSet(RowSetIteratorImpl master, String voName, String linkDefName) {
        RowSetImpl detail = newRowSet(mUsages.get(voName), voName + "_" + mNextId, false, true, null);
        state(detail.getRemoteId()).link = mViewLinks.get(linkDefName);
        // The detail's default iterator is made now, so that the detail follows its master.
        detail.getDefaultRowSetIteratorImpl();
        setMasterRowSetIterator(detail.getRemoteId(), master.getRemoteId());
        executeQuery(detail.getRemoteId());
        return detail;
    }

    /** The view usage's rows; for a detail, those that match its master's current row. */
    private List<Row> query(RowSetState st) {
        List<Row> table = mTables.get(st.vo);
        if (st.link == null || st.masters.isEmpty()) return new ArrayList<Row>(table);
        List<Row> rows = new ArrayList<Row>();
        for (RowSetIteratorImpl master : st.masters) {
            if (master.getRowSet().getViewObject() != st.link.master) continue;
            Row masterRow = master.getCurrentRow();
            for (Row row : table) {
                if (masterRow != null && Objects.equals(row.getAttribute(st.link.detailAttr), masterRow.getAttribute(st.link.masterAttr))) rows.add(row);
            }
        }
        return rows;
    }

    void executeQuery(int id) {
        RowSetState st = state(id);
        executed(st, query(st));
    }

    void executeEmptyRowSet(int id) {
        executed(state(id), new ArrayList<Row>());
    }

    /**
     * The rowset now holds the rows its query gave: its count is asked for anew, and its
     * iterators tell their listeners of a reset that waits for the query.
     */
    private void executed(RowSetState st, List<Row> rows) {
        st.rows = rows;
        st.executed = true;
        mResponseEntriesId++;
        st.rs.resetEstimatedRowCount();
        for (RowSetIteratorImpl rsi : new ArrayList<RowSetIteratorImpl>(st.iterators)) {
            rsi.queryExecuted();
        }
    }

    void resetExecuted(int id) {
        state(id).executed = false;
    }

    boolean isFetchComplete(int id) {
        return state(id).executed;
    }

    boolean cancelQuery(int id) {
        return false;
    }

    /** Before the query runs, the count the query would give. */
    int getRowCount(int id) {
        RowSetState st = state(id);
        return st.executed ? st.rows.size() : query(st).size();
    }

    long getEstimatedRowCount(int id, long cap, boolean deferred, boolean capped) {
        long count = getRowCount(id);
        return capped ? Math.min(count, cap) : count;
    }

    int getResponseEntriesId() {
        return mResponseEntriesId;
    }

    List<Row> getRows(int id) {
        return state(id).rows;
    }

    List<Row> getTableRows(int id) {
        return mTables.get(state(id).vo);
    }

    Row createRow(int id) {
        ViewUsageImpl vo = state(id).vo;
        return new ViewRow(vo, mNextHandle++, new Object[vo.getAttributeNames().length]);
    }

    void insertRow(int id, int index, Row row) {
        RowSetState st = state(id);
        st.rows.add(index, row);
        if (!mTables.get(st.vo).contains(row)) mTables.get(st.vo).add(row);
        mResponseEntriesId++;
    }

    /** Each rowset that loses the row first tells its iterators. */
    void removeRow(int id, Row row, boolean fromTable) {
        RowSetState st = state(id);
        for (RowSetState other : mRowSets.values()) {
            if (other != st && !(fromTable && other.vo == st.vo)) continue;
            for (RowSetIteratorImpl rsi : other.iterators) rsi.rowRemoved(row);
            other.rows.remove(row);
        }
        if (fromTable) mTables.get(st.vo).remove(row);
        mResponseEntriesId++;
    }

    RowSet deepCopy(int id, HashMap voDefMap, long options) {
        RowSetState st = state(id);
        List<Row> copies = new ArrayList<Row>();
        for (Row row : st.rows) {
            ViewRow viewRow = (ViewRow) row;
            copies.add(new ViewRow(st.vo, viewRow.handle, viewRow.values.clone()));
        }
        return createRowSet(id, copies);
    }

    Object[] getWhereClauseParams(int id) {
        return state(id).whereParams.toArray();
    }

    void setWhereClauseParam(int id, int index, Object value) {
        List<Object> params = state(id).whereParams;
        while (params.size() <= index) params.add(null);
        params.set(index, value);
    }

    void setWhereClauseParams(int id, Object[] whereParams) {
        state(id).whereParams.clear();
        if (whereParams != null) state(id).whereParams.addAll(Arrays.asList(whereParams));
    }

    /** A null name gives all the named parameters that are not skipped, as an AttributeList. */
    Object getNamedWhereClauseParam(int id, String name) {
        RowSetState st = state(id);
        if (name != null) return st.namedParams.get(name);
        NameValuePairs all = new NameValuePairs();
        for (Map.Entry<String, Object> param : st.namedParams.entrySet()) {
            if (!st.skipped.contains(param.getKey())) all.setAttribute(param.getKey(), param.getValue());
        }
        return all;
    }

    /** A null name sets every parameter of the AttributeList given as value. */
    void setNamedWhereClauseParam(int id, String name, Object value) {
        if (name != null) {
            state(id).namedParams.put(name, value);
            return;
        }
        AttributeList params = (AttributeList) value;
        for (String param : params.getAttributeNames()) {
            state(id).namedParams.put(param, params.getAttribute(param));
        }
    }

    /** The value is also bound at each of the positional indices. */
    void defineNamedWhereClauseParam(int id, String name, Object value, int[] indices) {
        state(id).namedParams.put(name, value);
        if (indices != null) {
            for (int index : indices) setWhereClauseParam(id, index, value);
        }
    }

    void removeNamedWhereClauseParam(int id, String name) {
        state(id).namedParams.remove(name);
        state(id).skipped.remove(name);
    }

    void skipNamedWhereClauseParam(int id, String name) {
        state(id).skipped.add(name);
    }

    byte getAccessMode(int id) {
        return state(id).accessMode;
    }

    /** -1 leaves the mode, or the cache factor, as it is. */
    void setAccessMode(int id, byte mode, int cacheFactor) {
        if (mode != -1) state(id).accessMode = mode;
        if (cacheFactor != -1) state(id).cacheFactor = cacheFactor;
    }

    int getRangePagingCacheFactor(int id) {
        return state(id).cacheFactor;
    }

    void setForwardOnly(int id, boolean forwardOnly) {
        state(id).forwardOnly = forwardOnly;
    }

    void setAssociationConsistent(int id, boolean consistent) {
        state(id).associationConsistent = consistent;
    }

    /** An iterator made without a name is given one, as rowsets are. */
    RowSetIterator createRowSetIterator(RowSetImpl rs, String name) {
        int id = mNextId++;
        RowSetIteratorImpl rsi = new RowSetIteratorImpl(rs, id, (name != null) ? name : "RowSetIterator" + id);
        registerObject(id, rsi);
        state(rs.getRemoteId()).iterators.add(rsi);
        return rsi;
    }

    RowSetIterator[] getRowSetIterators(int id) {
        return state(id).iterators.toArray(new RowSetIterator[0]);
    }

    RowSetIterator findRowSetIterator(RowSetImpl rs, String name) {
        for (RowSetIteratorImpl rsi : state(rs.getRemoteId()).iterators) {
            if (rsi.getName().equals(name)) return rsi;
        }
        return null;
    }

    /**
     * The master replaces one over the same view object; the detail is handed its masters and
     * becomes the master's internal listener. Without a view link yet, the first link between the
     * two usages is taken.
     */
    void setMasterRowSetIterator(int id, int masterId) {
        RowSetState st = state(id);
        RowSetIteratorImpl master = (RowSetIteratorImpl) mObjects.get(masterId);
        for (RowSetIteratorImpl old : new ArrayList<RowSetIteratorImpl>(st.masters)) {
            if (old.getRowSet().getViewObject() == master.getRowSet().getViewObject()) removeMasterRowSetIterator(id, old.getRemoteId());
        }
        st.masters.add(master);
        st.rs.setMasterRowSetIterators(getMasterRowSetIterators(id));
        master.addInternalListener(st.rs);
        for (ViewLink link : mViewLinks.values()) {
            if (st.link == null && link.master == master.getRowSet().getViewObject() && link.detail == st.vo) st.link = link;
        }
    }

    void removeMasterRowSetIterator(int id, int masterId) {
        RowSetIteratorImpl master = (RowSetIteratorImpl) mObjects.get(masterId);
        state(id).masters.remove(master);
        state(id).rs.setMasterRowSetIterators(getMasterRowSetIterators(id));
        master.removeInternalListener(state(id).rs);
    }

    RowSetIterator[] getMasterRowSetIterators(int id) {
        List<RowSetIteratorImpl> masters = state(id).masters;
        return masters.isEmpty() ? null : masters.toArray(new RowSetIterator[0]);
    }

    Node writeRowSetXML(int id, int depthCount, long options) {
        return writeXML(state(id), null);
    }

    Node writeRowSetXMLWithMap(int id, long options, HashMap voAttrMap) {
        return writeXML(state(id), voAttrMap);
    }

    /**
     * An element named after the view usage, a child per row, and one per attribute with a
     * value; voAttrMap, when it names the usage, limits the attributes.
     */
    private Node writeXML(RowSetState st, HashMap voAttrMap) {
        XMLDocument doc = new XMLDocument();
        Element root = doc.createElement(st.vo.getName());
        doc.appendChild(root);
        String[] attrs = (voAttrMap != null && voAttrMap.containsKey(st.vo.getName())) ? (String[]) voAttrMap.get(st.vo.getName()) : st.vo.getAttributeNames();
        for (Row row : st.rows) {
            Element rowElem = doc.createElement(st.vo.getName() + "Row");
            for (String attr : attrs) {
                if (row.getAttribute(attr) == null) continue;
                Element attrElem = doc.createElement(attr);
                attrElem.appendChild(doc.createTextNode(row.getAttribute(attr).toString()));
                rowElem.appendChild(attrElem);
            }
            root.appendChild(rowElem);
        }
        return root;
    }

    /**
     * Each row element updates the row whose key attributes have the same text, or else adds a
     * new row at the end, which the rowset counts.
     */
    void readRowSetXML(int id, Element elem, int depthCount) {
        RowSetState st = state(id);
        NodeList rowElems = elem.getChildNodes();
        for (int i = 0; i < rowElems.getLength(); i++) {
            if (!(rowElems.item(i) instanceof Element)) continue;
            NameValuePairs values = new NameValuePairs();
            NodeList attrElems = rowElems.item(i).getChildNodes();
            for (int j = 0; j < attrElems.getLength(); j++) {
                if (attrElems.item(j) instanceof Element) values.setAttribute(attrElems.item(j).getNodeName(), attrElems.item(j).getTextContent());
            }
            Row target = null;
            for (Row row : st.rows) {
                boolean same = true;
                for (String keyAttr : st.vo.getKeyAttributeNames()) {
                    same &= String.valueOf(row.getAttribute(keyAttr)).equals(values.getAttribute(keyAttr));
                }
                if (same) target = row;
            }
            if (target == null) {
                target = createRow(id);
                insertRow(id, st.rows.size(), target);
                st.rs.adjustEstimatedRowCount(1);
            }
            for (String attr : values.getAttributeNames()) {
                target.setAttribute(attr, readValue(st.vo, attr, (String) values.getAttribute(attr)));
            }
        }
    }

    /**
     * The text as a value of the type that the attribute's first value in the view usage has,
     * through that type's valueOf(String) or its String constructor; text without such a value.
     */
    private Object readValue(ViewUsageImpl vo, String attr, String text) {
        for (Row row : mTables.get(vo)) {
            if (row.getAttribute(attr) == null) continue;
            Class<?> type = row.getAttribute(attr).getClass();
            try {
                try {
                    return type.getMethod("valueOf", String.class).invoke(null, text);
                } catch (NoSuchMethodException e) {
                    return type.getConstructor(String.class).newInstance(text);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Cannot read " + text + " as " + type.getName(), e);
            }
        }
        return text;
    }
}

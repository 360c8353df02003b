/*
 * Declares a view object's query result, to which iterators attach. It covers running and
 * cancelling the query, counts, positional and named where-clause parameters, extra named
 * iterators, and master iterators for detail coordination. It also covers access, paging and
 * forward-only modes, XML in and out with optional XSL transforms, and the variables behind its
 * bind values.
 */
package oracle.jbo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import oracle.jbo.common.ResourceBundleDef;
import oracle.xml.parser.v2.XSLStylesheet;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The rows of a view object's query; it is its own default iterator.
 */
public interface RowSet extends RowSetIterator {
    public ViewObject getViewObject();
    public ApplicationModule getApplicationModule();
    public Object getParent();
    public String getFullName();
    public boolean isNameGenerated();
    public boolean isDefaultRowSet();
    public Hashtable getProperties();
    public Object getSyncLock();
    public Class getMessageBundleClass();
    public ResourceBundleDef getResourceBundleDef();
    /**
     * CSMessageBundle code 112 covers a rowset that is used after it is closed.
     */
    public void closeRowSet();

    public void executeQuery();
    public void executeEmptyRowSet();
    public boolean isExecuted();
    public boolean isExecutedEmpty();
    public boolean cancelQuery();
    public boolean isFetchComplete();
    public boolean isMaxFetchSizeExceeded();
    public void resetExecuted();
    /**
     * Code 25087 covers an access mode in which this count is not available.
     */
    public int getRowCount();
    public long getDeferredEstimatedRowCount();
    public Key createKey(AttributeList nameValuePairs);
    public RowSet deepCopy(HashMap voDefMap, long options);

    public Object[] getWhereClauseParams();
    public void setWhereClauseParam(int index, Object value);
    public void setWhereClauseParams(Object[] whereParams);
    public Object getNamedWhereClauseParam(String paramName);
    public AttributeList getNamedWhereClauseParams();
    public void setNamedWhereClauseParam(String paramName, Object value);
    public void setNamedWhereClauseParams(AttributeList whereParams);
    public void defineNamedWhereClauseParam(String name, Object value, int[] indices);
    public void removeNamedWhereClauseParam(String name);
    public void skipNamedWhereClauseParam(String name);

    /**
     * A RowSetIteratorImpl calls addRowSetIterator on its rowset when constructed, and
     * removeRowSetIterator when its client side is cleared.
     */
    public RowSetIterator createRowSetIterator(String name);
    public RowSetIterator[] getRowSetIterators();
    public RowSetIterator findRowSetIterator(String name);
    /**
     * A detail's RowSetIteratorImpl answers masterNavigated by rerunning its rowset's query and
     * going back before the first row.
     */
    public boolean setMasterRowSetIterator(RowSetIterator masterRSI);
    public boolean removeMasterRowSetIterator(RowSetIterator masterRS);
    public RowSetIterator[] getMasterRowSetIterators();

    public byte getAccessMode();
    public void setAccessMode(byte mode);
    public int getRangePagingCacheFactor();
    public void setRangePagingCacheFactor(int f);
    public boolean isForwardOnly();
    /**
     * Codes 25082 and 25083 cover the limits: a forward-only rowset allows one iterator, and these
     * modes cannot change once it has several.
     */
    public void setForwardOnly(boolean isForwardOnly);
    public boolean isAssociationConsistent();
    public void setAssociationConsistent(boolean isAssociationConsistent);

    public Node writeXML(long options, HashMap voAttrMap);
    public Node writeXML(int depthCount, long options);
    public void readXML(Element elem, int depthCount);
    public Node writeXML(long options, HashMap voAttrMap, XSLStylesheet xslt);
    public Node writeXML(int depthCount, long options, XSLStylesheet xslt);
    public void readXML(Element element, int depthCount, XSLStylesheet xslt);

    public VariableValueManager getVariableManager();
    public VariableValueManager ensureVariableManager();
    public boolean hasVariables();
    public ArrayList getVariableOpers();
    public void resetVariableOpers();
    /**
     * vars[i] takes values[i]; ClientVariableValueManager shows the client-side merge, which can
     * also be queued as a batch operation.
     */
    public void mergeVariableValues(Variable[] vars, Object[] values);
}

/*
 * Collects values for callers such as createAndInitRow. Setting a name again replaces its value
 * but keeps its first position, and a name never set reads as null.
 */
package oracle.jbo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An attribute list that a caller fills, kept in the order the names were first set.
 */
public class NameValuePairs implements AttributeList {
    private final Map<String, Object> mValues = new LinkedHashMap<String, Object>();

    public Object getAttribute(String name) {
        return mValues.get(name);
    }

    public void setAttribute(String name, Object value) {
        mValues.put(name, value);
    }

    public String[] getAttributeNames() {
        return mValues.keySet().toArray(new String[0]);
    }
}

/*
 * Serves as a lookup and hash key. Equality and hash use only the values, compared element by
 * element, so keys with different attribute names but equal values match. The arrays are kept as
 * given, so changing a value afterwards changes the key's hash.
 */
package oracle.jbo;

import java.util.Arrays;

/**
 * A row's key values, with the names of the attributes they belong to when known. Two keys are
 * equal when their values are.
 */
public class Key {
    private final String[] mAttributeNames;
    private final Object[] mValues;

    public Key(Object[] values) {
        this(null, values);
    }

    public Key(String[] attributeNames, Object[] values) {
        mAttributeNames = attributeNames;
        mValues = values;
    }

    public String[] getAttributeNames() {
        return mAttributeNames;
    }

    public Object[] getKeyValues() {
        return mValues;
    }

    public boolean equals(Object obj) {
        return (obj instanceof Key) && Arrays.equals(mValues, ((Key) obj).mValues);
    }

    public int hashCode() {
        return Arrays.hashCode(mValues);
    }

    public String toString() {
        return Arrays.toString(mValues);
    }
}

/*
 * Holds values a row must have. A row matches when each set attribute equals the row's value, with
 * null matching only null; criteria with nothing set match every row.
 */
package oracle.jbo;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Attribute values that a row must match.
 */
public class ViewCriteria {
    private final Map<String, Object> mValues = new LinkedHashMap<String, Object>();

    public void setAttribute(String name, Object value) {
        mValues.put(name, value);
    }

    public boolean matches(Row row) {
        for (Map.Entry<String, Object> value : mValues.entrySet()) {
            if (!Objects.equals(value.getValue(), row.getAttribute(value.getKey()))) return false;
        }
        return true;
    }
}

/*
 * Abstract base that stores a rowset name, which stays null until setName is called.
 */
package oracle.jbo.common;

/**
 * Base of the rowset implementations: the rowset's name.
 */
public abstract class RowSetHelper {
    private String mName;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }
}

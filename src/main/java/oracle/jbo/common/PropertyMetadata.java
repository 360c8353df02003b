/*
 * Pairs a system property name with a default and reads it through MOMProperties on each call, so
 * a later System.setProperty is seen. All three constants have a null default, so for them
 * getProperty returns the same result whichever useDefault is passed.
 */
package oracle.jbo.common;

/**
 * A named configuration property, read from the system properties.
 */
public class PropertyMetadata {
    public static final PropertyMetadata ENV_ROWID_AM_CONN_NAME = new PropertyMetadata("jbo.rowid_am_conn_name", null);
    public static final PropertyMetadata ENV_ROWID_AM_DS_NAME = new PropertyMetadata("jbo.rowid_am_datasource_name", null);
    public static final PropertyMetadata PN_SQLBUILDERIMPL = new PropertyMetadata("jbo.SQLBuilder", null);

    private final String mName;
    private final Object mDefault;

    PropertyMetadata(String name, Object defaultValue) {
        mName = name;
        mDefault = defaultValue;
    }

    public String getName() {
        return mName;
    }

    /**
     * The property's value; when it is unset, the default if useDefault is true, else null.
     */
    public Object getProperty(boolean useDefault) {
        Object value = MOMProperties.getProperty(mName);
        // An unset property gives mDefault when useDefault is true and null when it is false; a
        // set value is returned as it is.
        return (value != null || !useDefault) ? value : mDefault;
    }
}

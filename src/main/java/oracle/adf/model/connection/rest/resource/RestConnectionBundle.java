/*
 * Supplies the REST connection texts as an array bundle and formats one by index. format finds the
 * bundle through the standard lookup by this class's name, takes the text stored under the index
 * written in decimal, and fills its {0} with arg.
 */
package oracle.adf.model.connection.rest.resource;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.jbo.common.ArrayResourceBundle;

/**
 * Messages of the REST connections.
 */
public class RestConnectionBundle extends ArrayResourceBundle {
    /**
     * These constants are indexes into contents, so the array order must match them.
     */
    public static final int PROVIDER_NAME = 0;
    public static final int INVALID_AUTH_PROVIDER = 1;

    private static final Object[] contents = new Object[]{"REST Connection", "The authentication provider class {0} has no public constructor taking a Node."};

    @Override
    protected Object[] getContents() {
        return contents;
    }

    /**
     * The text at index, in the default locale, with {0} filled with arg.
     */
    public static String format(int index, String arg) {
        ResourceBundle bundle = ResourceBundle.getBundle(RestConnectionBundle.class.getName());
        // MessageFormat reads single quotes as quoting, so an apostrophe in a text must be doubled
        // to show.
        return MessageFormat.format(bundle.getString(Integer.toString(index)), arg);
    }
}

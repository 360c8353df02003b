/*
 * Formats its message at construction, so an unknown code fails there with
 * MissingResourceException instead of producing this exception.
 */
package oracle.jbo;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * An operation that is not allowed. The message is the bundle's text for the code, filled with
 * the parameters.
 */
public class InvalidOperException extends RuntimeException {
    public InvalidOperException(Class bundle, String code, Object[] params) {
        super(code + ": " + MessageFormat.format(ResourceBundle.getBundle(bundle.getName()).getString(code), params));
    }
}

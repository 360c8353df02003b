package oracle.jbo.common;

import java.util.ListResourceBundle;

/**
 * Base of the message bundles whose contents are pairs of an error code and its text.
 */
public abstract class CheckedListResourceBundle extends ListResourceBundle {
}

/*
 * Lets a subclass supply messages as a plain array looked up by position. handleGetObject parses
 * the key as a decimal int and bounds-checks it. getKeys lists "0" up to length minus one, then
 * any parent keys not already present. getContents is called again on every lookup and on every
 * pass of the getKeys loop.
 */
package oracle.jbo.common;

import java.util.Collections;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * A resource bundle over an array: an entry's key is its index in getContents, written in decimal.
 */
public abstract class ArrayResourceBundle extends ResourceBundle {
    protected abstract Object[] getContents();

    /**
     * A key that is not a decimal index into the contents gives null, so ResourceBundle goes on to
     * the parent and ends in MissingResourceException.
     */
    protected Object handleGetObject(String key) {
        Object[] contents = getContents();
        try {
            int index = Integer.parseInt(key);
            // With three entries, key "2" gives contents[2], while "3" or "-1" falls outside the
            // array and gives null.
            return (index >= 0 && index < contents.length) ? contents[index] : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public Enumeration<String> getKeys() {
        Vector<String> keys = new Vector<String>();
        for (int i = 0; i < getContents().length; i++) {
            keys.add(Integer.toString(i));
        }
        if (parent != null) {
            // Parent keys that repeat an index already listed are skipped, so each key appears
            // once.
            for (String key : Collections.list(parent.getKeys())) {
                if (!keys.contains(key)) keys.add(key);
            }
        }
        return keys.elements();
    }
}

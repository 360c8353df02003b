/*
 * Looks up the CSMessageBundle text for the numeric code, given in decimal, with the object's name
 * filling {0}.
 */
package oracle.jbo;

/**
 * An access to an object that can no longer be used, such as a closed rowset.
 */
public class InvalidObjAccessException extends InvalidOperException {
    public InvalidObjAccessException(int code, String objName) {
        super(CSMessageBundle.class, Integer.toString(code), new Object[] {objName});
    }
}

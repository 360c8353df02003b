/*
 * Lets rows and caller-filled pairs be read and written by attribute name alone.
 */
package oracle.jbo;

/**
 * Attribute values by name.
 */
public interface AttributeList {
    public Object getAttribute(String name);
    public void setAttribute(String name, Object value);
    public String[] getAttributeNames();
}

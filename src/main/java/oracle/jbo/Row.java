/*
 * Adds the key that lookups compare and the handle that findByEntity matches.
 */
package oracle.jbo;

/**
 * A row: its attribute values by name, its key, and the handle of the entity it shows.
 */
public interface Row extends AttributeList {
    public Key getKey();
    public int getRowHandle();
}

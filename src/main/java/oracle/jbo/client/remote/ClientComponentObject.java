/*
 * Lets a client object be found in the object table by its remote id and entry type.
 */
package oracle.jbo.client.remote;

/**
 * A client object that stands for an object of the middle tier, known there by its remote id.
 */
public interface ClientComponentObject {
    public int getRemoteId();

    /**
     * The kind of entry the object has in the middle tier's object table.
     */
    public byte getROTEntryType();
}

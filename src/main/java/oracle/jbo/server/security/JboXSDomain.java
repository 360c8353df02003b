/*
 * An interface with one method that returns the ACL ids as an untyped Collection.
 */
package oracle.jbo.server.security;

import java.util.Collection;

/**
 * An attribute value that carries the ACL ids of its row.
 */
public interface JboXSDomain {
    public Collection getACLIds();
}

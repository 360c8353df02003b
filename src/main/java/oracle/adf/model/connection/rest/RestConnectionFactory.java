/*
 * Serves as the JNDI object factory for REST connections. A lookup hands it the stored Reference,
 * and one pass over its addresses does three things: it takes the connection name from the XML
 * address's type, takes the description fragment from that address's content, and gathers each
 * secure address's content into a credentials table under its type.
 */
package oracle.adf.model.connection.rest;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.RefAddr;
import javax.naming.Reference;
import javax.naming.spi.ObjectFactory;

import oracle.adf.share.jndi.SecureRefAddr;
import oracle.adf.share.jndi.XmlRefAddr;
import oracle.wsm.policy.util.ResourcePattern;

import org.w3c.dom.DocumentFragment;

/**
 * Rebuilds a RestConnection from the Reference that RestConnection.getReference makes: the
 * XmlRefAddr gives its name and description, the SecureRefAddr entries its credentials.
 */
public class RestConnectionFactory implements ObjectFactory {
    public Object getObjectInstance(Object obj, Name name, Context nameCtx, Hashtable<?, ?> environment) throws Exception {
        String connName = null;
        DocumentFragment description = null;
        Hashtable credentials = new Hashtable();
        // An object that is not a Reference ends in ClassCastException.
        Enumeration<RefAddr> addrs = ((Reference) obj).getAll();
        while (addrs.hasMoreElements()) {
            RefAddr addr = addrs.nextElement();
            // With several XML addresses the last one wins, and addresses of any other kind are
            // skipped; without an XML address the name and description stay null.
            if (addr instanceof XmlRefAddr) {
                connName = addr.getType();
                description = (DocumentFragment) addr.getContent();
            } else if (addr instanceof SecureRefAddr) {
                credentials.put(addr.getType(), addr.getContent());
            }
        }
        return new RestConnection(connName, description, credentials);
    }

    /**
     * The pattern covers the resource URL and every path below it.
     */
    public static ResourcePattern createResourcePattern(String connName, String url) {
        return new ResourcePattern(connName, (url.endsWith("/") ? url : url + "/") + "*");
    }
}

/*
 * Stand-in for the host's JNDI support: a reference address whose content is an XML description.
 */
package oracle.adf.share.jndi;

import javax.naming.RefAddr;

import org.w3c.dom.DocumentFragment;

public class XmlRefAddr extends RefAddr {
    private final DocumentFragment content;

    public XmlRefAddr(String type, DocumentFragment content) {
        super(type);
        this.content = content;
    }

    public Object getContent() {
        return content;
    }
}

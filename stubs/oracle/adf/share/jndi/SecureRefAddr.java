/*
 * Stand-in for the host's JNDI support: a reference address that holds a credential.
 */
package oracle.adf.share.jndi;

import javax.naming.RefAddr;

public class SecureRefAddr extends RefAddr {
    private final Object content;

    public SecureRefAddr(String type, String content) {
        super(type);
        this.content = content;
    }

    public SecureRefAddr(String type, char[] content) {
        super(type);
        this.content = content;
    }

    public Object getContent() {
        return content;
    }
}

/*
 * Reads a proxy's host and port from a DOM element and writes them back out as one. describe
 * builds a new element in a fresh document, without appending it there, and writes the port as
 * decimal text, so a RestProxy built from its result has the same host and port.
 */
package oracle.adf.model.connection.rest;

import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The HTTP proxy of a REST connection, described by a proxy element with host and port attributes.
 */
public class RestProxy {
    static final String ELEM_PROXY = "proxy";
    static final String ATTR_HOST = "host";
    static final String ATTR_PORT = "port";

    private final String mHost;
    private final int mPort;

    /**
     * A missing or non-numeric port ends in NumberFormatException.
     */
    public RestProxy(Node description) {
        // A node that is not an Element ends in ClassCastException.
        Element proxyElem = (Element) description;
        mHost = proxyElem.getAttribute(ATTR_HOST);
        mPort = Integer.parseInt(proxyElem.getAttribute(ATTR_PORT));
    }

    public Node describe() {
        XMLDocument doc = new XMLDocument();
        Element proxyElem = doc.createElement(ELEM_PROXY);
        proxyElem.setAttribute(ATTR_HOST, mHost);
        proxyElem.setAttribute(ATTR_PORT, Integer.toString(mPort));
        return proxyElem;
    }

    public String getHost() {
        return mHost;
    }

    public int getPort() {
        return mPort;
    }
}

/*
 * Stand-in for the REST client library's list of HTTP method names, as RestConnection calls it.
 */
package com.sun.research.ws.wadl;

public enum HTTPMethods {
    /**
     * Only GET here, unlike the WADL enum, which lists other methods too.
     */
    GET;

    public String value() {
        return name();
    }
}

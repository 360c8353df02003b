/*
 * Stand-in for the REST client library's API as RestConnection calls it; requests go out over
 * HttpURLConnection.
 */
package com.sun.jersey.api.client.filter;

import com.sun.jersey.api.client.ClientRequest;

public abstract class ClientFilter {
    /**
     * Prepares an outgoing request before the client's handler sends it.
     */
    public abstract void filter(ClientRequest request);
}

/*
 * Stand-in for the REST client library's API as RestConnection calls it; requests go out over
 * HttpURLConnection.
 */
package com.sun.jersey.api.client.filter;

import com.sun.jersey.api.client.ClientRequest;
import com.sun.jersey.api.client.ClientResponse;

/**
 * Jersey's filters instead wrap each call in handle and pass it down the chain.
 */
public abstract class ClientFilter {
    /**
     * Prepares an outgoing request before the client's handler sends it.
     */
    public abstract void filter(ClientRequest request);

    /**
     * The Authorization header that answers the server's 401 challenge to this request, or null
     * when this filter answers none.
     */
    public String answer(ClientRequest request, ClientResponse response) {
        return null;
    }
}

/*
 * Stand-in for the REST client library's API as RestConnection calls it; requests go out over
 * HttpURLConnection.
 */
package com.sun.jersey.api.client;

import java.util.List;
import java.util.Map;

public class ClientResponse {
    private final int status;
    private final Map<String, List<String>> headers;
    private final byte[] body;

    public ClientResponse(int status, Map<String, List<String>> headers, byte[] body) {
        this.status = status;
        this.headers = headers;
        this.body = body;
    }

    public int getStatus() {
        return status;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    /**
     * The body as byte[], the one entity type this stand-in reads.
     */
    public <T> T getEntity(Class<T> type) {
        // Other types throw ClassCastException, unlike Jersey, which converts the body with its
        // readers.
        return type.cast(body);
    }
}

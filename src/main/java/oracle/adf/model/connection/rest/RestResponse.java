/*
 * Wraps a Jersey ClientResponse and keeps no copies of its own: status, headers and body are each
 * read from the wrapped response at the moment a getter is called.
 */
package oracle.adf.model.connection.rest;

import com.sun.jersey.api.client.ClientResponse;

import java.util.List;
import java.util.Map;

/**
 * The status, headers and body of a REST connection's response.
 */
public class RestResponse {
    private final ClientResponse mResponse;

    public RestResponse(ClientResponse response) {
        mResponse = response;
    }

    public int getStatus() {
        return mResponse.getStatus();
    }

    /**
     * The response headers, with names matched ignoring case.
     */
    public Map<String, List<String>> getHeaders() {
        return mResponse.getHeaders();
    }

    /**
     * The body, empty when the response has none.
     */
    public byte[] getBody() {
        return mResponse.getEntity(byte[].class);
    }
}

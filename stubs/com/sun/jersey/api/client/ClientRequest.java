/*
 * Stand-in for the REST client library's API as RestConnection calls it; requests go out over
 * HttpURLConnection.
 */
package com.sun.jersey.api.client;

import java.net.URI;
import java.util.Map;

/**
 * An outgoing request, as the client's filters prepare it and its handler sends it.
 */
public class ClientRequest {
    private final String method;
    private final URI uri;
    /**
     * Headers hold one value per name here, while Jersey's ClientRequest keeps a multivalued map.
     */
    private final Map<String, Object> headers;
    private final byte[] entity;
    private Integer connectTimeout;

    public ClientRequest(String method, URI uri, Map<String, Object> headers, byte[] entity) {
        this.method = method;
        this.uri = uri;
        this.headers = headers;
        this.entity = entity;
    }

    public String getMethod() {
        return method;
    }

    public URI getURI() {
        return uri;
    }

    public Map<String, Object> getHeaders() {
        return headers;
    }

    public byte[] getEntity() {
        return entity;
    }

    public Integer getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(Integer connectTimeout) {
        this.connectTimeout = connectTimeout;
    }
}

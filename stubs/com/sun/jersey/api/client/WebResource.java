/*
 * Stand-in for the REST client library's API as RestConnection calls it; requests go out over
 * HttpURLConnection.
 */
package com.sun.jersey.api.client;

import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import weblogic.jaxrs.api.client.Client;

public class WebResource {
    private final Client client;
    private final URI uri;

    /**
     * The URI is parsed here, and kept in its ASCII form.
     */
    public WebResource(Client client, String uri) {
        this.client = client;
        this.uri = URI.create(URI.create(uri).toASCIIString());
    }

    /**
     * A new resource with the parameter added to the query, name and value encoded.
     */
    public WebResource queryParam(String name, String value) {
        return new WebResource(client, uri + (uri.getRawQuery() == null ? "?" : "&") + encode(name) + '=' + encode(value));
    }

    private static String encode(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8).replace("+", "%20");
    }

    public Builder getRequestBuilder() {
        return new Builder();
    }

    public class Builder {
        private final Map<String, Object> headers = new LinkedHashMap<String, Object>();

        public Builder header(String name, Object value) {
            headers.put(name, value);
            return this;
        }

        public <T> T get(Class<T> c) {
            return method("GET", c);
        }

        public <T> T post(Class<T> c) {
            return method("POST", c);
        }

        public <T> T post(Class<T> c, Object entity) {
            return method("POST", c, entity);
        }

        public <T> T put(Class<T> c) {
            return method("PUT", c);
        }

        public <T> T put(Class<T> c, Object entity) {
            return method("PUT", c, entity);
        }

        public <T> T delete(Class<T> c) {
            return method("DELETE", c);
        }

        public <T> T options(Class<T> c) {
            return method("OPTIONS", c);
        }

        public ClientResponse head() {
            return method("HEAD", ClientResponse.class);
        }

        public <T> T method(String method, Class<T> c) {
            return method(method, c, null);
        }

        /**
         * Sends the request; the entity, when given, is the body's bytes.
         */
        public <T> T method(String method, Class<T> c, Object entity) {
            // The entity must be a byte[] or null, and the result is cast with no status check,
            // unlike Jersey, which serializes any entity and throws UniformInterfaceException for
            // status 300 or more unless ClientResponse is asked for.
            return c.cast(client.handle(new ClientRequest(method, uri, headers, (byte[]) entity)));
        }
    }
}

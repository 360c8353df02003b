/*
 * Stand-in for the REST client library's API as RestConnection calls it; requests go out over
 * HttpURLConnection.
 */
package com.sun.jersey.api.client.config;

import java.util.Map;

public interface ClientConfig {
    public Map<String, Object> getProperties();
}

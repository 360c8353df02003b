/*
 * Stand-in for the REST client library's API as RestConnection calls it; requests go out over
 * HttpURLConnection.
 */
package com.sun.jersey.api.client.config;

import java.util.HashMap;
import java.util.Map;

public class DefaultClientConfig implements ClientConfig {
    private final Map<String, Object> properties = new HashMap<String, Object>();

    public Map<String, Object> getProperties() {
        return properties;
    }
}

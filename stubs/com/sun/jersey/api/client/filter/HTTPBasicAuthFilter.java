/*
 * Stand-in for the REST client library's API as RestConnection calls it; requests go out over
 * HttpURLConnection.
 */
package com.sun.jersey.api.client.filter;

import com.sun.jersey.api.client.ClientRequest;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Sends the user's name and password in a Basic Authorization header.
 */
public class HTTPBasicAuthFilter extends ClientFilter {
    private final String authorization;

    public HTTPBasicAuthFilter(String username, String password) {
        authorization = "Basic " + Base64.getEncoder().encodeToString((username + ":" + password).getBytes(StandardCharsets.UTF_8));
    }

    public void filter(ClientRequest request) {
        // Overwrites any Authorization header already set, where Jersey's filter leaves one that
        // is present.
        request.getHeaders().put("Authorization", authorization);
    }
}

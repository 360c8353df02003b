/*
 * Stand-in for the REST client library's API as RestConnection calls it; requests go out over
 * HttpURLConnection.
 */
package com.sun.jersey.api.client.filter;

import com.sun.jersey.api.client.ClientRequest;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

/**
 * Answers the server's Digest challenge: the connection's own digest support is handed the
 * credentials through an Authenticator.
 */
public class HTTPDigestAuthFilter extends ClientFilter {
    private final Authenticator authenticator;

    public HTTPDigestAuthFilter(final String username, final String password) {
        authenticator = new Authenticator() {
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(username, password.toCharArray());
            }
        };
    }

    public void filter(ClientRequest request) {
        request.setAuthenticator(authenticator);
    }
}

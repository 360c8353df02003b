/*
 * Stand-in for the REST client library's API as RestConnection calls it; requests go out over
 * HttpURLConnection.
 */
package com.sun.jersey.client.urlconnection;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public interface HttpURLConnectionFactory {
    public HttpURLConnection getHttpURLConnection(URL url) throws IOException;
}

/*
 * Stand-in for the REST client library's API as RestConnection calls it; requests go out over
 * HttpURLConnection.
 */
package com.sun.jersey.client.urlconnection;

import com.sun.jersey.api.client.ClientRequest;
import com.sun.jersey.api.client.ClientResponse;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Sends a request over the HttpURLConnection that its factory opens, or that the URL opens when
 * there is no factory. Methods that HttpURLConnection refuses, such as PATCH, go through
 * java.net.http.HttpClient with the same headers, body, timeout and authenticator.
 */
public class URLConnectionClientHandler {
    private final HttpURLConnectionFactory factory;

    public URLConnectionClientHandler(HttpURLConnectionFactory factory) {
        this.factory = factory;
    }

    public ClientResponse handle(ClientRequest request) {
        try {
            URL url = request.getURI().toURL();
            HttpURLConnection conn = (factory != null) ? factory.getHttpURLConnection(url) : (HttpURLConnection) url.openConnection();
            try {
                conn.setRequestMethod(request.getMethod());
            } catch (ProtocolException e) {
                return handleOtherMethod(request);
            }
            if (request.getConnectTimeout() != null) conn.setConnectTimeout(request.getConnectTimeout());
            if (request.getAuthenticator() != null) conn.setAuthenticator(request.getAuthenticator());
            for (Map.Entry<String, Object> header : request.getHeaders().entrySet()) {
                conn.setRequestProperty(header.getKey(), String.valueOf(header.getValue()));
            }
            if (request.getEntity() != null) {
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(request.getEntity());
                }
            }
            int status = conn.getResponseCode();
            Map<String, List<String>> headers = new TreeMap<String, List<String>>(String.CASE_INSENSITIVE_ORDER);
            for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
                if (header.getKey() != null) headers.put(header.getKey(), header.getValue());
            }
            InputStream in = (status >= 400) ? conn.getErrorStream() : conn.getInputStream();
            byte[] body = (in == null) ? new byte[0] : in.readAllBytes();
            return new ClientResponse(status, headers, body);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static ClientResponse handleOtherMethod(ClientRequest request) throws IOException {
        HttpClient.Builder client = HttpClient.newBuilder();
        if (request.getConnectTimeout() != null && request.getConnectTimeout() > 0) client.connectTimeout(Duration.ofMillis(request.getConnectTimeout()));
        if (request.getAuthenticator() != null) client.authenticator(request.getAuthenticator());
        HttpRequest.Builder builder = HttpRequest.newBuilder(request.getURI()).method(request.getMethod(),
            (request.getEntity() == null) ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofByteArray(request.getEntity()));
        for (Map.Entry<String, Object> header : request.getHeaders().entrySet()) {
            builder.header(header.getKey(), String.valueOf(header.getValue()));
        }
        try {
            HttpResponse<byte[]> response = client.build().send(builder.build(), HttpResponse.BodyHandlers.ofByteArray());
            Map<String, List<String>> headers = new TreeMap<String, List<String>>(String.CASE_INSENSITIVE_ORDER);
            headers.putAll(response.headers().map());
            return new ClientResponse(response.statusCode(), headers, response.body());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
    }
}

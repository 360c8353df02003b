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
import java.net.InetSocketAddress;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Sends a request, its URI in ASCII form, over the HttpURLConnection that its factory opens, or
 * that the URL opens when there is no factory. Methods that HttpURLConnection refuses, such as
 * PATCH, go through java.net.http.HttpClient with the same headers, body, timeout and the proxy
 * that the factory opened the connection with. A negative timeout leaves the default.
 */
public class URLConnectionClientHandler {
    private final HttpURLConnectionFactory factory;

    public URLConnectionClientHandler(HttpURLConnectionFactory factory) {
        this.factory = factory;
    }

    public ClientResponse handle(ClientRequest request) {
        try {
            ProxyRecorder recorder = new ProxyRecorder();
            URL url = new URL(null, request.getURI().toString(), recorder);
            HttpURLConnection conn = (factory != null) ? factory.getHttpURLConnection(url) : (HttpURLConnection) url.openConnection();
            try {
                conn.setRequestMethod(request.getMethod());
            } catch (ProtocolException e) {
                // Jersey's handler fails on such methods unless its set-method workaround property
                // is on.
                return handleOtherMethod(request, recorder.proxy);
            }
            // Only a connect timeout is applied, whereas Jersey's handler also sets a read timeout
            // from its properties.
            if (request.getConnectTimeout() != null && request.getConnectTimeout() >= 0) conn.setConnectTimeout(request.getConnectTimeout());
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
            // IO failures surface as UncheckedIOException, where Jersey wraps them in
            // ClientHandlerException.
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Opens connections as the URL's own handler does, noting the proxy that it is asked for.
     */
    private static class ProxyRecorder extends URLStreamHandler {
        private Proxy proxy;

        protected URLConnection openConnection(URL url) throws IOException {
            return new URL(url.toExternalForm()).openConnection();
        }

        protected URLConnection openConnection(URL url, Proxy proxy) throws IOException {
            this.proxy = proxy;
            return new URL(url.toExternalForm()).openConnection(proxy);
        }
    }

    private static ClientResponse handleOtherMethod(ClientRequest request, Proxy proxy) throws IOException {
        HttpClient.Builder client = HttpClient.newBuilder();
        if (request.getConnectTimeout() != null && request.getConnectTimeout() > 0) client.connectTimeout(Duration.ofMillis(request.getConnectTimeout()));
        if (proxy != null) client.proxy((proxy.type() == Proxy.Type.HTTP) ? ProxySelector.of((InetSocketAddress) proxy.address()) : HttpClient.Builder.NO_PROXY);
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

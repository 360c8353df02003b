/*
 * Stand-in for the host server's REST client, as RestConnection calls it: it runs its filters on
 * each request and hands it to its handler; a 401 that a filter answers is sent once more with
 * that answer.
 */
package weblogic.jaxrs.api.client;

import com.sun.jersey.api.client.ClientRequest;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.config.ClientConfig;
import com.sun.jersey.api.client.filter.ClientFilter;
import com.sun.jersey.client.urlconnection.URLConnectionClientHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * handle sets the connect timeout, runs every filter, then sends the request; on a 401 the first
 * filter to give an answer sets Authorization, and the request is resent once, its response
 * returned unchecked.
 */
public class Client {
    private final URLConnectionClientHandler handler;
    private final ClientConfig config;
    private final List<ClientFilter> filters = new ArrayList<ClientFilter>();
    private Integer connectTimeout;
    private boolean destroyed;

    public Client(URLConnectionClientHandler handler, ClientConfig config) {
        this.handler = handler;
        this.config = config;
    }

    /**
     * A client whose connections are opened by their URLs.
     */
    public static Client create(ClientConfig config) {
        return new Client(new URLConnectionClientHandler(null), config);
    }

    public WebResource resource(String uri) {
        return new WebResource(this, uri);
    }

    public void addFilter(ClientFilter filter) {
        filters.add(filter);
    }

    public void setConnectTimeout(Integer timeout) {
        connectTimeout = timeout;
    }

    /**
     * A destroyed client sends no more requests.
     */
    public void destroy() {
        destroyed = true;
    }

    public ClientResponse handle(ClientRequest request) {
        if (destroyed) throw new IllegalStateException("The client has been destroyed");
        request.setConnectTimeout(connectTimeout);
        for (ClientFilter filter : filters) {
            filter.filter(request);
        }
        ClientResponse response = handler.handle(request);
        if (response.getStatus() == 401) {
            for (ClientFilter filter : filters) {
                String authorization = filter.answer(request, response);
                if (authorization != null) {
                    request.getHeaders().put("Authorization", authorization);
                    return handler.handle(request);
                }
            }
        }
        return response;
    }
}

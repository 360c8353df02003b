/*
 * Exercises RestConnection over real sockets. A loopback HttpServer, started once for the whole
 * class, echoes each request and serves Basic and SHA-256 Digest challenge endpoints. The tests
 * use it to check how methods, paths, queries, headers and bodies are encoded, and how challenges
 * are answered. They also cover proxying, connect timeouts, rebuilding through a naming Reference,
 * custom authentication providers, resource patterns and cache removal. The fields server, base
 * and digestRequests are static and shared by every test. Private fields of RestConnection are
 * read by reflection where no public accessor shows the behavior.
 */
package oracle.adf.model.connection.rest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.jersey.api.client.config.ClientConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.naming.Reference;
import javax.naming.spi.NamingManager;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.adf.model.connection.ConnectionException;
import oracle.wsm.policy.util.ResourcePattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Node;

import weblogic.jaxrs.api.client.Client;

public class RestConnectionTest {
    private static HttpServer server;
    private static String base;
    /**
     * Counts hits on /digest across all tests. The handler increments it, and
     * basicAndDigestAnswerTheChallenge sets it to zero before each call it measures.
     */
    private static int digestRequests;

    @BeforeClass
    public static void startServer() throws IOException {
        // Port 0 lets the operating system choose a free port, and binding the loopback address
        // keeps the server on this machine. A backlog of 0 asks for the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // A catch-all echo: the reply reports the method, raw path, raw query, X-Test header and
        // request body as one string. Raw path and query stay percent-encoded, so assertions see
        // the client's encoding exactly. A missing query or header prints as null.
        server.createContext("/", ex -> reply(ex, 200, ex.getRequestMethod() + " " + ex.getRequestURI().getRawPath() + "?" + ex.getRequestURI().getRawQuery()
            + " X-Test=" + ex.getRequestHeaders().getFirst("X-Test") + " body=" + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        // Accepts only a Basic Authorization header that carries the expected username and
        // password. The challenge is always sent, so a client that sent nothing learns to retry
        // with credentials.
        server.createContext("/basic", ex -> {
            String expected = "Basic " + Base64.getEncoder().encodeToString("scott:tiger".getBytes(StandardCharsets.UTF_8));
            ex.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"test\"");
            reply(ex, expected.equals(ex.getRequestHeaders().getFirst("Authorization")) ? 200 : 401, "basic");
        });
        server.createContext("/digest", ex -> {
            // Counted before the check, so every round trip adds one, including the first try that
            // carries no credentials.
            digestRequests++;
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            // The challenge fixes the realm, nonce, qop=auth and SHA-256, and digestMatches
            // recomputes the response with the same values.
            ex.getResponseHeaders().add("WWW-Authenticate", "Digest realm=\"test\", nonce=\"n0nce\", qop=\"auth\", algorithm=SHA-256");
            reply(ex, auth != null && digestMatches(auth, ex.getRequestMethod(), "tiger") ? 200 : 401, "digest");
        });
        server.start();
        // Built from the port actually bound, since that port was chosen at bind time.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    private static void reply(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // Every reply carries X-Method set to the request method, so a test can confirm which verb
        // reached the server.
        ex.getResponseHeaders().add("X-Method", ex.getRequestMethod());
        // For HEAD, a length of -1 tells HttpServer that no body follows, and nothing is written
        // below.
        ex.sendResponseHeaders(status, "HEAD".equals(ex.getRequestMethod()) ? -1 : bytes.length);
        // Closing the response body stream completes the exchange.
        try (OutputStream out = ex.getResponseBody()) {
            if (!"HEAD".equals(ex.getRequestMethod())) out.write(bytes);
        }
    }

    private static boolean digestMatches(String auth, String method, String password) {
        Map<String, String> p = new HashMap<>();
        // Splits the header into name=value pairs, where a value is either quoted (group 2) or a
        // bare token up to a comma or whitespace (group 3). For example, username="u", nc=01 gives
        // username to u and nc to 01.
        Matcher m = Pattern.compile("(\\w+)=(?:\"([^\"]*)\"|([^,\\s]*))").matcher(auth);
        while (m.find()) p.put(m.group(1), m.group(2) != null ? m.group(2) : m.group(3));
        // HA1 hashes username:realm:password with the realm fixed to test, as in the challenge.
        // HA2 hashes the server-side method with the uri the client reported.
        String ha1 = sha256(p.get("username") + ":test:" + password);
        String ha2 = sha256(method + ":" + p.get("uri"));
        // With qop=auth the expected value is H(HA1:nonce:nc:cnonce:auth:HA2). A missing field
        // becomes the text null, and a missing response never equals it.
        return sha256(ha1 + ":n0nce:" + p.get("nc") + ":" + p.get("cnonce") + ":auth:" + ha2).equals(p.get("response"));
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            // Lower-case two-digit hex per byte, so a SHA-256 digest gives 64 characters.
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            // SHA-256 is required on every Java platform, and wrapping keeps callers free of
            // checked exceptions.
            throw new IllegalStateException(e);
        }
    }

    private static String body(RestResponse response) {
        return new String(response.getBody(), StandardCharsets.UTF_8);
    }

    private static Node element(String xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Uses a default factory, which is not namespace-aware. The returned element still belongs
        // to its Document, which fragment relies on.
        Document doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        return doc.getDocumentElement();
    }

    private static DocumentFragment fragment(String xml) throws Exception {
        Node elem = element(xml);
        // Moves the parsed root into a fragment of the same document, so RestConnection receives a
        // DocumentFragment holding one restconnection element.
        DocumentFragment frag = elem.getOwnerDocument().createDocumentFragment();
        frag.appendChild(elem);
        return frag;
    }

    @Test
    public void everyMethodSendsItsPathQueryHeadersAndBody() throws Exception {
        RestConnection conn = new RestConnection("echo", new URL(base + "/api"));
        Map<String, String> query = new LinkedHashMap<>();
        query.put("q", "a b&c");
        Map<String, Object> headers = Map.of("X-Test", "h1");
        byte[] payload = "data".getBytes(StandardCharsets.UTF_8);
        // Lower-case post checks that method names are upper-cased before sending. PATCH and PURGE
        // are not standard HttpURLConnection methods, so they check that such verbs still reach
        // the server.
        for (String method : new String[] {"GET", "post", "PUT", "DELETE", "OPTIONS", "TRACE", "PATCH", "PURGE"}) {
            // The path has a non-ASCII letter and a space, and the query value has a space and an
            // ampersand. The expected echo shows the letter as its UTF-8 bytes %C3%A4, the space
            // as %20 rather than +, and & as %26 so it stays inside the value. A relative path
            // replaces the last segment of /api, so the server sees /items.
            RestResponse response = conn.getResponse(method, "items/ä b", query, headers, payload, null);
            assertEquals(200, response.getStatus());
            // Looked up here in lower case and below as X-Method, so getHeaders must match names
            // whatever their case.
            assertEquals(method.toUpperCase(), response.getHeaders().get("x-method").get(0));
            // Only these four send the payload; GET, DELETE, OPTIONS and TRACE expect an empty
            // body even though a payload is passed.
            boolean sendsBody = method.matches("post|PUT|PATCH|PURGE");
            assertEquals(method.toUpperCase() + " /items/%C3%A4%20b?q=a%20b%26c X-Test=h1 body=" + (sendsBody ? "data" : ""), body(response));
            // Set after the first pass, so the remaining methods also run with a timeout of -1,
            // and the requests must still succeed.
            conn.setTimeout(-1);
        }
        // HEAD with a null path, query, headers and body still returns headers, and the body is an
        // empty, non-null array.
        RestResponse head = conn.getResponse("HEAD", null, (Map<String, String>) null, null, null, null);
        assertEquals("HEAD", head.getHeaders().get("X-Method").get(0));
        assertEquals(0, head.getBody().length);
        // A null method falls back to GET, and an empty path keeps the connection URL's /api.
        // Without a query the echo prints ?null, because getRawQuery gives null.
        assertEquals("GET /api?null X-Test=null body=", body(conn.getResponse(null, "", (Map<String, String>) null, null, null, null)));
    }

    @Test
    public void deprecatedFormSendsTheQueryAsGiven() {
        RestConnection conn = new RestConnection("echo", newURL(base));
        // The String form sends its query text untouched, so a=1&b=x%20y arrives exactly as
        // written and is not encoded a second time.
        assertEquals("POST /emp?a=1&b=x%20y X-Test=null body=e",
            body(conn.getResponse("POST", "emp", "a=1&b=x%20y", null, "e".getBytes(StandardCharsets.UTF_8), null)));
    }

    /**
     * Wraps the checked MalformedURLException so callers that declare no checked exceptions can
     * use it.
     */
    private static URL newURL(String url) {
        try {
            return new URL(url);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void basicAndDigestAnswerTheChallenge() throws Exception {
        // Runs the same pair of checks against Basic and then Digest. Correct credentials give
        // 200, and wrong ones loaded into the same scheme object give 401 once the challenge is
        // answered.
        for (boolean digest : new boolean[] {false, true}) {
            String path = digest ? "/digest" : "/basic";
            RestConnection conn = new RestConnection("auth", new URL(base + path));
            RestChallengeAuthentication auth = new RestChallengeAuthentication(digest);
            auth.loadCredentials(Map.of("username", "scott", "password", "tiger"));
            conn.setAuthenticationScheme(auth);
            assertEquals(200, conn.getResponse("GET", path, (Map<String, String>) null, null, null, null).getStatus());
            auth.loadCredentials(Map.of("username", "scott", "password", "wrong"));
            // Set again after reloading; the last block shows that credentials loaded after
            // setAuthenticationScheme are used as well.
            conn.setAuthenticationScheme(auth);
            assertEquals(401, conn.getResponse("GET", path, (Map<String, String>) null, null, null, null).getStatus());
        }
        // The connection URL has its own query, x=1, and the request is a PATCH with a body. The
        // digest retry must repeat the method, uri and body, so that the server's recomputed hash
        // matches.
        RestConnection conn = new RestConnection("digest", new URL(base + "/digest?x=1"));
        RestChallengeAuthentication auth = new RestChallengeAuthentication(true);
        for (String password : new String[] {"tiger", "wrong"}) {
            auth.loadCredentials(Map.of("username", "scott", "password", password));
            conn.setAuthenticationScheme(auth);
            // Reset for each password so the count covers a single getResponse. Two means one try
            // without credentials and one retry, with no further retry after a refusal.
            digestRequests = 0;
            RestResponse response = conn.getResponse("PATCH", null, (Map<String, String>) null, null, new byte[] {1}, null);
            assertEquals(password.equals("tiger") ? 200 : 401, response.getStatus());
            // The final response body is returned whether the request succeeded or was refused.
            assertEquals("digest", body(response));
            assertEquals(2, digestRequests);
        }
        RestConnection unloaded = new RestConnection("unloaded", new URL(base + "/basic"));
        RestChallengeAuthentication late = new RestChallengeAuthentication(false);
        unloaded.setAuthenticationScheme(late);
        try {
            // No credentials are loaded yet, so the request must fail with ConnectionException
            // rather than return a 401.
            unloaded.getResponse("GET", null, (Map<String, String>) null, null, null, null);
            fail("a scheme with no credentials loaded fails the client");
        } catch (ConnectionException expected) {
        }
        // Loading credentials into the same scheme object, without calling setAuthenticationScheme
        // again, is enough for the next request to pass.
        late.loadCredentials(Map.of("username", "scott", "password", "tiger"));
        assertEquals(200, unloaded.getResponse("GET", null, (Map<String, String>) null, null, null, null).getStatus());
    }

    @Test
    public void proxyReceivesTheTargetUrl() throws Exception {
        HttpServer proxy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        proxy.createContext("/", ex -> reply(ex, 200, "proxied " + ex.getRequestURI()));
        proxy.start();
        try {
            // A host under .invalid never resolves, so a 200 proves the request went only to the
            // proxy.
            RestConnection conn = new RestConnection("viaProxy", new URL("http://backend.invalid:8080/svc"));
            // RestProxy reads the host and port from attributes of the proxy element.
            conn.setProxy(new RestProxy(element("<proxy host='127.0.0.1' port='" + proxy.getAddress().getPort() + "'/>")));
            for (String method : new String[] {"GET", "PATCH"}) {
                // Through a proxy the request line carries the absolute target URL, which the
                // handler echoes, and orders replaces svc. PATCH checks that the proxy route also
                // holds for that method.
                assertEquals("proxied http://backend.invalid:8080/orders", body(conn.getResponse(method, "orders", (Map<String, String>) null, null, null, null)));
            }
        } finally {
            proxy.stop(0);
        }
    }

    @Test
    public void connectTimeoutReachesTheConnections() throws Exception {
        // Backlog 1 with no further accept: once the queue is full, new connects hang instead of
        // completing, which gives a connect that times out.
        try (ServerSocket full = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            String url = "http://127.0.0.1:" + full.getLocalPort() + "/";
            // Serves exactly one request: it reads header lines up to the blank line, answers 204
            // and closes the socket.
            Thread once = new Thread(() -> {
                try (Socket s = full.accept()) {
                    BufferedReader request = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.US_ASCII));
                    while (!request.readLine().isEmpty()) { }
                    s.getOutputStream().write("HTTP/1.1 204 No Content\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                } catch (IOException ignored) {
                }
            });
            once.start();
            // The connection named after makes a request before setTimeout is called, so the test
            // shows that a timeout set after first use still reaches new connections. The
            // connection named before covers the plain case.
            RestConnection after = new RestConnection("after", new URL(url));
            assertEquals(204, after.getResponse("GET", null, (Map<String, String>) null, null, null, null).getStatus());
            // Waits until the one-shot thread has finished, so that nothing accepts anymore before
            // the backlog is filled.
            once.join();
            fillBacklog(full);
            after.setTimeout(300);
            assertConnectTimesOut(after);
            RestConnection before = new RestConnection("before", new URL(url));
            before.setTimeout(300);
            assertConnectTimesOut(before);
        }
    }

    private static void fillBacklog(ServerSocket full) {
        // Opens up to eight sockets that are never accepted. The first connect that times out
        // after 300 ms shows the queue is full and ends the loop. Successful sockets stay open,
        // which keeps the queue full until the ServerSocket closes.
        for (int i = 0; i < 8; i++) {
            try {
                new Socket().connect(full.getLocalSocketAddress(), 300);
            } catch (IOException timedOut) {
                return;
            }
        }
    }

    private static void assertConnectTimesOut(RestConnection conn) throws Exception {
        try {
            conn.getResponse("GET", null, (Map<String, String>) null, null, null, null);
            fail("the connect should time out");
        } catch (ConnectionException e) {
            // The SocketTimeoutException may sit at any depth below ConnectionException, so the
            // cause chain is walked until it is found or runs out.
            Throwable cause = e;
            while (cause != null && !(cause instanceof SocketTimeoutException)) cause = cause.getCause();
            assertNotNull(e.toString(), cause);
        }
    }

    @Test
    public void referenceRebuildsTheConnection() throws Exception {
        RestConnection conn = new RestConnection("stored", new URL(base + "/digest"));
        // Non-default settings (ADFBC mode off, a proxy and digest credentials) are chosen so that
        // the Reference must carry each of them for the rebuilt objects to match.
        conn.setADFBCMode(false);
        // The proxy is the test server itself, which still routes an absolute-URL request for
        // /digest to the digest handler.
        conn.setProxy(new RestProxy(element("<proxy host='127.0.0.1' port='" + server.getAddress().getPort() + "'/>")));
        RestChallengeAuthentication auth = new RestChallengeAuthentication(true);
        auth.loadCredentials(Map.of("username", "scott", "password", "tiger"));
        conn.setAuthenticationScheme(auth);
        Reference ref = conn.getReference();
        assertEquals(RestConnection.RESTCONN_FACTORY, ref.getFactoryClassName());

        // Rebuilt in two ways: directly through the factory, and through NamingManager, which
        // finds the factory from the Reference's factory class name.
        RestConnection direct = (RestConnection) new RestConnectionFactory().getObjectInstance(ref, null, null, null);
        RestConnection named = (RestConnection) NamingManager.getObjectInstance(ref, null, null, new Hashtable<>());
        for (RestConnection rebuilt : new RestConnection[] {direct, named}) {
            assertEquals("stored", rebuilt.getName());
            assertEquals(conn.getURL(), rebuilt.getURL());
            assertFalse(rebuilt.isADFBCMode());
            assertEquals("127.0.0.1", rebuilt.getProxy().getHost());
            assertEquals(server.getAddress().getPort(), rebuilt.getProxy().getPort());
            RestChallengeAuthentication scheme = (RestChallengeAuthentication) rebuilt.getAuthenticationScheme();
            assertTrue(scheme.isDigest());
            assertEquals("scott", scheme.getCredentials().get("username"));
            // The password comes back as a char array, not as a String.
            assertArrayEquals("tiger".toCharArray(), (char[]) scheme.getCredentials().get("password"));
            // Each rebuilt connection passes the digest challenge through the proxy, so the
            // settings are in effect and not merely stored.
            assertEquals(200, rebuilt.getResponse("GET", "/digest", (Map<String, String>) null, null, null, null).getStatus());
        }
    }

    /** A custom authentication provider, made by RestConnection from its element. */
    public static class CustomAuthentication extends RestChallengeAuthentication {
        /**
         * RestConnection builds this class from the name in the authentication element, through
         * this constructor that takes the element. Being static, it needs no enclosing test
         * instance.
         */
        public CustomAuthentication(Node description) throws ConnectionException {
            super(description);
        }
    }

    @Test
    public void customProviderIsMadeWithItsNode() throws Exception {
        int port = server.getAddress().getPort();
        // The url attribute holds ${(port-1) + 1}, which must evaluate to the server's port so
        // that the URL equals base plus /basic. The credentials come from the Hashtable, not from
        // the XML.
        RestConnection conn = new RestConnection("custom", fragment("<restconnection url='http://127.0.0.1:${" + (port - 1) + " + 1}/basic'>"
            + "<authentication provider='" + CustomAuthentication.class.getName() + "'><type>basic</type></authentication></restconnection>"),
            new Hashtable<>(Map.of("username", "scott", "password", "tiger")));
        assertEquals(base + "/basic", conn.getURL().toString());
        assertTrue(conn.getAuthenticationScheme() instanceof CustomAuthentication);
        assertEquals(200, conn.getResponse("GET", "/basic", (Map<String, String>) null, null, null, null).getStatus());
        try {
            // java.lang.Object has no constructor taking a Node, so construction fails with
            // ConnectionException.
            new RestConnection("bad", fragment("<restconnection url='" + base + "'><authentication provider='java.lang.Object'/></restconnection>"), new Hashtable<>());
            fail("a provider without a Node constructor is refused");
        } catch (ConnectionException expected) {
        }
    }

    @Test
    public void resourcePatternFollowsTheMode() throws Exception {
        RestConnection conn = new RestConnection("pattern", new URL(base + "/rest/Describe"));
        // In ADFBC mode, the default here, a trailing Describe segment is dropped, so a URL ending
        // in /rest/Describe gives one ending in /rest.
        assertEquals(base + "/rest", conn.getResourcePatternURL().toString());
        conn.getResponse("GET", "x", (Map<String, String>) null, null, null, null);
        // Read by reflection after the first request, since no getter exposes the client
        // configuration.
        Field config = RestConnection.class.getDeclaredField("clientConfig");
        config.setAccessible(true);
        assertEquals("pattern=" + base + "/rest/*", ((ClientConfig) config.get(conn)).getProperties().get(ResourcePattern.CLASSNAME).toString());
        RestConnection plain = new RestConnection("plain", new URL(base + "/rest/describe"));
        // With ADFBC mode off, the pattern URL is the connection URL unchanged.
        plain.setADFBCMode(false);
        assertEquals(base + "/rest/describe", plain.getResourcePatternURL().toString());
    }

    @Test
    public void cacheRemoveClosesTheClient() throws Exception {
        RestConnectionCache cache = new RestConnectionCache();
        RestConnection conn = new RestConnection("cached", new URL(base));
        cache.put("cached", conn);
        assertSame(conn, cache.get("cached"));
        // The request makes the underlying client, which is then read by reflection.
        conn.getResponse("GET", "a", (Map<String, String>) null, null, null, null);
        Field client = RestConnection.class.getDeclaredField("client");
        client.setAccessible(true);
        Client first = (Client) client.get(conn);
        // remove returns the removed connection and clears its client field; a null name returns
        // null without error.
        assertSame(conn, cache.remove("cached"));
        assertNull(cache.get("cached"));
        assertNull(cache.remove(null));
        assertNull(client.get(conn));
        // The connection still works after removal, because a new client, different from the
        // first, is made on demand.
        assertEquals(200, conn.getResponse("GET", "a", (Map<String, String>) null, null, null, null).getStatus());
        assertTrue(first != client.get(conn));
    }

    @Test(expected = ConnectionException.class)
    public void unreachableHostFails() throws Exception {
        int port;
        // The port is bound and closed at once, so the later connect is refused, and
        // RestConnection reports that as ConnectionException.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = s.getLocalPort();
        }
        new RestConnection("gone", new URL("http://127.0.0.1:" + port)).getResponse("GET", "x", (Map<String, String>) null, null, null, null);
    }
}

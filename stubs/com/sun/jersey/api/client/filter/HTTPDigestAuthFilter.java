/*
 * Stand-in for the REST client library's API as RestConnection calls it; requests go out over
 * HttpURLConnection.
 */
package com.sun.jersey.api.client.filter;

import com.sun.jersey.api.client.ClientRequest;
import com.sun.jersey.api.client.ClientResponse;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers the server's Digest challenge once per request with the RFC 2617 response (qop=auth;
 * MD5 unless the challenge names another algorithm).
 */
public class HTTPDigestAuthFilter extends ClientFilter {
    private static final Pattern PARAM = Pattern.compile("(\\w+)=(?:\"([^\"]*)\"|([^,\\s]*))");
    private static final SecureRandom RANDOM = new SecureRandom();
    private final String username;
    private final String password;

    public HTTPDigestAuthFilter(String username, String password) {
        this.username = username;
        this.password = password;
    }

    /**
     * Sends nothing up front, so every request needs a 401 first, and nc is always 00000001;
     * Jersey's filter keeps the nonce and counts nc up on later requests.
     */
    public void filter(ClientRequest request) {
    }

    public String answer(ClientRequest request, ClientResponse response) {
        List<String> challenges = response.getHeaders().get("WWW-Authenticate");
        if (challenges == null) return null;
        for (String challenge : challenges) {
            if (!challenge.regionMatches(true, 0, "Digest ", 0, 7)) continue;
            Map<String, String> params = new HashMap<String, String>();
            Matcher m = PARAM.matcher(challenge.substring(7));
            while (m.find()) {
                params.put(m.group(1).toLowerCase(), (m.group(2) != null) ? m.group(2) : m.group(3));
            }
            String algorithm = params.containsKey("algorithm") ? params.get("algorithm") : "MD5";
            String uri = request.getURI().getRawPath() + ((request.getURI().getRawQuery() == null) ? "" : "?" + request.getURI().getRawQuery());
            String cnonce = Long.toHexString(RANDOM.nextLong());
            String ha1 = hash(algorithm, username + ":" + params.get("realm") + ":" + password);
            String ha2 = hash(algorithm, request.getMethod() + ":" + uri);
            String digest = hash(algorithm, ha1 + ":" + params.get("nonce") + ":00000001:" + cnonce + ":auth:" + ha2);
            return "Digest username=\"" + username + "\", realm=\"" + params.get("realm") + "\", nonce=\"" + params.get("nonce")
                + "\", uri=\"" + uri + "\", qop=auth, nc=00000001, cnonce=\"" + cnonce + "\", response=\"" + digest + "\", algorithm="
                + algorithm + (params.containsKey("opaque") ? ", opaque=\"" + params.get("opaque") + "\"" : "");
        }
        return null;
    }

    private static String hash(String algorithm, String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException(e);
        }
    }
}

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import oracle.adf.model.connection.rest.RestConnection;
import oracle.adf.model.connection.rest.RestResponse;

/**
 * Uses the library as a caller would: a GET through a RestConnection to the URL given.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        URL url = new URL(args.length > 0 ? args[0] : "http://127.0.0.1:8000/");
        RestConnection conn = new RestConnection("example", url);
        RestResponse response = conn.getResponse("GET", url.getPath(), (Map<String, String>) null, null, null, null);
        System.out.println("status: " + response.getStatus());
        System.out.println(new String(response.getBody(), StandardCharsets.UTF_8));
    }
}

/*
 * Drives the library from a command line in two independent steps: one GET through a
 * RestConnection for the given URL, printing its status and body, then a three-row Emp view object
 * in an in-memory ApplicationModuleImpl, whose default rowset is queried, walked with next and
 * counted.
 */
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import oracle.adf.model.connection.rest.RestConnection;
import oracle.adf.model.connection.rest.RestResponse;
import oracle.jbo.Row;
import oracle.jbo.RowSet;
import oracle.jbo.ViewObject;
import oracle.jbo.client.remote.ApplicationModuleImpl;

/**
 * Uses the library as a caller would: a GET through a RestConnection to the URL given, then the
 * default rowset of a small table in the in-memory middle tier.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        // With no argument the URL defaults to a local address on port 8000; an argument with an
        // unknown protocol ends in MalformedURLException before anything is sent.
        URL url = new URL(args.length > 0 ? args[0] : "http://127.0.0.1:8000/");
        RestConnection conn = new RestConnection("example", url);
        RestResponse response = conn.getResponse("GET", url.getPath(), (Map<String, String>) null, null, null, null);
        System.out.println("status: " + response.getStatus());
        // The body bytes are decoded as UTF-8, whatever charset the response declares.
        System.out.println(new String(response.getBody(), StandardCharsets.UTF_8));

        ApplicationModuleImpl am = new ApplicationModuleImpl();
        ViewObject emp = am.createViewUsage("Emp", new String[] {"Id", "Name", "Dept"}, new String[] {"Id"},
            new Object[][] {{1, "Ann", 10}, {2, "Bob", 20}, {3, "Cy", 10}});
        RowSet rows = emp.getRowSet();
        rows.executeQuery();
        while (rows.hasNext()) {
            Row row = rows.next();
            System.out.println(row.getAttribute("Id") + " " + row.getAttribute("Name") + " " + row.getAttribute("Dept"));
        }
        System.out.println("rows: " + rows.getRowCount());
    }
}

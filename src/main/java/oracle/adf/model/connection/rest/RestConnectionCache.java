/*
 * Keeps RestConnections by name in a concurrent map. Removing an entry also closes that
 * connection's client and ignores any failure, while still returning the removed connection.
 */
package oracle.adf.model.connection.rest;

import java.util.concurrent.ConcurrentHashMap;

public class RestConnectionCache {
  private ConcurrentHashMap<String, RestConnection> cache = new ConcurrentHashMap<String, RestConnection>();
  public RestConnectionCache() {
  }
    public RestConnection get(String name) {
        return cache.get(name);
    }

    public void put(String name, RestConnection conn) {
        cache.put(name,conn);
    }
    
    public RestConnection remove(String name) {
      // A null name returns null at once, because ConcurrentHashMap rejects null keys.
      if (name == null) return null;
      RestConnection conn = null;
      try {
        conn = cache.remove(name);
        if (conn != null) {
          conn.close();
        }
      } catch (Throwable t) {
        // Ignore
      }
      return conn;
    }
}

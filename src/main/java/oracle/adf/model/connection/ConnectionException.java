/*
 * Lets connection failures, checked ones included, travel as an unchecked exception that keeps the
 * cause.
 */
package oracle.adf.model.connection;

/**
 * An unchecked failure of a connection, wrapping its cause.
 */
public class ConnectionException extends RuntimeException {
    public ConnectionException(Throwable cause) {
        super(cause);
    }
}

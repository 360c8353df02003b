package oracle.jbo.server;

import oracle.jbo.Transaction;

/**
 * A transaction over a database connection.
 */
public interface DBTransaction extends Transaction {
}

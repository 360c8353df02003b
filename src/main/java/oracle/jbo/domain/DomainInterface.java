/*
 * Interface only: a domain exposes its underlying data through getData and receives its owner, its
 * transaction and an extra context object through setContext.
 */
package oracle.jbo.domain;

import oracle.jbo.Transaction;

/**
 * A domain value: it hands out its data and is told the owner and transaction it is attached to.
 */
public interface DomainInterface {
    public Object getData();

    public void setContext(DomainOwnerInterface owner, Transaction trans, Object ctx);
}

package oracle.jbo.domain;

/**
 * The owner, such as a row, that holds a domain value.
 */
public interface DomainOwnerInterface {
}

package oracle.jbo;

/**
 * A unit of work that domain values and rows are attached to.
 */
public interface Transaction {
}

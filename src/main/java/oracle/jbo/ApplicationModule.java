package oracle.jbo;

/**
 * The middle-tier service that holds view object usages and their rowsets.
 */
public interface ApplicationModule {
}

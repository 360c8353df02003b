/*
 * Creates one logger when the class loads, and every caller of the getter shares that same
 * instance.
 */
package oracle.adf.model.connection.rest;

import oracle.adf.share.logging.ADFLogger;

/**
 * Holds the logger that the REST connection classes share.
 */
public class RestConnectionLogger {
    private static final ADFLogger sLogger = ADFLogger.createADFLogger(RestConnectionLogger.class);

    public static ADFLogger getRestConnectionLogger() {
        return sLogger;
    }
}

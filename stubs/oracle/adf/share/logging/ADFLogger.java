/*
 * Stand-in for the host framework's logger, over java.util.logging.
 */
package oracle.adf.share.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ADFLogger {
    private final Logger mLogger;

    private ADFLogger(Logger logger) {
        mLogger = logger;
    }

    public static ADFLogger createADFLogger(Class cls) {
        return new ADFLogger(Logger.getLogger(cls.getName()));
    }

    public boolean isFinest() {
        return mLogger.isLoggable(Level.FINEST);
    }

    public void finest(String msg) {
        mLogger.finest(msg);
    }

    public boolean isWarning() {
        return mLogger.isLoggable(Level.WARNING);
    }

    public void warning(String msg) {
        mLogger.warning(msg);
    }

    public void severe(String msg) {
        mLogger.severe(msg);
    }
}

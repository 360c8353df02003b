/*
 * A process-wide counter: getNextId atomically increments a static AtomicLong and returns the
 * result as a BigDecimal. The first call gives 1, and concurrent callers each get a different next
 * value.
 */
package oracle.jbo.server.uniqueid;

import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Hands out the ids of one sequence shared by the whole process.
 */
public class UniqueIdHelper {
    private static final AtomicLong sLastId = new AtomicLong();

    public static BigDecimal getNextId() {
        return BigDecimal.valueOf(sLastId.incrementAndGet());
    }
}

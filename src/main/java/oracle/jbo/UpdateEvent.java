/*
 * Carries only its source and names no row or attribute that changed.
 */
package oracle.jbo;

import java.util.EventObject;

/**
 * Sent when a row is updated.
 */
public class UpdateEvent extends EventObject {
    public UpdateEvent(Object source) {
        super(source);
    }
}

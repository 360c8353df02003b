/*
 * Hands out pending variable operations as a raw list, clears them through resetVariableOpers, and
 * takes an array of variables with an array of values in mergeVariableValues.
 */
package oracle.jbo.common.ws;

import java.util.ArrayList;

import oracle.jbo.Variable;

/**
 * The batched variable operations a service message carries for a rowset; for internal use.
 */
public interface WSVariableValueManagerMarshaller {
    public ArrayList getVariableOpers();
    public void resetVariableOpers();
    public void mergeVariableValues(Variable[] vars, Object[] values);
}

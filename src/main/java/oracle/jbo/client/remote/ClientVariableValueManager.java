/*
 * Resolves a name locally first, then through each parent in array order, returning the first
 * non-null answer. A local entry set to null therefore hides the parents, while a parent's null
 * lets the search go on. Merges write values pairwise and can queue the whole merge; queued merges
 * stay in the live list that getBatchOpers returns until resetBatchOpers clears it.
 */
package oracle.jbo.client.remote;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import oracle.jbo.Variable;
import oracle.jbo.VariableValueManager;

/**
 * Keeps variable values at the client. A name it lacks is looked up in its parents, in order.
 * Merges can be recorded as batch operations, to go to the middle tier with the next batch.
 */
public class ClientVariableValueManager implements VariableValueManager {
    private final ClientVariableValueManager[] mParents;
    private final Map<String, Object> mValues = new HashMap<String, Object>();
    private final ArrayList mBatchOpers = new ArrayList();

    /**
     * am and owner are the application module and the object whose variables these are.
     */
    public ClientVariableValueManager(ApplicationModuleImpl am, Object owner, ClientVariableValueManager[] parents) {
        mParents = parents;
    }

    public Object getVariableValue(String name) {
        // Tests containsKey rather than null, so a null set here is returned instead of falling
        // through to the parents.
        if (mValues.containsKey(name)) return mValues.get(name);
        if (mParents != null) {
            for (ClientVariableValueManager parent : mParents) {
                Object value = parent.getVariableValue(name);
                if (value != null) return value;
            }
        }
        return null;
    }

    public void setVariableValue(Variable var, Object value) {
        mValues.put(var.getName(), value);
    }

    /**
     * Sets each variable's value; with doBatchOpers, the merge is recorded as one batch operation
     * holding the variables and their values.
     */
    void mergeVariableValues(Variable[] vars, Object[] values, boolean doBatchOpers) {
        // vars[i] takes values[i]; a values array shorter than vars throws
        // ArrayIndexOutOfBoundsException, with the earlier pairs already set.
        for (int i = 0; i < vars.length; i++) {
            setVariableValue(vars[i], values[i]);
        }
        if (doBatchOpers) mBatchOpers.add(new Object[] {vars, values});
    }

    ArrayList getBatchOpers() {
        return mBatchOpers;
    }

    void resetBatchOpers() {
        mBatchOpers.clear();
    }
}

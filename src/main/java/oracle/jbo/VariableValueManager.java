/*
 * Reads values by name and writes them under a Variable's name.
 */
package oracle.jbo;

/**
 * Keeps the values of variables by name.
 */
public interface VariableValueManager {
    public Object getVariableValue(String name);
    public void setVariableValue(Variable var, Object value);
}

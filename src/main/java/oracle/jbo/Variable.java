/*
 * Holds only a name, the key its value is stored under, so variables with the same name share one
 * value.
 */
package oracle.jbo;

/**
 * A named variable, such as a bind variable, whose value a VariableValueManager keeps.
 */
public class Variable {
    private final String mName;

    public Variable(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}

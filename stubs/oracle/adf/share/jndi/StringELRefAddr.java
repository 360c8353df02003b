/*
 * Stand-in for the host's JNDI support: string values that may hold an EL expression.
 */
package oracle.adf.share.jndi;

import jakarta.el.ELContext;
import jakarta.el.ExpressionFactory;
import jakarta.el.StandardELContext;

public class StringELRefAddr {
    /**
     * A string with no ${ or #{ comes back as it is; otherwise it is evaluated as an EL expression.
     */
    public static Object checkAndResolveExpression(String value) {
        if (value == null || (!value.contains("${") && !value.contains("#{"))) return value;
        ExpressionFactory factory = ExpressionFactory.newInstance();
        ELContext context = new StandardELContext(factory);
        return factory.createValueExpression(context, value, Object.class).getValue(context);
    }
}

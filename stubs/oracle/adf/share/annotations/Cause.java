/*
 * Stand-in for the host framework's message annotation: the cause of an error message.
 */
package oracle.adf.share.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Cause {
    String value();
}

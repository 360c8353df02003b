/*
 * An immutable wrapper around a BigDecimal. bigDecimalValue returns the same instance it was
 * given, and a null value stays null.
 */
package oracle.jbo.domain;

import java.math.BigDecimal;

/**
 * A numeric domain value.
 */
public class Number {
    private final BigDecimal mValue;

    public Number(BigDecimal value) {
        mValue = value;
    }

    public BigDecimal bigDecimalValue() {
        return mValue;
    }
}

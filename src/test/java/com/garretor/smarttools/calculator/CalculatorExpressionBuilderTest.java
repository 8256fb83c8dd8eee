/*
 * Checks how the expression builder handles keys appended one at a time to an empty expression.
 */
package com.garretor.smarttools.calculator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CalculatorExpressionBuilderTest {

    private static String type(String... keys) {
        // Each call gets a fresh builder, so no text carries over between calls.
        CalculatorExpressionBuilder builder =
                new CalculatorExpressionBuilder("", new CalculatorExpressionTokenizer(), false);
        for (String key : keys) {
            builder.append(key);
        }
        return builder.toString();
    }

    @Test
    public void appendedKeysFollowTheOperatorAndDecimalRules() {
        // A later operator replaces the one before it, a second point in an operand is dropped,
        // and "*" cannot start an expression.
        assertEquals("5-", type("5", "+", "-"));
        assertEquals("1.2", type("1.2", "."));
        assertEquals("", type("*"));
    }
}

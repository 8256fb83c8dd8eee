/*
 * Checks the formats returned by getNumberDecimalFormatValue for three argument pairs, and that
 * getDoubleValue turns non-numeric text into 0.0.
 */
package com.garretor.smarttools.utils;

import com.torlarex.apptools.utils.CommonCalculationUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class UnitsHelperTest {

    @Test
    public void numberFormatsAndBadNumbers() {
        assertEquals("2.0", UnitsHelper.getNumberDecimalFormatValue(0, 1).format(2));
        // 1500 comes out in scientific form with a two-digit exponent.
        assertEquals("1.5E03", UnitsHelper.getNumberDecimalFormatValue(2, 2).format(1500));
        assertEquals("1,234.500", UnitsHelper.getNumberDecimalFormatValue(0, 11).format(1234.5));
        // Text that is not a number yields 0.0 instead of throwing.
        assertEquals(0.0, CommonCalculationUtils.getDoubleValue("abc"), 0.0);
    }
}

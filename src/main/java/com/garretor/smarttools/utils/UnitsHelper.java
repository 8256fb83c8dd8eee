/*
 * Builds a DecimalFormat from two integer settings, a style choice and a count of decimal places,
 * and also holds shared string constants. The place count selects a switch case, and the style
 * choice then picks one of three patterns inside it. Counts outside 0 to 10 fall back to a fixed
 * pattern. Nothing is cached, so each call creates a new formatter.
 */
package com.garretor.smarttools.utils;

import java.text.DecimalFormat;

public class UnitsHelper {

    /**
     * These are compile-time constants, so classes that reference them get the value inlined, and
     * changing a value changes the name they all use after recompiling.
     */
    public static final String NUMBER_FORMAT_PREFS_FILE = "numberFormatPrefsFile";
    public static final String DECIMAL_VALUE_PREFS_FILE = "decimalValuePrefsFile";
    public static final String LAST_CONVERTED_PREFS_FILE = "UnitLasConvertUnit2.1.01";
    public static final String LAST_CONVERTED_ALL_PREFS_FILE = "UnitLasConvertAllUnit2.1.01";
    public static final String BASIC_ALL_PREFS_FILE = "UnitBasicAllPref2.1.01";

    /**
     * Returns the desired DecimalFormat.
     *
     * @param iNumberFormatChoice number format choice
     * @param iDecimalPlaces      decimal places
     * @return DecimalFormat value
     */
    public static DecimalFormat getNumberDecimalFormatValue(int iNumberFormatChoice, int iDecimalPlaces) {
        DecimalFormat decimalFormat;
        // Each case from 0 to 10 sets exactly that many fraction digits; a negative count or one
        // above 10 goes to the default branch.
        switch (iDecimalPlaces) {
            case 0:
                // Choice 0 is a plain fixed-point pattern with no grouping, so the output always
                // shows exactly the requested fraction digits, padded with zeros if needed.
                if (iNumberFormatChoice == 0) {
                    decimalFormat = new DecimalFormat("0");
                } else if (iNumberFormatChoice == 1) {
                    // Choice 1 groups digits. DecimalFormat uses only the interval between the
                    // last separator and the end of the integer part, so the groups are three
                    // digits long, giving 1234567 as "1,234,567" with the default locale's
                    // separator.
                    decimalFormat = new DecimalFormat("##,##,##,##,##,##,##0");
                } else {
                    // Any choice other than 0 or 1, including negative values, gives scientific
                    // notation with one integer digit and an exponent of at least two digits.
                    // Cases 0 and 1 share this pattern, so both allow at most one fraction digit
                    // in the mantissa.
                    decimalFormat = new DecimalFormat("0.#E00");
                }
                break;
            case 1:
                if (iNumberFormatChoice == 0) {
                    decimalFormat = new DecimalFormat("0.0");
                } else if (iNumberFormatChoice == 1) {
                    decimalFormat = new DecimalFormat("##,##,##,##,##,##,##0.0");
                } else {
                    decimalFormat = new DecimalFormat("0.#E00");
                }
                break;
            case 2:
                if (iNumberFormatChoice == 0) {
                    decimalFormat = new DecimalFormat("0.00");
                } else if (iNumberFormatChoice == 1) {
                    // With the default HALF_EVEN rounding, 1234567.891 at two places is formatted
                    // as "1,234,567.89".
                    decimalFormat = new DecimalFormat("##,##,##,##,##,##,##0.00");
                } else {
                    // Optional fraction digits drop trailing zeros, so 12345 becomes "1.23E04" and
                    // 10000 becomes "1E04".
                    decimalFormat = new DecimalFormat("0.##E00");
                }
                break;
            case 3:
                if (iNumberFormatChoice == 0) {
                    decimalFormat = new DecimalFormat("0.000");
                } else if (iNumberFormatChoice == 1) {
                    decimalFormat = new DecimalFormat("##,##,##,##,##,##,##0.000");
                } else {
                    decimalFormat = new DecimalFormat("0.###E00");
                }
                break;
            case 4:
                if (iNumberFormatChoice == 0) {
                    decimalFormat = new DecimalFormat("0.0000");
                } else if (iNumberFormatChoice == 1) {
                    decimalFormat = new DecimalFormat("##,##,##,##,##,##,##0.0000");
                } else {
                    decimalFormat = new DecimalFormat("0.####E00");
                }
                break;
            case 5:
                if (iNumberFormatChoice == 0) {
                    decimalFormat = new DecimalFormat("0.00000");
                } else if (iNumberFormatChoice == 1) {
                    decimalFormat = new DecimalFormat("##,##,##,##,##,##,##0.00000");
                } else {
                    decimalFormat = new DecimalFormat("0.#####E00");
                }
                break;
            case 6:
                if (iNumberFormatChoice == 0) {
                    decimalFormat = new DecimalFormat("0.000000");
                } else if (iNumberFormatChoice == 1) {
                    decimalFormat = new DecimalFormat("##,##,##,##,##,##,##0.000000");
                } else {
                    decimalFormat = new DecimalFormat("0.######E00");
                }
                break;
            case 7:
                if (iNumberFormatChoice == 0) {
                    decimalFormat = new DecimalFormat("0.0000000");
                } else if (iNumberFormatChoice == 1) {
                    decimalFormat = new DecimalFormat("##,##,##,##,##,##,##0.0000000");
                } else {
                    decimalFormat = new DecimalFormat("0.#######E00");
                }
                break;
            case 8:
                if (iNumberFormatChoice == 0) {
                    decimalFormat = new DecimalFormat("0.00000000");
                } else if (iNumberFormatChoice == 1) {
                    decimalFormat = new DecimalFormat("##,##,##,##,##,##,##0.00000000");
                } else {
                    decimalFormat = new DecimalFormat("0.########E00");
                }
                break;
            case 9:
                if (iNumberFormatChoice == 0) {
                    decimalFormat = new DecimalFormat("0.000000000");
                } else if (iNumberFormatChoice == 1) {
                    decimalFormat = new DecimalFormat("##,##,##,##,##,##,##0.000000000");
                } else {
                    decimalFormat = new DecimalFormat("0.#########E00");
                }
                break;
            case 10:
                if (iNumberFormatChoice == 0) {
                    decimalFormat = new DecimalFormat("0.0000000000");
                } else if (iNumberFormatChoice == 1) {
                    decimalFormat = new DecimalFormat("##,##,##,##,##,##,##0.0000000000");
                } else {
                    decimalFormat = new DecimalFormat("0.##########E00");
                }
                break;
            default:
                // The fallback ignores the style choice and always groups digits with three fixed
                // decimals, so 1234.5 becomes "1,234.500".
                decimalFormat = new DecimalFormat("##,##,##,##,##,##,##0.000");
                break;
        }
        return decimalFormat;
    }
}

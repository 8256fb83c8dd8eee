package com.garretor.smarttools.calculator;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Translates expressions between the symbols shown on screen (×, ÷, −, the default locale's
 * decimal separator and digits) and the plain operators (+, -, *, /), "." and ASCII digits the
 * builder works on.
 */
public class CalculatorExpressionTokenizer {

    private static final char TIMES = '\u00D7';
    private static final char DIVIDE = '\u00F7';
    private static final char MINUS = '\u2212';

    private final char mDecimalSeparator;
    private final char mZeroDigit;

    public CalculatorExpressionTokenizer() {
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(Locale.getDefault());
        mDecimalSeparator = symbols.getDecimalSeparator();
        mZeroDigit = symbols.getZeroDigit();
    }

    /**
     * Returns the expression with "*", "/", "-", "." and ASCII digits, e.g. "1,5×2" gives "1.5*2"
     * where the decimal separator is a comma.
     */
    public String getNormalizedExpression(String expr) {
        StringBuilder normalized = new StringBuilder(expr.length());
        for (char c : expr.toCharArray()) {
            if (c == TIMES) {
                c = '*';
            } else if (c == DIVIDE) {
                c = '/';
            } else if (c == MINUS) {
                c = '-';
            } else if (c == mDecimalSeparator) {
                c = '.';
            } else if (c >= mZeroDigit && c <= mZeroDigit + 9) {
                c = (char) ('0' + (c - mZeroDigit));
            }
            normalized.append(c);
        }
        return normalized.toString();
    }

    /**
     * Returns the expression with "×", "÷" and the locale's decimal separator; "-" and ASCII
     * digits are kept, e.g. "1.5*2" gives "1,5×2" where the decimal separator is a comma.
     */
    public String getLocalizedExpression(String expr) {
        StringBuilder localized = new StringBuilder(expr.length());
        for (char c : expr.toCharArray()) {
            if (c == '*') {
                c = TIMES;
            } else if (c == '/') {
                c = DIVIDE;
            } else if (c == '.') {
                c = mDecimalSeparator;
            }
            localized.append(c);
        }
        return localized.toString();
    }
}

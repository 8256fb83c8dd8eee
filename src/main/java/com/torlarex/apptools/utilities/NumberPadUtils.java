/*
 * Turns number-pad key presses into display text, one key at a time. Each call to setNumPadInput
 * takes the current display text and one key, and returns the new text. Alongside it, the static
 * field keeps a parallel copy that always uses a dot separator and the English key values. Because
 * that copy is static, it is shared by every caller, so only one input can be tracked at a time.
 * isCommaDecimalFormat tells whether the default locale writes decimals with a comma.
 */
package com.torlarex.apptools.utilities;

import java.text.DecimalFormat;

public class NumberPadUtils {
    /**
     * Starts as "1", not "0", so the replace-the-zero branch below is skipped until a delete or
     * decimal reset sets this to "0".
     */
    public static String strEnglishLocaleNumPadValue = "1";

    public static boolean isCommaDecimalFormat() {
        double dTestNum = 1.23;
        DecimalFormat dTestDecimalFormat = new DecimalFormat("0.00");
        // Formats 1.23 using the default locale's symbols: a comma-separator locale yields "1,23",
        // so the check returns true.
        return (dTestDecimalFormat.format(dTestNum).contains(","));
    }

    public static final String setNumPadInput(String currentText, String pressedButton, String pressedButtonEnglish, boolean commaInsteadOfDot) {
        // format(0) renders zero with the default locale's digit symbols and is reused for every
        // reset.
        final DecimalFormat singleDecimalFormat = new DecimalFormat("0");

        try {
            if (currentText == null) {
                currentText = "";
            }
            if (pressedButton.equalsIgnoreCase(".") || pressedButton.equalsIgnoreCase(",")) {
                // A separator is added only if none is present yet, so a second decimal press
                // changes nothing.
                if (!(currentText.contains(".") || currentText.contains(","))) {
                    // Empty text becomes "0," or "0." for display, while the English copy becomes
                    // "0.".
                    if (currentText.equalsIgnoreCase("")) {
                        if (commaInsteadOfDot) {
                            currentText = singleDecimalFormat.format(0) + ",";
                            strEnglishLocaleNumPadValue = "0.";
                        } else {
                            currentText = singleDecimalFormat.format(0) + ".";
                            strEnglishLocaleNumPadValue = "0.";
                        }
                    } else {
                        // The display gets the locale separator, but the English copy always gets
                        // a dot.
                        if (commaInsteadOfDot) {
                            currentText = currentText + ",";
                            strEnglishLocaleNumPadValue = strEnglishLocaleNumPadValue + ".";
                        } else {
                            currentText = currentText + ".";
                            strEnglishLocaleNumPadValue = strEnglishLocaleNumPadValue + ".";
                        }
                    }
                }
            } else if (pressedButton.equalsIgnoreCase("del")) {
                try {
                    // Deleting from a single character or from empty text resets both values to
                    // "0".
                    if (currentText.length() == 1 || currentText.equalsIgnoreCase("")) {
                        currentText = singleDecimalFormat.format(0);
                        strEnglishLocaleNumPadValue = "0";
                    } else if (currentText.length() == 2 && currentText.contains("-")) {
                        currentText = singleDecimalFormat.format(0);
                        strEnglishLocaleNumPadValue = "0";
                    } else if (currentText.length() == 0 || currentText.length() < 0) {
                        currentText = singleDecimalFormat.format(0);
                        strEnglishLocaleNumPadValue = "0";
                    } else {
                        // Drops the last character of both strings, which assumes they stay the
                        // same length; an empty English copy throws here and the catch resets
                        // both.
                        currentText = currentText.substring(0, currentText.length() - 1);
                        strEnglishLocaleNumPadValue = strEnglishLocaleNumPadValue.substring(0, strEnglishLocaleNumPadValue.length() - 1);
                    }
                } catch (Exception e) {
                    currentText = singleDecimalFormat.format(0);
                    strEnglishLocaleNumPadValue = "0";
                }
            } else if (pressedButton.equalsIgnoreCase("sign")) {
                // Removes the first character whenever a minus appears anywhere, so "-12" becomes
                // "12"; otherwise a minus is prefixed to both strings.
                if (currentText.contains("-")) {
                    currentText = currentText.substring(1, currentText.length());
                    strEnglishLocaleNumPadValue = strEnglishLocaleNumPadValue.substring(1, strEnglishLocaleNumPadValue.length());
                } else {
                    currentText = "-" + currentText;
                    strEnglishLocaleNumPadValue = "-" + strEnglishLocaleNumPadValue;
                }
            } else if (strEnglishLocaleNumPadValue.equalsIgnoreCase("0")) {
                // When the English copy is exactly "0", the pressed key replaces it, so pressing
                // "7" yields "7" and not "07".
                currentText = pressedButton;
                strEnglishLocaleNumPadValue = pressedButtonEnglish;
            } else if (strEnglishLocaleNumPadValue.equalsIgnoreCase("-0")) {
                // Same as the case above, but keeps the sign: "-0" followed by "7" gives "-7".
                currentText = "-" + pressedButton;
                strEnglishLocaleNumPadValue = "-" + pressedButtonEnglish;
            } else {
                currentText = currentText + pressedButton;
                strEnglishLocaleNumPadValue = strEnglishLocaleNumPadValue + pressedButtonEnglish;
            }
        } catch (Exception e) {
            // Any exception, such as a null pressedButton, resets both values to zero.
            strEnglishLocaleNumPadValue = "0";
            currentText = singleDecimalFormat.format(0);
        }

        // Only the display text is returned; callers read the English copy from the static field.
        return currentText;
    }
}

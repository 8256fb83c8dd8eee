/*
 * Drives a two-operand calculator. Each key press goes through setCalculatorInputAndResult, which
 * updates the shown expression in etInput and a live result in etResult. The shown text may use a
 * comma as the decimal separator, so static fields keep the first operand, the second operand and
 * the last result in dot-decimal form for parsing. These fields are shared by all callers and
 * persist between presses. Before an operator is typed, key presses build the first operand; after
 * one, they build the second, and calculateResult applies whichever operator the text contains.
 */
package com.torlarex.apptools.utilities;

import com.torlarex.apptools.inputtext.EditTextLight;

import java.text.DecimalFormat;

public class CalculatorUtils {

    /**
     * Last result as Double text, e.g. 2.5 gives "2.5". Only calculateResult writes it, and
     * nothing in this class reads it.
     */
    public static String strResultValueEnglish = "0";
    /**
     * First operand, built one key at a time while the text has no operator. Because it starts at
     * "0", pressing 5 makes it "05", which still parses as 5.
     */
    public static String strFirstInputValueEnglish = "0";
    /**
     * Second operand, reset to "0" on any press while the text has no operator, so keys typed
     * after an operator append to "0".
     */
    public static String strSecondInputValueEnglish = "0";
    /**
     * Formats every arithmetic result with exactly two decimals, using the default locale's
     * separator.
     */
    static DecimalFormat decimalFormat = new DecimalFormat("0.00");

    /**
     * Formats 1.23 in the default locale and checks the output for a comma; a locale that prints
     * "1,23" gives true.
     */
    public static boolean isCommaDecimalFormat() {
        double dTestNum = 1.23;
        DecimalFormat dTestDecimalFormat = new DecimalFormat("0.00");
        String strTestWholeNum = dTestDecimalFormat.format(dTestNum);

        if (strTestWholeNum.contains(",")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * strPressedButton is the key as shown on screen, and strPressedButtonEnglish is its
     * dot-decimal form; they differ for the separator key. commaInsteadOfDot picks which separator
     * is shown. Any exception clears etResult and leaves etInput as it was for that press.
     */
    public final static void setCalculatorInputAndResult(String strCurrentInputText,
                                                         String strPressedButton, String strPressedButtonEnglish,
                                                         boolean commaInsteadOfDot, EditTextLight etInput, EditTextLight etResult) {

        try {

            // Formatting 0 with this pattern gives the default locale's zero digit for the shown
            // text.
            DecimalFormat singleDecimalFormat = new DecimalFormat("0");
            if (strCurrentInputText == null) {
                strCurrentInputText = "";
            }

            // Any of the four operator symbols in the text means the first operand is done and
            // this press edits the second operand.
            if (strCurrentInputText.contains("÷") || strCurrentInputText.contains("×")
                    || strCurrentInputText.contains("-")
                    || strCurrentInputText.contains("+")) {


                // A first operand ending in '.' gets a trailing 0 so it parses, e.g. "5." becomes
                // "5.0"; the pressed key is then handled as usual.
                if (isLastCharacterOfString(strFirstInputValueEnglish, ".")) {
                    strFirstInputValueEnglish += "0";
                }
                // A new operator only replaces a trailing one, e.g. "5+" then × gives "5×"; after
                // a digit, as in "5+3", the press changes nothing.
                if (strPressedButton.equalsIgnoreCase("÷")
                        || strPressedButton.equalsIgnoreCase("×")
                        || strPressedButton.equalsIgnoreCase("-")
                        || strPressedButton.equalsIgnoreCase("+")) {
                    if (isLastCharacterOfString(strCurrentInputText, "÷")
                            || isLastCharacterOfString(strCurrentInputText, "×")
                            || isLastCharacterOfString(strCurrentInputText, "-")
                            || isLastCharacterOfString(strCurrentInputText, "+")) {

                        strCurrentInputText = strCurrentInputText.substring(0,
                                strCurrentInputText.length() - 1)
                                + strPressedButton;

                    }
                } else if (strPressedButtonEnglish.equalsIgnoreCase("0")
                        && !strSecondInputValueEnglish.contains(".")) {
                    // A 0 right after an operator keeps the text and sets the operand to "0", so
                    // "5+0" does not become "5+00". In every other case the zero is appended to
                    // both, e.g. "5+3" gives "5+30" and operand "030".
                    if ((isLastButOneCharacterOfString(strCurrentInputText, "÷") && isLastCharacterOfString(
                            strCurrentInputText,
                            singleDecimalFormat.format(0))))
                        strSecondInputValueEnglish = "0";
                    else if ((isLastButOneCharacterOfString(strCurrentInputText, "×") && isLastCharacterOfString(
                            strCurrentInputText,
                            singleDecimalFormat.format(0))))
                        strSecondInputValueEnglish = "0";
                    else if ((isLastButOneCharacterOfString(strCurrentInputText, "-") && isLastCharacterOfString(
                            strCurrentInputText,
                            singleDecimalFormat.format(0))))
                        strSecondInputValueEnglish = "0";

                    else if ((isLastButOneCharacterOfString(strCurrentInputText, "+") && isLastCharacterOfString(
                            strCurrentInputText,
                            singleDecimalFormat.format(0))))
                        strSecondInputValueEnglish = "0";
                    else {
                        // The display gets the locale zero, while the operand gets the dot-form
                        // key.
                        strCurrentInputText += singleDecimalFormat.format(0);
                         strSecondInputValueEnglish+=strPressedButtonEnglish;

                    }
                    etResult.setText(calculateResult(strFirstInputValueEnglish,
                            strSecondInputValueEnglish, strCurrentInputText));

                } else if ((isLastCharacterOfString(strCurrentInputText, "÷")
                        || isLastCharacterOfString(strCurrentInputText, "×")
                        || isLastCharacterOfString(strCurrentInputText, "-") || isLastCharacterOfString(
                        strCurrentInputText, "+"))
                        && strPressedButtonEnglish.equalsIgnoreCase(".")) {
                    // A separator pressed right after an operator adds a leading zero, e.g. "5+"
                    // becomes "5+0." and the second operand becomes "0.".
                    if (commaInsteadOfDot) {
                        strCurrentInputText += singleDecimalFormat.format(0) + ",";
                        strSecondInputValueEnglish = "0.";
                    } else {
                        strCurrentInputText += singleDecimalFormat.format(0) + ".";
                        strSecondInputValueEnglish = "0.";
                    }
                    etResult.setText(calculateResult(strFirstInputValueEnglish,
                            strSecondInputValueEnglish, strCurrentInputText));
                } else if (!strPressedButton.equalsIgnoreCase(".")
                        && !strPressedButton.equalsIgnoreCase(",")) {
                    // Delete removes the last character. If that leaves an operator at the end,
                    // the second operand resets to "0"; otherwise it loses its last character too,
                    // e.g. "5+12" becomes "5+1" and "012" becomes "01".
                    if (strPressedButton.equalsIgnoreCase("del")) {
                        strCurrentInputText = strCurrentInputText.substring(0,
                                strCurrentInputText.length() - 1);


                        if (isLastCharacterOfString(strCurrentInputText, "+")
                                || isLastCharacterOfString(strCurrentInputText, "-")
                                || isLastCharacterOfString(strCurrentInputText, "×")
                                || isLastCharacterOfString(strCurrentInputText, "÷")) {
                            strSecondInputValueEnglish = "0";
                        } else {
                            strSecondInputValueEnglish = strSecondInputValueEnglish
                                    .substring(0,
                                            strSecondInputValueEnglish.length() - 1);
                        }
                        etResult.setText(calculateResult(strFirstInputValueEnglish,
                                strSecondInputValueEnglish, strCurrentInputText));
                    } else {
                        // Any other key is appended to both the display and the second operand,
                        // and the result is recomputed on every such press.
                        strCurrentInputText = strCurrentInputText + strPressedButton;
                        strSecondInputValueEnglish = strSecondInputValueEnglish
                                + strPressedButtonEnglish;
                        etResult.setText(calculateResult(strFirstInputValueEnglish,
                                strSecondInputValueEnglish, strCurrentInputText));
                    }
                } else {
                    // Only one separator is allowed in the second operand; a second separator
                    // press is ignored.
                    if (!strSecondInputValueEnglish.contains(".")) {
                        if (commaInsteadOfDot) {
                            strCurrentInputText += ",";
                            strSecondInputValueEnglish += ".";
                        } else {
                            strCurrentInputText += ".";
                            strSecondInputValueEnglish += ".";
                        }
                        etResult.setText(calculateResult(strFirstInputValueEnglish,
                                strSecondInputValueEnglish, strCurrentInputText));
                    }
                }

            } else {
                // With no operator in the text, the second operand is reset to "0", so it starts
                // clean once an operator is typed.
                if (!strSecondInputValueEnglish.equalsIgnoreCase("0")) {
                    strSecondInputValueEnglish = "0";
                }

                if (strCurrentInputText.equalsIgnoreCase("")
                        && (strPressedButton.equalsIgnoreCase("÷")
                        || strPressedButton.equalsIgnoreCase("×")
                        || strPressedButton.equalsIgnoreCase("-") || (strPressedButton
                        .equalsIgnoreCase("+"))))

                {

                    // An operator on empty input is ignored

                } else if (strCurrentInputText.equalsIgnoreCase("")
                        && strPressedButtonEnglish.equalsIgnoreCase(".")) {

                    // A separator on empty input starts the first operand as "0.", with the locale
                    // zero and the chosen separator shown.
                    if (commaInsteadOfDot) {
                        strCurrentInputText = singleDecimalFormat.format(0) + ",";
                        strFirstInputValueEnglish = "0.";
                    } else {
                        strCurrentInputText = singleDecimalFormat.format(0) + ".";
                        strFirstInputValueEnglish = "0.";
                    }

                } else if(strPressedButtonEnglish.equalsIgnoreCase("0") && Double.parseDouble(strFirstInputValueEnglish)==0 && (!strCurrentInputText.contains(".") && !strCurrentInputText.contains(","))){
                    // Pressing 0 while the first operand is zero and has no separator keeps the
                    // display at one zero, so "0" then 0 stays "0".
                    strCurrentInputText =singleDecimalFormat.format(0);
                    strFirstInputValueEnglish = "0";
                }
                else if (!strPressedButton.equalsIgnoreCase(".")
                        && !strPressedButton.equalsIgnoreCase(",")) {
                    if (strPressedButton.equalsIgnoreCase("del")) {
                        // Deleting the only character empties the display and resets the first
                        // operand to "0". Otherwise each loses one character, e.g. "12" and "012"
                        // become "1" and "01".
                        if (strCurrentInputText.length() == 1
                                || strCurrentInputText.equalsIgnoreCase("")) {
                            strCurrentInputText = "";
                          strFirstInputValueEnglish = "0";
                        } else {
                            strCurrentInputText = strCurrentInputText.substring(0,
                                    strCurrentInputText.length() - 1);
                            strFirstInputValueEnglish = strFirstInputValueEnglish
                                    .substring(0, strFirstInputValueEnglish.length() - 1);
                        }

                    } else {
                        strCurrentInputText = strCurrentInputText + strPressedButton;
                        // An operator goes into the display only. The first operand keeps its
                        // value, and the operator now in the text sends later presses to the
                        // second-operand branch.
                        if (strPressedButton.equalsIgnoreCase("+")
                                || strPressedButton.equalsIgnoreCase("-")
                                || strPressedButton.equalsIgnoreCase("×")
                                || strPressedButton.equalsIgnoreCase("÷")) {

                        } else {
                            strFirstInputValueEnglish = strFirstInputValueEnglish
                                    + strPressedButtonEnglish;
                        }
                    }

                } else {

                    // The empty statement skips the press if the display already has a separator,
                    // so the first operand keeps a single separator.
                    if (strCurrentInputText.contains(".")
                            || strCurrentInputText.contains(","))
                        ;
                    else {
                        if (commaInsteadOfDot) {
                            strCurrentInputText += ",";
                            strFirstInputValueEnglish += ".";
                        } else {
                            strCurrentInputText += ".";
                            strFirstInputValueEnglish += ".";
                        }
                    }

                }

            }
            etInput.setText(strCurrentInputText);
            // An empty expression also clears the result field, so no leftover result stays on
            // screen.
            if (strCurrentInputText.length() == 0
                    || strCurrentInputText.equalsIgnoreCase("")) {
                etResult.setText("");
            }
        } catch (Exception e) {
            etResult.setText("");

        }

    }

    /**
     * Appends 0 to a second operand that ends in '.', so it parses. It then applies the first
     * operator it finds, checking +, -, × and ÷ in that order, to the two dot-form operands. The
     * result is stored and returned with two decimals, e.g. "05", "03" and "5×3" give "15.00".
     */
    private static String calculateResult(String strValue1, String strValue2,
                                          String strCurrentInput) {
        Double dResult = 0.00;

        try {
            if (isLastCharacterOfString(strValue2, ".")) {
                strValue2 += "0";
            }

            if (strCurrentInput.contains("+")) {

                dResult = Double.parseDouble(strValue1)
                        + Double.parseDouble(strValue2);
                strResultValueEnglish = dResult + "";
                return decimalFormat.format(dResult);
            } else if (strCurrentInput.contains("-")) {
                dResult = Double.parseDouble(strValue1)
                        - Double.parseDouble(strValue2);
                strResultValueEnglish = dResult + "";
                return decimalFormat.format(dResult);
            } else if (strCurrentInput.contains("×")) {
                dResult = Double.parseDouble(strValue1)
                        * Double.parseDouble(strValue2);
                strResultValueEnglish = dResult + "";
                return decimalFormat.format(dResult);
            } else if (strCurrentInput.contains("÷")) {
                // Division by a zero operand is not attempted. The stored and returned results
                // become "0.0", without the two-decimal format.
                if (Double.parseDouble(strValue2) == 0) {
                    strResultValueEnglish = "0.0";
                    return "0.0";
                } else {
                    dResult = Double.parseDouble(strValue1)
                            / Double.parseDouble(strValue2);
                    strResultValueEnglish = dResult + "";
                    return decimalFormat.format(dResult);
                }

            }
        } catch (Exception e) {
            // A parse failure, such as an empty operand, gives "0.0" in the same way.
            strResultValueEnglish = "0.0";
            return "0.0";
        }

        // Reached only when the text has no operator, so it returns "0.00" from the starting
        // value.
        strResultValueEnglish = dResult + "";
        return decimalFormat.format(dResult);
    }

    private static boolean isLastCharacterOfString(String strWholeString,
                                                   String strLastCharacter) {
        // An empty string gives false. Otherwise the final character is compared
        // case-insensitively.
        if (strWholeString.length() <= 0) {
            return false;
        } else {
            String strSubString = strWholeString.substring(strWholeString
                    .length() - 1);
            if (strSubString.equalsIgnoreCase(strLastCharacter))
                return true;
        }
        return false;
    }

    private static boolean isLastButOneCharacterOfString(String strWholeString,
                                                         String strLastCharacter) {
        // Strings shorter than two characters give false. Otherwise the second-to-last character
        // is compared, e.g. "5+0" with "+" gives true.
        if (strWholeString.length() <= 1) {
            return false;
        } else {

            String strSubString = strWholeString.substring(
                    strWholeString.length() - 2, strWholeString.length() - 1);
            if (strSubString.equalsIgnoreCase(strLastCharacter))
                return true;
        }

        return false;

    }

}

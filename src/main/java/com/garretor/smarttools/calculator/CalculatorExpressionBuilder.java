/*
 * Editable text buffer that filters characters appended at the end of a calculator expression
 * before storing them. Appended text is normalized by the tokenizer and checked against the tail
 * of the current expression, then localized back before the superclass inserts it. Edits anywhere
 * else pass straight through. The edited flag decides whether the first accepted append replaces
 * the whole starting text.
 */
package com.garretor.smarttools.calculator;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

public class CalculatorExpressionBuilder extends SpannableStringBuilder {
    private final CalculatorExpressionTokenizer mTokenizer;
    /**
     * Starts as given by the caller. While it is false, the first non-empty append replaces the
     * whole buffer from index 0, and it becomes true after that or after any edit that is not an
     * append.
     */
    private boolean mIsEdited;

    public CalculatorExpressionBuilder(CharSequence text,
                                       CalculatorExpressionTokenizer tokenizer, boolean isEdited) {
        super(text);
        mTokenizer = tokenizer;
        mIsEdited = isEdited;
    }

    @Override
    public SpannableStringBuilder replace(int start, int end, CharSequence tb, int tbstart, int tbend) {
        // Only a pure append at the very end, where start and end both equal the length, is
        // filtered. Inserts, deletes and replacements in the middle mark the buffer edited and go
        // to the superclass unchanged.
        if (start == length() && end == length()) {
            String insertion = mTokenizer.getNormalizedExpression(
                    tb.subSequence(tbstart, tbend).toString());
            if (insertion.length() == 1) {
                String existingText = mTokenizer.getNormalizedExpression(toString());
                switch (insertion.charAt(0)) {
                case '*':
                case '+':
                case '/':
                    // A leading *, + or / has no left operand, so it is dropped. With "5+", typing
                    // "*" walks start back to 1, and the result is "5*".
                    if (start == 0) {
                        insertion = "";
                        break;
                    }
                    // Replace any trailing operators with the new one
                    while (start > 0 && "+-*/".indexOf(existingText.charAt(start - 1)) != -1) {
                        start--;
                    }
                    // fall through
                case '-':
                    // A minus replaces one trailing + or -, but it may follow * or /. For example,
                    // "5-" then "-" stays "5-", while "5*" then "-" gives "5*-".
                    if (start > 0 && "+-".indexOf(existingText.charAt(start - 1)) != -1) {
                        start--;
                    }
                    this.mIsEdited = true;
                    break;
                case '.':
                    // Ignore a second decimal point within the same number
                    int lastStart = existingText.lastIndexOf('.');
                    // The text after the last point is checked for digits only. For example,
                    // "1.25" then "." is ignored, but "1.2+3" then "." is kept because "2+3" holds
                    // an operator. An empty tail counts as digits only, so "1." then "." is
                    // ignored too.
                    if (lastStart != -1 && TextUtils.isDigitsOnly(existingText.substring(lastStart + 1, start))) {
                        insertion = "";
                    }
                    break;
                }
            }
            // Moving start to 0 makes the superclass replace everything up to end. For example,
            // with unedited "0", typing "7" gives "7", not "07".
            if (!this.mIsEdited && insertion.length() > 0) {
                start = 0;
                this.mIsEdited = true;
            }
            insertion = this.mTokenizer.getLocalizedExpression(insertion);
            return super.replace(start, end, insertion, 0, insertion.length());
        } else {
            this.mIsEdited = true;
            return super.replace(start, end, tb, tbstart, tbend);
        }
    }
}

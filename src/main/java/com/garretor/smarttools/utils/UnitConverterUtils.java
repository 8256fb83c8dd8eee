package com.garretor.smarttools.utils;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.torlarex.apptools.Snackbar.SnackBarUtils;
import com.torlarex.apptools.utilities.CustomAnimationUtils;
import com.torlarex.apptools.utilities.InputValidationUtils;
import com.garretor.smarttools.R;

/**
 * Static helpers for reading numeric input and checking required fields in the unit converter
 * screens.
 */
public class UnitConverterUtils {

    /**
     * Returns the Double Value of passed argument
     *
     * @param doubleVal the double value as string
     * @return double value
     */
    public static Double getDoubleValue(String doubleVal) {
        // Any parse failure falls back to 0.0, so callers cannot tell invalid or empty input from
        // a real zero.
        try {
            return Double.parseDouble(doubleVal);
        } catch (Exception e) {
            // Catching Exception also covers a null argument, which parseDouble rejects with a
            // NullPointerException.
            return 0.0;
        }
    }

    /**
     * Checks the validity of the EditText input and sets the error message if empty.
     *
     * @param context    the context
     * @param editText   the EditText
     * @param textLayout the Text input layout
     * @return true if not empty, false otherwise
     */
    public static boolean isFieldNotEmpty(Context context, EditText editText, TextInputLayout textLayout) {
        // Focus, shake and snackbar happen only on the empty path, so the user is sent to the
        // first empty field checked.
        if (InputValidationUtils.isEditTextInputEmpty(editText)) {
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();

            CustomAnimationUtils.shakeAnimate(context, editText);
            SnackBarUtils.showSnackBar(editText,
                    context.getResources().getString(R.string.field_empty_validation),
                    context.getResources().getString(R.string.dismiss_text),
                    true);

            textLayout.setError(context.getResources().getString(R.string.field_empty_validation));
            return false;
        } else {
            // Clearing the error here removes a message left over from an earlier failed check
            // once the field is filled.
            textLayout.setError(null);
        }
        return true;
    }
}

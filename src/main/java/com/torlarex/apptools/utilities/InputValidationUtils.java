package com.torlarex.apptools.utilities;

import android.widget.EditText;

/**
 * Checks on the text typed into input fields.
 */
public class InputValidationUtils {

    /**
     * True when the field holds nothing but whitespace.
     */
    public static boolean isEditTextInputEmpty(EditText editText) {
        return editText.getText().toString().trim().isEmpty();
    }
}

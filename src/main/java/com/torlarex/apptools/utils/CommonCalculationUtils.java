package com.torlarex.apptools.utils;

import android.widget.EditText;

import com.torlarex.apptools.utilities.InputValidationUtils;

/**
 * Reads numbers from input fields and converts between units.
 */
public class CommonCalculationUtils {

    public static double getDoubleValue(EditText editText) {
        return getDoubleValue(getStringValue(editText));
    }

    /**
     * Empty or unparsable text gives 0, so it cannot be told apart from a real zero.
     */
    public static double getDoubleValue(String doubleVal) {
        try {
            return Double.parseDouble(doubleVal);
        } catch (Exception e) {
            return 0.0;
        }
    }

    /**
     * Same rule as getDoubleValue: empty or unparsable text gives 0.
     */
    public static float getFloatValue(String floatVal) {
        try {
            return Float.parseFloat(floatVal);
        } catch (Exception e) {
            return 0f;
        }
    }

    public static String getStringValue(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * Same check as InputValidationUtils.isEditTextInputEmpty.
     */
    public static boolean isEditTextInputEmpty(EditText editText) {
        return InputValidationUtils.isEditTextInputEmpty(editText);
    }

    public static double milesToKm(double miles) {
        return miles * 1.609344;
    }

    public static double kgsToPounds(double kgs) {
        return kgs * 2.20462262;
    }
}

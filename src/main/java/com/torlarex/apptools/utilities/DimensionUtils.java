/*
 * Converts dp and sp values to whole pixels using the display metrics of the given resources. It
 * also finds a view's offset by adding up positions along its parent chain, up to the
 * android.R.id.content view.
 */
package com.torlarex.apptools.utilities;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

public class DimensionUtils {


    public static int dpToPx(float dp, Resources resources) {
        // The int cast truncates, e.g. 10dp at density 1.5 gives 15, and 1dp at 1.5 gives 1.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, resources.getDisplayMetrics());
    }


    public static int spToPx(float sp, Resources resources) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                sp, resources.getDisplayMetrics());
    }

    public static int getRelativeTop(View myView) {

        // The recursion adds each view's top offset within its parent, including the content
        // view's own, e.g. tops 10 and 40 give 50.
        if (myView.getId() == android.R.id.content)
            return myView.getTop();
        else
            return myView.getTop() + getRelativeTop((View) myView.getParent());
    }


    public static int getRelativeLeft(View myView) {
        // Works like getRelativeTop but sums left offsets up to the content view.
        if (myView.getId() == android.R.id.content)
            return myView.getLeft();
        else
            return myView.getLeft() + getRelativeLeft((View) myView.getParent());
    }


}

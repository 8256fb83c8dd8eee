/*
 * A TextView that all three constructors set up the same way: subpixel text positioning on, plus
 * the regular font from the app's assets.
 */
package com.torlarex.apptools.text;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewRegular extends TextView {

    public TextViewRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeTextView();

    }

    public TextViewRegular(Context context) {
        super(context);
        initializeTextView();
    }

    public TextViewRegular(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initializeTextView();
    }

    public void initializeTextView() {
        // In the layout editor (edit mode) both the paint flag and the typeface are skipped, so
        // the preview uses default rendering.
        if (!isInEditMode()) {

            // TextView subpixel text positioning
            int flags = getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG;
            setPaintFlags(flags);
            // The font is loaded from assets again on every construction; Typeface.createFromAsset
            // throws if the file is missing.
            setTypeface(Typeface.createFromAsset(getContext().getAssets(),
                    "fonts/Roboto-Regular.ttf"));
        }
    }
}

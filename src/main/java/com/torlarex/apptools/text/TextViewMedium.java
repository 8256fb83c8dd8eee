/*
 * A TextView that each of its three constructors sets to the medium font from the app's assets. In
 * the layout editor (edit mode) the asset is not loaded, so the preview keeps the default
 * typeface.
 */
package com.torlarex.apptools.text;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewMedium extends TextView {

	public TextViewMedium(Context context, AttributeSet attrs) {
		super(context, attrs);
		initializeTextView();

	}

	public TextViewMedium(Context context) {
		super(context);
		initializeTextView();
	}

	public TextViewMedium(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initializeTextView();
	}

	public void initializeTextView() {
		if (!isInEditMode()) {
			setTypeface(Typeface.createFromAsset(getContext().getAssets(),
					"fonts/Roboto-Medium.ttf"));
		}
	}
}

/*
 * A TextView that each of its three constructors sets to the light font from the app's assets. In
 * the layout editor (edit mode) the asset is not loaded, so the preview keeps the default
 * typeface.
 */
package com.torlarex.apptools.text;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewLight extends TextView {

	public TextViewLight(Context context, AttributeSet attrs) {
		super(context, attrs);
		initializeTextView();

	}

	public TextViewLight(Context context) {
		super(context);
		initializeTextView();
	}

	public TextViewLight(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initializeTextView();
	}

	public void initializeTextView() {
		if (!isInEditMode()) {
			setTypeface(Typeface.createFromAsset(getContext().getAssets(),
					"fonts/Roboto-Light.ttf"));
		}
	}
}

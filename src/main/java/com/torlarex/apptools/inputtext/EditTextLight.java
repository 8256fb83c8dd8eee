/*
 * Each of the three constructors calls initializeTextView after the superclass constructor, so the
 * view gets the same font whether it is built from code or inflated from a layout.
 */
package com.torlarex.apptools.inputtext;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText drawn in the Roboto Light font from the app assets.
 */
public class EditTextLight extends EditText {

	public EditTextLight(Context context, AttributeSet attrs) {
		super(context, attrs);
		initializeTextView();

	}

	public EditTextLight(Context context) {
		super(context);
		initializeTextView();
	}

	public EditTextLight(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initializeTextView();
	}

	public void initializeTextView() {
		// In the layout editor's edit mode the asset is not loaded and the view keeps its default
		// typeface.
		if (!isInEditMode()) {
			setTypeface(Typeface.createFromAsset(getContext().getAssets(),
					"fonts/Roboto-Light.ttf"));
		}
	}
}

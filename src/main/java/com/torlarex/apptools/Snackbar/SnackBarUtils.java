/*
 * Static helpers make an Android Snackbar on the given view with a message and one action button,
 * then show it at once. In every variant the action listener dismisses that same Snackbar, so the
 * button only closes the bar. The duration comes from a flag or from the method: short or long,
 * long, or indefinite. To move the bar to the top, the code casts its view's layout params to
 * FrameLayout.LayoutParams and sets gravity TOP before show().
 */
package com.torlarex.apptools.Snackbar;

import android.support.design.widget.Snackbar;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class SnackBarUtils {

	// Snackbar shown at the top of the view.
	public static void showSnackBar(View view, String strMessage,
			String strAction, boolean isShort) {

		// isShort picks LENGTH_SHORT and otherwise LENGTH_LONG. Both branches then run the same
		// steps, and both always put the bar at the top.
		if (isShort == true) {
			final Snackbar snackBar = Snackbar
					.make(view, strMessage, Snackbar.LENGTH_SHORT);
			snackBar.setAction(strAction, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					snackBar.dismiss();
				}
			});

			View viewBar = snackBar.getView();
			// The cast requires the Snackbar's view to have FrameLayout.LayoutParams; any other
			// params type throws ClassCastException.
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewBar
					.getLayoutParams();
			params.gravity = Gravity.TOP;
			viewBar.setLayoutParams(params);
			snackBar.show();
		} else {
			final Snackbar snackBar = Snackbar.make(view, strMessage,
					Snackbar.LENGTH_LONG);
			snackBar.setAction(strAction, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					snackBar.dismiss();
				}
			});

			View viewBar = snackBar.getView();
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewBar
					.getLayoutParams();
			params.gravity = Gravity.TOP;
			viewBar.setLayoutParams(params);
			snackBar.show();
		}

	}

	/**
	 * This overload keeps the default bottom placement and passes the action text through
	 * unchanged.
	 */
	public static void showLongSnackBar(View view, String strMessage,
			String strAction) {
		final Snackbar snackBar = Snackbar.make(view, strMessage,
				Snackbar.LENGTH_LONG);
		snackBar.setAction(strAction, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				snackBar.dismiss();
			}
		});

		snackBar.show();
	}

	public static void showLongSnackBar(View view, String strMessage,
			String strAction, boolean showOnTop) {
		// The action label is upper-cased first, so a null strAction throws before any Snackbar is
		// made.
		String strActionText = strAction.toUpperCase();

		final Snackbar snackBar = Snackbar.make(view, strMessage,
				Snackbar.LENGTH_LONG);
		snackBar.setAction(strActionText, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				snackBar.dismiss();
			}
		});

		if (showOnTop) {
			View viewBar = snackBar.getView();
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewBar
					.getLayoutParams();
			params.gravity = Gravity.TOP;
			viewBar.setLayoutParams(params);
		}

		snackBar.show();

	}

	/**
	 * LENGTH_INDEFINITE keeps the bar on screen until it is dismissed, for example by its own
	 * action button.
	 */
	public static void showInDefiniteSnackBar(View view, String strMessage,
			String strAction, boolean showOnTop) {
		String strActionText = strAction.toUpperCase();

		final Snackbar snackBar = Snackbar.make(view, strMessage,
				Snackbar.LENGTH_INDEFINITE);
		snackBar.setAction(strActionText, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				snackBar.dismiss();
			}
		});

		if (showOnTop) {
			View viewBar = snackBar.getView();
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewBar
					.getLayoutParams();
			params.gravity = Gravity.TOP;
			viewBar.setLayoutParams(params);
		}

		snackBar.show();

	}
}

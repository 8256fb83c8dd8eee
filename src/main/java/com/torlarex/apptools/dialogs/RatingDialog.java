/*
 * Shows a rate-the-app alert dialog built from a custom layout that holds a never-show checkbox.
 * Proceed checks connectivity through DataConnectivityDialog. When online, it stores true under
 * the caller's preference key and opens the store listing through a market URI; when offline, it
 * closes and shows the no-internet dialog instead. Cancel closes the dialog, finishes the activity
 * and ends the process. The checkbox writes its own state to the same key, so the key holds the
 * last box state, or true after a Proceed while online.
 */
package com.torlarex.apptools.dialogs;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.torlarex.apptools.R;

public class RatingDialog {

	/**
	 * Set by the constructor. context builds the dialog, reads its strings and starts the store
	 * activity; activity is the one finished on Cancel.
	 */
	Context context;
	SharedPreferences sharedPreferences;
	Activity activity;
	CheckBox checkBox;

	String strAppPackageName;
	String strSharedPrefsKey;

	/**
	 * Created anew on each displayRatingDialog call and read later from inside the Proceed
	 * listener.
	 */
	DataConnectivityDialog dataConnectivityDialog;

	public RatingDialog(Context context, SharedPreferences sharedPreferences,
			Activity activity, String strAppPackageName,
			String strSharedPrefsKey) {
		this.context = context;
		this.sharedPreferences = sharedPreferences;
		this.activity = activity;
		this.strAppPackageName = strAppPackageName;
		this.strSharedPrefsKey = strSharedPrefsKey;
	}

	public void displayRatingDialog() {
		try {
			// This must be assigned before either button can be pressed, because the Proceed
			// handler dereferences it.
			dataConnectivityDialog = new DataConnectivityDialog(context);

			final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					context);

			alertDialogBuilder.setPositiveButton(context.getResources()
					.getString(R.string.common_proceed_text),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							if (dataConnectivityDialog.isConnectingToInternet()) {
								SharedPreferences.Editor rateNeverEditor = sharedPreferences
										.edit();
								rateNeverEditor.putBoolean(strSharedPrefsKey,
										true);
								// apply() writes in the background, while the checkbox listener's
								// commit() calls write synchronously.
								rateNeverEditor.apply();
								String appPackageName = strAppPackageName;
								// Needs an app that handles market URIs; without one the launch
								// fails, is only logged, and the dialog still closes.
								try {
									context.startActivity(new Intent(
											Intent.ACTION_VIEW,
											Uri.parse("market://details?id="
													+ appPackageName)));
								} catch (ActivityNotFoundException e) {
									e.printStackTrace();
								}
								dialog.dismiss();
							} else {
								dialog.dismiss();
								dataConnectivityDialog.displayNoInternetDialog();
							}
						}
					});

			alertDialogBuilder.setNegativeButton(context.getResources()
					.getString(R.string.common_cancel_text),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
							activity.finish();
							// System.exit(0) ends the whole process right after finish() is
							// requested.
							System.exit(0);
						}
					});

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.dialog_rating, null);
			alertDialogBuilder.setView(view);

			AlertDialog alertDialog = alertDialogBuilder.create();

			// The checkbox is found in the inflated view, which is why that view is kept in a
			// local variable.
			checkBox = view.findViewById(R.id.cb_rating_never_show);

			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// Unticking writes false, so the stored value follows the box until a Proceed
					// while online sets it to true.
					if (isChecked) {
						SharedPreferences.Editor rateNeverEditor = sharedPreferences
								.edit();
						rateNeverEditor.putBoolean(strSharedPrefsKey, true);
						rateNeverEditor.commit();
					} else {
						SharedPreferences.Editor rateNeverEditor = sharedPreferences
								.edit();
						rateNeverEditor.putBoolean(strSharedPrefsKey, false);
						rateNeverEditor.commit();
					}

				}
			});

			alertDialog.show();
		} catch (Exception e) {
			// Any failure while building or showing the dialog is only printed; no dialog appears
			// and the caller is not told.
			e.printStackTrace();
		}
	}
}

package com.torlarex.apptools.dialogs;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.torlarex.apptools.R;

/**
 * Checks for a network connection and tells the user when there is none.
 */
public class DataConnectivityDialog {

	Context context;

	public DataConnectivityDialog(Context context) {
		this.context = context;
	}

	/**
	 * True when the active network is connected or still connecting; false when there is none.
	 */
	public boolean isConnectingToInternet() {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnectedOrConnecting();
	}

	public void displayNoInternetDialog() {
		AppAlertDialog.ShowCommonAlertDialog(context,
				context.getResources().getString(R.string.no_internet_title_text),
				context.getResources().getString(R.string.no_internet_message_text),
				context.getResources().getString(R.string.common_go_back_text));
	}
}

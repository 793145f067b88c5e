/*
 * Network helpers for screens: a static test of whether the active connection is up, and a dialog
 * whose positive button opens the system's wireless settings.
 */
package com.mojang.minecraftpetool.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

public class IsInternet {
	Context context;

	public IsInternet(Context context) {
		this.context = context;
	}

	public static boolean isNetworkAvalible(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service is treated like having no active network, so the method
		// returns false instead of failing.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** Offers the network settings when there is no connection. */
	public void checkNetwork(final Context activity) {
		// The dialog does not test the connection itself, and the negative button just closes it.
		new AlertDialog.Builder(activity).setTitle("网络不可用").setMessage("请检查网络设置")
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
					}
				}).setNegativeButton("取消", null).show();
	}
}

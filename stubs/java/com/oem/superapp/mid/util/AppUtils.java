/*
 * Stand-in for the super-app SDK's app helpers: installed apps are asked of the package manager,
 * a url opens in a viewer activity, and times are formatted.
 */
package com.oem.superapp.mid.util;

import android.app.ActivityThread;
import android.content.Intent;
import android.net.Uri;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AppUtils {
	public static boolean isAppInstalled(String packageName) {
		try {
			ActivityThread.currentApplication().getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static void openUrl(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ActivityThread.currentApplication().startActivity(intent);
	}

	public static String convertTime(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
	}
}

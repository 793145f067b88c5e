/*
 * Writes info-level messages to the Android log under one fixed tag.
 */
package com.app.wall.util;

import android.util.Log;

public class LogUtil {
	static final String TAG = "AdvertWall";

	public static void i(String msg) {
		Log.i(TAG, msg);
	}
}

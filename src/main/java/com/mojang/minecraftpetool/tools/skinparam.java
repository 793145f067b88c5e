/*
 * Wraps android.util.Log calls behind the static enabled flag, which starts false and which no
 * method here sets, so every logging call does nothing. A null message becomes an empty string
 * through orEmpty.
 */
package com.mojang.minecraftpetool.tools;

import android.util.Log;

public class skinparam {

	private static boolean enabled = false;

	private static String orEmpty(String message) {
		return message == null ? "" : message;
	}

	/**
	 * Uses the class's simple name as the log tag.
	 */
	public static void logErrorFor(@SuppressWarnings("rawtypes") Class clazz, String message) {
		if (enabled) {
			Log.e(clazz.getSimpleName(), orEmpty(message));
		}
	}

	public static void logInfo(String tag, String message) {
		if (enabled) {
			Log.i(tag, orEmpty(message));
		}
	}

	public static void logErrorWithThrowable(String tag, String message,
			Throwable throwable) {
		if (enabled) {
			Log.e(tag, orEmpty(message), throwable);
		}
	}

	public static boolean isEnabled() {
		return enabled;
	}

	public static void logDebug(String tag, String message) {
		if (enabled) {
			Log.d(tag, orEmpty(message));
		}
	}

	public static void logError(String tag, String message) {
		if (enabled) {
			Log.e(tag, orEmpty(message));
		}
	}

}

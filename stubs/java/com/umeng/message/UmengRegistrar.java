/* Stand-in for Umeng push: the device is never registered, so it has no token. */
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {
	public static String getRegistrationId(Context context) {
		return "";
	}
}

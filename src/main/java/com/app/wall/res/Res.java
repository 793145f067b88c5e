package com.app.wall.res;

import android.content.Context;

/** Looks the ad wall's resources up by name, so that the wall needs no R of its own. */
public class Res {
	static Context context;

	public static void setContext(Context context) {
		Res.context = context;
	}

	public static int layout(String name) {
		return context.getResources().getIdentifier(name, "layout", context.getPackageName());
	}

	public static int id(String name) {
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}
}

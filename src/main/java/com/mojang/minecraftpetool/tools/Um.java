package com.mojang.minecraftpetool.tools;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class Um {

	/** Reports which game package is installed, with the version the app found. */
	public static void analyticP(Context context, String packageName, String versionCode) {
		MobclickAgent.onEvent(context, packageName + "_" + versionCode);
	}
}

package com.mojang.minecraftpetool.tools;

import android.app.Activity;
import android.view.WindowManager;

public class CommonUtil {

	/** Hides the status bar of the given screen. */
	public void setFullScreen(Activity activity) {
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
}

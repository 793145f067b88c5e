package com.mojang.minecraftpetool.tools;

public class CommonUtils {
	private static long lastClickTime;

	/** True for a click that comes within 800 ms of the one before. */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long interval = time - lastClickTime;
		lastClickTime = time;
		return interval > 0 && interval < 800;
	}
}

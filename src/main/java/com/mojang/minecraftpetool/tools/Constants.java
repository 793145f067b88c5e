/*
 * Shared string constants: two opaque values named url and SUFFIX, ad placement identifiers,
 * WeChat app credentials, and the default directory on external storage where files are saved.
 */
package com.mojang.minecraftpetool.tools;

import android.annotation.SuppressLint;

/**
 * Holds only static final String fields, so no instance is needed and each literal is inlined into
 * callers at compile time.
 */
public class Constants {

	public static final String url = "aHR0cDovL2FwaTIuZ29hbG1vYmkuY29tL0JpZC9pbmRleC5hc2h4Pw==";

	public static final String SUFFIX = "LmFwaw==";

	/**
	 * appkey
	 */
	public static final String APPID = "YOUR_APP_ID";

	/**
	 * SPLASHID
	 */
	public static final String SplashPosID = "YOUR_SPLASH_POS_ID";

	/**
	 * Native
	 */
	public static final String NativePosID = "YOUR_NATIVE_POS_ID";

	/**
	 * Banner广告
	 */
	public static final String BannerPosID = "YOUR_BANNER_POS_ID";

	/**
	 * 插屏广告
	 */
	public static final String InterteristalPosID = "YOUR_INTERSTITIAL_POS_ID";

	/**
	 * Wall广告位
	 */
	public static final String APPWallPosID = "YOUR_APP_WALL_POS_ID";

	/**
	 * QQ开屏广告
	 */
	public static final String qq_splashid = "YOUR_QQ_SPLASH_ID";

	/**
	 * 微信appkey
	 */
	public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
	/**
	 * 微信appsecret
	 */
	public static final String WEIXIN_APP_SECRET = "YOUR_WEIXIN_APP_SECRET";

	/**
	 * 默认文件存放路径
	 */
	@SuppressLint("SdCardPath")
	public static final String FILESAVE = "/sdcard/baiduapi/app/";

}

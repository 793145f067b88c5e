package com.mojang.minecraftpetool.widget;

import android.app.ProgressDialog;
import android.content.Context;

import com.mojang.minecraftpetool.tools.MyApp;

/**
 * The download dialog with a percentage bar. The app keeps the latest one, so that the back key
 * on the main screen can close it.
 */
public class MyProgressDialog extends ProgressDialog {

	public MyProgressDialog(Context context) {
		super(context);
		setProgressStyle(STYLE_HORIZONTAL);
		setMessage("正在下载");
		setMax(100);
		setCancelable(false);
		MyApp.instant.setDialog(this);
	}

	public void progressDiss() {
		dismiss();
	}
}

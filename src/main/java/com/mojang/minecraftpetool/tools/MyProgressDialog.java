package com.mojang.minecraftpetool.tools;

import android.app.Activity;
import android.app.ProgressDialog;

/** A waiting dialog that one screen shows and removes again. */
public class MyProgressDialog {
	ProgressDialog dialog;

	public void show(Activity activity, String message) {
		remove();
		dialog = ProgressDialog.show(activity, null, message, true, true);
	}

	public void remove() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
	}
}

/*
 * Static helpers: a blocking image fetch, a toast that may be requested from any thread, and
 * teardown of a shared progress dialog.
 */
package com.mojang.minecraftpetool.tools;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import java.io.InputStream;
import java.net.URL;

public class Util {
	/**
	 * Shared by every caller; dismissDialog sets it to null, so it has to be assigned again before
	 * the next use.
	 */
	public static ProgressDialog mProgressDialog;

	/** Fetches an image; called off the main thread. Null when it cannot be had. */
	public static Bitmap getbitmap(String imageUri) {
		try {
			InputStream in = new URL(imageUri).openStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void toastMessage(final Activity activity, final String message) {
		// Posting through runOnUiThread lets worker threads ask for a toast.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static void dismissDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		mProgressDialog = null;
	}
}

/*
 * Downloads an APK from a URL into a given file while showing a progress dialog, then installs it.
 * The task runs in this order: onPreExecute shows the dialog, doInBackground streams the bytes via
 * downFile, and onPostExecute or onCancelled finish. State is shared through two SharedPreferences
 * stores: downloadapkflag marks a download in progress, and downloadapkerrorflag records a
 * failure. Either completion path installs only when no failure was recorded.
 */
package com.mojang.minecraftpetool.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;

import com.mojang.minecraftpetool.widget.MyProgressDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadApkTask extends AsyncTask<Void, Integer, Long> {
	private String mUrl;
	File rootfile;
	private Context mContext;

	/**
	 * Resets flagerror to empty so that a failure marker left by an earlier run does not block
	 * installation of this download.
	 */
	public DownloadApkTask(String mUrl, File rootfile, Context mContext) {

		this.mUrl = mUrl;
		this.rootfile = rootfile;
		this.mContext = mContext;

		SharedPreferences shared = this.mContext.getSharedPreferences(
				"downloadapkerrorflag", Context.MODE_PRIVATE);
		Editor editor = shared.edit();
		editor.putString("flagerror", "");
		editor.commit();

	}

	MyProgressDialog dialog;
	private int index = 0;
	/**
	 * Replaced by the server's reported length before any percentage is computed.
	 */
	private int size = 1;

	protected void onPreExecute() {

		if (dialog == null) {
			dialog = new MyProgressDialog(mContext);

			dialog.show();

		}

	}

	protected Long doInBackground(Void... params) {

		return downFile();
	}

	/**
	 * Running total of bytes written; downFile returns it as the task result.
	 */
	int count = 0;

	/**
	 * A two-value call with -1 as the second value switches the dialog to indeterminate. A single
	 * value is shown as a percentage, which is the only form downFile publishes.
	 */
	protected void onProgressUpdate(Integer... progress) {
		if (dialog != null) {
			if (progress.length > 1) {
				if (progress[1] == -1) {
					dialog.setIndeterminate(true);
				}
			} else {
				dialog.setProgress(progress[0]);
			}
		}
	}

	/**
	 * Runs on the UI thread after downFile returns. When no error marker was recorded, it logs
	 * analytics event 22 before installing.
	 */
	protected void onPostExecute(Long result) {
		dialog.progressDiss();

		SharedPreferences shared1 = mContext.getSharedPreferences(
				"downloadapkflag", Context.MODE_PRIVATE);
		Editor editor1 = shared1.edit();
		editor1.putString("flag", "");
		editor1.commit();

		String flag = "";
		SharedPreferences shared = mContext.getSharedPreferences(
				"downloadapkerrorflag", Context.MODE_PRIVATE);
		try {
			flag = shared.getString("flagerror", "");

		} catch (Exception e) {

		}

		if (flag.equals("")) {
			MobclickAgent.onEvent(mContext, "22");
			MyApp.instant.installApk(rootfile);
		}
	}

	/**
	 * Download apk file from url
	 */
	public long downFile() {
		InputStream is = null;
		FileOutputStream fos = null;
		URL url = null;
		HttpURLConnection con = null;
		try {
			url = new URL(mUrl);
		} catch (MalformedURLException e1) {

			e1.printStackTrace();
		}
		try {
			con = (HttpURLConnection) url.openConnection();
		} catch (IOException e1) {
			SharedPreferences shared = mContext.getSharedPreferences(
					"downloadapkerrorflag", Context.MODE_PRIVATE);
			Editor editor = shared.edit();
			editor.putString("flagerror", "rootapkerror");
			editor.commit();
			e1.printStackTrace();
		}
		// getContentLength returns -1 when the server does not send a length.
		size = con.getContentLength();

		try {
			is = con.getInputStream();

			if (is != null) {

				fos = new FileOutputStream(rootfile);

				byte[] buf = new byte[1024 * 4];
				int len = 0;

				SharedPreferences shared = mContext.getSharedPreferences(
						"downloadapkflag", Context.MODE_PRIVATE);
				Editor editor = shared.edit();
				// Marks the download as in progress once the stream opens; onPostExecute clears
				// the flag back to empty.
				editor.putString("flag", "rootapk");
				editor.commit();

				while ((len = is.read(buf)) != -1) {
					fos.write(buf, 0, len);
					count += len;

					// Multiplying by 100L keeps the product in long range for large files. For
					// example, 2048 of 8192 bytes gives 204800/8192 = 25.
					index = (int) ((count * 100L) / size);
					this.publishProgress(index);

				}
			}
			fos.flush();

			if (fos != null)
				fos.close();
		} catch (Exception e) {
			// Any read or write failure records rootapkerror, so neither completion path installs
			// the partial file.
			SharedPreferences shared = mContext.getSharedPreferences(
					"downloadapkerrorflag", Context.MODE_PRIVATE);
			Editor editor = shared.edit();
			editor.putString("flagerror", "rootapkerror");
			editor.commit();
			e.printStackTrace();
		}

		return count;
	}

	/**
	 * Installs rootfile on cancellation too, provided no error marker was recorded.
	 */
	@Override
	protected void onCancelled() {
		String flag = "";
		SharedPreferences shared = mContext.getSharedPreferences(
				"downloadapkerrorflag", Context.MODE_PRIVATE);
		try {
			flag = shared.getString("flagerror", "");

		} catch (Exception e) {

		}

		if (flag.equals("")) {
			MyApp.instant.installApk(rootfile);
		}
	}

}

/*
 * Runs each download request on its own thread. The app_list from the Intent gives the URL; the
 * data is written under a .tmp name while a notification shows progress. On success the file is
 * renamed and handed to MyApp for install. running counts live downloads, and the service stops
 * itself when the count returns to zero.
 */
package com.mojang.minecraftpetool.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.mojang.minecraftpetool.R;
import com.mojang.minecraftpetool.bean.app_list;
import com.mojang.minecraftpetool.tools.MyApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.net.URL;

/**
 * Downloads an app's apk into MyApp.ALBUM_PATH, named after the last part of its URL, with its
 * progress in a notification under the given id, then asks to install it. The extras are the
 * app_list under "url" and the id under "notifyId".
 */
public class DownloadServices extends Service {
	/**
	 * The number of live downloads. onStartCommand raises it and the synchronized finished()
	 * lowers it from the worker threads.
	 */
	int running;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent, or one without extras, starts no work and leaves running unchanged.
		if (intent == null || intent.getExtras() == null) {
			return START_NOT_STICKY;
		}
		final app_list app = (app_list) intent.getExtras().getSerializable("url");
		final int notifyId = intent.getExtras().getInt("notifyId");
		// The count is raised before the thread starts, so it includes this download before that
		// download's finished() can run.
		running++;
		new Thread(new Runnable() {
			@Override
			public void run() {
				download(app, notifyId);
			}
		}).start();
		return START_NOT_STICKY;
	}

	void download(app_list app, int notifyId) {
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
				.setSmallIcon(R.mipmap.ic_launcher).setContentTitle(app.getApp_name());
		String url = app.getDownload_url();
		// The name is the text after the last slash. lastIndexOf gives -1 when there is none, so
		// the whole URL becomes the name.
		File file = new File(MyApp.instant.ALBUM_PATH + url.substring(url.lastIndexOf("/") + 1));
		File part = new File(file.getPath() + ".tmp");
		try {
			file.getParentFile().mkdirs();
			URLConnection conn = new URL(url).openConnection();
			// getContentLength gives -1 when the length is unknown. The bar is then indeterminate
			// and the text stays at 0%.
			long total = conn.getContentLength();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(part);
			byte[] buffer = new byte[8192];
			long done = 0;
			// -1 forces the first update. After that a notification is posted only when the whole
			// percent changes, e.g. a 10,485,760-byte file takes at least 1280 reads but posts at
			// most 101 notifications.
			int shown = -1;
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
				done += n;
				// done times 100 is computed as a long, so large files don't overflow before the
				// division.
				int percent = total > 0 ? (int) (done * 100 / total) : 0;
				if (percent != shown) {
					shown = percent;
					manager.notify(notifyId, builder.setProgress(100, percent, total <= 0)
							.setContentText("下载中 " + percent + "%").build());
				}
			}
			out.close();
			in.close();
			// Only a finished download gets the final name, so that name never holds a partial
			// file.
			part.renameTo(file);
			manager.notify(notifyId, builder.setProgress(0, 0, false).setContentText("下载完成").build());
			MyApp.instant.installApk(file);
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, from the URL, the connection or the disk, deletes the .tmp file and
			// shows the failure text.
			part.delete();
			manager.notify(notifyId, builder.setProgress(0, 0, false).setContentText("下载失败").build());
		} finally {
			// finally makes each started download lower the count exactly once, whether it
			// succeeded or failed.
			finished();
		}
	}

	/**
	 * synchronized so that two threads finishing together each see their own decremented value;
	 * only the one reaching zero calls stopSelf.
	 */
	synchronized void finished() {
		if (--running == 0) {
			stopSelf();
		}
	}
}

/* Replacement for xUtils' BitmapUtils: loads an image from a file path or an http URL on its own thread and shows it. */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.net.URL;

public class BitmapUtils {
	private final Handler main = new Handler(Looper.getMainLooper());

	public BitmapUtils(Context context) {
	}

	public void display(final ImageView view, final String uri) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					bitmap = uri.startsWith("http") ? BitmapFactory.decodeByteArray(
							HttpUtils.readAll(new URL(uri).openStream()), 0, 0)
							: BitmapFactory.decodeFile(uri);
				} catch (Exception e) {
					e.printStackTrace();
				}
				final Bitmap shown = bitmap;
				main.post(new Runnable() {
					@Override
					public void run() {
						if (shown != null) {
							view.setImageBitmap(shown);
						}
					}
				});
			}
		}).start();
	}
}

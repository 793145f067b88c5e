package com.mojang.minecraftpetool.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.mojang.minecraftpetool.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows images from the web in image views: from memory, else from the file cache, else fetched
 * on a worker thread and kept in both. Until then the view shows a placeholder; kind 0 is an
 * avatar, any other kind a picture. A view that has been handed another URL in the meantime
 * (a reused row) is left alone.
 */
public class ImageLoader {
	static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(64);
	static final ExecutorService executor = Executors.newFixedThreadPool(4);
	final Handler handler = new Handler(Looper.getMainLooper());
	File cacheDir;

	public ImageLoader(Context context) {
		cacheDir = new File(context.getCacheDir(), "images");
		cacheDir.mkdirs();
	}

	public void DisplayImage(final String url, final ImageView imageView, int kind) {
		imageView.setTag(R.id.imageview, url);
		Bitmap bitmap = url == null ? null : memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageResource(kind == 0 ? R.mipmap.headimage : R.mipmap.morenimage);
		if (url == null || url.equals("")) {
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap loaded = load(url);
				if (loaded == null) {
					return;
				}
				memoryCache.put(url, loaded);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (url.equals(imageView.getTag(R.id.imageview))) {
							imageView.setImageBitmap(loaded);
						}
					}
				});
			}
		});
	}

	Bitmap load(String url) {
		File file = new File(cacheDir, String.valueOf(url.hashCode()));
		try {
			if (!file.exists()) {
				InputStream in = new URL(url).openStream();
				OutputStream out = new FileOutputStream(file);
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) != -1;) {
					out.write(buffer, 0, n);
				}
				out.close();
				in.close();
			}
			return BitmapFactory.decodeFile(file.getPath());
		} catch (Exception e) {
			file.delete();
			return null;
		}
	}
}

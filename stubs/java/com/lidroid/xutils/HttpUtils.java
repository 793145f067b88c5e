/*
 * Replacement for xUtils' HttpUtils over the JDK's HttpURLConnection. A request runs on its own
 * thread; its callbacks come on the main thread, as the callers expect. A body goes as the entity
 * given, as multipart/form-data when files are in it, else url-encoded.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

public class HttpUtils {
	private final Handler main = new Handler(Looper.getMainLooper());

	/**
	 * In xUtils, send returns an HttpHandler that can cancel the request, and onStart is delivered
	 * through its background task. This stub returns nothing, calls onStart at once on the
	 * caller's thread, and then runs the request on a new plain thread.
	 */
	public <T> void send(final HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<T> callBack) {
		callBack.onStart();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final ResponseInfo<String> info = request(method, url, params);
					main.post(new Runnable() {
						@SuppressWarnings("unchecked")
						@Override
						public void run() {
							callBack.onSuccess((ResponseInfo<T>) info);
						}
					});
				} catch (final HttpException e) {
					main.post(new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(e, e.getMessage());
						}
					});
				}
			}
		}).start();
	}

	static ResponseInfo<String> request(HttpMethod method, String url, RequestParams params) throws HttpException {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setRequestMethod(method.name());
			if (params != null) {
				conn.setDoOutput(true);
				writeBody(conn, params);
			}
			int code = conn.getResponseCode();
			InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
			String body = in == null ? "" : new String(readAll(in), StandardCharsets.UTF_8);
			if (code >= 300) {
				throw new HttpException(code, body.isEmpty() ? conn.getResponseMessage() : body);
			}
			return new ResponseInfo<String>(code, body);
		} catch (IOException e) {
			throw new HttpException(e.toString(), e);
		}
	}

	private static void writeBody(HttpURLConnection conn, RequestParams params) throws IOException {
		if (params.entity != null) {
			conn.setRequestProperty("Content-Type", params.contentType != null ? params.contentType
					: params.entity.getContentType().getValue());
			try (OutputStream out = conn.getOutputStream()) {
				params.entity.writeTo(out);
			}
		} else if (!params.files.isEmpty()) {
			String boundary = "----xutils" + System.nanoTime();
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			try (OutputStream out = conn.getOutputStream()) {
				for (Map.Entry<String, String> f : params.fields.entrySet()) {
					out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f.getKey()
							+ "\"\r\n\r\n" + f.getValue() + "\r\n").getBytes(StandardCharsets.UTF_8));
				}
				for (Map.Entry<String, java.io.File> f : params.files.entrySet()) {
					out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f.getKey()
							+ "\"; filename=\"" + f.getValue().getName()
							+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
					out.write(Files.readAllBytes(f.getValue().toPath()));
					out.write("\r\n".getBytes(StandardCharsets.UTF_8));
				}
				out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
			}
		} else {
			StringBuilder form = new StringBuilder();
			for (Map.Entry<String, String> f : params.fields.entrySet()) {
				form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(f.getKey(), "UTF-8"))
						.append('=').append(URLEncoder.encode(f.getValue(), "UTF-8"));
			}
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = conn.getOutputStream()) {
				out.write(form.toString().getBytes(StandardCharsets.UTF_8));
			}
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		try (InputStream is = in) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = is.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		}
	}
}

/*
 * Runs one form POST as an AsyncTask. onPreExecute signals the start on the main thread, and
 * doInBackground builds the body, sends it and decodes a 200 reply with Gson. onPostExecute then
 * hands the outcome to the HanderAction. The errorCode field carries a non-200 status from the
 * worker thread to the main thread.
 */
package com.mojang.minecraftpetool.tools;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.mojang.minecraftpetool.bean.ServerSendCommand;
import com.mojang.minecraftpetool.bean.ServerSendCommand2;
import com.mojang.minecraftpetool.bean.ServerSendCommand3;
import com.mojang.minecraftpetool.bean.ServerSendCommandOrder;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Posts the given form fields (callers send one "json" field) to a path of the mcBox API and
 * parses the reply into the bean that the type picks: 0 ServerSendCommandOrder, 3
 * ServerSendCommand2, 4 ServerSendCommand, 5 ServerSendCommand3.
 */
public class SyncServerSendRecvJson extends AsyncTask<Map<String, String>, Integer, Object> {
	public static final String HOST = "http://api.mcbox.example/";
	static final Class<?>[] TYPES = { ServerSendCommandOrder.class, null, null,
			ServerSendCommand2.class, ServerSendCommand.class, ServerSendCommand3.class };

	Context context;
	String path;
	HanderAction handerAction;
	int type;
	int errorCode;

	public SyncServerSendRecvJson(Context context, String path, HanderAction handerAction, int type) {
		this.context = context;
		this.path = path;
		this.handerAction = handerAction;
		this.type = type;
	}

	@Override
	protected void onPreExecute() {
		handerAction.onStart();
	}

	@Override
	protected Object doInBackground(Map<String, String>... params) {
		try {
			StringBuilder body = new StringBuilder();
			// Only the first map is read; keys go in as given while values are URL-encoded as
			// UTF-8, so json={a:1} becomes json=%7Ba%3A1%7D.
			for (Map.Entry<String, String> entry : params[0].entrySet()) {
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(HOST + path).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// A non-200 status, such as 404, is kept in errorCode and the result is null.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				errorCode = conn.getResponseCode();
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			return new Gson().fromJson(bytes.toString("UTF-8"), TYPES[type]);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		// onMessage and onEnd run in every case, after onError when there was one, so handlers
		// must accept a null result.
		if (errorCode != 0) {
			handerAction.onError(errorCode);
		}
		handerAction.onMessage(result);
		handerAction.onEnd();
	}
}

/*
 * Stand-in for the QQ sign-in SDK. There is no QQ app on this device, so login answers cancelled.
 * A sign-in result comes back as the real SDK's does, through the activity result: an Intent whose
 * "key_response" extra holds the JSON answer (openid, access_token, expires_in) is handed to
 * onActivityResultData; a test signs in that way.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
	private final QQToken token = new QQToken();

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public int login(Activity activity, String scope, IUiListener listener) {
		listener.onCancel();
		return 0;
	}

	public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
		String response = data == null ? null : data.getStringExtra("key_response");
		if (response == null) {
			listener.onCancel();
			return false;
		}
		try {
			listener.onComplete(new JSONObject(response));
		} catch (JSONException e) {
			listener.onError(new UiError(-4, "bad response", response));
		}
		return true;
	}

	public boolean isSessionValid() {
		return token.isSessionValid();
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		token.accessToken = accessToken;
		token.expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
	}

	public void setOpenId(String openId) {
		token.openId = openId;
	}

	public QQToken getQQToken() {
		return token;
	}

	public void logout(Context context) {
		token.accessToken = null;
		token.openId = null;
	}
}

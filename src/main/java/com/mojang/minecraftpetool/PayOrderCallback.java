/*
 * Reads the new order's answer as JSON, and with code "0" opens the pay screen at the returned
 * url, titled for opening a membership.
 */
package com.mojang.minecraftpetool;

import android.content.Intent;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

/** The member service's answer to a new order: its pay page opens in MemberPayActivity. */
public class PayOrderCallback extends RequestCallBack<String> {
	MemberActivity activity;

	public PayOrderCallback(MemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			JSONObject json = new JSONObject(responseInfo.result);
			// getString throws if code or url is missing, which, like a body that isn't JSON,
			// lands on the failure notice below.
			if (json.getString("code").equals("0")) {
				Intent intent = new Intent(activity, MemberPayActivity.class);
				intent.putExtra("title", "开通会员");
				intent.putExtra("url", json.getString("url"));
				activity.startActivity(intent);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached for any code other than "0" and for any parse error.
		Toast.makeText(activity, "下单失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
	}
}

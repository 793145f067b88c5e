package com.mojang.minecraftpetool;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.mojang.minecraftpetool.tools.MyApp;

import org.json.JSONObject;

/**
 * The member service's state of the open order: once it is paid the order is forgotten and the
 * member state fetched again; while it is unpaid the order stays open.
 */
public class OrderSyncCallback extends RequestCallBack<String> {
	MemberActivity activity;

	public OrderSyncCallback(MemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			if (new JSONObject(responseInfo.result).getString("code").equals("1")) {
				MyApp.instant.saveOrderid("");
				activity.fetchMemberInfo();
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Toast.makeText(activity, "订单未支付", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	}
}

/*
 * Parses the member-info answer with Gson. A result code of "1" labels and disables the member
 * button, and anything else, including a body that fails to parse, makes the activity place a pay
 * order.
 */
package com.mojang.minecraftpetool;

import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.mojang.minecraftpetool.bean.Member;

/** The member service's state of the signed-in user: a member is shown so, anyone else orders. */
public class MemberInfoCallback extends RequestCallBack<String> {
	MemberActivity activity;

	public MemberInfoCallback(MemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		Member member = null;
		try {
			member = new Gson().fromJson(responseInfo.result, Member.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (member != null && "1".equals(member.getResultCode())) {
			activity.memberButton.setText("已是会员");
			activity.memberButton.setEnabled(false);
		} else {
			activity.postPayOrder();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// A failed request only shows a notice, and no order is placed.
		Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
	}
}

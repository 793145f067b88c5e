package com.mojang.minecraftpetool.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Toast;

import com.mojang.minecraftpetool.bean.ServerSendCommandOrder;
import com.mojang.minecraftpetool.tools.HanderAction;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Handles the reply to a posted comment (kind 0) or message (kind 1). On success it stores the
 * time of a comment for the one-minute limit, clears the input, tells the open detail screens to
 * reload their comments and closes the input panel.
 */
public class CommentSubmitTask implements HanderAction {
	Activity activity;
	EditText input;
	int kind;

	public CommentSubmitTask(Activity activity, EditText input, int kind) {
		this.activity = activity;
		this.input = input;
		this.kind = kind;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onMessage(Object result) {
		ServerSendCommandOrder reply = (ServerSendCommandOrder) result;
		if (reply == null || reply.code != 200) {
			Toast.makeText(activity, "提交失败，请稍后再试", Toast.LENGTH_SHORT).show();
			return;
		}
		if (kind != 1) {
			activity.getSharedPreferences("time", Context.MODE_PRIVATE).edit()
					.putString("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())).commit();
		}
		input.setText("");
		Toast.makeText(activity, "提交成功", Toast.LENGTH_SHORT).show();
		activity.sendBroadcast(new Intent("change.resource.comments"));
		activity.finish();
	}

	@Override
	public void onError(int errorCode) {
	}

	@Override
	public void onEnd() {
	}
}

/* Stand-in for Umeng push: what a tap on a pushed notification does. */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
	public void dealWithCustomAction(Context context, UMessage msg) {
	}

	public void launchApp(Context context, UMessage msg) {
	}

	public void openUrl(Context context, UMessage msg) {
	}

	public void openActivity(Context context, UMessage msg) {
	}
}

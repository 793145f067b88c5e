/* Stand-in for Umeng push: handles a message as it arrives; the default notification is a plain one. */
package com.umeng.message;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
	public void dealWithCustomMessage(Context context, UMessage msg) {
	}

	public Notification getNotification(Context context, UMessage msg) {
		return new Notification.Builder(context).setContentTitle(msg.title).setContentText(msg.text).build();
	}

	/** The app's launcher icon, which a push message shows beside its text. */
	public Bitmap getLargeIcon(Context context, UMessage msg) {
		return BitmapFactory.decodeResource(context.getResources(), context.getApplicationInfo().icon);
	}
}

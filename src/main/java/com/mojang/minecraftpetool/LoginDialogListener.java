package com.mojang.minecraftpetool;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

/** Takes the user from the sign-in prompt to the sign-in screen. */
public class LoginDialogListener implements DialogInterface.OnClickListener {
	Activity activity;

	public LoginDialogListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startActivity(new Intent(activity, MyCenterActivity.class));
	}
}

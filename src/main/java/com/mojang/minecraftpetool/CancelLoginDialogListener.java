/*
 * Only dismisses the dialog on a button press; the activity given to the constructor is stored in
 * a field.
 */
package com.mojang.minecraftpetool;

import android.app.Activity;
import android.content.DialogInterface;

/** Closes the sign-in prompt. */
public class CancelLoginDialogListener implements DialogInterface.OnClickListener {
	Activity activity;

	public CancelLoginDialogListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

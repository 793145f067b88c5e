/*
 * Shows the app name followed by its version name from the package manager. If that lookup throws,
 * the version stays empty and only the name and a space show.
 */
package com.mojang.minecraftpetool;

import android.os.Bundle;
import android.widget.TextView;

/** About: the app's name and version. */
public class AboutUsActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.textviewlayout);
		String version = "";
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		((TextView) findViewById(R.id.textview)).setText(getString(R.string.app_name) + " " + version);
	}
}

/*
 * Keeps the last sign-in date and a day count in the "signin" preferences. A press compares
 * today's date with the stored one and, if they differ, stores both new values in one commit.
 */
package com.mojang.minecraftpetool;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Daily sign-in: once a day, counting the days signed in. */
public class MCSigninActivity extends BaseActivity implements View.OnClickListener {
	SharedPreferences signin;
	TextView daysView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signin);
		((TextView) findViewById(R.id.headview)).setText("每日签到");
		signin = getSharedPreferences("signin", MODE_PRIVATE);
		daysView = (TextView) findViewById(R.id.textview);
		daysView.setText("已签到" + signin.getInt("days", 0) + "天");
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.signin).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
			return;
		}
		// The date uses the device's default time zone, so signing in becomes possible again once
		// the local calendar day changes.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		if (today.equals(signin.getString("date", ""))) {
			Toast.makeText(this, "今天已经签到过了", Toast.LENGTH_SHORT).show();
			return;
		}
		// Counts days signed in, not a streak: missing a day doesn't reset it, and 4 simply
		// becomes 5.
		int days = signin.getInt("days", 0) + 1;
		signin.edit().putString("date", today).putInt("days", days).commit();
		daysView.setText("已签到" + days + "天");
		Toast.makeText(this, "签到成功", Toast.LENGTH_SHORT).show();
	}
}

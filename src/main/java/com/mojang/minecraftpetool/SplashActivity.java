package com.mojang.minecraftpetool;

import android.content.Intent;
import android.os.Bundle;

/** The launcher screen: hands straight on to MainActivity. */
public class SplashActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
}

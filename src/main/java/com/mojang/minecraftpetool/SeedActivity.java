package com.mojang.minecraftpetool;

import android.os.Bundle;

/** Seeds, whose code is copied from MapDetailActivity: the resource list of MaterialActivity over the mcBox API's mcBox/seed. */
public class SeedActivity extends MaterialActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		path = "mcBox/seed";
		adapterFlag = 1;
		title = "种子";
		super.onCreate(savedInstanceState);
	}
}

package com.mojang.minecraftpetool;

import android.os.Bundle;

/** Scripts (JS), downloaded into the scripts folder: the resource list of MaterialActivity over the mcBox API's mcBox/js. */
public class JSCardActivity extends MaterialActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		path = "mcBox/js";
		adapterFlag = 6;
		title = "插件";
		super.onCreate(savedInstanceState);
	}
}

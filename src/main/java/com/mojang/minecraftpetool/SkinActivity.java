package com.mojang.minecraftpetool;

import android.os.Bundle;

/** Skins, opened as SkinDetailActivity: the resource list of MaterialActivity over the mcBox API's mcBox/skin. */
public class SkinActivity extends MaterialActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		path = "mcBox/skin";
		adapterFlag = 3;
		title = "皮肤";
		super.onCreate(savedInstanceState);
	}
}

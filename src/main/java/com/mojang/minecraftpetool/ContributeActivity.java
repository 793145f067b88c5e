package com.mojang.minecraftpetool;

import android.os.Bundle;

/** Contribute: a resource's name and link posted to the mcBox API as FeedbackActivity does. */
public class ContributeActivity extends FeedbackActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		path = "mcBox/contribute";
		title = "投稿";
		super.onCreate(savedInstanceState);
		input.setHint("资源名称与下载链接");
	}
}

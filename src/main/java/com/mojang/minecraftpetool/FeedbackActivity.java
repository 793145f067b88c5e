package com.mojang.minecraftpetool;

public class FeedbackActivity extends BaseActivity {
}

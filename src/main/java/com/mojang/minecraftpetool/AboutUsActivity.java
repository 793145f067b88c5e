package com.mojang.minecraftpetool;

public class AboutUsActivity extends BaseActivity {
}

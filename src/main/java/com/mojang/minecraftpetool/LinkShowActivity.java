package com.mojang.minecraftpetool;

public class LinkShowActivity extends BaseActivity {
}

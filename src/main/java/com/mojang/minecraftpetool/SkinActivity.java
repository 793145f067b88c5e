package com.mojang.minecraftpetool;

public class SkinActivity extends BaseActivity {
}

package com.mojang.minecraftpetool;

public class JSCardActivity extends BaseActivity {
}

package com.mojang.minecraftpetool;

public class SeedActivity extends BaseActivity {
}

package com.mojang.minecraftpetool;

public class MCSigninActivity extends BaseActivity {
}

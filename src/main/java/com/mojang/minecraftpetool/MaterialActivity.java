package com.mojang.minecraftpetool;

public class MaterialActivity extends BaseActivity {
}

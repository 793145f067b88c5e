package com.mojang.minecraftpetool;

public class AddLifeActivity extends BaseActivity {
}

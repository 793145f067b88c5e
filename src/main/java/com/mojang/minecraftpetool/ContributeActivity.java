package com.mojang.minecraftpetool;

public class ContributeActivity extends BaseActivity {
}

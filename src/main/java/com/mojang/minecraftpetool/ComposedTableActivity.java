package com.mojang.minecraftpetool;

public class ComposedTableActivity extends BaseActivity {
}

package com.mojang.minecraftpetool;

public class Reproduct_points extends BaseActivity {
}

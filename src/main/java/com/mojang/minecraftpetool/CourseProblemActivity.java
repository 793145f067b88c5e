package com.mojang.minecraftpetool;

public class CourseProblemActivity extends BaseActivity {
}

package com.mojang.minecraftpetool;

public class CommentActivity extends BaseActivity {
}

package com.mojang.minecraftpetool;

public class GameDownloadActivity extends BaseActivity {
}

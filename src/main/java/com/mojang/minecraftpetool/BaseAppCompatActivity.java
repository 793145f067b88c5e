/*
 * Shared parent for AppCompat activities; adds nothing to AppCompatActivity itself.
 */
package com.mojang.minecraftpetool;

public class BaseAppCompatActivity extends android.support.v7.app.AppCompatActivity {
}

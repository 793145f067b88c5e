/*
 * Shared parent for plain activities; adds nothing to Activity itself.
 */
package com.mojang.minecraftpetool;

public class BaseActivity extends android.app.Activity {
}

/*
 * Shared parent for fragment activities; adds nothing to FragmentActivity itself.
 */
package com.mojang.minecraftpetool;

public class BaseFragmentActivity extends android.support.v4.app.FragmentActivity {
}

/*
 * Whether a hot patch is applied; none is, so classes never touch AntiLazyLoad.
 */
package com.tencent.assistant.patch;

public class PatchSwitch {
    public static boolean enabled = false;
}

/*
 * A contract for views that can switch to a given orientation, with or without animation.
 */
package com.mojang.minecraftpetool.widget;

public interface Rotatable {
    public void setOrientation(int orientation, boolean animation);
}

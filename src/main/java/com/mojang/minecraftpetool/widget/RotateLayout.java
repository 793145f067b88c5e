package com.mojang.minecraftpetool.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame that per_pager1 wraps its image in, turned to the orientation given in degrees.
 */
public class RotateLayout extends FrameLayout implements Rotatable {

    public RotateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOrientation(int orientation, boolean animation) {
        if (animation) {
            animate().rotation(-orientation);
        } else {
            setRotation(-orientation);
        }
    }
}

package com.mojang.minecraftpetool.widget;

import android.content.Context;

/** The ImageLoader under the name that some screens use. */
public class ImageLoader2 extends ImageLoader {

	public ImageLoader2(Context context) {
		super(context);
	}
}

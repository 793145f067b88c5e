package com.mojang.minecraftpetool.widget;

import android.content.Context;

/** The ImageLoader under the name that some screens use. */
public class ImageLoader3 extends ImageLoader {

	public ImageLoader3(Context context) {
		super(context);
	}
}

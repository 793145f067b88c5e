package com.mojang.minecraftpetool.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The WebView that plays videos, drawn by hardware so that playback stays smooth. */
public class FastWebView extends WebView {

	public FastWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayerType(LAYER_TYPE_HARDWARE, null);
	}
}

/* Stand-in for the Baidu ad SDK's banner: an empty view that reports that no ad came. */
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	public AdView(Context context, String placeId) {
		super(context);
	}

	public void setListener(final AdViewListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onAdFailed("no ad");
			}
		});
	}

	public void destroy() {
	}
}

/* Stand-in for the GDT ad SDK's native ads: a load always reports that there is no ad. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class NativeAD {
	public interface NativeAdListener {
		void onADLoaded(List<NativeADDataRef> ads);

		void onNoAD(int code);

		void onADStatusChanged(NativeADDataRef ad);

		void onADError(NativeADDataRef ad, int code);
	}

	/** The SDK's code for "no ad to fill". */
	public static final int NO_AD = 501;
	private final NativeAdListener listener;

	public NativeAD(Context context, String appId, String posId, NativeAdListener listener) {
		this.listener = listener;
	}

	public void loadAD(int count) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onNoAD(NO_AD);
			}
		});
	}
}

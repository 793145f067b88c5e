/* Stand-in for the GDT ad SDK's banner: an empty view whose load reports that there is no ad. */
package com.qq.e.ads.banner;

import android.app.Activity;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {
	private AbstractBannerADListener listener;

	public BannerView(Activity activity, ADSize size, String appId, String posId) {
		super(activity);
	}

	public void setRefresh(int seconds) {
	}

	public void setADListener(AbstractBannerADListener listener) {
		this.listener = listener;
	}

	public void loadAD() {
		if (listener != null) {
			listener.onNoAD(com.qq.e.ads.nativ.NativeAD.NO_AD);
		}
	}

	public void destroy() {
	}
}

/* Stand-in for the GDT ad SDK: banner listener. */
package com.qq.e.ads.banner;

public abstract class AbstractBannerADListener {
	public abstract void onNoAD(int code);

	public abstract void onADReceiv();
}

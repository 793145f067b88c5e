/* Stand-in for the GDT ad SDK: one native ad. The stand-in never hands one out. */
package com.qq.e.ads.nativ;

import android.view.View;

public interface NativeADDataRef {
	String getTitle();

	String getDesc();

	String getImgUrl();

	String getIconUrl();

	boolean isAPP();

	int getAPPStatus();

	long getDownloadCount();

	void onClicked(View view);

	void onExposured(View view);
}

/* Stand-in for the greatwall ad SDK's application base class: a plain Application with the ad callback that MyApp overrides. */
package com.greatwall.master;

import android.app.Application;

import com.qq.e.ads.nativ.NativeADDataRef;

public class AppContext extends Application {
	public void onADError(NativeADDataRef ad, int code) {
	}
}

/* Stand-in for the ad wall's ad source: it fetches nothing and reports that no ads came. */
package com.app.wall.advert.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.app.wall.advert.bean.AdvertBasis;

public class AdvertThread extends Thread {
	public interface AdvertRequestOnListening {
		void getDataSuccess(AdvertBasis advertBasis);

		void getDataFail();
	}

	final AdvertRequestOnListening listening;

	public AdvertThread(Context context, String url, String topic, AdvertRequestOnListening listening) {
		this.listening = listening;
	}

	@Override
	public void run() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listening.getDataFail();
			}
		});
	}
}

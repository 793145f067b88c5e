package com.mojang.minecraftpetool;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the pay pages in the pay screen, and closes it when the pay service sends the user back
 * to the order's callback page; the member screen then asks for the order's state.
 */
public class PayWebViewClient extends WebViewClient {
	Activity activity;

	public PayWebViewClient(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.contains("/PayGate/") && url.contains("sync.ashx")) {
			activity.finish();
		} else {
			view.loadUrl(url);
		}
		return true;
	}
}

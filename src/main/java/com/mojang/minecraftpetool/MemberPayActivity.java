/*
 * Shows a titled WebView that loads the URL given in the intent extras "title" and "url", with
 * JavaScript enabled and file access turned off. PayWebViewClient, built with this activity,
 * handles the page's navigation. Both the back arrow and the back key close the screen.
 */
package com.mojang.minecraftpetool;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class MemberPayActivity extends Activity implements View.OnClickListener {
	WebView webView;
	ImageView backButton;

	Button orderButton;

	TextView titleView;
	String title;
	String url;
	String orderId;

	int progress = 0;
	boolean inited = true;

	@Override
	public void onBackPressed() {
		finish();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnHome:
			onBackPressed();
			break;


		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member_pay);
		backButton = (ImageView) findViewById(R.id.btnHome);
		orderButton = (Button) findViewById(R.id.btnOrder);
		titleView = (TextView) findViewById(R.id.title);
		webView = (WebView) findViewById(R.id.web);
		WebSettings webSettings = webView.getSettings();

		webSettings.setJavaScriptEnabled(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setAllowFileAccess(false);
		webSettings.setDefaultTextEncodingName("UTF-8");
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		orderButton.setVisibility(View.GONE);
		backButton.setOnClickListener(this);
		// The starting intent must carry extras, because getExtras returns null when there are
		// none and the next line would then fail.
		Bundle data = getIntent().getExtras();
		title = data.getString("title");
		url = data.getString("url");
		titleView.setText(title);
		webView.loadUrl(url);
		webView.setWebViewClient(new PayWebViewClient(this));

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.e("orderIdorderIdorderId", orderId + "orderIdorderIdorderId");
	}
}

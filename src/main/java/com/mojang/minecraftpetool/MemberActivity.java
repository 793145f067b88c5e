/*
 * Drives the member screen: each resume shows the cached avatar and stored nickname when
 * MyApp.instant has a non-empty user id, or a placeholder when it does not, then polls the order
 * sync endpoint if an order id is set. Tapping the member button fetches member info for a
 * logged-in user, or shows a dialog whose buttons lead to login or cancel. Each request goes out
 * through xUtils HttpUtils, and its result is handled by a separate callback class that receives
 * this activity. MyApp.instant is the shared state here, holding the user id, the order id and the
 * order JSON.
 */
package com.mojang.minecraftpetool;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.mojang.minecraftpetool.tools.FilesUtil;
import com.mojang.minecraftpetool.tools.MyApp;
import com.mojang.minecraftpetool.widget.RoundImageView;

import java.util.List;

import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;

public class MemberActivity extends Activity implements View.OnClickListener {
	ImageView backButton;
	Button orderButton;
	Button memberButton;;
	TextView titleView;
	boolean inited = true;
	RoundImageView iconIv;
	TextView usernameView;

	/**
	 * Builds a VIEW intent for a browsable http URI and returns true only when at least one
	 * activity resolves it; a null or empty result gives false.
	 */
	final boolean isBrowserAvailable(Context context) {
		PackageManager packageManager = context.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		intent.setData(Uri.parse("http://"));
		final List<ResolveInfo> list = packageManager.queryIntentActivities(
				intent, 32);
		return list != null && list.size() > 0;
	}

	/**
	 * Posts the JSON from MyApp.instant.jsonString() as a UTF-8 body with content type
	 * application/json, and PayOrderCallback handles the reply.
	 */
	public void postPayOrder() {
		RequestParams params = new RequestParams();
		StringEntity entity = null;
		try {
			entity = new StringEntity(MyApp.instant.jsonString(), HTTP.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}

		params.setBodyEntity(entity);
		params.setContentType("application/json");
		HttpUtils util = new HttpUtils();

		util.send(HttpMethod.POST,
				"http://api.memberservice.example/Service/payorderj.ashx",
				params, new PayOrderCallback(this));

	}

	/**
	 * The order id is appended to the query string as it is, and the same URL is logged before
	 * sending a request with no params.
	 */
	public void pollOrderSync() {
		Log.e("###############",
				"http://api.memberservice.example/Service/alipay/getSync.ashx?OrderID="
						+ MyApp.instant.getOrderid());

		HttpUtils util = new HttpUtils();

		util.send(HttpMethod.POST,
				"http://api.memberservice.example/Service/alipay/getSync.ashx?OrderID="
						+ MyApp.instant.getOrderid(), null,
				new OrderSyncCallback(this));

	}

	/**
	 * Same pattern as the order poll, but keyed by the user id, with MemberInfoCallback handling
	 * the reply.
	 */
	public void fetchMemberInfo() {
		HttpUtils util = new HttpUtils();
		util.send(HttpMethod.POST,
				"http://api.memberservice.example/Service/WebUI/getmember.ashx?userNumber="
						+ MyApp.instant.getuserid(), null,
						new MemberInfoCallback(this));
	
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonLogin:
			// An empty user id counts as logged out, which is the same test onResume uses.
			if(!MyApp.instant.getuserid().equals(""))
			fetchMemberInfo();
			else{
				new AlertDialog.Builder(MemberActivity.this).setTitle("提示")
				.setMessage("开通盒子VIP会员功能需要登录，登录后可在不同设备上使用，请先登录")
				.setNegativeButton("取消", new CancelLoginDialogListener(this))
				.setPositiveButton("登录", new LoginDialogListener(this)).show();
			}
			break;
		case R.id.btnHome:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member);
		backButton = (ImageView) findViewById(R.id.btnHome);
		orderButton = (Button) findViewById(R.id.btnOrder);
		titleView = (TextView) findViewById(R.id.title);
		// The shared title bar's order button has no use on this screen.
		orderButton.setVisibility(View.GONE);
		backButton.setOnClickListener(this);
		iconIv = (RoundImageView) findViewById(R.id.imageIcon);
		usernameView = (TextView) findViewById(R.id.textUsername);
		memberButton = (Button) findViewById(R.id.buttonLogin);
		memberButton.setOnClickListener(this);
		titleView.setText("会员");
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(!MyApp.instant.getuserid().equals("")){
	
	
		FilesUtil filesUtil = new FilesUtil(MemberActivity.this);
		// Loads the saved head image as a 40 by 40 thumbnail; a null result falls back to the gold
		// background.
		Bitmap roundicon = filesUtil.getImageThumbnail(
				MyApp.instant.ALBUM_PATH2 + "mctools/myqqimage/myqqhead.jpg",
				40, 40);

		if (roundicon != null) {

			iconIv.setImageBitmap(roundicon);
		} else {
			// Clears any earlier bitmap so the background resource shows through.
			iconIv.setImageBitmap(null);
			iconIv.setBackgroundResource(R.drawable.gold_bg);
		}
		SharedPreferences setPreferences = getSharedPreferences("login",
				MODE_PRIVATE);
		// Reads the nickname from the "login" preferences, with an empty string when none is
		// stored.
		String nickname = setPreferences.getString("nickname", "");

		usernameView.setText(nickname);
		}else{
			iconIv.setImageBitmap(null);
			iconIv.setBackgroundResource(R.drawable.gold_bg);
			usernameView.setText("未登录");	
		}
		// Runs on every resume, including the first one after onCreate, so the order is checked
		// again each time the screen comes back. Any exception is printed and the screen stays
		// usable.
		try {
			if (!MyApp.instant.getOrderid().equals("")) {
				pollOrderSync();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}

/*
 * Sets up the app process at startup and holds state that screens share while it runs. onCreate
 * publishes the instance through the static field instant, reads the web view user agent and
 * starts a native ad load. It then makes sure a device id is stored in preferences and installs
 * push handlers that draw custom notifications and open a screen chosen by the message's extra
 * fields. The rest keeps in-memory lists (download progress, life selections, ads), reads and
 * writes small SharedPreferences files, and builds a signed pay request whose signature depends on
 * orderid and userAgent being set first.
 */
package com.mojang.minecraftpetool.tools;

import android.app.ActivityManager;
import android.app.Notification;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.webkit.WebView;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.greatwall.master.AppContext;
import com.mojang.minecraftpetool.ContributeActivity;
import com.mojang.minecraftpetool.GameDownloadActivity;
import com.mojang.minecraftpetool.JSCardActivity;
import com.mojang.minecraftpetool.LinkShowActivity;
import com.mojang.minecraftpetool.MCSigninActivity;
import com.mojang.minecraftpetool.MapActivity;
import com.mojang.minecraftpetool.MapDetailActivity;
import com.mojang.minecraftpetool.MaterialActivity;
import com.mojang.minecraftpetool.MyResourceActivity;
import com.mojang.minecraftpetool.R;
import com.mojang.minecraftpetool.SeedActivity;
import com.mojang.minecraftpetool.SkinActivity;
import com.mojang.minecraftpetool.SkinDetailActivity;
import com.mojang.minecraftpetool.VideoActivity;
import com.mojang.minecraftpetool.WorkOfficeActivity;
import com.mojang.minecraftpetool.WorkOfficeDetailActivity;
import com.mojang.minecraftpetool.ZiXunDetailActivity;
import com.mojang.minecraftpetool.bean.LifeDetail;
import com.mojang.minecraftpetool.bean.ObjectProgress;
import com.mojang.minecraftpetool.bean.Problem;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.landelin.web.dao.GSONTOOLS;
import org.json.JSONObject;

public class MyApp extends AppContext {
	public static GSONTOOLS gsontools = new GSONTOOLS();
	/**
	 * Assigned in onCreate, so it stays null until the application object has been created; other
	 * code reaches shared state through it.
	 */
	public static MyApp instant;
	com.mojang.minecraftpetool.widget.MyProgressDialog dialog;
	List<Problem> problems;
	List<Problem> problems2;
	List<Problem> problems3;
	String versionCode;
	String uid = "";
	List<Map<String, String>> noSelectLifes = new ArrayList<Map<String, String>>();
	List<Map<String, String>> selectLifes = new ArrayList<Map<String, String>>();
	List<LifeDetail> select = new ArrayList<LifeDetail>();
	String imei = "";
	String app_id = "";
	String user_number = "";
	/**
	 * Evaluated once when the application object is constructed, from the external storage root at
	 * that moment.
	 */
	public String ALBUM_PATH = Environment.getExternalStorageDirectory()
			+ "/mctools/apk/";
	public String ALBUM_PATH2 = Environment.getExternalStorageDirectory()
			+ "/";
	// 存放progressbar
	List<ObjectProgress> progresses = new ArrayList<ObjectProgress>();
	/**
	 * Keyed by string; the map itself is replaced wholesale by setmInstallNativeAds rather than
	 * copied.
	 */
	public Map<String, Problem> mInstallNativeAds = new HashMap<String, Problem>();
	/**
	 * Only ever incremented, through setAvdshowflag, and read by getAvdshowflag.
	 */
	int avdshowflag = 0;
	int ProvidersNum = 0;

	String zipname = "";
	String zippath = "";
	String mcversion = "";
	private NativeAD nativeAD;
	public List<Problem> adverpakage = new ArrayList<Problem>();
	
	
	/**
	 * Holds the plain JSON text produced by jsonString, not an encoded form; it starts empty.
	 */
	String base64Encode = "";
	String userAgent = "";
	String imsistring = "";
	String sign = "";
	String orderid = "";
	@Override
	public void onCreate() {
		super.onCreate();
		// Set before anything else so that the later calls through instant, such as getUid and
		// saveUid, resolve to this object.
		instant = this;
		
		//初始化 获取userAgent
		initUserAgent(getApplicationContext());
		loadAD();
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = telephonyManager.getDeviceId();
		imsistring = telephonyManager.getSubscriberId();
		// The id is only written when none is stored, so it is fixed on first launch and reused
		// afterwards.
		if (instant.getUid().equals("")) {
			if (deviceId == null || deviceId.equals("")) {
				// A UUID string has hyphens at indexes 8, 13, 18 and 23, and these substrings skip
				// them. For example, 123e4567-e89b-12d3-a456-426614174000 becomes
				// 123e4567e89b12d3a456426614174000, 32 hex characters.
				String uuid = UUID.randomUUID().toString();
				deviceId = uuid.substring(0, 8) + uuid.substring(9, 13)
						+ uuid.substring(14, 18) + uuid.substring(19, 23)
						+ uuid.substring(24);
			}
			instant.saveUid(deviceId);
		}
		
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.setDebugMode(true);
		UmengMessageHandler messageHandler = new UmengMessageHandler() {
			/**
			 * 自定义消息的回调方法
			 * */
			@Override
			public void dealWithCustomMessage(final Context context,
					final UMessage msg) {
				// The Handler binds to the looper of the thread that delivers the message, and the
				// click tracking is posted to run there.
				new Handler().post(new Runnable() {

					@Override
					public void run() {
						// 自定义消息的点击统计
						UTrack.getInstance(getApplicationContext())
								.trackMsgClick(msg);
					}
				});
			}

			/**
			 * 自定义通知栏样式的回调方法
			 * */
			@Override
			public Notification getNotification(Context context,
					UMessage msg) {
				// Only builder id 1 gets the custom layout; any other id falls back to the push
				// library's default notification.
				switch (msg.builder_id) {
				case 1:
					System.out.println("友盟push消息友盟push消息友盟push消息友盟push消息友盟push消息友盟push消息"
							+ msg.title);
					NotificationCompat.Builder builder = new NotificationCompat.Builder(
							context);
					RemoteViews myNotificationView = new RemoteViews(
							context.getPackageName(), R.layout.notification_view);
					myNotificationView.setTextViewText(R.id.notification_title,
							msg.title);
					myNotificationView.setTextViewText(R.id.notification_text,
							msg.text);
					// The time is formatted as hour and minute in 24-hour form, for example 14:05,
					// and shown in the layout's time field.
					String currentTime = new SimpleDateFormat("HH:mm")
							.format(new Date(System.currentTimeMillis()));
					myNotificationView.setTextViewText(R.id.currenttime,
							currentTime);
					myNotificationView.setImageViewBitmap(
							R.id.notification_large_icon,
							getLargeIcon(context, msg));

					builder.setContent(myNotificationView);
					builder.setContentTitle(msg.title).setContentText(msg.text)
							.setTicker(msg.ticker).setAutoCancel(true);
					Notification mNotification = builder.build();
					// contentView is assigned again after build so that the custom RemoteViews is
					// the notification's content view.
					mNotification.contentView = myNotificationView;
					return mNotification;
				default:
					return super.getNotification(context, msg);
				}
			}
		};

		mPushAgent.setMessageHandler(messageHandler);
		mPushAgent.setNotificationClickHandler(notificationClickHandler);
	}

	/**
	 * Shared field that receives a copy of the extras of the clicked message; it is cleared at the
	 * start of every click.
	 */
	Map<String, String> map = new HashMap<String, String>();

	// 根据推送附带的参数打开对应页面
	UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {

		@Override
		public void dealWithCustomAction(Context context, UMessage msg) {
			map.clear();
			for (Map.Entry<String, String> entry : msg.extra.entrySet()) {
				String mapKey = entry.getKey();
				String mapValue = entry.getValue();
				map.put(mapKey, mapValue);
			}
			Bundle b = new Bundle();
			b.putString("push", "push");
			Intent intent = new Intent();
			// The screen is chosen by the number of extras. One extra means key "1" names a
			// section. Two extras mean "title" picks a detail type and "id" or "url" identifies
			// the item. Any other count opens the news detail with url, title, id and urltitle.
			if (map.size() == 1) {
				if (map.get("1").equals("map")) {
					intent.setClass(getApplicationContext(),
							MapActivity.class);
				} else if (map.get("1").equals("js")) {
					intent.setClass(getApplicationContext(),
							JSCardActivity.class);
				} else if (map.get("1").equals("material")) {
					// The material list gets flag 3 and a display title in the bundle; the other
					// single-key sections pass only the push marker.
					b.putInt("flag", 3);
					b.putString("title", "材质");
					intent.setClass(getApplicationContext(),
							MaterialActivity.class);
				} else if (map.get("1").equals("skin")) {
					intent.setClass(getApplicationContext(),
							SkinActivity.class);
				} else if (map.get("1").equals("video")) {
					intent.setClass(getApplicationContext(),
							VideoActivity.class);
				} else if (map.get("1").equals("seed")) {
					intent.setClass(getApplicationContext(),
							SeedActivity.class);
				} else if (map.get("1").equals("workroom")) {
					b.putInt("flag", 0);
					intent.setClass(getApplicationContext(),
							WorkOfficeActivity.class);
				} else if (map.get("1").equals("zhuanti")) {
					b.putInt("flag", 1);
					intent.setClass(getApplicationContext(),
							WorkOfficeActivity.class);
				} else if (map.get("1").equals("tougao")) {
					intent.setClass(getApplicationContext(),
							ContributeActivity.class);
				} else if (map.get("1").equals("myresource")) {
					intent.setClass(getApplicationContext(),
							MyResourceActivity.class);
				} else if (map.get("1").equals("versionswich")) {
					intent.setClass(getApplicationContext(),
							GameDownloadActivity.class);
				} else if (map.get("1").equals("sign")) {
					intent.setClass(getApplicationContext(),
							MCSigninActivity.class);
				}
			} else if (map.size() == 2) {
				if (map.get("title").equals("save")
						|| map.get("title").equals("js")
						|| map.get("title").equals("material")
						|| map.get("title").equals("seed")) {

					// All four titles open the same detail screen and differ only in flag: save 5,
					// js 6, material 7, seed 1. For example, title=js and id=42 opens it with id
					// 42 and flag 6.
					b.putInt("id", Integer.parseInt(map.get("id")));
					if (map.get("title").equals("save")) {
						b.putInt("flag", 5);
					} else if (map.get("title").equals("js")) {
						b.putInt("flag", 6);
					} else if (map.get("title").equals("material")) {
						b.putInt("flag", 7);
					} else if (map.get("title").equals("seed")) {
						b.putInt("flag", 1);
					}
					intent.setClass(getApplicationContext(),
							MapDetailActivity.class);

				} else if (map.get("title").equals("zhuanti")
						|| map.get("title").equals("workroom")) {
					b.putInt("id", Integer.parseInt(map.get("id")));
					if (map.get("title").equals("zhuanti")) {
						b.putInt("flag", 1);
					} else {
						b.putInt("flag", 0);
					}
					intent.setClass(getApplicationContext(),
							WorkOfficeDetailActivity.class);
				} else if (map.get("title").equals("skin")) {
					b.putString("resourceId", map.get("id"));
					intent.setClass(getApplicationContext(),
							SkinDetailActivity.class);
				} else {
					b.putString("url", map.get("url"));
					b.putString("title", map.get("title"));
					intent.setClass(getApplicationContext(),
							LinkShowActivity.class);
				}
			} else {
				b.putString("weburl", map.get("url"));
				b.putString("title", map.get("title"));
				b.putInt("id", Integer.parseInt(map.get("id")));
				b.putString("urltitle", map.get("urltitle"));
				intent.setClass(getApplicationContext(),
						ZiXunDetailActivity.class);
			}
			intent.putExtras(b);
			// NEW_TASK is required because the activity is started from the application context
			// rather than from an activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		
		@Override
		public void launchApp(Context context, UMessage msg) {
			super.launchApp(context, msg);
		}
		
		@Override
		public void openUrl(Context context, UMessage msg) {
			super.openUrl(context, msg);
		}
		
		@Override
		public void openActivity(Context context, UMessage msg) {
			super.openActivity(context, msg);
		}
	};
	
	
	
	/**
	 * Builds the pay request. It first creates a fresh order id from the current millisecond
	 * clock, so that getSign, which is called while filling the JSON, signs that same id.
	 */
	public String jsonString() {

		orderid = System.currentTimeMillis() + "";
		// The fixed prefix is saved along with the id, so getOrderid later returns exactly the
		// mchorderid that was sent. For example, orderid 1234567890123 is stored as
		// 207153511234567890123.
		saveOrderid("20715351" + orderid);
		try {
			JSONObject json = new JSONObject();
			json.put("appid", "YOUR_PAY_APP_ID");
			json.put("body", "包月详情");
			json.put("callback_url",
					"http://cc.pay-interface.example/PayGate/test/sync.ashx");
			json.put("device_info", "AND_SDK");
			json.put("mchNo", "CH04");
			json.put("mch_app_id", "com.mojang.minecraftpetool");
			json.put("mch_app_name", getResources().getString(R.string.app_name));
			json.put("mchorderid", "20715351" + orderid);
			json.put("pay_type", "pay_alipay_wap");
			json.put("show_url", "www.taobao.com");
			json.put("sign", getSign());
			json.put("subject", "盒子VIP(15元每月)");
			json.put("tag", "470");
			json.put("total_fee", "1500");
			json.put("ua", userAgent);
			json.put("version", "1.0");
			json.put("userNumber", instant.getuserid());
			base64Encode = json.toString();
			Log.e("base64Encodebase64", base64Encode);
			Log.e("json", json.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If an exception stops the build, this returns whatever a previous call stored, or an
		// empty string on the first call.
		return base64Encode;
	}

	public void saveOrderid(String orderid) {
		SharedPreferences userInfo = getSharedPreferences("pay_orderid", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = userInfo.edit();
		editor.putString("orderid", orderid);
		editor.commit();
	}

	public String getOrderid() {
		SharedPreferences userInfo = getSharedPreferences("pay_orderid", Context.MODE_PRIVATE);
		String name = userInfo.getString("orderid", "");// 获取的数据
		return name;
	}

	public void initUserAgent(Context cxt) {

		// The WebView is only created to read its default user agent string, which is cached in
		// userAgent.
		WebView webView = new WebView(cxt);
		userAgent = webView.getSettings().getUserAgentString();
		Log.e("UserAgent：", userAgent);
	}

	// 生成支付签名
	public String getSign() {
		try {
			// The signed text joins key=value pairs with '&' in ASCII order of key names, from
			// appid through version, and then appends the key pair last. The MD5 hex of that text
			// is the signature. Its order id and user agent come from the fields, so they must be
			// set before this runs.
			sign = stringToMD5("appid=" + "YOUR_PAY_APP_ID" + "&" + "body=" +"包月详情"
					+ "&" + "callback_url="
					+ "http://cc.pay-interface.example/PayGate/test/sync.ashx"
					+ "&" + "device_info=AND_WAP" + "&" + "mchNo="
					+ "CH04" + "&" + "mch_app_id="
					+ "com.mojang.minecraftpetool" + "&" + "mch_app_name="
					+ getResources().getString(R.string.app_name) + "&"
					+ "mchorderid=" + "20715351" + orderid + "&"
					+ "pay_type=" + "pay_alipay_wap" + "&" + "show_url="
					+ "www.taobao.com" + "&" + "subject=" + "盒子VIP(15元每月)" + "&"
					+ "tag=" + "470" + "&" + "total_fee=" + "1500"
					+ "&" + "ua=" + userAgent + "&"
					+ "version=" + "1.0" + "&" + "key="+"YOUR_SIGN_KEY");
			Log.e("signsignsignsign", sign);
			Log.e("json",
					"appid=" + "YOUR_PAY_APP_ID" + "&" + "body=" + "测试描述"
							+ "&" + "callback_url="
							+ "http://cc.pay-interface.example/PayGate/test/sync.ashx"
							+ "&" + "device_info=AND_SDK" + "&" + "mchNo="
							+ "CH04" + "&" + "mch_app_id="
							+ "com.mojang.minecraftpetool" + "&" + "mch_app_name="
							+ getResources().getString(R.string.app_name) + "&"
							+ "mchorderid=" + "20715351" + orderid + "&"
							+ "pay_type=" + "pay_alipay_wap" + "&" + "show_url="
							+ "www.taobao.com" + "&" + "subject=" + "470"
							+ "测试" + "&" + "tag=" + "470" + "&" + "total_fee=" + "1"
							+ "&" + "ua=" + userAgent + "&" + "version="
							+ "1.0");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns the previous value of sign if hashing threw, and null if stringToMD5 failed.
		return sign;
	}

	/**
	 * 计算字符串的MD5值（十六进制），失败时返回null
	 * 
	 * @param s
	 * @return String
	 */

	public static String stringToMD5(String s) {

		MessageDigest mdInst = null;

		try {
			mdInst = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
			return null;
		}

		byte[] btInput = null;
		try {
			btInput = s.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			return null;
		}

		mdInst.update(btInput);

		byte[] md = mdInst.digest();

		StringBuilder sb = new StringBuilder(md.length * 2);
		for (byte b : md) {
			// Each byte is masked to 0 to 255 and written as two hex digits. For example, 0x0A
			// gives 10, which is below 16, so "0" is written before "a" to make "0a", and the byte
			// -1 masks to 255 and gives "ff". A 16-byte digest therefore yields 32 characters.
			if ((b & 0xFF) < 0x10)
				sb.append("0");
			sb.append(Integer.toHexString(b & 0xFF));
		}
		return sb.toString();
	}

	int advindex = 0;

	public int getAdvindex() {
		return advindex;
	}

	public void setAdvindex(int advindex) {
		this.advindex = advindex;
	}

	public String getuserid() {
		SharedPreferences userInfo = getSharedPreferences("login", Context.MODE_PRIVATE);
		// Each read also refreshes the cached user_number field; it returns an empty string when
		// no user id has been saved under "login".
		user_number = userInfo.getString("userid", "");// 获取的数据
		return user_number;
	}

	public void addProgressObject(ObjectProgress objectProgress) {
		// Before appending, the scan removes an existing entry whose id equals the new object's,
		// so the latest object for an id sits at the end of the list.
		for (int i = 0; i < progresses.size(); i++) {
			if (progresses.get(i).getId() == objectProgress.getId()) {
				progresses.remove(i);
			}
		}
		progresses.add(objectProgress);
	}

	public void removeAdverpakage(Problem problem) {
		adverpakage.remove(problem);
	}

	public void addAdverpakage(Problem problem) {
		adverpakage.add(problem);
	}

	/**
	 * Returns the live list, not a copy, so callers that change it change the shared progress
	 * state.
	 */
	public List<ObjectProgress> getList() {
		return progresses;
	}

	// 按id删除进度对象
	public void deleteProgressObject(int id) {
		// Matching is by the int id of each progress object; when nothing matches, the list is
		// left unchanged.
		for (int i = 0; i < progresses.size(); i++) {
			if (progresses.get(i).getId() == id) {
				progresses.remove(i);
			}
		}
	}

	public void copyText(String str) {
		// 1. 得到剪贴板管理器
		ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

		// 2. 给剪贴板设置内容
		// 创建普通字符型ClipData
		ClipData mClipData = ClipData.newPlainText("text", str);
		clip.setPrimaryClip(mClipData);
		Toast.makeText(getApplicationContext(), "复制成功", Toast.LENGTH_SHORT).show();
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void saveUid(String uuid) {
		SharedPreferences userInfo = getSharedPreferences("phoneuid", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = userInfo.edit();
		editor.putString("uid", uuid);
		editor.commit();
	}

	public String getUid() {
		SharedPreferences userInfo = getSharedPreferences("phoneuid", Context.MODE_PRIVATE);
		// Like getapp_id and getuserid, this caches the stored value in its field and returns an
		// empty string when nothing was saved.
		uid = userInfo.getString("uid", "");// 获取的数据
		return uid;
	}

	// 保存app_id
	public void saveapp_id(String app_id) {
		SharedPreferences userInfo = getSharedPreferences("appid", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = userInfo.edit();
		editor.putString("app_id", app_id);
		editor.commit();
	}

	public String getapp_id() {
		SharedPreferences userInfo = getSharedPreferences("appid", Context.MODE_PRIVATE);
		app_id = userInfo.getString("app_id", "");// 获取的数据
		return app_id;
	}

	// 获取当前版本名称
	public String getCurrentVersion() {
		String currentVersion = "";
		try {
			// Besides returning the version name, this persists it under "versionName"; when the
			// package lookup fails it stores nothing and returns an empty string.
			currentVersion = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionName;
			SharedPreferences userInfo = getSharedPreferences("versionName", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = userInfo.edit();
			editor.putString("version", currentVersion);
			editor.commit();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace(System.err);
		}
		return currentVersion;
	}

	public void selectLifes(String name, String lifeid) {
		// Each selection is stored as a small map with keys "name" and "selectlife". The
		// concatenation with "" turns a null lifeid into the text "null".
		Map<String, String> map = new HashMap<String, String>();
		map.put("name", name);
		map.put("selectlife", lifeid + "");
		selectLifes.add(map);
	}

	public void clearSelectLifes() {
		if (selectLifes.size() != 0) {
			selectLifes.clear();
		}
	}

	public void clearNoSelect() {
		if (noSelectLifes.size() != 0) {
			noSelectLifes.clear();
		}
	}

	public List<Map<String, String>> getSelectLifes() {
		return selectLifes;
	}

	public void noselectLifes(String name, String lifeid) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("name", name);
		map.put("selectlife", lifeid + "");
		noSelectLifes.add(map);
	}

	public List<Map<String, String>> getNoSelectLifes() {
		return noSelectLifes;
	}

	public boolean isPkgInstalled(String packageName) {
		PackageManager pm = getApplicationContext().getPackageManager();
		// Besides answering the question, the scan records the version name of either of the two
		// listed game packages through setVersionCode. When both are installed, the one listed
		// later wins.
		List<PackageInfo> pinfo = pm
				.getInstalledPackages(0);
		List<String> pName = new ArrayList<String>();
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				if (pn.equals("com.xlgame.minecraftpe")
						|| pn.equals("com.mojang.minecraftpe")) {
					setVersionCode(pinfo.get(i).versionName);
				}
				pName.add(pn);
			}
		}
		return pName.contains(packageName);
	}

	// 按设备厂商返回渠道编号
	public static int IsHuaWei() {
		// Compares the device manufacturer without regard to case and returns 2005 on a match,
		// otherwise 2007.
		if (Build.MANUFACTURER.compareToIgnoreCase("XIAOMI") == 0) {
			return 2005;
		}
		return 2007;
	}

	public com.mojang.minecraftpetool.widget.MyProgressDialog getDialog() {
		return dialog;
	}

	public void setDialog(
			com.mojang.minecraftpetool.widget.MyProgressDialog dialog) {
		this.dialog = dialog;
	}

	// 判断是否有内存卡
	public boolean ExistSDCard() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		} else
			return false;

	}

	public List<LifeDetail> getSelect() {
		return select;
	}

	public void setSelect(List<LifeDetail> select) {
		this.select = select;
	}

	public List<Problem> getProblems() {
		return problems;
	}

	public void setProblems(List<Problem> problems) {
		this.problems = problems;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public int getAvdshowflag() {
		return avdshowflag;
	}

	public void setAvdshowflag() {
		// Despite the setter name, this takes no value and adds one to the counter on each call.
		avdshowflag++;
	}

	public void yindaoMarkStore() {
		SharedPreferences userInfo = getSharedPreferences("mark", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = userInfo.edit();
		// Only whether "markSign" is stored matters to readers: getyindaoState returns "flag"
		// after this runs and an empty string before.
		editor.putString("markSign", "flag");
		editor.commit();
	}

	public String getyindaoState() {
		SharedPreferences userInfo = getSharedPreferences("mark", Context.MODE_PRIVATE);
		String state = userInfo.getString("markSign", "");// 获取的数据
		return state;
	}

	public void installApk(File file) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		// Hands the file to the system installer through its package-archive MIME type. NEW_TASK
		// is needed because the start comes from the application context.
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}

	public boolean isServiceWork(Context mContext, String serviceName) {
		boolean isWork = false;
		ActivityManager myAM = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the first 100 running services are checked, and the match requires the full class
		// name to be equal.
		List<ActivityManager.RunningServiceInfo> myList = myAM.getRunningServices(100);
		if (myList.size() <= 0) {
			return false;
		}
		for (int i = 0; i < myList.size(); i++) {
			String mName = myList.get(i).service.getClassName().toString();
			if (mName.equals(serviceName)) {
				isWork = true;
				break;
			}
		}
		return isWork;
	}

	public boolean isApkCanInstall(String filePath) {
		try {
			PackageManager packageManager = getApplicationContext()
					.getPackageManager();
			// An archive counts as installable when the package manager can parse its package
			// info; a null result or any exception gives false.
			PackageInfo info = packageManager
					.getPackageArchiveInfo(filePath,
							PackageManager.GET_ACTIVITIES);
			if (info != null) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * @return the mInstallNativeAds
	 */
	public Map<String, Problem> getmInstallNativeAds() {
		return mInstallNativeAds;
	}

	/**
	 * @param mInstallNativeAds
	 *            the mInstallNativeAds to set
	 */
	public void setmInstallNativeAds(Map<String, Problem> mInstallNativeAds) {
		this.mInstallNativeAds = mInstallNativeAds;
	}

	public void setZipname(String zipname) {
		this.zipname = zipname;
	}

	public void setZippath(String zippath) {
		this.zippath = zippath;
	}

	public String getZipname() {
		return zipname;
	}

	public String getZippath() {
		return zippath;
	}

	public void toastShow(Context context, String string) {
		Toast.makeText(context, string, Toast.LENGTH_LONG).show();
	}

	public String getMcversion() {
		return mcversion;
	}

	public void setMcversion(String mcversion) {
		this.mcversion = mcversion;
	}

	public String getNetTime() {
		return netTime;
	}

	public void setNetTime(String netTime) {
		this.netTime = netTime;
	}
	
	public void loadAD() {
		// 加载原生广告
		if (nativeAD == null) {
			nativeAD = new NativeAD(getApplicationContext(), "YOUR_GDT_APP_ID",
					"YOUR_GDT_POS_ID", new NativeAD.NativeAdListener() {
						@Override
						public void onADLoaded(List<NativeADDataRef> adItems) {
							if (adItems.size() > 0) {
								for (int i = 0; i < adItems.size(); i++) {
									Log.e("广告广告广告", adItems.get(i).getTitle());
									// New items go into a set that is never cleared, so it grows
									// across loads, and the list exposed by getAdItems is rebuilt
									// from the whole set each time.
									setadItems.add(adItems.get(i));
								}
								setAdItems(setadItems);
							} else {
								Log.i("AD_DEMO", "NOADReturn");
							}
						}

						@Override
						public void onADError(NativeADDataRef arg0, int arg1) {

						}

						@Override
						public void onADStatusChanged(NativeADDataRef arg0) {

						}

						@Override
						public void onNoAD(int arg0) {

						}
					});
		}
		nativeAD.loadAD(30);
	}
	
	@Override
	public void onADError(NativeADDataRef arg0, int arg1) {
		
	}
	String netTime = "";
	List<NativeADDataRef> adItems = new ArrayList<NativeADDataRef>();

	private Set<NativeADDataRef> setadItems = new HashSet<>();
	public List<NativeADDataRef> getAdItems() {
		return adItems;
	}

	/**
	 * Replaces the list contents with the set's items. The order follows the set's iteration
	 * rather than the order the ads arrived.
	 */
	public void setAdItems(Set<NativeADDataRef> setadItems) {
		if (adItems.size() != 0) {
			adItems.clear();
		}
		Iterator<NativeADDataRef> iterator = setadItems.iterator();
		while (iterator.hasNext()) {
			adItems.add(iterator.next());
		}
	}
}

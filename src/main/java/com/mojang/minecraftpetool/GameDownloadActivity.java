/*
 * Posts to the mcBox app_list path with no parameters, reads the "resource" array of the JSON
 * answer into app_list objects with Gson, and hands them to GameDownAdapter.
 */
package com.mojang.minecraftpetool;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.mojang.minecraftpetool.adpter.GameDownAdapter;
import com.mojang.minecraftpetool.bean.app_list;
import com.mojang.minecraftpetool.tools.SyncServerSendRecvJson;

import org.json.JSONObject;

import java.util.List;

/**
 * The game's versions from the mcBox API's app list, shown by GameDownAdapter below its header
 * row: each opens the installed game or fetches its apk.
 */
public class GameDownloadActivity extends BaseActivity {
	ListView listView;
	TextView loadingMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_material);
		((TextView) findViewById(R.id.headview)).setText("版本切换");
		findViewById(R.id.menu).setVisibility(View.GONE);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView = (ListView) findViewById(R.id.xlistview);
		loadingMessage = (TextView) findViewById(R.id.id_tv_loadingmsg);
		loadingMessage.setText("加载中...");
		// The answer comes back through the callback below, and until then the loading text stays.
		new HttpUtils().send(HttpRequest.HttpMethod.POST, SyncServerSendRecvJson.HOST + "mcBox/app_list", null,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							// A missing "resource" key, a body that isn't JSON or an entry that
							// doesn't match app_list throws, ending in the load-failure text
							// instead of a list.
							List<app_list> apps = new Gson().fromJson(new JSONObject(responseInfo.result)
									.getJSONArray("resource").toString(), new TypeToken<List<app_list>>() {
									}.getType());
							// A blank entry at index 0 takes the header row's place, so the first
							// real version moves to index 1.
							apps.add(0, new app_list());
							loadingMessage.setText("");
							listView.setAdapter(new GameDownAdapter(apps, GameDownloadActivity.this));
						} catch (Exception e) {
							loadingMessage.setText("加载失败");
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Failure of the request itself, as opposed to a bad body above.
						loadingMessage.setText("网络异常");
					}
				});
	}
}

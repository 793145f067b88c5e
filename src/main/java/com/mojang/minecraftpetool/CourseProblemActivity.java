/*
 * Requests one tutorial category from the mcBox tutorial path and shows the answer in
 * CourseListAdapter. The device is identified by uid when one is saved and by imei otherwise. A
 * failed load leaves the list without an adapter, which is what lets a tap on the refresh area try
 * again.
 */
package com.mojang.minecraftpetool;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mojang.minecraftpetool.adpter.CourseListAdapter;
import com.mojang.minecraftpetool.bean.Problem;
import com.mojang.minecraftpetool.bean.ServerSendCommandOrder;
import com.mojang.minecraftpetool.tools.HanderAction;
import com.mojang.minecraftpetool.tools.MyApp;
import com.mojang.minecraftpetool.tools.SyncServerSendRecvJson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every tutorial of one category, the "more" of CourseFragment: flag 1 to 3 is category 19 to
 * 21, asked for as CourseFragment does. A row opens its page through CourseListAdapter.
 */
public class CourseProblemActivity extends BaseActivity implements View.OnClickListener {
	int flag;
	ListView listView;
	TextView loadingMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_material);
		// Without the extra the flag is 1, which means category 19.
		flag = getIntent().getIntExtra("flag", 1);
		((TextView) findViewById(R.id.headview)).setText("常见问题");
		findViewById(R.id.menu).setVisibility(View.GONE);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.refreshlayout).setOnClickListener(this);
		listView = (ListView) findViewById(R.id.xlistview);
		loadingMessage = (TextView) findViewById(R.id.id_tv_loadingmsg);
		requestList();
	}

	void requestList() {
		loadingMessage.setText("加载中...");
		SyncServerSendRecvJson sendRecvJson = new SyncServerSendRecvJson(this, "mcBox/tutorial", new ListHandler(), 0);
		Map<String, String> map = new HashMap<String, String>();
		// An empty uid means none is saved yet. The imei is sent quoted and a uid unquoted as a
		// number; for example, flag 2 and uid 42 give {"uid":42,"category_id":20}.
		if (MyApp.instant.getUid().equals("")) {
			map.put("json", "{\"imei\":\"" + MyApp.instant.getImei() + "\",\"category_id\":" + (18 + flag) + "}");
		} else {
			map.put("json", "{\"uid\":" + MyApp.instant.getUid() + ",\"category_id\":" + (18 + flag) + "}");
		}
		sendRecvJson.execute(map);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
		} else if (listView.getAdapter() == null) {
			requestList();
		}
	}

	class ListHandler implements HanderAction {
		@Override
		public void onMessage(Object result) {
			ServerSendCommandOrder order = (ServerSendCommandOrder) result;
			if (order == null || order.code != 200) {
				loadingMessage.setText("加载失败,点击重新加载");
				return;
			}
			List<Problem> problems = order.getResource();
			// An empty category shows its notice but still gets an adapter, which ends retrying.
			loadingMessage.setText(problems.size() == 0 ? "暂无内容" : "");
			listView.setAdapter(new CourseListAdapter(CourseProblemActivity.this, problems, flag));
		}

		@Override
		public void onStart() {
		}

		@Override
		public void onError(int errorCode) {
		}

		@Override
		public void onEnd() {
		}
	}
}

/*
 * Sends the current page offset, plus a category id when one is set, to the chosen mcBox path and
 * appends each non-empty answer to one growing list. The first answer builds the adapter; later
 * pages only tell it the data changed. Scrolling to rest on the last row advances the offset and
 * asks again, while a failed page steps the offset back so the same page is asked for next time.
 * Subclasses set path, adapterFlag and title before super.onCreate, because onCreate already
 * requests the first page.
 */
package com.mojang.minecraftpetool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mojang.minecraftpetool.adpter.DownloadResAdapter;
import com.mojang.minecraftpetool.bean.Problem;
import com.mojang.minecraftpetool.bean.ServerSendCommandOrder;
import com.mojang.minecraftpetool.tools.HanderAction;
import com.mojang.minecraftpetool.tools.MyApp;
import com.mojang.minecraftpetool.tools.SyncServerSendRecvJson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A paged list of resources from the mcBox API, shown by DownloadResAdapter: the maps of one
 * category (extras flag 1 and category_id) or the materials (flag 3); the skin, script and seed
 * screens set another path and adapter flag. The next page loads when the list stops at its end.
 * A "change.map.downloadstate" broadcast redraws the rows; its receiver is registered in onCreate
 * and removed in onDestroy.
 */
public class MaterialActivity extends BaseActivity implements View.OnClickListener {
	String path = "mcBox/material";
	int adapterFlag = 7;
	String title = "材质";
	/**
	 * -1 means no category, and requestPage then leaves category_id out of the request.
	 */
	int categoryId = -1;
	/**
	 * A page number, not a row count: it rises by one per scroll-triggered request.
	 */
	int pageOffset = 0;
	List<Problem> problems = new ArrayList<Problem>();
	DownloadResAdapter adapter;
	ListView listView;
	TextView loadingMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_material);
		Bundle extras = getIntent().getExtras();
		// Flag 1 overrides whatever path and adapter flag a subclass chose.
		if (extras != null && extras.getInt("flag") == 1) {
			path = "mcBox/save";
			adapterFlag = 5;
			categoryId = extras.getInt("category_id");
		}
		if (extras != null && extras.getString("title") != null) {
			title = extras.getString("title");
		}
		((TextView) findViewById(R.id.headview)).setText(title);
		findViewById(R.id.menu).setVisibility(View.GONE);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.refreshlayout).setOnClickListener(this);
		loadingMessage = (TextView) findViewById(R.id.id_tv_loadingmsg);
		listView = (ListView) findViewById(R.id.xlistview);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Fires when the list comes to rest with the last loaded row visible; for example,
				// with 20 rows loaded, row 19 must be in view.
				if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == problems.size() - 1) {
					pageOffset++;
					requestPage();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		requestPage();
		registerReceiver(changeReceiver, new IntentFilter("change.map.downloadstate"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(changeReceiver);
	}

	BroadcastReceiver changeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	};

	void requestPage() {
		loadingMessage.setText("加载中...");
		SyncServerSendRecvJson sync = new SyncServerSendRecvJson(this, path, new PageHandler(), 0);
		Map<String, String> params = new HashMap<String, String>();
		// For example, offset 2 and category 5 send offset "2" and category_id "5" as strings,
		// beside the saved uid under the imei key.
		params.put("json", "{\"imei\":\"" + MyApp.instant.getUid() + "\",\"offset\":\"" + pageOffset + "\""
				+ (categoryId < 0 ? "" : ",\"category_id\":\"" + categoryId + "\"") + "}");
		sync.execute(params);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
		} else if (problems.size() == 0) {
			requestPage();
		}
	}

	class PageHandler implements HanderAction {
		@Override
		public void onMessage(Object result) {
			ServerSendCommandOrder order = (ServerSendCommandOrder) result;
			if (order == null || order.code != 200) {
				// Undoes the offset step taken by the scroll listener, never going below 0.
				pageOffset = Math.max(0, pageOffset - 1);
				loadingMessage.setText("加载失败,点击重新加载");
				return;
			}
			// The uid in each successful answer is stored, so later requests send it.
			MyApp.instant.saveUid(order.getUid());
			loadingMessage.setText("");
			// An empty page ends here and keeps the offset where the scroll listener left it.
			if (order.getResource().size() == 0) {
				Toast.makeText(MaterialActivity.this, "没有更多资源", Toast.LENGTH_SHORT).show();
				return;
			}
			problems.addAll(order.getResource());
			if (adapter == null) {
				adapter = new DownloadResAdapter(MaterialActivity.this, problems, adapterFlag, listView);
				listView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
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

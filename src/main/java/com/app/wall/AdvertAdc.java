/*
 * Shows a list of adverts fetched in the background and refreshes it on the main thread. onCreate
 * builds the views, adapter, handler and download receiver in initView, then starts the request in
 * initData. A successful response puts its entities into the AdvertDataSource and posts
 * LOAD_SUCCESS to AdvertHandler, which calls notifyDataSetChanged. A download-complete broadcast
 * takes the same handler path. onDestroy clears the data source and unregisters the receiver.
 */
package com.app.wall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.wall.advert.bean.AdvertBasis;
import com.app.wall.advert.data.AdvertDataSource;
import com.app.wall.advert.request.AdvertThread;
import com.app.wall.interaction.AdvertAdapter;
import com.app.wall.res.Res;
import com.app.wall.util.LogUtil;
import com.app.wall.util.Util;

/**
 * 广告界面
 * 
 */
public class AdvertAdc extends Activity {

	private ListView listView;
	private TextView textView_return;

	/* 下载完成广播 */
	private DownloadCompleteReceiver downloadReceiver;

	/* 是否有广告列表数据 **/
	private boolean hasMore = false;

	private AdvertHandler handler;

	/* 返回广告数据 */
	private AdvertDataSource advertSource;

	/* 广告列表适配器 */
	private AdvertAdapter advertAdapter;

	/**
	 * topicIndex picks the entry sent with the request; it starts at 0, so the first request uses
	 * "501", and each success moves it on by one.
	 */
	private String[] topics = { "501", "502", "503", "504", "505", "506", "507",
			"508", "509", "510", "401", "402", "403", "404" };
	private int topicIndex = 0;

	/**
	 * 请求加载广告成功标识
	 */
	public static final int LOAD_SUCCESS = 0;

	/**
	 * 下载完成回调标识
	 */
	public static final String ACTION_DOWNLOAD_COMPLETE = "action_download_compplete";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Runs before any Res.layout or Res.id lookup in this class.
		Res.setContext(this);
		setContentView(Res.layout("advert_wall_layout"));
		initView();
		// initView must run first, since the callback started by initData uses handler and
		// advertSource, which initView creates.
		initData();
	}

	private void initView() {
		listView = (ListView) findViewById(Res.id("advert_listview"));
		textView_return = (TextView) findViewById(Res.id("advert_return"));
		advertSource = AdvertDataSource.getAdverDataSource();
		handler = new AdvertHandler();
		advertAdapter = new AdvertAdapter(AdvertAdc.this,
				advertSource.getAdverts());
		listView.setAdapter(advertAdapter);
		// Paired with unregisterReceiver in onDestroy; the two must stay balanced, as
		// unregistering a receiver that is not registered throws IllegalArgumentException.
		downloadReceiver = new DownloadCompleteReceiver();
		IntentFilter filter = new IntentFilter(ACTION_DOWNLOAD_COMPLETE);
		registerReceiver(downloadReceiver, filter);
		textView_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			private int lastPosition;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// lastPosition is one past the last visible row: first row 6 with 4 rows visible
				// gives 10, which equals getCount for a 10-row list, so the toast shows when
				// scrolling stops with the final row in view.
				if (lastPosition == advertAdapter.getCount()
						&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					Toast.makeText(AdvertAdc.this, "亲！没有了", Toast.LENGTH_LONG)
							.show();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				lastPosition = firstVisibleItem + visibleItemCount;
			}
		});
	}

	private void initData() {
		AdvertThread advertThread = new AdvertThread(AdvertAdc.this,
				Util.base64Decryption("aHR0cDovL2FwaTIuZ29hbG1vYmkuY29tL0JpZC9pbmRleC5hc2h4Pw=="),
				topics[topicIndex], new AdvertThread.AdvertRequestOnListening() {

					@Override
					public void getDataSuccess(AdvertBasis advertDataSource) {
						++topicIndex;
						AdvertAdc.this.advertSource
								.setAdverts(advertDataSource
										.getAdvertisingEntitys());
						LogUtil.i("拿到数据");
						// The handler was created on the main thread in initView, so the adapter
						// refresh runs there whatever thread calls this callback.
						handler.sendEmptyMessage(LOAD_SUCCESS);
						hasMore = true;
					}

					@Override
					public void getDataFail() {

					}
				});
		advertThread.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		advertSource.cleanAdvers();

		// Balances the registerReceiver call in initView.
		unregisterReceiver(downloadReceiver);
	}

	@SuppressLint("HandlerLeak")
	class AdvertHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD_SUCCESS:
				LogUtil.i("数据更新");
				advertAdapter.notifyDataSetChanged();

				break;

			default:
				break;
			}
		}
	}

	/**
	 * 下载完成回调方法
	 * 
	 */
	class DownloadCompleteReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(ACTION_DOWNLOAD_COMPLETE)) {
				// Reuses LOAD_SUCCESS so a finished download triggers the same adapter refresh as
				// new data.
				handler.sendEmptyMessage(LOAD_SUCCESS);
			}
		}
	}

}

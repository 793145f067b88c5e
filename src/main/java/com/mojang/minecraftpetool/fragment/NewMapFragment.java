/*
 * Pages through a server list of maps, inserts native ad entries at every fifth row of each new
 * page, and loads the next page when the list is scrolled to its end and left idle. onCreate
 * builds the retained view, requests page 0 and registers for "change.map.downloadstate", which
 * only redraws the list. Each request posts the uid and offset, and LoadResultHandler handles the
 * callbacks. A null or code-500 reply rolls pageOffset back so the same page is asked for again.
 * Tapping the refresh area after a failed first load restarts from page 0.
 */
package com.mojang.minecraftpetool.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mojang.minecraftpetool.R;
import com.mojang.minecraftpetool.adpter.DownloadResAdapter;
import com.mojang.minecraftpetool.bean.Problem;
import com.mojang.minecraftpetool.bean.ServerSendCommandOrder;
import com.mojang.minecraftpetool.tools.HanderAction;
import com.mojang.minecraftpetool.tools.MyApp;
import com.mojang.minecraftpetool.tools.SyncServerSendRecvJson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewMapFragment extends LazyFragment implements View.OnClickListener {
	ListView listView;

	DownloadResAdapter adapter;
	ImageView loadingImage;
	TextView loadingMessage;
	LinearLayout refreshLayout;
	AnimationDrawable loadingAnimation;
	private View rootView;
	private boolean viewCreated;
	private boolean loaded;

	/**
	 * Set by onScroll when the last row is visible and read when scrolling stops, to decide
	 * whether to fetch the next page.
	 */
	private boolean atListEnd;

	List<Problem> problems = new ArrayList<Problem>();
	/**
	 * Offset of the latest requested page. It goes up before each next-page request and back down
	 * when that request fails.
	 */
	int pageOffset = 0;

	/**
	 * Index into MyApp's shared ad list of the next ad to insert, stored back through setAdvindex
	 * after each successful page.
	 */
	int adPosition = 0;

	private final String pageName = "NewMapFragment";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The first request starts here, before any view is shown, so the reply may arrive while
		// the fragment is still off screen.
		rootView = getActivity().getLayoutInflater().inflate(
				R.layout.activity_map,
				(ViewGroup) getActivity().findViewById(R.id.container), false);
		listView = (ListView) rootView.findViewById(R.id.xlistview);
		loadingImage = (ImageView) rootView.findViewById(R.id.loadingImageView);
		loadingMessage = (TextView) rootView
				.findViewById(R.id.id_tv_loadingmsg);
		refreshLayout = (LinearLayout) rootView
				.findViewById(R.id.refreshlayout);
		refreshLayout.setOnClickListener(this);

		initData();
		IntentFilter intentFilter = new IntentFilter("change.map.downloadstate");
		getActivity().registerReceiver(receiver, intentFilter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Detaches the retained rootView from any earlier parent before returning it again.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeAllViewsInLayout();
			Log.v("huahua", "fragment1-->移除已存在的View");
		}
		viewCreated = true;
		loadData();
		return rootView;
	}

	private void initData() {
		// 初始化第一页数据
		loadCurrentPage();
	}

	private void loadCurrentPage() {
		requestPage(pageOffset);
	}

	private void loadNextPage() {
		pageOffset++;
		requestPage(pageOffset);
	}

	/**
	 * The parameter shadows the field. The body is built by string concatenation, so offset 2 is
	 * sent as "offset":"2". Results come back only through the handler.
	 */
	public void requestPage(int pageOffset) {
		LoadResultHandler handler = new LoadResultHandler();
		SyncServerSendRecvJson json = new SyncServerSendRecvJson(
				getActivity(), "mcBox/save", handler, 0);
		Map<String, String> postParam = new HashMap<String, String>();
		postParam.put(
				"json",
				"{\"imei\":\"" + MyApp.instant.getUid() + "\",\"offset\":\""
						+ pageOffset + "\"}");
		json.execute(postParam);
	}

	/**
	 * 在指定位置插入广告
	 */
	public void insertAdAt(List<Problem> problems, int position) {

		// 生成ListDataItem对象
		Problem listDataItem = new Problem();

		// Builds a row from the ad at adPosition: icon as cover, description as author and the
		// download count as file size. It keeps the ad reference and sets flag 1, then inserts the
		// row at position, shifting later rows down. adPosition must be a valid index into
		// getAdItems().
		listDataItem
				.setCover(MyApp.instant.getAdItems().get(
						adPosition).getIconUrl());
		listDataItem
				.setTitle(MyApp.instant.getAdItems().get(
						adPosition).getTitle());
		listDataItem
				.setAuthor(MyApp.instant.getAdItems().get(
						adPosition).getDesc());

		listDataItem.setFile_size("下载"
				+ MyApp.instant.getAdItems().get(adPosition)
						.getDownloadCount() + "次");
		listDataItem.setNaDataRef(MyApp.instant.getAdItems()
				.get(adPosition));
		listDataItem.setFlag(1);
		problems.add(position, listDataItem);
	}

	public void showLoading() {
		// Null-checked, so an image without a drawable just shows nothing.
		loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
		if (loadingAnimation != null) {
			loadingAnimation.start();
		}
	}

	public void hideLoading() {
		loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
		loadingAnimation.stop();
		loadingImage.setVisibility(View.GONE);
	}

	/**
	 * 加载数据
	 */
	@Override
	protected void loadData() {
		if (!viewCreated || !visibleToUser || !loaded) {
			return;
		}

	}

	/**
	 * Only redraws the list. adapter is null until the first page arrives, hence the check.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.e("onReceive", "--:broadcastReceiver");
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	};

	/**
	 * fragment被销毁时调用
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			getActivity().unregisterReceiver(receiver);
		}
	}

	/**
	 * fragment可视时被调用
	 */
	@Override
	public void onStart() {
		super.onStart();
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				if (atListEnd) {
					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
						Toast.makeText(getActivity(), "正在获取更多数据...",
								Toast.LENGTH_SHORT).show();
						loadNextPage();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// For example, first 15, 5 visible and 20 total gives true.
				atListEnd = firstVisibleItem + visibleItemCount == totalItemCount;
			}
		});
	}

	/**
	 * fragment不可视时被调用
	 */
	@Override
	public void onStop() {
		super.onStop();

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
	}

	class LoadResultHandler implements HanderAction {

		@Override
		public void onMessage(Object result) {

			// A null result is treated as a network failure.
			ServerSendCommandOrder order = (ServerSendCommandOrder) result;
			if (order == null) {
				pageOffset--;
				Toast.makeText(getActivity(), "网络异常",
						Toast.LENGTH_SHORT).show();
			} else {
				if (order.code == 200) {
					MyApp.instant.saveUid(order.getUid());
					// 没有更多资源
					if (order.getResource().size() == 0) {
						Toast.makeText(getActivity(), "没有更多资源",
								Toast.LENGTH_SHORT).show();
						// Clears the end flag so an idle stop does not immediately request again.
						atListEnd = false;
						return;
					}
					problems.addAll(order.getResource());
					Log.e("111111111111111111111", problems.size() + "-----"
							+ MyApp.instant.getAdItems().size());
					if (MyApp.instant.getAdItems().size() > 0) {
						if (order.getResource().size() > 0) {
							adPosition = MyApp.instant.getAdvindex();
							// Walks only the newly added rows, but the bound re-reads
							// problems.size(), so each inserted ad extends the walk. With 10 rows
							// already shown and 10 new: i starts at 10, and ads go in at 10, 15
							// and 20, making 13 new rows.
							for (int i = problems.size()
									- order.getResource().size(); i < problems
									.size(); i++) {
								if (i % 5 == 0) {
									// When the ad list runs out, asks MyApp to load more and wraps
									// to the first ad.
									if (adPosition >= MyApp.instant.getAdItems()
											.size()) {
										MyApp.instant.loadAD();
										adPosition = 0;
									}
									insertAdAt(problems, i);
									adPosition++;
								}
							}
						}
					} else {
						// No ads are cached yet, so this page gets none and a load is requested
						// for later pages.
						MyApp.instant.loadAD();
					}
					Log.e("2222222222222222222222", problems.size() + "-----"
							+ MyApp.instant.getAdItems().size());
					// Saves the next ad index in MyApp. MapCategaryFragment reads it back through
					// getAdvindex.
					MyApp.instant.setAdvindex(adPosition);
					// The first successful page creates the adapter over the shared problems list.
					// Later pages only grow that list and notify.
					if (adapter == null) {
						Log.e("3333333333333333333333", problems.size()
								+ "-----" + MyApp.instant.getAdItems().size());
						adapter = new DownloadResAdapter(getActivity(),
								problems, 5, listView);
						listView.setAdapter(adapter);
					} else {
						Log.e("44444444444444444444444", problems.size()
								+ "-----" + MyApp.instant.getAdItems().size());
						adapter.notifyDataSetChanged();
					}
				}

				// If nothing has loaded yet, shows the failure text, which is what lets onClick
				// retry.
				if (order.code == 500) {
					if (problems.size() == 0) {
						loadingImage.setVisibility(View.GONE);
						loadingMessage.setText("加载失败,点击重新加载");
					}
					pageOffset--;
					Toast.makeText(getActivity(), "网络异常",
							Toast.LENGTH_SHORT).show();
				}
			}
		}

		@Override
		public void onError(int code) {

		}

		@Override
		public void onStart() {
			// Only the first page shows the animation; later pages are announced by a toast.
			if (pageOffset == 0) {
				loadingImage.setVisibility(View.VISIBLE);
				showLoading();
			}

		}

		@Override
		public void onEnd() {

			// When the list is still empty, sets the failure text. Otherwise the refresh area is
			// hidden for good.
			hideLoading();
			if (problems.size() == 0) {
				loadingMessage.setText("加载失败,点击重新加载");
			} else {
				refreshLayout.setVisibility(View.GONE);
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.refreshlayout:
			// 刷新按钮
			if (loadingMessage.getText().toString().equals("加载失败,点击重新加载")) {
				pageOffset = 0;
				loadingMessage.setText("加载中...");
				loadCurrentPage();
			}
			break;
		}
	}

}

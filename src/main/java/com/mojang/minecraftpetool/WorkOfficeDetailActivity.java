/*
 * Shows the detail page of one work room or special: a header with cover, description and
 * message-board entry above a paged list of downloadable resources. The room id and type come from
 * the "id" and "flag" extras, or from a deep-link data URI whose query gives action and roomId and
 * overrides them. onCreate then registers two broadcast receivers and calls loadDetail. Each
 * loadDetail raises pageOffset and sends JSON to the work-room or special detail endpoint.
 * RoomDetailHandler fills the header, appends resources to problems and builds or refreshes
 * DownloadResAdapter2, and steps pageOffset back when a request fails. A per-room
 * SharedPreferences flag hides the message-board tip once the board has been opened.
 */
package com.mojang.minecraftpetool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mojang.minecraftpetool.adpter.DownloadResAdapter2;
import com.mojang.minecraftpetool.adpter.WorkOfficeDetailAdapter;
import com.mojang.minecraftpetool.bean.Problem;
import com.mojang.minecraftpetool.bean.ServerSendCommandOrder;
import com.mojang.minecraftpetool.tools.FilesUtil;
import com.mojang.minecraftpetool.tools.HanderAction;
import com.mojang.minecraftpetool.tools.MyApp;
import com.mojang.minecraftpetool.tools.SyncServerSendRecvJson;
import com.mojang.minecraftpetool.widget.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkOfficeDetailActivity extends BaseActivity implements
		View.OnClickListener {
	ListView listView;
	View headerView;
	ImageView backView;
	TextView titleView;
	Button menuButton;
	TextView descriptionView;
	/**
	 * Used in the request, in the SharedPreferences file and key names, and as the id passed to
	 * CommentActivity.
	 */
	int roomId;
	DownloadResAdapter2 detailAdapter;
	ImageView coverImage;
	List<Problem> problems = new ArrayList<Problem>();
	ImageView loadingImage;// 加载动画控件
	TextView loadingMessage;// 加载信息控件
	AnimationDrawable loadingAnimation;// 加载动画
	LinearLayout refreshLayout;
	/**
	 * Starts at -1 so the first loadDetail sends offset 0; failed requests decrement it so the
	 * same page is asked for again.
	 */
	int pageOffset = -1;
	ImageLoader imageLoader;
	FilesUtil filesUtil;
	int sourceType = 0;
	String pushTarget = "";
	/**
	 * Tip badge on the message board, hidden in onStart once this room's board has been visited.
	 */
	TextView tipView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work_office_detail);
		listView = (ListView) findViewById(R.id.xlistview);
		// Inflated without a parent and added to the list only when the first resources arrive,
		// before the adapter is set.
		headerView = LayoutInflater.from(this).inflate(R.layout.workheader,
				null);
		messageBoard = (RelativeLayout) headerView
				.findViewById(R.id.message_board);
		tipView = (TextView) headerView.findViewById(R.id.tishiview);
		messageBoard.setOnClickListener(this);
		filesUtil = new FilesUtil(this);
		descriptionView = (TextView) headerView
				.findViewById(R.id.description);
		coverImage = (ImageView) headerView
				.findViewById(R.id.workofficeimage);
		titleView = (TextView) this.findViewById(R.id.headview);

		menuButton = (Button) findViewById(R.id.menu);
		backView = (ImageView) findViewById(R.id.back);
		backView.setOnClickListener(this);
		menuButton.setVisibility(View.GONE);
		loadingImage = (ImageView) this.findViewById(R.id.loadingImageView);
		loadingMessage = (TextView) this.findViewById(R.id.id_tv_loadingmsg);
		refreshLayout = (LinearLayout) this.findViewById(R.id.refreshlayout);
		refreshLayout.setOnClickListener(this);
		imageLoader = new ImageLoader(this);
		// 获取信息
		try {
			// Missing extras are caught and leave sourceType and roomId at 0.
			sourceType = this.getIntent().getExtras().getInt("flag");
			roomId = this.getIntent().getExtras().getInt("id");
			// Specials have no message board, so the entry is hidden.
			if (sourceType == 1) {
				messageBoard.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			pushTarget = this.getIntent().getExtras().getString("push");
		} catch (Exception e) {
		}
		try {
			// Without a data URI getDataString returns null and the exception is caught, keeping
			// the extras. Example: text after "://" of "workDetail?action=zhuanti&roomId=12" gives
			// the pairs action=zhuanti and roomId=12, so sourceType becomes 1 and roomId 12.
			String msgMask = this.getIntent().getDataString().split("://")[1];
			if (!msgMask.equals("")) {
				msgMask = msgMask.split("workDetail\\?")[1];
				Map<String, String> map = new HashMap<String, String>();
				// A pair without "=" throws, and the catch then skips the assignments below, so
				// the values from the extras stay.
				for (int i = 0; i < msgMask.split("&").length; i++) {

					map.put(msgMask.split("&")[i].split("=")[0], msgMask
							.split("&")[i].split("=")[1]);
				}
				// An action other than these two keeps the sourceType from the extras but still
				// applies roomId.
				if (map.get("action").equals("workroom")) {

					sourceType = 0;
				} else if (map.get("action").equals("zhuanti")) {
					sourceType = 1;
					messageBoard.setVisibility(View.GONE);
				}
				roomId = Integer.parseInt(map.get("roomId"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 注册广播
		IntentFilter filter = new IntentFilter("change.map.downloadstate");
		this.registerReceiver(downloadStateReceiver, filter);
		IntentFilter filter2 = new IntentFilter("change.skin.checkedstate");
		this.registerReceiver(skinStateReceiver, filter2);
		loadDetail();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onStart() {
		super.onStart();
		// Example for roomId 7: file "7messagemark" with "7mesbmark" true and key "7" holding 7
		// hides the tip; onClick writes exactly these values.
		SharedPreferences pref = getSharedPreferences(roomId + "messagemark",
				Context.MODE_PRIVATE);
		boolean boardOpened = pref.getBoolean(roomId + "mesbmark", false);
		int idMark = pref.getInt("" + roomId, 0);
		if (idMark == roomId && boardOpened) {
			tipView.setVisibility(View.GONE);
		} else {
			tipView.setVisibility(View.VISIBLE);
		}
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// No paging until the first resources have loaded.
				if (problems.size() != 0) {
					if (loadingMore
							&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
						Toast.makeText(WorkOfficeDetailActivity.this,
								"正在获取更多数据...", Toast.LENGTH_SHORT).show();
						loadDetail();
					}
				}

			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				loadingMore = (firstVisibleItem + visibleItemCount == totalItemCount);
			}
		});
	}

	public void loadDetail() {
		pageOffset += 1;
		HanderAction handerAction = new RoomDetailHandler();
		SyncServerSendRecvJson taskConnectServer = null;
		if (sourceType == 0) {
			taskConnectServer = new SyncServerSendRecvJson(
					WorkOfficeDetailActivity.this, "mcBox/workRoom_detail",
					handerAction, 0);
		} else {
			taskConnectServer = new SyncServerSendRecvJson(
					WorkOfficeDetailActivity.this, "mcBox/special_detail",
					handerAction, 0);
		}
		Map<String, String> map_request = new HashMap<String, String>();

		// Unlike the list screen, offset is sent as a JSON number while id is a string; the third
		// call sends offset 2.
		map_request.put("json", "{\"imei\":\"" + MyApp.instant.getUid()
				+ "\",\"id\":\"" + roomId + "\",\"offset\":" + pageOffset + "}");
		taskConnectServer.execute(map_request);
	}

	class RoomDetailHandler implements HanderAction {

		@Override
		public void onMessage(Object message) {
			ServerSendCommandOrder serverSendCommandOrder = (ServerSendCommandOrder) message;
			if (serverSendCommandOrder == null) {
				// Stepping back lets the next scroll to the end request the same page again.
				pageOffset -= 1;
				Toast.makeText(WorkOfficeDetailActivity.this, "网络异常",
						Toast.LENGTH_SHORT).show();
			} else {

				if (serverSendCommandOrder.code == 200) {
					// An empty cover string skips the image load; the description and title are
					// still set on every successful reply.
					if (!serverSendCommandOrder.getCover().equals("")) {
						imageLoader.DisplayImage(serverSendCommandOrder
								.getCover(), coverImage, 2);
					}
					descriptionView.setText("简介："
							+ serverSendCommandOrder.getDescription());
					titleView.setText(serverSendCommandOrder.getName());
					MyApp.instant.saveUid(serverSendCommandOrder.getUid());
					// An empty first page uses WorkOfficeDetailAdapter, built from the cover and
					// description, instead of the resource list, and hides the refresh area
					// without adding the header.
					if (problems.size() == 0
							&& serverSendCommandOrder.getResource().size() == 0) {
						WorkOfficeDetailAdapter adapter = new WorkOfficeDetailAdapter(
								WorkOfficeDetailActivity.this,
								serverSendCommandOrder.getCover(),
								serverSendCommandOrder.getDescription(),
								roomId);
						listView.setAdapter(adapter);
						refreshLayout.setVisibility(View.GONE);
						return;
					}
					// An empty later page ends paging for now by clearing loadingMore.
					if (serverSendCommandOrder.getResource().size() == 0) {
						Toast.makeText(WorkOfficeDetailActivity.this, "没有更多资源",
								Toast.LENGTH_SHORT).show();
						loadingMore = false;
						return;
					}
					problems.addAll(serverSendCommandOrder.getResource());
					// The header view is added only once, when the resource adapter is first
					// created.
					if (detailAdapter == null) {
						listView.addHeaderView(headerView);
						if (problems.size() > 0) {
							detailAdapter = new DownloadResAdapter2(
									WorkOfficeDetailActivity.this, problems,
									listView);
						}
						listView.setAdapter(detailAdapter);
					} else {
						detailAdapter.notifyDataSetChanged();
					}
				}
				// The failure text appears only if nothing has loaded yet; the offset is stepped
				// back either way.
				if (serverSendCommandOrder.code == 500) {
					if (problems.size() == 0) {
						loadingImage.setVisibility(View.GONE);
						loadingMessage.setText("加载失败,点击重新加载");
					}
					pageOffset -= 1;
					Toast.makeText(WorkOfficeDetailActivity.this, "网络异常",
							Toast.LENGTH_SHORT).show();
				}
			}

		}

		@Override
		public void onStart() {
			loadingImage.setVisibility(View.VISIBLE);
			loadingMessage.setText("加载中...");
			startLoadingAnimation();
		}

		@Override
		public void onEnd() {
			stopLoadingAnimation();
			// An empty list shows the failure text that enables tap-to-retry; otherwise the
			// refresh area is hidden.
			if (problems.size() == 0) {
				loadingMessage.setText("加载失败,点击重新加载");
			} else {
				refreshLayout.setVisibility(View.GONE);
			}
		}

		@Override
		public void onError(int errorCode) {

		}
	}

	/**
	 * Message-board entry inside the header; hidden for specials and opens CommentActivity when
	 * tapped.
	 */
	RelativeLayout messageBoard;

	public void startLoadingAnimation() {
		loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
		if (loadingAnimation != null)
			loadingAnimation.start();
	}

	public void stopLoadingAnimation() {
		loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
		loadingAnimation.stop();
		loadingImage.setVisibility(View.GONE);
	}

	/**
	 * Broadcasts on "change.map.downloadstate" redraw the rows; the adapter is null until
	 * resources have loaded.
	 */
	BroadcastReceiver downloadStateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.e("onReceive", "--:broadcastReceiver");
			if (detailAdapter != null)
				detailAdapter.notifyDataSetChanged();
		}
	};
	BroadcastReceiver skinStateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (detailAdapter != null)
				detailAdapter.notifyDataSetChanged();
		}
	};

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registrations in onCreate.
		if (downloadStateReceiver != null) {
			unregisterReceiver(downloadStateReceiver);
		}
		if (skinStateReceiver != null) {
			unregisterReceiver(skinStateReceiver);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			exitPage();
			break;
		case R.id.refreshlayout:
			if (loadingMessage.getText().toString().equals("加载失败,点击重新加载")) {
				loadingMessage.setText("加载中...");
				// loadDetail() increments first, so this requests the first page again
				pageOffset = -1;
				loadDetail();
			}

			break;
		case R.id.message_board:
			// Marks this room's board as visited before opening comments, so onStart hides the tip
			// on return.
			SharedPreferences.Editor editor = getSharedPreferences(roomId
					+ "messagemark", Context.MODE_PRIVATE).edit();
			editor.putBoolean(roomId + "mesbmark", true);
			editor.putInt("" + roomId, roomId);
			editor.commit();
			Bundle b = new Bundle();
			Intent i = new Intent(this, CommentActivity.class);
			b.putInt("id", roomId);
			// The "mark" value of 1 is passed with the room id to CommentActivity.
			b.putInt("mark", 1);
			i.putExtras(b);
			startActivity(i);
			break;
		default:
			break;
		}
	}

	private boolean loadingMore;

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// Back is consumed on key down so that exitPage decides whether the splash screen opens
		// first.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			exitPage();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	public void exitPage() {

		// A non-empty "push" extra opens SplashActivity in a new task before finishing; otherwise
		// the activity just finishes.
		if (pushTarget != null && !pushTarget.equals("")) {
			Intent i = new Intent(getApplicationContext(), SplashActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
			finish();
		} else
			finish();
	}
}

/*
 * Shows a paged grid of either work rooms or specials, picked by the "flag" intent extra: 0 means
 * work rooms and any other value means specials. Each load raises pageOffset and sends a JSON
 * request with that offset and a page size of 10 through SyncServerSendRecvJson. The
 * RoomListHandler callbacks show and hide the loading animation, append each page to the shared
 * problems list, and create or refresh the grid adapter. Scrolling to the end of the grid and
 * stopping fetches the next page. Tapping the refresh layout after a failed load sends the request
 * again, and back goes through exitPage.
 */
package com.mojang.minecraftpetool;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mojang.minecraftpetool.adpter.WorkOfficeAdapter;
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

public class WorkOfficeActivity extends BaseActivity implements View.OnClickListener {
	ImageView backView;
	Button menuButton;
	TextView headView;
	GridView workRoomGrid;
	/**
	 * Backing list handed to WorkOfficeAdapter; the handler appends to it in place, so the adapter
	 * sees new pages after notifyDataSetChanged.
	 */
	List<Problem> problems = new ArrayList<Problem>();
	WorkOfficeAdapter workRoomAdapter;
	/**
	 * 0 selects the work-room endpoint and title, any other value the special ones; it is also
	 * passed to the adapter.
	 */
	int sourceType = 0;
	ImageView loadingImage;// 加载动画控件
	TextView loadingMessage;// 加载信息控件
	AnimationDrawable loadingAnimation;// 加载动画
	LinearLayout refreshLayout;
	/**
	 * Starts at -1 because each load increments before sending, so the first request carries
	 * offset 0, the next 1, and so on.
	 */
	int pageOffset = -1;
	/**
	 * Written by onScroll and read when scrolling stops, so a page is requested only when the last
	 * item was visible.
	 */
	private boolean atListEnd;
	/**
	 * Non-empty means the activity was opened with a "push" extra, which makes exitPage open
	 * SplashActivity.
	 */
	String pushTarget="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work_office);
		initViews();
		
		// Requires the launching intent to carry extras; a missing "flag" key reads as 0, giving
		// the work-room list.
		sourceType = this.getIntent().getExtras().getInt("flag");
		// A missing "push" key yields null, which exitPage treats the same as an empty string.
		try{  pushTarget=this.getIntent().getExtras().getString("push");}catch(Exception e){}
		if (sourceType == 0) {
			headView.setText("工作室");
			loadWorkRoomList();
		} else {
			headView.setText("专题");
			loadSpecialList();
		}
	}

	@SuppressLint("InflateParams")
	private void initViews() {
		backView = (ImageView) findViewById(R.id.back);
		menuButton = (Button) findViewById(R.id.menu);
		headView = (TextView) findViewById(R.id.headview);
		menuButton.setBackgroundResource(R.mipmap.ic_email_light);
		menuButton.setVisibility(View.GONE);
		backView.setOnClickListener(this);
		workRoomGrid = (GridView) findViewById(R.id.workroomview);
		loadingImage = (ImageView) this.findViewById(R.id.loadingImageView);
		loadingMessage = (TextView) this.findViewById(R.id.id_tv_loadingmsg);
		refreshLayout = (LinearLayout) this
				.findViewById(R.id.refreshlayout);
		refreshLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:

			exitPage();
			break;
		case R.id.refreshlayout:
			// Retries only while the failure text set by onEnd is shown, so taps during loading or
			// after a successful load do nothing.
			if (loadingMessage.getText().toString()
					.equals("加载失败,点击重新加载")) {
				problems.clear();
				loadingMessage.setText("加载中...");
				if (sourceType == 0) {
					loadWorkRoomList();
				} else {
					loadSpecialList();
				}
			}

		default:
			break;
		}

	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onStart() {
		super.onStart();
		// The listener is set again on every onStart and replaces the previous one.
		workRoomGrid.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				if (atListEnd && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					if (sourceType == 0) {
						loadWorkRoomList();
					} else {
						loadSpecialList();
					}
				}
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// Example: 10 items, first visible index 4, 6 visible gives 4 + 6 = 10, so the end
				// has been reached.
				atListEnd = (firstVisibleItem + visibleItemCount == totalItemCount);
			}
		});
	}

	public void loadWorkRoomList() {

		pageOffset += 1;
		HanderAction handerAction = new RoomListHandler();
		SyncServerSendRecvJson taskConnectServer = new SyncServerSendRecvJson(
				WorkOfficeActivity.this, "mcBox/workRoom_list", handerAction, 0);
		Map<String, String> map_request = new HashMap<String, String>();
		// JSON built by concatenation with the stored uid as "imei"; on the second call offset is
		// "1", with both offset and pageSize sent as strings.
		map_request.put("json", "{\"imei\":\"" + MyApp.instant.getUid()
				+ "\",\"offset\":\"" + pageOffset + "\",\"pageSize\":\"10\"}");
		taskConnectServer.execute(map_request);
	}

	public void loadSpecialList() {
		pageOffset += 1;
		HanderAction handerAction = new RoomListHandler();
		SyncServerSendRecvJson taskConnectServer = new SyncServerSendRecvJson(
				WorkOfficeActivity.this, "mcBox/special_list", handerAction, 0);

		Map<String, String> map_request = new HashMap<String, String>();
		map_request.put("json", "{\"imei\":\"" + MyApp.instant.getUid()
				+ "\",\"offset\":\"" + pageOffset + "\",\"pageSize\":\"10\"}");
		taskConnectServer.execute(map_request);
	}

	/**
	 * Shared by both list types; the server reply arrives in onMessage and drives the loading UI
	 * through onStart and onEnd.
	 */
	class RoomListHandler implements HanderAction {

		@SuppressLint("NewApi")
		@Override
		public void onMessage(Object message) {
			ServerSendCommandOrder serverSendCommandOrder = (ServerSendCommandOrder) message;

			// A null message means no usable reply; the page is taken back and a toast is shown.
			if (serverSendCommandOrder == null) {
				pageOffset -= 1;
				Toast.makeText(WorkOfficeActivity.this, "网络异常",
						Toast.LENGTH_SHORT).show();
			} else {
				if (serverSendCommandOrder.code == 200) {
					workRoomGrid.setVisibility(View.VISIBLE);
					// Stores the uid the server returns so that later requests send it as "imei".
					MyApp.instant.saveUid(serverSendCommandOrder.getUid());
					// An empty page leaves the grid and adapter unchanged.
					if (serverSendCommandOrder.getResource().size() == 0) {
						return;
					}
					problems.addAll(serverSendCommandOrder.getResource());
					// The adapter is built once, on the first non-empty page, and holds problems
					// itself; later pages only notify it.
					if (workRoomAdapter == null) {
						workRoomAdapter = new WorkOfficeAdapter(WorkOfficeActivity.this,
								problems, sourceType);
						workRoomGrid.setAdapter(workRoomAdapter);
					} else {
						workRoomAdapter.notifyDataSetChanged();
					}
				}
				if (serverSendCommandOrder.code == 500) {
					pageOffset -= 1;
					stopLoadingAnimation();
					Toast.makeText(WorkOfficeActivity.this, "网络异常",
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
			// An empty list shows the failure text, which is what allows the tap-to-retry in
			// onClick; otherwise the whole refresh area is hidden.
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

	public void startLoadingAnimation() {
		// Takes the animation from the image's current drawable and starts it only when one is
		// set.
		loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
		if (loadingAnimation != null)
			loadingAnimation.start();
	}

	public void stopLoadingAnimation() {
		loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
		loadingAnimation.stop();
		loadingImage.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page and session analytics, paired with the end calls in onPause.
		MobclickAgent.onPageStart("WorkOfficeActivity");
		MobclickAgent.onResume(this);

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("WorkOfficeActivity");
		MobclickAgent.onPause(this);

	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// Handles back on key down and consumes it, so exitPage alone decides how the screen
		// closes.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			exitPage();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
	public  void exitPage(){
		// From a push launch the splash screen is opened in a new task before this activity
		// finishes; otherwise it just finishes.
		if(pushTarget!=null&&!pushTarget.equals("")){
        	Intent i=new Intent(getApplicationContext(),SplashActivity.class);
        	i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        	startActivity(i);
        	finish();
        }else
			finish();
	}  
}

/*
 * Shows a paged grid of videos fetched from the "mcBox/video" endpoint, and offers a button that
 * opens, installs or downloads a separate video app. requestVideoPage sends the current pageIndex
 * as the JSON offset, and VideoListHandler receives the reply and appends it to problems, which
 * the grid adapter shows. Scrolling to the bottom and stopping requests the next page. Failed
 * requests roll pageIndex back, and tapping the failure message restarts from page 0.
 */
package com.mojang.minecraftpetool;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mojang.minecraftpetool.adpter.VideoGridViewAdapter;
import com.mojang.minecraftpetool.bean.Problem;
import com.mojang.minecraftpetool.bean.ServerSendCommandOrder;
import com.mojang.minecraftpetool.bean.app_list;
import com.mojang.minecraftpetool.service.DownloadServices;
import com.mojang.minecraftpetool.tools.HanderAction;
import com.mojang.minecraftpetool.tools.MyApp;
import com.mojang.minecraftpetool.tools.SyncServerSendRecvJson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoActivity extends BaseActivity implements View.OnClickListener {

	ImageView backImage;
	TextView headTitle;
	Button menuButton;
	GridView videoGridView;
	
	ImageView loadingImage;
	TextView loadingMessage;
	LinearLayout refreshLayout;
	ImageView downloadVoiceImage;
	
	/**
	 * Shared by the adapter and the item-click listener, so a grid position indexes straight into
	 * this list; pages are appended and it is never cleared here.
	 */
	List<Problem> problems=new ArrayList<Problem>();
	/**
	 * Page offset sent to the server; it is incremented before a request and decremented by the
	 * handler on a null or 500 reply, so the next attempt reuses the same offset.
	 */
	int pageIndex=0;
	VideoGridViewAdapter videoAdapter;
	/**
	 * Written by onScroll on every scroll callback and read when scrolling stops; an empty page
	 * clears it until the next scroll callback sets it again.
	 */
	private boolean canLoadMore;
	AnimationDrawable loadingAnimation;
	List<Map<String, Object>> items=new ArrayList<Map<String,Object>>();
	
	String apkUrl="http://apps.example/apps/78a9744e111aee59ef8d5fc0f8170ec3.apk";
	

	/**
	 * When non-empty, going back opens SplashActivity in a new task instead of just finishing.
	 */
	String redirectUrl="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video2);
		videoGridView=(GridView)findViewById(R.id.videoGridShow);
		
		backImage=(ImageView)findViewById(R.id.back);
		backImage.setVisibility(View.VISIBLE);
		downloadVoiceImage=(ImageView)findViewById(R.id.downloadvoiceapk);
		downloadVoiceImage.setOnClickListener(this);
		headTitle=(TextView)findViewById(R.id.headview);
		backImage.setOnClickListener(this);
		headTitle.setText("皮肤");
		menuButton=(Button)findViewById(R.id.menu);
		menuButton.setVisibility(View.GONE);
		loadingImage=(ImageView)findViewById(R.id.loadingImageView);
		loadingMessage=(TextView)this.findViewById(R.id.id_tv_loadingmsg);
		refreshLayout=(LinearLayout)this.findViewById(R.id.refreshlayout);
		refreshLayout.setOnClickListener(this);
		// Replaces the title set earlier in this method, so only this text is shown.
		headTitle.setText("视频");
		initData();
	}

	@Override
	protected void onStart() {
		super.onStart();
		videoGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loading waits until the list is idle, so a fling past the bottom triggers one
				// request rather than one per scroll event.
				if (canLoadMore && scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					Toast.makeText(VideoActivity.this, "正在获取更多数据...", Toast.LENGTH_SHORT).show();
					loadNextPage();
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
				//判断是否滑到最底部
				canLoadMore=firstVisibleItem+visibleItemCount==totalItemCount;
			}
		});
	}

	//数据处理
	private void initData(){
		loadCurrentPage();
	}

	
	private void loadCurrentPage() {
		requestVideoPage(pageIndex);
	}
	
	private void loadNextPage(){
		// Incremented first, so the handler's rollback on failure is what keeps the offset from
		// skipping a page.
		pageIndex++;
		requestVideoPage(pageIndex);
	}
	
	public void requestVideoPage(int index){
		HanderAction handlerAction=new VideoListHandler();
		SyncServerSendRecvJson sendRecvJson=new SyncServerSendRecvJson(this,"mcBox/video",handlerAction,0);
		
		Map<String,String> map=new HashMap<String, String>();
		// The offset is the page number, not an item count; page 2 sends "offset":2.
		String json="{\"imei\":\""+MyApp.instant.getUid()+"\",\"offset\":"+index+"}";
		map.put("json", json);
		sendRecvJson.execute(new Map[]{map});
	}
	
	/**
	 * 捕获返回事件
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
	    boolean keyHandledFlag = false;
	    // Only the press of Back is consumed; its release and all other keys go to the normal
	    // dispatch.
	    if(event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() ==KeyEvent.KEYCODE_BACK){
	    	goBack();
	        keyHandledFlag = true;
	    }else {
	    	keyHandledFlag = super.dispatchKeyEvent(event);
	    }
		return keyHandledFlag;
	}
	
	public void goBack(){
		if (redirectUrl !=null&&!redirectUrl.equals("")) {
			Intent intent=new Intent(this.getApplicationContext(),SplashActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			finish();
		} else {
			finish();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			goBack();
			break;
		case R.id.downloadvoiceapk:
			// An installed app is launched directly; otherwise a cached APK, named after the last
			// path segment of apkUrl, is installed if present and valid.
			if(MyApp.instant.isPkgInstalled("com.quyu.mcvideo")){
				startActivity(this.getPackageManager().getLaunchIntentForPackage("com.quyu.mcvideo"));
			}else{
				// For a URL ending in "/dir/name.apk", lastIndexOf finds the final slash and this
				// yields "name.apk".
				String apkName=apkUrl.substring(apkUrl.lastIndexOf("/")+1);
				File file = new File(MyApp.instant.ALBUM_PATH + apkName);
				if(file.exists() && MyApp.instant.isApkCanInstall(MyApp.instant.ALBUM_PATH+apkName)){
					MyApp.instant.installApk(file);
				} else {
					// The service is checked by its class name string, so a second tap while
					// downloading only shows a toast instead of starting another download.
					if(MyApp.instant.isServiceWork(this,"com.mojang.minecraftpetool.service.DownloadServices")){//判断下载服务是否在跑
						Toast.makeText(this, "下载中", Toast.LENGTH_SHORT).show();
					}else{
						app_list appInfo=new app_list();
						appInfo.setApp_name("我的世界解说视频");
						appInfo.setDownload_url("http://apps.example/apps/78a9744e111aee59ef8d5fc0f8170ec3.apk");
						appInfo.setPackage_name("com.quyu.mcvideo");
						appInfo.setIcon("http://apps.example/apps/c71f421dceba7ed0e9cc26fac0968d22.png");
						
						// If that store package is installed, its details page is opened through a
						// custom URI; any exception falls back to this app's own download service.
						if(MyApp.instant.isPkgInstalled("com.tencent.android.qqdownloader")){
							try{
								Uri uri = Uri.parse("tmast://appdetails?hostpname=com.mojang.minecraftpetool&pname=com.quyu.mcvideo&oplist=1;2&via=ANDROIDWDSJ.YYB.DOWNLOAD");
								Intent in_download = new Intent(Intent.ACTION_VIEW,uri);
								in_download.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(in_download);
							}catch(Exception e){
								startDownloadService(100,appInfo);
							}
						}else{
							// The own download needs external storage, so without an SD card only
							// a toast is shown.
							if (MyApp.instant.ExistSDCard()) {
								startDownloadService(100,appInfo);
							} else {
								Toast.makeText(this, "SD卡不存在，请插入SD卡", Toast.LENGTH_SHORT).show();
							}
						}
					}
				}
			}
			break;
		case R.id.refreshlayout:
			// Exact text equality with the failure message set by the handler, so retry works only
			// after a failed first load; other taps on the layout do nothing.
			if (loadingMessage.getText().toString().equals("加载失败,点击重新加载")) {
				loadingMessage.setText("加载中...");
				pageIndex=0;
				loadCurrentPage();
			}
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * 开启下载服务
	 */
	public void startDownloadService(int notifyId,app_list appInfo){
		Bundle bundle=new Bundle();
		Intent intService = new Intent(this, DownloadServices.class);
		// The whole app record travels under the key "url" with notification id 100.
		bundle.putSerializable("url",appInfo);
		bundle.putInt("notifyId", notifyId);
		intService.putExtras(bundle);
		startService(intService);
	}
	
	public void startLoadingAnimation(){
		// Assumes the image's drawable is an AnimationDrawable; a different drawable type makes
		// the cast throw.
		loadingAnimation= (AnimationDrawable) loadingImage.getDrawable();
		if (loadingAnimation !=null) {
			loadingAnimation.start();
		}
	}
	public void stopLoadingAnimation(){
		loadingAnimation= (AnimationDrawable) loadingImage.getDrawable();
		loadingAnimation.stop();
		loadingImage.setVisibility(View.GONE);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		videoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle=new Bundle();
				// Sends the Problem at the tapped position to VideoShowActivity.
				bundle.putSerializable("problem", problems.get(position));
				Intent intent=new Intent(VideoActivity.this,VideoShowActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		
		});
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Callbacks for one request: onStart for loading UI, onMessage with the parsed
	 * ServerSendCommandOrder (or null), onEnd for cleanup.
	 */
	class VideoListHandler implements HanderAction{

		@Override
		public void onError(int code) {
			
		}
		@Override
		public void onMessage(Object obj) {
			ServerSendCommandOrder serverOrder=(ServerSendCommandOrder)obj;
			if (serverOrder==null) {
				pageIndex--;
				Toast.makeText(VideoActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			}else {
				if (serverOrder.code==200) {
					MyApp.instant.saveUid(serverOrder.getUid());
					// A 200 reply with no resources counts as the end of the list.
					if (serverOrder.getResource().size()==0) {
						Toast.makeText(VideoActivity.this, "没有资料", Toast.LENGTH_SHORT).show();
						canLoadMore=false;
					}else {
						problems.addAll(serverOrder.getResource());
						// The adapter is built on the first non-empty page, which also reveals the
						// download icon; later pages only notify it.
						if (videoAdapter==null) {
							downloadVoiceImage.setVisibility(View.VISIBLE);
							videoAdapter=new VideoGridViewAdapter(VideoActivity.this, problems);
							videoGridView.setAdapter(videoAdapter);
						}else{
							videoAdapter.notifyDataSetChanged();
						}
					}
				}else if(serverOrder.code==500){
					// A server error shows the retry message only if nothing was ever loaded;
					// otherwise the existing grid stays.
					if (problems.size()==0) {
						loadingImage.setVisibility(View.GONE);
						loadingMessage.setText("加载失败,点击重新加载");
					}
					pageIndex--;
				}
			}
		}

		@Override
		public void onStart() {
			// The loading animation is shown only for the first page; later pages rely on the
			// toast from the scroll listener.
			if (pageIndex==0) {
				loadingImage.setVisibility(View.VISIBLE);
				loadingMessage.setText("加载中...");
				startLoadingAnimation();
			}
		}

		@Override
		public void onEnd() {
			stopLoadingAnimation();
			// With an empty list the failure text is shown even after a 200 reply with no data,
			// which also makes the retry tap active.
			if (problems.size()==0) {
				loadingMessage.setText("加载失败,点击重新加载");
				loadingImage.setVisibility(View.GONE);
			}else {
				refreshLayout.setVisibility(View.GONE);
			}
		}
		
	}
}

/*
 * Shows one video resource: the Problem passed in the launching intent supplies the URL loaded
 * into the embedded WebView, plus the title, author, cover, avatar and view count shown in a
 * header above a comment list. Comments are fetched page by page through loadComments, and
 * CommentLoadHandler appends each page to the shared comments list and switches between the real
 * and empty-state adapters. pageNumber and comments are shared by the scroll listener, the refresh
 * broadcast receiver and the retry tap. A fullscreen toggle and the back key switch orientation
 * and resize the video area. A native ad is loaded into the header, and leaving the page returns
 * to the splash screen when it was opened from a push.
 */
package com.mojang.minecraftpetool;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mojang.minecraftpetool.adpter.DiscussAdapter;
import com.mojang.minecraftpetool.adpter.DiscussAdapter2;
import com.mojang.minecraftpetool.bean.Problem;
import com.mojang.minecraftpetool.bean.ServerSendCommand;
import com.mojang.minecraftpetool.bean.comment;
import com.mojang.minecraftpetool.service.ResourceReporter;
import com.mojang.minecraftpetool.tools.CommonUtil;
import com.mojang.minecraftpetool.tools.Count;
import com.mojang.minecraftpetool.tools.HanderAction;
import com.mojang.minecraftpetool.tools.SyncServerSendRecvJson;
import com.mojang.minecraftpetool.widget.FastWebView;
import com.mojang.minecraftpetool.widget.ImageLoader;
import com.mojang.minecraftpetool.widget.RoundImageView;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoShowActivity extends BaseActivity implements View.OnClickListener {

	FastWebView webView;
	RelativeLayout videoLayout, infoLayout,detailLayout;
	RelativeLayout fullscreenLayout;
	Button fullscreenButton;
	ImageView shareButton, startImage, loadingImage;
	TextView progressText, loadingMessage,commentCountView,viewCountView,titleView,authorName;
	RoundImageView writerHead;
	LinearLayout refreshLayout;
	DiscussAdapter discussAdapter;
	DiscussAdapter2 discussEmptyAdapter;
	CommonUtil commonUtil = new CommonUtil();
	/**
	 * Last comment page requested; loadComments increments it before sending, so 0 means nothing
	 * has been requested yet and the next request asks for page 1.
	 */
	int pageNumber = 0;
	/**
	 * Set to 1 by the refresh receiver so that each later first-page result scrolls the list to
	 * position 1, the first comment below the header.
	 */
	int refreshFlag=0;
	TextView commentButton;
	ImageLoader coverLoader,adImageLoader;
	Problem problem;
	/**
	 * Every comment loaded so far across pages; the DiscussAdapter is built over this same list,
	 * so later pages appear through notifyDataSetChanged.
	 */
	List<comment> comments = new ArrayList<comment>();
	int screenWidth, screenHeight;
	DisplayMetrics displayMetrics;
	 private NativeAD nativeAd;
	 private NativeADDataRef nativeAdData;
	boolean adAvailable = true;
	RelativeLayout nativeAdLayout;
	ImageView nativeAdImage;
	ImageLoader avatarLoader;
	ListView detailListView;
    /**
     * Recomputed on every scroll callback; true when the last adapter item, header included, is on
     * screen.
     */
    private boolean isAtBottom;
    AnimationDrawable loadingAnimation;
    /**
     * Holds the "push" extra from the launching intent; a non-empty value makes exitPage open
     * SplashActivity before finishing.
     */
    String pushMessage="";


    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_show);
		MobclickAgent.onEvent(this, "videoplaypage");
		adImageLoader=new ImageLoader(this);
		coverLoader=new ImageLoader(this);
		avatarLoader=new ImageLoader(this);
		commonUtil.setFullScreen(this);
		webView = (FastWebView) findViewById(R.id.videowebview);
		videoLayout=(RelativeLayout)findViewById(R.id.r1);
		infoLayout=(RelativeLayout)findViewById(R.id.r2);
		detailLayout=(RelativeLayout)findViewById(R.id.videoDetaillayout);
		fullscreenButton=(Button)findViewById(R.id.fullscreenbtn);
		fullscreenLayout=(RelativeLayout)findViewById(R.id.fullscreenlayout);
		fullscreenLayout.setOnClickListener(this);
		detailListView=(ListView)findViewById(R.id.videoDetail);
		progressText=(TextView)findViewById(R.id.progress);
		shareButton=(ImageView)findViewById(R.id.sharebtn);
		startImage=(ImageView)findViewById(R.id.startimage);
		shareButton.setOnClickListener(this);
        loadingImage = (ImageView) findViewById(R.id.loadingImageView);
		loadingMessage = (TextView) findViewById(R.id.id_tv_loadingmsg);
        refreshLayout=(LinearLayout)findViewById(R.id.refreshlayout);
        refreshLayout.setOnClickListener(this);
        commentButton=(TextView)findViewById(R.id.comment);
        commentButton.setOnClickListener(this);
        @SuppressLint("InflateParams")
		View v=View.inflate(this, R.layout.videocontent, null);
        nativeAdImage=(ImageView)v.findViewById(R.id.nativead);
        nativeAdImage.setOnClickListener(this);
        nativeAdLayout=(RelativeLayout)v.findViewById(R.id.nativelayout);
        // The ad callbacks use nativeAdLayout and nativeAdImage, which are both assigned just
        // above, so the load has to come after them.
        loadNativeAd();
        commentCountView=(TextView)v.findViewById(R.id.commentcount);
        writerHead=(RoundImageView)v.findViewById(R.id.writerhead);
        authorName=(TextView)v.findViewById(R.id.autorname);
        viewCountView=(TextView)v.findViewById(R.id.looknumber);
        titleView=(TextView)v.findViewById(R.id.videotitle);
        detailListView.addHeaderView(v);
		webView.setVisibility(View.VISIBLE);
		updateImageLoading();
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings()
				.setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");

		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		displayMetrics = getResources().getDisplayMetrics();
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
		// The "problem" extra is required; the title, author, URL, images, counts, comment
		// requests and sharing all read from it.
		problem = (Problem) getIntent().getExtras().getSerializable("problem");
		authorName.setText(problem.getAuthor());
		titleView.setText(problem.getTitle());
		webView.loadUrl(problem.getDownload());
		coverLoader.DisplayImage(problem.getCover(),startImage,2);
        avatarLoader.DisplayImage(problem.getAvatar(), writerHead, 0);
		// A count containing "万+" is shown as is; anything else must parse as an integer and is
		// shown one higher to include this view, e.g. "41" displays 42.
		Count count = new Count(problem.getView_count().trim());
		if (count.getDownload_count().contains("万+")) {
			viewCountView.setText(count.getDownload_count() + "人看过");
		} else {
            int num= Integer.parseInt(count.getDownload_count())+1;
			viewCountView.setText(num + "人看过");
		}
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
		// The video area starts at one third of the screen height, e.g. a 1920 px screen gives 640
		// px; leaving fullscreen later uses 16:9 of the width instead.
		params.height=screenHeight/3;
		videoLayout.setLayoutParams(params);
		fullscreenButton.setBackgroundResource(R.mipmap.fullscreenicon);
		// Any broadcast with action "change.resource.comments" reloads the comments from page 1;
		// onDestroy unregisters this receiver.
		IntentFilter myIntentFilter = new IntentFilter("change.resource.comments");
		this.registerReceiver(refreshReceiver, myIntentFilter);
		  //检测页面跳转，区分资源界面跳转
        try {
            // A missing "push" extra leaves pushMessage null, which exitPage treats the same as an
            // empty string.
            Bundle bundle = getIntent().getExtras();
            String type = bundle.getString("push");
            pushMessage=type;
        } catch (Exception e) {
        }
        
        // Reports this resource's id, converted to a string.
        new ResourceReporter().report(problem.getId() + "");
	}
	
	BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
           // Resetting to page 0 and emptying the list before loadComments makes the response
           // rebuild the adapter as page 1, and refreshFlag makes that rebuild jump to the first
           // comment.
           refreshFlag=1;
           comments.clear();
           pageNumber=0;
           loadComments();
		}
	};


	@SuppressLint({ "SetJavaScriptEnabled", "InlinedApi" })
	public void updateImageLoading() {
		// Below API 19 images stay blocked while the page loads and are switched on in
		// onPageFinished.
		if (Build.VERSION.SDK_INT >= 19) {
			webView.getSettings().setLoadsImagesAutomatically(true);
		} else {
			webView.getSettings().setLoadsImagesAutomatically(false);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs each time the activity comes back to the foreground; only the first one
		// requests a page, and the clients and listener are set up again.
		if (pageNumber == 0) {
			loadComments();
		}
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 要复写，不然点链接会调用系统默认的浏览器
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {

			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Turns images on for the case where updateImageLoading left them off.
				if (!webView.getSettings().getLoadsImagesAutomatically()) {
					webView.getSettings().setLoadsImagesAutomatically(true);
				}
				// The cover image and progress text act as placeholders until the page has
				// finished loading.
				startImage.setVisibility(View.GONE);
				progressText.setVisibility(View.GONE);
			}

			@Override
			public void onReceivedError(WebView view,
					WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
				Toast.makeText(VideoShowActivity.this,
						"同步失败，请稍候再试", Toast.LENGTH_SHORT).show();
			}

		});

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) { //根据网页标题判断加载是否出错
				// The match is case-insensitive anywhere in the title, so a title like "404 Error"
				// gives the same toast as onReceivedError.
				if (!TextUtils.isEmpty(title)) {
					if (title.toLowerCase().contains("error")) {
						Toast.makeText(VideoShowActivity.this,
								"同步失败，请稍候再试", Toast.LENGTH_SHORT).show();
					}
				}
			}

		});
// 设置滚动条的监听
		detailListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) { // 滑动状态改变时被调用
				// The next page is requested only when scrolling stops at the bottom and at least
				// 10 comments are held, i.e. one full page of the fixed limit has arrived.
				if (isAtBottom&&scrollState==SCROLL_STATE_IDLE&&comments.size() >= 10) {
						loadComments();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {  // 滚动时一直回调
				// The counts include the header view; e.g. first 5 plus 6 visible against a total
				// of 11 marks the bottom.
				isAtBottom = firstVisibleItem + visibleItemCount == totalItemCount;
			}
		});
	}


	/**
	 * Increments pageNumber first, then sends resource_id, page and a fixed limit of 10 as one
	 * JSON string under the "json" key to mcBox/getComment; the result comes back through a new
	 * CommentLoadHandler.
	 */
	public void loadComments() {
		pageNumber++;
		CommentLoadHandler loadHandler = new CommentLoadHandler();
		SyncServerSendRecvJson serverSendReCVJson = new SyncServerSendRecvJson(
				this, "mcBox/getComment", loadHandler, 4);
		Map<String, String> paramsMap2 = new HashMap<String, String>();
		paramsMap2.put(
                "json",
                "{\"resource_id\":\""
                        + problem.getId()
                        + "\",\"page\":\""
                        + pageNumber + "\",\"limit\":\"10\"}");
		serverSendReCVJson.execute(paramsMap2);

	}

	/**
	 * Callbacks for one comment request; they read pageNumber when they run, and page 1 decides
	 * whether the spinner shows and whether adapters are rebuilt.
	 */
	class CommentLoadHandler implements HanderAction {

		@Override
		public void onStart() {
			// The loading animation covers only the first page; later pages load without it.
			if (pageNumber == 1) {
                loadingImage.setVisibility(View.VISIBLE);
               startLoadingAnimation();
			}
		}

		@Override
		public void onMessage(Object msgObj) {	
            ServerSendCommand returnCommand = (ServerSendCommand) msgObj;
			if (returnCommand != null) {
                if (returnCommand.code == 200) {
                    if (returnCommand.getResource() == null
                            || returnCommand.getResource().size() == 0) {// 没有更多内容
                        // For an empty page, earlier comments mean a "no more" toast; with none at
                        // all the empty-state adapter replaces the list without dividers.
                        if (comments.size() > 0) {
                            Toast.makeText(VideoShowActivity.this, "没有更多资源", Toast.LENGTH_SHORT).show();
                        } else {// 显示暂无评论
                            discussEmptyAdapter = new DiscussAdapter2(VideoShowActivity.this);
                            detailListView.setAdapter(discussEmptyAdapter);
                            detailListView.setDividerHeight(0);
                        }
                    } else {
                        // A page with comments is appended to the shared list.
                        comments.addAll(returnCommand.getResource());
                        // The total arrives as a string; "0" shows the plain heading, anything
                        // else is appended in red, e.g. "最新评论(12)".
                        if(returnCommand.getCount().equals("0")){
                            commentCountView.setText("最新评论");
                        }else {
                            commentCountView.setText(Html.fromHtml("最新评论(<font color='#f15b6c'>"+returnCommand.getCount()+"</font>)"));
                        }

                        // Page 1 builds a new DiscussAdapter over comments; later pages only
                        // notify it, which requires page 1 to have created it.
                        if (pageNumber == 1) {
                            if (comments.size() > 0) {
                                discussAdapter = new DiscussAdapter(VideoShowActivity.this, comments, 0);
                                detailListView.setAdapter(discussAdapter);
                                if(refreshFlag==1){
                                    // Position 1 is the first comment after the header view.
                                    detailListView.setSelection(1);
                                }
                                detailListView.setDividerHeight(1);
                            } else {
                                discussEmptyAdapter = new DiscussAdapter2(VideoShowActivity.this);
                                detailListView.setAdapter(discussEmptyAdapter);
                                detailListView.setDividerHeight(0);
                            }
                        } else {
                            discussAdapter.notifyDataSetChanged();
                        }


                    }
                } else {// 报错提示
                    // Any response code other than 200 gets the network error toast.
                    Toast.makeText(VideoShowActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(VideoShowActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }
		}

		@Override
		public void onEnd() {
            // Stops the animation started for page 1 in onStart and hides the spinner.
            if (pageNumber == 1) {
                stopLoadingAnimation();
            }
            // The failure text is set only when nothing loaded and no empty-state adapter was set;
            // otherwise the refresh overlay is hidden. onClick compares against this exact text
            // before retrying.
            if (comments.size() == 0 && discussEmptyAdapter == null) {
                loadingMessage.setText("加载失败,点击重新加载");
            } else {
                refreshLayout.setVisibility(View.GONE);
            }

        }

		@Override
		public void onError(int erroType) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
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
		 webView.destroy();
		// Unregisters the receiver registered in onCreate.
		if (refreshReceiver!=null) {
			this.unregisterReceiver(refreshReceiver);
        }
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fullscreenlayout:
			// Going from landscape back to portrait restores the info and detail panes, shows the
			// ad only if one loaded, and sets a 16:9 height with integer division, e.g. width 1080
			// gives 1080/16*9 = 67*9 = 603 px.
			if(getRequestedOrientation()==ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				
				detailLayout.setVisibility(View.VISIBLE);
				infoLayout.setVisibility(View.VISIBLE);
                if(nativeAdData!=null){
                    nativeAdLayout.setVisibility(View.VISIBLE);
                }
				fullscreenButton.setBackgroundResource(R.mipmap.fullscreenicon);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
				params.height=screenWidth/16*9;
				videoLayout.setLayoutParams(params);
			}else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				fullscreenButton.setBackgroundResource(R.mipmap.smallscreenicon);
				Log.e("width", screenWidth+"--------"+screenHeight);
				detailLayout.setVisibility(View.GONE);
				infoLayout.setVisibility(View.GONE);
				nativeAdLayout.setVisibility(View.GONE);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
				// screenWidth was read once in onCreate, so the fullscreen height equals that
				// stored width.
				params.height=screenWidth;
				videoLayout.setLayoutParams(params);				
			}
			break;
		case R.id.sharebtn:
            // path is null, so shareContent sends plain text whose body is the URL followed by the
            // title.
            shareContent("我的世界盒子",problem.getTitle(),problem.getDownload()+" "+problem.getTitle(),null);
			break;
		case R.id.refreshlayout:
			// Retries only after onEnd has shown the failure text; resetting to 0 makes
			// loadComments ask for page 1 again.
			if(loadingMessage.getText().toString().equals("加载失败,点击重新加载")){
				loadingMessage.setText("加载中...");
				pageNumber=0;
				loadComments();
			}
			break;
		case R.id.commentlayout:
			// Jumps past the header to the first comment.
			detailListView.setSelection(1);
			break;
		case R.id.comment:
			// Opens PopwindowActivity with the resource id under "id".
			Intent intent = new Intent(VideoShowActivity.this,PopwindowActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("id", problem.getId());
			intent.putExtras(bundle);
			startActivity(intent);
			break;
        case R.id.nativead:
            if(nativeAdData!=null){
                // Forwards the click to the ad SDK and logs an analytics event, only when an ad
                // has loaded.
                nativeAdData.onClicked(nativeAdImage);
                MobclickAgent.onEvent(this,"adverclick_resourcedetail");
            }

            break;
		}
	}
	
	/**
	 * A non-empty path to an existing file attaches it as image/jpg; a non-empty path that is not
	 * a file adds no type or stream; a null or empty path sends text/plain. Subject and text are
	 * always added, and content becomes the chooser title.
	 */
	public void shareContent(String content,String title,String body,String  path) {
		Intent share = new Intent(Intent.ACTION_SEND);
		if (path!=null&&!path.equals("")) {
			File f = new File(path);
			if (f != null && f.exists() && f.isFile()) {
				share.setType("image/jpg");
				share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
			}
		}else {
			share.setType("text/plain");
		}
		
		share.putExtra(Intent.EXTRA_SUBJECT,title); 
		share.putExtra(Intent.EXTRA_TEXT, body);
		share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(Intent.createChooser(share, content));
	}


	// 开始加载动画
	public void startLoadingAnimation() {
		loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
		if (loadingAnimation != null) {
			loadingAnimation.start();
		}
	}

	// 结束加载动画
	public void stopLoadingAnimation() {
		loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
		loadingAnimation.stop();
		// Hiding the spinner after stopping it uncovers the list.
		loadingImage.setVisibility(View.GONE);
	}
	@Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A back key press in portrait leaves through exitPage; in landscape it returns to
        // portrait, restores both panes, the ad, the fullscreen icon and the 16:9 height, and
        // stays on the page. Any key event not consumed here goes to the default dispatch.
        boolean handled = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            	if(getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
            		exitPage();
				}else {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					detailLayout.setVisibility(View.VISIBLE);
					infoLayout.setVisibility(View.VISIBLE);
					if (nativeAdData != null) {
						nativeAdLayout.setVisibility(View.VISIBLE);
					}
					fullscreenButton.setBackgroundResource(R.mipmap.fullscreenicon);
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
					params.height=screenWidth/16*9;
					videoLayout.setLayoutParams(params);				
				}
                handled = true;
            }
        }
        if (!handled) {
            handled = super.dispatchKeyEvent(event);
        }
        return handled;

    }
    public void exitPage(){
        // A non-empty push value starts SplashActivity in a new task before finishing; otherwise
        // the activity just finishes.
        if(pushMessage!=null&&!pushMessage.equals("")){
            Intent intent = new Intent(getApplicationContext(),SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }else {
            finish();
        }
    }
    public void loadNativeAd(){
    	// The ad object is created once and reused; every call still requests ads again with
    	// loadAD.
    	if (null == nativeAd) {
            nativeAd = new NativeAD(getApplicationContext(), "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID", new NativeAD.NativeAdListener() {
                @Override
                public void onADLoaded(List<NativeADDataRef> list) {
                    // Only the first returned ad is used: it is shown in the header, reported as
                    // exposed to the SDK and logged as an analytics event.
                    if (list.size() > 0) {
                        nativeAdData = list.get(0);
                        nativeAdLayout.setVisibility(View.VISIBLE);
                        adImageLoader.DisplayImage(list.get(0).getImgUrl(),nativeAdImage,2);
                        list.get(0).onExposured(nativeAdImage);
                        MobclickAgent.onEvent(VideoShowActivity.this,"advershow_resourcedetail");
                    } else {
                        Log.i("AD_DEMO", "NOADReturn");
                    }
                }

                @Override
                public void onNoAD(int i) {
                	Log.e("腾讯原生广告", "没有广告");
                	// With no ad, the header ad area is hidden.
                	nativeAdLayout.setVisibility(View.GONE);
                }

                @Override
                public void onADStatusChanged(NativeADDataRef nativeADDataRef) {

                }

                @Override
                public void onADError(NativeADDataRef nativeADDataRef, int i) {
                    // An ad error hides the ad area and clears adAvailable.
                    nativeAdLayout.setVisibility(View.GONE);
                    adAvailable=false;
                }
            });
        }

        nativeAd.loadAD(2);
    }
}

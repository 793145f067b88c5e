/*
 * Shows an article page as a WebView placed in the header of a ListView, with a native ad in the
 * same header and pages of comments from the server below it. onCreate reads the launch extras,
 * configures the views and registers a receiver for comment changes. onStart loads the URL, and
 * each finished page load calls loadComments. CommentCallback appends each reply to the shared
 * comments list and either builds or refreshes the adapter. pageNumber is incremented before every
 * request and reset to 0 before a fresh first page, so it also tells the callback whether a reply
 * is page 1.
 */
package com.mojang.minecraftpetool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mojang.minecraftpetool.adpter.DiscussAdapter;
import com.mojang.minecraftpetool.adpter.DiscussAdapter2;
import com.mojang.minecraftpetool.bean.ServerSendCommand;
import com.mojang.minecraftpetool.bean.comment;
import com.mojang.minecraftpetool.tools.HanderAction;
import com.mojang.minecraftpetool.tools.SyncServerSendRecvJson;
import com.mojang.minecraftpetool.widget.ImageLoader;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZiXunDetailActivity extends BaseActivity implements View.OnClickListener {

    WebView webView;
    TextView headTitle;
    ImageView shareButton, backButton;
    TextView commentCount, commentButton;
    ListView commentList;
    FrameLayout commentLayout;
    ImageView loadingImage, adImage;
    TextView loadingMsg, adTitle, adDetail;
    Button menuButton;
    DiscussAdapter discussAdapter;
    /**
     * Non-null once the empty-state adapter has been shown; onEnd uses it to tell an empty result
     * from a failed load.
     */
    DiscussAdapter2 emptyAdapter;//控制空列表UI显示
    ImageLoader mbImageLoader;
    AnimationDrawable gifAnimation;
    String pageTitle = "";
    String webUrl;
    String urlTitle = "";
    int resourceId = 0;
    /**
     * Number of the last page requested; 0 means the next loadComments call asks for page 1.
     */
    int pageNumber = 0;
    /**
     * Set to 1 only by commentReceiver, so only a broadcast-driven reload jumps the list to the
     * first comment.
     */
    int scrollToTop = 0;//是否置顶滚动
    private boolean atListEnd;//是否滚动到listview的最后一个item
    LinearLayout refreshLayout;
    NativeADDataRef adData;
    RelativeLayout adLayout;
    /**
     * The same list instance is handed to DiscussAdapter, so appending here and calling
     * notifyDataSetChanged is enough to show later pages.
     */
    List<comment> comments = new ArrayList<comment>();
    View headerView;
    /**
     * Non-empty only when the activity was launched with a "push" extra; finishPage uses it to
     * choose where Back leads.
     */
    String pushData = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zi_xun_detail);
        mbImageLoader = new ImageLoader(this);
        commentList = (ListView) findViewById(R.id.lv_detail_comment);
        shareButton = (ImageView) findViewById(R.id.sharebtn);
        shareButton.setOnClickListener(this);
        refreshLayout = (LinearLayout) findViewById(R.id.refreshlayout);
        refreshLayout.setOnClickListener(this);
        commentCount = (TextView) findViewById(R.id.commentcount);
        commentLayout = (FrameLayout) findViewById(R.id.commentlayout);
        commentLayout.setOnClickListener(this);
        loadingImage = (ImageView) findViewById(R.id.loadingImageView);
        loadingMsg = (TextView) findViewById(R.id.id_tv_loadingmsg);
        menuButton = (Button) findViewById(R.id.menu);
        menuButton.setVisibility(View.GONE);
        // The header holds the WebView and ad layout, so the article scrolls together with the
        // comments; it is added here, before any adapter is set on the list.
        headerView = View.inflate(this, R.layout.zixunlistheader, null);
        commentList.addHeaderView(headerView);
        adImage = (ImageView) headerView.findViewById(R.id.nativead);
        adLayout = (RelativeLayout) headerView.findViewById(R.id.nativelayout);
        adLayout.setOnClickListener(this);
        adTitle = (TextView) findViewById(R.id.adverName);
        adDetail = (TextView) findViewById(R.id.adverDetail);
        // adLayout, adImage and mbImageLoader are assigned above, so the ad listener can use them
        // as soon as it fires.
        loadAd();
        headTitle = (TextView) findViewById(R.id.headview);
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        commentButton = (TextView) findViewById(R.id.comment);
        commentButton.setOnClickListener(this);
        webView = (WebView) headerView.findViewById(R.id.wv_detail);
        webView.getSettings().setJavaScriptEnabled(true);  //设置使用够执行JS脚本
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // Placeholder client; onStart replaces it with one that suppresses console output.
        webView.setWebChromeClient(new WebChromeClient());
        Bundle bundle = getIntent().getExtras();
        webUrl = bundle.getString("weburl");
        pageTitle = bundle.getString("title");
        resourceId = bundle.getInt("id");
        urlTitle = bundle.getString("urltitle");
        // If the lookup throws, pushData stays ""; if the key is absent it becomes null;
        // finishPage treats both as an ordinary launch.
        try {
            pushData = getIntent().getExtras().getString("push");
        } catch (Exception e) {

        }
        IntentFilter intentFilter = new IntentFilter("change.resource.comments");
        // Registered for the activity's whole lifetime and unregistered in onDestroy.
        registerReceiver(commentReceiver, intentFilter);

    }

    public void loadAd() {
        // The ad object is built once; later calls reuse it and only request new ads.
        if (nativeAd == null) {
            nativeAd = new NativeAD(getApplicationContext(), "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID", new NativeAD.NativeAdListener() {
                @Override
                public void onNoAD(int i) {
                    Log.e("腾讯原生广告", "没有广告");
                    adLayout.setVisibility(View.GONE);
                }

                @Override
                public void onADStatusChanged(NativeADDataRef nativeADDataRef) {

                }

                @Override
                public void onADLoaded(List<NativeADDataRef> list) {
                    // Up to 2 ads are requested, but only the first is displayed, reported as
                    // exposed and linked to clicks through adData.
                    if (list.size() > 0) {
                        adLayout.setVisibility(View.VISIBLE);
                        adData = list.get(0);
                        adTitle.setText(adData.getTitle());
                        adDetail.setText(adData.getDesc());
                        mbImageLoader.DisplayImage(list.get(0).getImgUrl(), adImage, 2);
                        list.get(0).onExposured(adImage);
                        MobclickAgent.onEvent(ZiXunDetailActivity.this, "advershow_resourcedetail");
                    } else {
                        Log.i("AD_DEMO", "NOADReturn");
                    }
                }

                @Override
                public void onADError(NativeADDataRef nativeADDataRef, int i) {
                    adLayout.setVisibility(View.GONE);
                }

            });
        }
        nativeAd.loadAD(2);
    }

    private NativeAD nativeAd;

    BroadcastReceiver commentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Resetting the flag, list and page counter makes the next request fetch page 1, so
            // the callback rebuilds the adapter from scratch.
            scrollToTop = 1;
            comments.clear();
            pageNumber = 0;
            ZiXunDetailActivity.this.loadComments();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (commentReceiver != null) {
            unregisterReceiver(commentReceiver);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("zixundetails");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("zixundetails");
        MobclickAgent.onResume(this);
        // The listener is installed again on every resume, replacing the previous one.
        commentList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (atListEnd) {
                    // A full page holds 10 comments, so a list with fewer than 10 has no further
                    // page to fetch; for example, 7 comments never trigger another request.
                    if (scrollState == SCROLL_STATE_IDLE && comments.size() >= 10) {
                        loadComments();
                    }
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Header and comment rows both count; for example, first 5, visible 6 and total 11
                // gives true.
                atListEnd = ((firstVisibleItem + visibleItemCount) == totalItemCount);
            }
        });
    }

    public void loadComments() {
        // Incrementing before the request is built means the first call after a reset sends page
        // 1.
        pageNumber++;
        CommentCallback callback = new CommentCallback();
        SyncServerSendRecvJson myTaskSync = new SyncServerSendRecvJson(ZiXunDetailActivity.this, "mcBox/getComment", callback, 4);
        Map<String, String> postParams = new HashMap<String, String>();
        // With resourceId 42 on the first call this yields
        // {"resource_id":"42","page":"1","limit":"10"}.
        postParams.put("json", "{\"resource_id\":\"" + resourceId + "\",\"page\":\"" + pageNumber + "\",\"limit\":\"10\"}");
        myTaskSync.execute(postParams);
    }

    @Override
    protected void onStart() {
        super.onStart();
        headTitle.setText(pageTitle);
        System.out.println(webUrl + "urlStringurlStringurlStringurlStringurlStringurlString");
        // Loading in onStart reloads the article each time the activity becomes visible; only a
        // page that finishes before any comment request fetches the first page of comments.
        webView.loadUrl(webUrl);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links are loaded in the same WebView instead of being handed to another app.
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                showLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                hideLoading();
                if (pageNumber == 0) {
                    loadComments();
                }
            }

        });
        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {

            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Returning true marks each console message as handled, so page script output is
                // not logged.
                return true;//过滤异常的js输出
            }

            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sharebtn:
                try {
                    // The shared text is the URL, a space, then urlTitle; a null file path makes
                    // it a plain-text share.
                    shareContent("我的世界盒子", pageTitle, webUrl + " " + urlTitle, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.nativelayout:
                if (adData != null) {
                    adData.onClicked(adImage);
                    MobclickAgent.onEvent(ZiXunDetailActivity.this, "adverclick_resourcedetail");
                }
                break;
            case R.id.back:
                finishPage();
                break;
            case R.id.comment:
                Intent intent = new Intent(ZiXunDetailActivity.this, PopwindowActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", resourceId);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.commentlayout:
                try {
                    // Position 0 is the header, so 1 is the first comment row.
                    commentList.setSelection(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.refreshlayout:
                String errMsg = loadingMsg.getText().toString();
                // Acts only when onEnd has left the failure text in loadingMsg and a URL is
                // present; it then reloads the page and restarts comments from page 1.
                if (errMsg.equals("加载失败,点击重新加载") && (webUrl != null && !webUrl.equals(""))) {
                    this.showLoading();
                    webView.loadUrl(webUrl);
                    pageNumber = 0;
                    comments.clear();
                    loadComments();
                }
                break;
        }
    }

    public void shareContent(String title, String subject, String content, String filepath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // An image is attached only for an existing regular file; a null or empty path is shared
        // as plain text.
        if (filepath != null && !filepath.equals("")) {
            File file = new File(filepath);
            if (file != null && file.exists() && file.isFile()) {
                intent.setType("image/jpg");
                Uri u = Uri.fromFile(file);
                intent.putExtra(Intent.EXTRA_STREAM, u);
            }
        } else {
            intent.setType("text/plain");
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        // The chooser is started with a new-task flag set on the shared intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(intent, title));
    }

    public void showLoading() {
        loadingMsg.setText("加载中...");
        loadingImage.setVisibility(View.VISIBLE);
        // The cast assumes the loading image's drawable is an AnimationDrawable; the null check
        // skips starting when there is none.
        gifAnimation = (AnimationDrawable) loadingImage.getDrawable();
        if (gifAnimation != null) {
            gifAnimation.start();
        }
    }

    public void hideLoading() {
        // Stops the animation and hides the image but leaves loadingMsg as it is, so the failure
        // text from onEnd stays in place for the refresh check.
        gifAnimation = (AnimationDrawable) loadingImage.getDrawable();
        gifAnimation.stop();
        loadingImage.setVisibility(View.GONE);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean flag = false;
        // Back is handled on key down and the event is consumed, so only finishPage decides how
        // the screen closes.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finishPage();
            flag = true;
        } else {
            flag = super.dispatchKeyEvent(event);
        }
        return flag;
    }

    public void finishPage() {
        // When opened from a push, the splash screen is started in a new task before this activity
        // finishes.
        if (pushData != null && !pushData.equals("")) {
            Intent it = new Intent(getApplicationContext(), SplashActivity.class);
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(it);
            finish();
        } else {
            finish();
        }
    }

    /**
     * Request callbacks for loadComments; each reads pageNumber when it runs to tell the first
     * page from later ones.
     */
    class CommentCallback implements HanderAction {

        @Override
        public void onStart() {
            // The loading indicator is shown only for the first page, not while scrolling to later
            // pages.
            if (pageNumber == 1) {
                loadingImage.setVisibility(View.VISIBLE);
                showLoading();
            }
        }

        @Override
        public void onMessage(Object data) {
            ServerSendCommand commentData = null;
            commentData = (ServerSendCommand) data;

            if (commentData != null) {
                if (commentData.code == 200) {
                    // New comments are appended before the branches below, so a page-1 adapter is
                    // built over a list that already holds them.
                    if (commentData.getResource().size() > 0) {
                        comments.addAll(commentData.getResource());
                    }
                    if (commentData.getResource().size() != 0 && commentData.getResource() != null) {
                        if (pageNumber == 1) {
                            if (comments.size() > 0) {
                                // The header added in onCreate keeps this count positive. Removing
                                // and re-adding the header before setAdapter lets the new adapter
                                // be wrapped with it as the first row.
                                if (commentList.getHeaderViewsCount() > 0) {
                                    commentList.removeHeaderView(headerView);
                                    commentList.addHeaderView(headerView);
                                    discussAdapter = new DiscussAdapter(ZiXunDetailActivity.this, comments, 0);
                                    commentList.setAdapter(discussAdapter);
                                    discussAdapter.notifyDataSetChanged();
                                }

                                // Only after a broadcast reload does the list jump to the first
                                // comment.
                                if (scrollToTop == 1) {
                                    try {
                                        commentList.setSelection(1);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {//假如评论为空
                                emptyAdapter = new DiscussAdapter2(ZiXunDetailActivity.this);
                                commentList.setAdapter(emptyAdapter);
                            }
                        } else {
                            // For later pages the existing adapter already shares the comments
                            // list, so a refresh shows the appended rows.
                            discussAdapter.notifyDataSetChanged();
                        }

                        // The server's total count arrives as a string; "0" hides the badge, and
                        // any other value is shown as is.
                        if (commentData.getCount().equals("0")) {
                            commentCount.setVisibility(View.GONE);
                        } else {
                            commentCount.setVisibility(View.VISIBLE);
                            commentCount.setText(commentData.getCount());
                        }
                    } else {//假如是最后一页
                        // An empty page after earlier pages means the end of the list; an empty
                        // first page shows the empty-state adapter instead.
                        if (comments.size() > 0) {
                            Toast.makeText(ZiXunDetailActivity.this, "没有更多资源", Toast.LENGTH_SHORT).show();
                        } else {
                            emptyAdapter = new DiscussAdapter2(ZiXunDetailActivity.this);
                            commentList.setAdapter(emptyAdapter);
                        }
                    }

                } else {
                    // A reply with a code other than 200 gets the same network-error toast as a
                    // missing reply.
                    Toast.makeText(ZiXunDetailActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(ZiXunDetailActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(int error) {

        }

        @Override
        public void onEnd() {
            // Matches onStart, which shows the indicator only for page 1.
            if (pageNumber == 1) {
                hideLoading();
            }
            // With no comments and no empty state shown, the load counts as failed, and this text
            // is what enables the tap-to-reload branch in onClick.
            if (comments.size() == 0 && emptyAdapter == null) {
                loadingMsg.setText("加载失败,点击重新加载");
            } else {
                refreshLayout.setVisibility(View.GONE);
            }
        }


    }

}

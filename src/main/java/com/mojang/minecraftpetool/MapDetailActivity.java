/*
 * Shows the detail page for one resource (save archive, script, texture pack or seed), loaded from
 * the server by id, and lets the user download it or copy its code. onStart takes the id and type
 * from intent extras or a deep-link data string, then loadResource sends a request whose
 * ResourceCallback stores `resource` and calls showResource to fill text, images and button
 * labels. Tapping download runs a DownloadTask on a worker thread. It streams the file to external
 * storage and posts codes 1, 2 or 3 to a DownloadHandler on the main thread, which updates the
 * button, the shared progress list in MyApp and sends a broadcast. progressReceiver redraws the
 * button from the entry in that list whose id matches `resource`.
 */
package com.mojang.minecraftpetool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mojang.minecraftpetool.bean.ObjectProgress;
import com.mojang.minecraftpetool.bean.Problem;
import com.mojang.minecraftpetool.bean.ServerSendCommand3;
import com.mojang.minecraftpetool.service.ResourceReporter;
import com.mojang.minecraftpetool.tools.Count;
import com.mojang.minecraftpetool.tools.FilesUtil;
import com.mojang.minecraftpetool.tools.HanderAction;
import com.mojang.minecraftpetool.tools.MyApp;
import com.mojang.minecraftpetool.tools.SyncServerSendRecvJson;
import com.mojang.minecraftpetool.tools.ZipExtractorTask;
import com.mojang.minecraftpetool.widget.ImageLoader;
import com.mojang.minecraftpetool.widget.SubmitProcessButton;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapDetailActivity extends BaseActivity implements View.OnClickListener {

    TextView authorView;//作者
    TextView descriptionView;//简介
    TextView workroomView;//工作室
    TextView downloadCountView;//下载量
    TextView nameView;//资源名
    TextView typeView;//种类
    /**
     * Null until a response with code 200 arrives; onEnd and progressReceiver test it to decide
     * whether loading succeeded.
     */
    Problem resource; //资源
    ImageView backButton;
    ImageView coverImageView1, coverImageView2, coverImageView3, coverImageView4;//照片墙
    TextView headView;//头
    Button menuButton; //菜单
    TextView descriptionHeadView;//简介头
    TextView commentCountView;
    //----------广告-----------
    TextView adTitleView,adDetailView;
    ImageView nativeAdImage;
    RelativeLayout nativeAdLayout;

    SubmitProcessButton progressButton;//下载
    Button seedUseButton;//复制代码
    RelativeLayout commentLayout;//评论
    RelativeLayout shareLayout;//分享
    RelativeLayout tutorialLayout;//教程
    /**
     * Comma-split from the images field, or from the cover field when images is empty; the full
     * array goes to the image viewer together with the tapped index.
     */
    String[] imageUrls; //图片链接
    ImageLoader imageLoader;
    /**
     * Comes from the "flag" extra or the deep-link action, and picks labels, target directory,
     * file name, tutorial page and share text; 0 matches none of the branches.
     */
    int resourceType = 0; // 5=存档 6=js 7=材质 1=种子
    int resourceId = 0;
    public final int firstIndex = 1, secondIndex = 2, thirdIndex = 3, fourthIndex = 4;
    /**
     * Ends with a slash so relative subpaths such as "mctools/map/" can be appended directly.
     */
    String externalRoot =  Environment.getExternalStorageDirectory() + "/";
    /**
     * For archives, the part of the title before a marker word; for scripts, the whole title.
     * showResource uses it to look for a copy already on disk.
     */
    String mapName = "";
    /**
     * Downloaded archives are extracted here, and showResource searches here for an existing copy.
     */
    private final String worldsDir =  Environment.getExternalStorageDirectory() + "/games/com.mojang/minecraftWorlds/";//存档目录
    ImageView loadingImageView;
    TextView loadingMessageView;
    LinearLayout contentLayout;
    /**
     * Covers the content until a load succeeds; tapping it retries only while it shows the failure
     * text.
     */
    LinearLayout refreshLayout; // layout for reload.
    AnimationDrawable loadingAnimation;
    private NativeAD nativeAd;
    NativeADDataRef nativeAdData;
    /**
     * Non-empty when the activity was started with a "push" extra; goBack then reopens the splash
     * screen instead of just finishing.
     */
    String pushMessage = "";

    /**
     * Receives the resource request's events. onStart shows the spinner, onMessage stores the
     * resource and renders it, and onEnd hides either the spinner alone or the whole refresh
     * overlay, depending on whether a resource was stored.
     */
    class ResourceCallback implements HanderAction{
        public void onMessage(Object message)
        {
            // A null message means the request failed and only a toast is shown; a non-200 code
            // leaves resource unchanged with no message.
            ServerSendCommand3 response = (ServerSendCommand3)message;
            if (response == null) {
                Toast.makeText(MapDetailActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            } else if (response.code == 200) {
                resource = response.getResource();
                // Caps the badge: "150" shows "99+", "42" shows "42", "0" hides the badge. A
                // non-numeric count makes parseInt throw.
                if (Integer.parseInt(resource.getComment_count()) > 0) {
                    if (Integer.parseInt(resource.getComment_count()) > 99) {
                        commentCountView.setText("99+");
                    } else {
                        commentCountView.setText(resource.getComment_count());
                    }
                } else {
                    commentCountView.setVisibility(View.GONE);
                }
                // Rendering runs only after resource is set, because showResource dereferences it
                // throughout.
                showResource();
            }
        }
        public void onError(int reason)
        {
        }
        public void onStart()
        {
            loadingImageView.setVisibility(View.VISIBLE);
            loadingMessageView.setText("加载中...");
            startLoadingAnimation();
        }
        public void onEnd()
        {
            stopLoadingAnimation();
            // On failure the overlay stays visible with this exact text, which the refresh case in
            // onClick compares against before retrying.
            if (resource == null) {
                loadingMessageView.setText("加载失败,点击重新加载");
            } else {
                refreshLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Must run after setContentView. The menuLabels, menuIcons and menuItems fields are declared
     * further down but are initialised at construction, so they are already filled here. The ad
     * load started here uses imageLoader, which onCreate creates before calling this method.
     */
    public void bindViews() {
        commentLayout = (RelativeLayout) findViewById(R.id.commentbtn);
        shareLayout = (RelativeLayout) findViewById(R.id.sharebtn);
        tutorialLayout = (RelativeLayout) findViewById(R.id.jiaocheng);
        commentLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        tutorialLayout.setOnClickListener(this);
        contentLayout = (LinearLayout) findViewById(R.id.layout);
        loadingImageView = (ImageView)findViewById(R.id.loadingImageView);
        loadingMessageView = (TextView)findViewById(R.id.id_tv_loadingmsg);
        refreshLayout = (LinearLayout) findViewById(R.id.refreshlayout);
        refreshLayout.setOnClickListener(this);
        commentCountView = (TextView) findViewById(R.id.commentcount);
        headView = (TextView) findViewById(R.id.headview);
        menuButton = (Button) findViewById(R.id.menu);
        backButton = (ImageView) findViewById(R.id.back);
        nameView = (TextView) findViewById(R.id.resousename);
        typeView = (TextView) findViewById(R.id.type);
        workroomView = (TextView) findViewById(R.id.workroom);
        downloadCountView = (TextView) findViewById(R.id.downloadcount);

        adTitleView = (TextView)findViewById(R.id.adverName);
        adDetailView = (TextView) findViewById(R.id.adverDetail);
        // The bound of 3 matches the length of both menuLabels and menuIcons.
        for (int i=0; i<3; i++) {
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("icon", menuIcons[i]);
            item.put("textview", menuLabels[i]);
            menuItems.add(item);
        }

        nativeAdImage = (ImageView) findViewById(R.id.nativead);
        nativeAdLayout = (RelativeLayout) findViewById(R.id.nativelayout);
        nativeAdLayout.setOnClickListener(this);
        loadNativeAd();

        authorView = (TextView) findViewById(R.id.writer);
        descriptionHeadView = (TextView) findViewById(R.id.descriptionview);
        descriptionView = (TextView) findViewById(R.id.description);
        backButton.setOnClickListener(this);
        progressButton = (SubmitProcessButton) findViewById(R.id.progressbar);
        // Placeholder label; showResource replaces it with the size-bearing form once data
        // arrives.
        progressButton.onNormalState("下载");
        seedUseButton = (Button) findViewById(R.id.seedusebtn);
        seedUseButton.setOnClickListener(this);
        menuButton.setVisibility(View.GONE);
        progressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A download starts only when the label exactly matches the "下载(size)" form, e.g.
                // "下载(12MB)". Labels for downloaded files or percentages fail this test, so taps
                // during a download or after completion do nothing.
                if (progressButton.getText().toString().equals("下载(" + resource.getFile_size() + ")")) {
                    // Stays unclickable until handler code 2 or 3 turns clicks back on.
                    progressButton.setClickable(false);
                    new Thread(new DownloadTask(resourceType)).start();
                }
            }
        });
        coverImageView1 = (ImageView) findViewById(R.id.imageview_1);
        coverImageView2 = (ImageView) findViewById(R.id.imageview_2);
        coverImageView3 = (ImageView) findViewById(R.id.imageview_3);
        coverImageView4 = (ImageView) findViewById(R.id.imageview_4);
        coverImageView1.setOnClickListener(this);
        coverImageView2.setOnClickListener(this);
        coverImageView3.setOnClickListener(this);
        coverImageView4.setOnClickListener(this);
    }

    /**
     * Builds the ad client only on the first call and reuses it afterwards. Each call asks for 2
     * ads, but only the first one returned is shown.
     */
    public void loadNativeAd()
    {
        if (nativeAd == null) {
            nativeAd = new NativeAD(getApplicationContext(), "YOUR_APP_ID", "YOUR_POS_ID", new NativeAD.NativeAdListener() {
                @Override
                public void onNoAD(int i) {
                    Log.e("腾讯原生广告", "没有广告");
                    nativeAdLayout.setVisibility(View.GONE);
                }

                @Override
                public void onADStatusChanged(NativeADDataRef nativeADDataRef) {
                }

                @Override
                public void onADLoaded(List<NativeADDataRef> nativeADDataRefs) {
                    // Shows the first ad, loads its image and reports the impression against the
                    // image view; an empty list leaves the layout in its current state.
                    if (nativeADDataRefs.size() > 0) {
                        nativeAdData = nativeADDataRefs.get(0);
                        nativeAdLayout.setVisibility(View.VISIBLE);
                        adTitleView.setText(nativeAdData.getTitle());
                        adDetailView.setText(nativeAdData.getDesc());
                        imageLoader.DisplayImage(nativeADDataRefs.get(0).getImgUrl(), nativeAdImage, 2);
                        nativeADDataRefs.get(0).onExposured(nativeAdImage);// 曝光上报
                        MobclickAgent.onEvent(MapDetailActivity.this,"advershow_resourcedetail");
                    } else {
                        Log.i("AD_DEMO", "NOADReturn");
                    }
                }

                @Override
                public void onADError(NativeADDataRef nativeADDataRef, int i) {
                    nativeAdLayout.setVisibility(View.GONE);
                    // Hides the ad area and records that no ad is available.
                    adAvailable = false;
                }
            });
        }
        nativeAd.loadAD(2);
    }

    int screenWidth;
    int screenHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_detail);
        imageLoader = new ImageLoader(this);
        bindViews();

        // Screen size in pixels, read once at creation.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();

        // Listens for progress broadcasts for the activity's whole life; onDestroy unregisters it.
        IntentFilter intentFilter = new IntentFilter("change.resource.downloadprogress");
        registerReceiver(progressReceiver, intentFilter);
    }

    /**
     * Runs each time the activity becomes visible again, so the id is re-read and the resource is
     * fetched again after returning from other screens.
     */
    @Override
    protected void onStart() {
        super.onStart();

        try {
            // With no extras, getExtras returns null and the call throws; the catch keeps the
            // previous values, which start at 0.
            resourceId = getIntent().getExtras().getInt("id");
            resourceType = getIntent().getExtras().getInt("flag", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            pushMessage = getIntent().getExtras().getString("push");
        } catch (Exception e) {}

        try {
            // Deep-link parse. A data string ending in "resourceDetail?action=js&resourceId=42"
            // yields the map {action=js, resourceId=42}, type 6 and id 42. With no data string,
            // getDataString returns null and the exception is caught, so the values from the
            // extras stay.
            String paramContent = getIntent().getDataString().split("://")[1];//拿到资源ID和资源类型
            if (!paramContent.equals("")) {
                String params = paramContent.split("resourceDetail\\?")[1];
                Map<String, String> keyValues = new HashMap<String, String>();
                for (int i = 0; i < params.split("&").length; i++) {
                    // Each pair is split at "="; a pair without "=" throws and ends parsing. A
                    // repeated key keeps its last value, and an unknown action leaves resourceType
                    // unchanged.
                    keyValues.put(params.split("&")[i].split("=")[0], params.split("&")[i].split("=")[1]);
                }
                if (keyValues.get("action").equals("save")) {
                    resourceType = 5;  //存档
                } else if (keyValues.get("action").equals("js")) {
                    resourceType = 6; //js
                } else if (keyValues.get("action").equals("material")) {
                    resourceType = 7; //材质
                } else if (keyValues.get("action").equals("seed")) {
                    resourceType = 1; //种子
                }
                resourceId = Integer.parseInt(keyValues.get("resourceId"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadResource();
    }

    /**
     * Builds the JSON body by string concatenation from the device uid and resourceId, then posts
     * it to the single-resource endpoint; results arrive through a new ResourceCallback.
     */
    public void loadResource()
    {
        ResourceCallback mc = new ResourceCallback();
        SyncServerSendRecvJson client = new SyncServerSendRecvJson(this,"mcBox/single_resource",mc ,5);
        Map<String,String> params = new HashMap<String, String>();
        params.put("json", "{\"imei\":\""+ MyApp.instant.getUid()
                        + "\",\"id\":\"" + resourceId
                        + "\"}"
        );
        client.execute(params);
    }

    /**
     * The cast throws if the image holds a drawable of another type; a null drawable simply skips
     * start.
     */
    public void startLoadingAnimation()
    {
        loadingAnimation = (AnimationDrawable)loadingImageView.getDrawable();
        if (loadingAnimation != null) {
            loadingAnimation.start();
        }
    }

    /**
     * Hides the spinner once loading has ended, whether it succeeded or failed.
     */
    public void stopLoadingAnimation()
    {
        loadingAnimation = (AnimationDrawable)loadingImageView.getDrawable();
        loadingAnimation.stop();
        loadingImageView.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressReceiver != null) {
            unregisterReceiver(progressReceiver);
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

    /**
     * Types 5, 6 and 7 get the download button. Any other type gets the copy button, labelled with
     * the seed code held in the download field.
     */
    private void showResource() {
        contentLayout.setVisibility(View.VISIBLE);
        if (resourceType == 5 || resourceType == 6 || resourceType == 7) {
            progressButton.setVisibility(View.VISIBLE);
        } else {
            seedUseButton.setText("复制代码(" + resource.getDownload() + ")");
            seedUseButton.setVisibility(View.VISIBLE);
        }

        // "".split(",") returns a one-element array, so imageUrls always has at least one entry,
        // and showImages always reaches a branch.
        if (resource.getImages().equals("")) {
            imageUrls = resource.getCover().split(",");
        } else {
            imageUrls = resource.getImages().split(",");
        }
        showImages(imageUrls);
        nameView.setText(resource.getTitle());
        if (resource.getAuthor() == null || resource.getAuthor().equals("")) {
            authorView.setText("作者：来自互联网");
        } else {
            authorView.setText("作者：" + resource.getAuthor());
        }
        descriptionView.setText(resource.getDescription());
        if (resource.getWorkroom_name().equals("")) {
            workroomView.setText("工作室：暂无");
        } else {
            // The workroom name is shown in green and becomes tappable only when it is non-empty;
            // onClick then opens that workroom.
            workroomView.setText(Html.fromHtml("工作室：" + "<font color='#689F38'>" + resource.getWorkroom_name() + "</font>"));
            workroomView.setOnClickListener(this);
        }
        Count count = new Count(resource.getDownload_count());
        downloadCountView.setText("下载量：" + count.getDownload_count());

        if (resourceType == 5) {
            headView.setText("存档详情");
            descriptionHeadView.setText("地图简介：");
            // A title of "空岛存档v2" gives mapName "空岛". A title without either marker word is kept
            // whole, because split returns the full string. A title starting with the marker gives
            // "".
            if (resource.getTitle().contains("存档")) {
                mapName = resource.getTitle().split("存档")[0];
            } else {
                mapName = resource.getTitle().split("地图")[0];
            }
            FilesUtil filesUtil = new FilesUtil(this);
            // A true result shows the "已下载" label, which the download click test rejects, so the
            // file is not fetched again.
            if (filesUtil.getAllFiles(worldsDir, mapName)) {
                progressButton.onNormalState("已下载(" + resource.getFile_size() + ")");
            } else {
                progressButton.onNormalState("下载(" + resource.getFile_size() + ")");
            }
            typeView.setText("类型：" + resource.getType());
        } else if (resourceType == 6) {
            headView.setText("JS插件详情");
            descriptionHeadView.setText("JS简介：");
            mapName = resource.getTitle();
            FilesUtil filesUtil = new FilesUtil(this);
            // Looks for title + ".js", the same name DownloadTask writes, so a finished download
            // is recognised the next time the page opens.
            if (filesUtil.getAllFiles(externalRoot + "mctools/scripts", mapName + ".js")) {
                progressButton.onNormalState("已下载(" + resource.getFile_size() + ")");
            } else {
                progressButton.onNormalState("下载(" + resource.getFile_size() + ")");
            }
            typeView.setText("类型：默认");
        } else if (resourceType == 7) {
            descriptionHeadView.setText("材质简介：");
            headView.setText("材质详情");
            // Same title + ".zip" name that DownloadTask writes for texture packs.
            String fileName = resource.getTitle() + ".zip";
            FilesUtil filesUtil = new FilesUtil(this);
            if (filesUtil.getAllFiles(externalRoot + "mctools/materials", fileName)) {
                progressButton.onNormalState("已下载(" + resource.getFile_size() + ")");
            } else {
                progressButton.onNormalState("下载(" + resource.getFile_size() + ")");
            }
            typeView.setText("类型：默认");
        } else if (resourceType == 1) {
            // For seeds the counter counts copies, not downloads, and the label changes to match.
            downloadCountView.setText("复制量：" + count.getDownload_count());
            descriptionHeadView.setText("种子简介：");
            headView.setText("种子详情");
            typeView.setText("类型：" + resource.getType());
        }
    }

    /**
     * Hides the slots left empty. With 2 URLs, slots 3 and 4 are hidden. URLs after the fourth are
     * ignored here but are still passed to the viewer.
     */
    private void showImages(String[] imageUrl) {
        if (imageUrl.length == 1) {
            coverImageView2.setVisibility(View.GONE);
            coverImageView3.setVisibility(View.GONE);
            coverImageView4.setVisibility(View.GONE);
            imageLoader.DisplayImage(imageUrl[0], coverImageView1, 2);
        } else if (imageUrl.length == 2) {
            coverImageView3.setVisibility(View.GONE);
            coverImageView4.setVisibility(View.GONE);
            imageLoader.DisplayImage(imageUrl[0], coverImageView1, 2);
            imageLoader.DisplayImage((imageUrl[1]), coverImageView2, 2);
        } else if (imageUrl.length == 3) {
            coverImageView4.setVisibility(View.GONE);
            imageLoader.DisplayImage(imageUrl[0], coverImageView1, 2);
            imageLoader.DisplayImage(imageUrl[1], coverImageView2, 2);
            imageLoader.DisplayImage(imageUrl[2], coverImageView3, 2);
        } else if (imageUrl.length >= 4) {
            imageLoader.DisplayImage(imageUrl[0], coverImageView1, 2);
            imageLoader.DisplayImage(imageUrl[1], coverImageView2, 2);
            imageLoader.DisplayImage(imageUrl[2], coverImageView3, 2);
            imageLoader.DisplayImage(imageUrl[3], coverImageView4, 2);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commentbtn:
                Bundle editcomment = new Bundle();
                editcomment.putInt("id", resourceId);
                Intent intentComment = new Intent(MapDetailActivity.this, CommentActivity.class);
                intentComment.putExtras(editcomment);
                startActivity(intentComment);
                break;
            case R.id.sharebtn:
            {
                // Types 5 to 7 share a web detail address built from the id, followed by the
                // title; seeds share text containing the code itself.
                String shareText = "";
                if (resourceType == 5) {
                    shareText = "http://api.mcbox.example/mcBox/mcDetail?id=" + resource.getId() + "  我的世界存档之" + resource.getTitle();
                } else if (resourceType == 6) {
                    shareText = "http://api.mcbox.example/mcBox/mcDetail?id=" + resource.getId() + "  我的世界JS之" + resource.getTitle();
                } else if (resourceType == 7) {
                    shareText = "http://api.mcbox.example/mcBox/mcDetail?id=" + resource.getId() + "  我的世界材质之" + resource.getTitle();
                } else {
                    shareText = "hi，我在我的世界盒子里向你推荐一款好玩的种子，代码是" + resource.getDownload() + "，复制到MC里面就可以玩啦";
                }
                String source = "我的世界盒子";
                // A null url makes shareContent send plain text with no attachment.
                shareContent(source, resource.getTitle(), shareText, null);
            }
            break;
            case R.id.jiaocheng:
                Bundle link = new Bundle();
                // Each type opens its own tutorial page; a type outside 1, 5, 6 and 7 starts
                // LinkShowActivity with an empty bundle.
                if (resourceType == 6) {
                    link.putString("url", "http://mp.weixin.qq.com/s?__biz=MzAxMjcwNzY4NA==&mid=210340439&idx=1&sn=838b91057d47a93cbe45e7aea60c303d#rd");
                    link.putString("title", "JS教程");
                } else if (resourceType == 5) {
                    link.putString("url", "http://mp.weixin.qq.com/s?__biz=MzAxMjcwNzY4NA==&mid=502664432&idx=1&sn=313c958b62349e99045c15d6748a439a#rd");
                    link.putString("title", "存档教程");
                } else if (resourceType == 7) {
                    link.putString("url", "http://mp.weixin.qq.com/s?__biz=MzAxMjcwNzY4NA==&mid=210398771&idx=1&sn=c8b7ec59f96139d5ab395a0135d78d25#rd");
                    link.putString("title", "材质教程");
                } else if (resourceType == 1) {
                    link.putString("url", "http://mp.weixin.qq.com/s?__biz=MzAxMjcwNzY4NA==&mid=502664439&idx=1&sn=7ef0d823c07d61a0ba15bee502faedc3#rd");
                    link.putString("title", "种子代码教程");
                }
                Intent intent = new Intent(MapDetailActivity.this, LinkShowActivity.class);
                intent.putExtras(link);
                startActivity(intent);
                break;
            case R.id.nativelayout:
                // Does nothing until an ad has loaded; otherwise it forwards the click to the ad
                // SDK and logs an analytics event.
                if (nativeAdData != null) {
                    nativeAdData.onClicked(nativeAdImage);
                    MobclickAgent.onEvent(MapDetailActivity.this, "adverclick_resourcedetail");
                }
                break;
            case R.id.seedusebtn:
                // Reports the use and copies the code. For a count of 1 to 9999 the label is
                // bumped locally, e.g. "57" becomes Count("58"); outside that range the label is
                // left unchanged.
                new ResourceReporter().report(resource.getId() + "");
                MyApp.instant.copyText(resource.getDownload());
                if (Integer.parseInt(resource.getDownload_count()) > 0 && Integer.parseInt(resource.getDownload_count()) < 10000) {
                    Count count = new Count((Integer.parseInt(resource.getDownload_count()) + 1) + "");
                    downloadCountView.setText("复制量：" + count.getDownload_count());
                }
                break;
            case R.id.back:
                goBack();
                break;
            case R.id.refreshlayout:
                // Taps while "加载中..." is shown are ignored, so a tap cannot start a second request
                // while one is already running.
                if (loadingMessageView.getText().toString().equals("加载失败,点击重新加载")) {
                    loadingMessageView.setText("加载中...");
                    loadResource();
                }
                break;
            case R.id.workroom:
                Bundle bundle = new Bundle();
                bundle.putInt("id", resource.getWorkroom_id());
                bundle.putInt("flag", 0);
                Intent workroomIntent = new Intent(MapDetailActivity.this, WorkOfficeDetailActivity.class);
                workroomIntent.putExtras(bundle);
                startActivity(workroomIntent);
                break;
            // Each cover slot opens the viewer on the full URL array, at its own index 0 to 3.
            case  R.id.imageview_1:
                Bundle bundle1 = new Bundle();
                bundle1.putStringArray("picurl", imageUrls);
                bundle1.putInt("position", 0);
                Intent intent1 = new Intent(MapDetailActivity.this, ScapeImageActivity.class);
                intent1.putExtras(bundle1);
                startActivity(intent1);
                break;
            case  R.id.imageview_2:
                Bundle bundle2 = new Bundle();
                bundle2.putStringArray("picurl", imageUrls);
                bundle2.putInt("position", 1);
                Intent intent2 = new Intent(MapDetailActivity.this, ScapeImageActivity.class);
                intent2.putExtras(bundle2);
                startActivity(intent2);
                break;
            case  R.id.imageview_3:
                Bundle bundle3 = new Bundle();
                bundle3.putStringArray("picurl", imageUrls);
                bundle3.putInt("position", 2);
                Intent intent3 = new Intent(MapDetailActivity.this, ScapeImageActivity.class);
                intent3.putExtras(bundle3);
                startActivity(intent3);
                break;
            case  R.id.imageview_4:
                Bundle bundle4 = new Bundle();
                bundle4.putStringArray("picurl", imageUrls);
                bundle4.putInt("position", 3);
                Intent intent4 = new Intent(MapDetailActivity.this, ScapeImageActivity.class);
                intent4.putExtras(bundle4);
                startActivity(intent4);
                break;
        }
    }

    // 广告是否加载正常
    boolean adAvailable = true;
    // 分享

    public void shareContent(String title,String subject,String content,String url)
    {
        // A null or empty url sends plain text. A path to an existing file is attached as a JPEG
        // stream. A path that does not exist leaves the type unset. The chooser title is the first
        // argument.
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (url == null || url.equals("")) {
            intent.setType("text/plain"); // 纯文本
        } else {
            File f = new File(url);
            if (f != null && f.exists() && f.isFile()){
                intent.setType("image/jpg");
                Uri u = Uri.fromFile(f);
                intent.putExtra(Intent.EXTRA_STREAM, u);
            }
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(intent,title));
    }

    /**
     * Parallel to menuIcons; index i of each array describes the same menu entry.
     */
    String[] menuLabels = new String[]{"评论", "分享", "教程"};
    int[] menuIcons =
            new int[]{R.mipmap.commentimage, R.mipmap.shareimage, R.mipmap.courseimage};

    boolean downloadStarted = false;

    /**
     * Created inside the click listener, so the constructor runs on the main thread. It reports
     * the download and fixes the target directory and file before run starts on the worker thread.
     */
    class DownloadTask implements Runnable {
        int type;
        File directory;
        File targetFile;
        String fileName;
        /**
         * A Handler built without an explicit Looper binds to the constructing thread's Looper,
         * here the main thread, so handleDownloadMessage can touch views.
         */
        DownloadHandler handler = new DownloadHandler(this);
        int totalSize;
        int percent = 0;
        /**
         * Running count of bytes written, used to compute the percentage in run.
         */
        long bytesRead = 1;
        DownloadTask(int type) {

           new ResourceReporter().report(resource.getId() + "");

            this.type = type;
            if (type == 7) {
                directory = new File(externalRoot + "mctools/materials/");
            } else if (type == 5) {
                directory = new File(externalRoot + "mctools/map/");
            } else if (type == 6) {
                directory = new File(externalRoot + "mctools/scripts/");
            }
            if (!directory.exists()) {
                directory.mkdirs();
            }
            // Last path segment of the download URL, e.g. ".../files/abc.zip" gives "abc.zip".
            // Archives keep this name, while scripts and textures take their names from the title
            // to match showResource's checks.
            fileName = resource.getDownload().substring(resource.getDownload().lastIndexOf("/") + 1);
            if (type == 7) {
                targetFile = new File(directory, resource.getTitle() + ".zip");
            } else if (type == 5) {
                targetFile = new File(directory, fileName);
            } else if (type == 6) {
                targetFile = new File(directory,  resource.getTitle() + ".js");
            }
        }

        /**
         * Code 1 carries a percentage in arg1, code 2 means the file was written and code 3 means
         * failure; other codes are ignored.
         */
        public void handleDownloadMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Records the progress in the shared MyApp list and broadcasts a state change,
                    // so listeners can show the same percentage.
                    progressButton.setProgress(msg.arg1);
                    ObjectProgress progress = new ObjectProgress();
                    progress.setId(resource.getId());
                    progress.setProgress(msg.arg1);
                    MyApp.instant.addProgressObject(progress);
                    Intent intent1 = new Intent("change.map.downloadstate");
                    sendBroadcast(intent1);
                    break;
                case 2:
                    // Clears the progress entry, turns clicks back on, fills the bar and bumps the
                    // displayed count the same way the seed copy does.
                    MyApp.instant.deleteProgressObject(resource.getId());
                    progressButton.setClickable(true);
                    progressButton.setProgress(100);
                    if (Integer.parseInt(resource.getDownload_count()) > 0 && Integer.parseInt(resource.getDownload_count()) < 10000) {
                        Count count = new Count((Integer.parseInt(resource.getDownload_count()) + 1) + "");
                        downloadCountView.setText("下载量：" + count.getDownload_count());
                    }
                    if (type == 7 || type == 6) {
                        if (type == 6) {
                            // Analytics event ids differ by type: "16" for scripts and "17" for
                            // texture packs.
                            MobclickAgent.onEvent(MapDetailActivity.this, "16");
                        } else {
                            MobclickAgent.onEvent(MapDetailActivity.this, "17");
                        }
                        progressButton.onNormalState("已下载(" + resource.getFile_size() + ")");
                        Toast.makeText(MapDetailActivity.this, "下载成功", Toast.LENGTH_LONG).show();
                    } else {
                        // Archives are unzipped from mctools/map into worldsDir. The label
                        // switches at once, without waiting for extraction to finish.
                        String zipFileName = resource.getDownload().substring(resource.getDownload().lastIndexOf("/") + 1);
                        // 解压存档
                        new ZipExtractorTask(externalRoot + "mctools/map/" + zipFileName, worldsDir, MapDetailActivity.this, true, fileName, zipFileName).execute();
                        progressButton.onNormalState("已下载(" + resource.getFile_size() + ")");
                    }
                    Intent intent2 = new Intent("change.map.downloadstate");
                    sendBroadcast(intent2);
                    break;
                case 3:
                    // Restoring the exact "下载(size)" label lets the click test match again, so the
                    // user can retry.
                    MyApp.instant.deleteProgressObject(resource.getId());
                    progressButton.onNormalState("下载(" + resource.getFile_size() + ")");
                    progressButton.setClickable(true);
                    Toast.makeText(MapDetailActivity.this, "下载失败", Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void run() {
            FileOutputStream fileOutputStream = null;
            try {
                // Rejects a target whose canonical path leaves the directory, e.g. a title
                // containing "../" for script or texture files, and reports it as a failure.
                if (!isInsideDirectory(directory, targetFile)) {
                    handler.sendEmptyMessage(3);
                    return;
                }
                // Separate request that only reads the length. getContentLength returns -1 when it
                // is unknown, which counts as failure. A length of 0 passes, but the first
                // percentage division then throws ArithmeticException, which the catch turns into
                // code 3.
                totalSize = getFileSize(resource.getDownload());
                if (totalSize < 0) {
                    handler.sendEmptyMessage(3);
                } else {

                    // openStream returns null instead of throwing when the connection fails.
                    InputStream inputStream = openStream(resource.getDownload());
                    if(inputStream == null) {
                        handler.sendEmptyMessage(3);
                    } else {
                        // 12 KB reads, and one progress message is posted per read.
                        byte[] buffer = new byte[12288];
                        fileOutputStream = new FileOutputStream(targetFile);
                        int readCount = 0;
                        while ((readCount = inputStream.read(buffer)) != -1) {
                            fileOutputStream.write(buffer, 0, readCount);
                            bytesRead += readCount;
                            // Starting from 1, with totalSize 1000, after 499 bytes bytesRead is
                            // 500 and percent is 50.
                            percent =  (int) (bytesRead * 100 / totalSize);
                            Message msg = new Message();
                            msg.what = 1;
                            msg.arg1 = percent;
                            handler.sendMessage(msg);
                        }
                        // Success is posted before the streams are closed.
                        handler.sendEmptyMessage(2);
                        fileOutputStream.close();
                        inputStream.close();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                // The partial file is deleted only if the output stream was opened, i.e. once
                // writing had begun.
                if (fileOutputStream != null) {
                    targetFile.delete();
                }
                handler.sendEmptyMessage(3);
            }
        }
    }

    /**
     * Compares canonical paths with a trailing separator, so a base of ".../map" does not accept
     * ".../mapfoo/a". getCanonicalPath may throw IOException, which run's catch turns into a
     * failure.
     */
    private static boolean isInsideDirectory(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        String path = file.getCanonicalPath();
        return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

    /**
     * When the URL already has a query, "&do=getfilesize" is appended; otherwise the plain URL is
     * used. The identity encoding keeps Content-Length equal to the raw byte count, not a
     * compressed one. An int result limits sizes to about 2 GB.
     */
    private int getFileSize(String url) throws IOException {
        HttpURLConnection urlConnection;
        if (url.contains("?")) {
            urlConnection = (HttpURLConnection) new URL(url + "&do=getfilesize").openConnection();
        } else {
            urlConnection = (HttpURLConnection) new URL(url).openConnection();
        }

        urlConnection.setRequestProperty("Accept-Encoding", "identity");
        urlConnection.setRequestMethod("GET");
        urlConnection.setConnectTimeout(30000);
        urlConnection.connect();
        int length = urlConnection.getContentLength();
        urlConnection.disconnect();
        return length;
    }

    /**
     * Swallows IOException and returns null; the caller must check for null and owns closing the
     * stream.
     */
    public static InputStream openStream(String u) {
        InputStream inputStream = null;
        try {
            HttpURLConnection httpURLConnection = openConnection(u);
            inputStream = httpURLConnection.getInputStream();
        } catch (IOException e) {
        }
        return inputStream;
    }
    /**
     * Only configures the request; the network connection opens when getInputStream is called. Its
     * 5 s connect timeout is shorter than the 30 s used for the size probe.
     */
    public static HttpURLConnection openConnection(String u) throws IOException {
        HttpURLConnection httpURLConnection = null;
        URL url = new URL(u);
        httpURLConnection = (HttpURLConnection) url.openConnection();
        httpURLConnection.setConnectTimeout(5000);
        httpURLConnection.setRequestMethod("GET");
        return httpURLConnection;
    }


    /**
     * Static so that it holds only the task, not the activity directly; it forwards every message
     * to the task.
     */
    static class DownloadHandler extends Handler {
        final DownloadTask task;

        DownloadHandler(DownloadTask task) {
            this.task = task;
        }

        @Override
        public void handleMessage(Message msg) {
            task.handleDownloadMessage(msg);
        }
    }

    /**
     * Filled in bindViews with one map per menu entry, keyed "icon" and "textview".
     */
    List<Map<String, Object>> menuItems = new ArrayList<Map<String, Object>>();

    // 处理返回
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down back press is taken over, so goBack runs once per press; all other
        // keys go to the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * When opened from a push, the splash screen is started in a new task before finishing, so the
     * user stays in the app instead of leaving it.
     */
    public void goBack() {
        if (pushMessage == null || pushMessage.equals("")) {
            finish();
        } else {
            Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }

    boolean menuShown = false;
    // 下载进度接受广播
    BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive before the resource loads are ignored, because there is no id
            // to match yet.
            if (resource == null) {
                return;
            }
            // Shows the percentage of the entry whose id matches; at 100 it switches to the
            // downloaded label and removes the entry. A percentage label also blocks the download
            // click test, and exceptions inside are dropped.
            for (int i=0; i< MyApp.instant.getList().size(); i++) {
                if (MyApp.instant.getList().get(i).getId() == resource.getId()) {
                    try {
                        progressButton.onNormalState("" + MyApp.instant.getList().get(i).getProgress() + "%");
                        progressButton.setProgress(MyApp.instant.getList().get(i).getProgress());
                        if (MyApp.instant.getList().get(i).getProgress() == 100) {
                            progressButton.onNormalState("已下载(" + resource.getFile_size() + ")");
                            MyApp.instant.deleteProgressObject(resource.getId());
                        }
                    } catch (Exception e) {

                    }
                }
            }
        }
    };
}

/*
 * Shows one skin resource. In onStart it reads the resource id from the launching intent's extras
 * or from a deep-link URL, then asks the server for the resource's details through
 * SyncServerSendRecvJson, with DetailHandler receiving the callbacks. After a 200 reply it fills
 * the text views and starts a background thread that downloads the skin image, writes it to
 * skinDir as skin.png, and posts to imageHandler, which reads the file back and shows four preview
 * parts. The resource field set by DetailHandler is shared by the download task and the click
 * handlers, so the comment, workroom and use actions need a successful load first. A native ad is
 * requested when the views are set up, and its display and clicks are reported to analytics.
 */
package com.mojang.minecraftpetool;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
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

import com.mojang.minecraftpetool.bean.Problem;
import com.mojang.minecraftpetool.bean.ServerSendCommand3;
import com.mojang.minecraftpetool.service.ResourceReporter;
import com.mojang.minecraftpetool.tools.Count;
import com.mojang.minecraftpetool.tools.FilesUtil;
import com.mojang.minecraftpetool.tools.GetSkinImage;
import com.mojang.minecraftpetool.tools.HanderAction;
import com.mojang.minecraftpetool.tools.MyApp;
import com.mojang.minecraftpetool.tools.SyncServerSendRecvJson;
import com.mojang.minecraftpetool.widget.ImageLoader;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidObjectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 皮肤详情
 */
public class SkinDetailActivity extends BaseActivity implements View.OnClickListener {
    RelativeLayout commentLayout;
    RelativeLayout shareLayout;
    RelativeLayout tutorialLayout;
    Button useButton;
    TextView nameText, authorText, typeText,workroomText,downloadCountText;
    TextView adNameText;
    TextView adDetailText;
    RelativeLayout nativeLayout;
    /**
     * Created lazily in loadAd and reused, so later loadAd calls only issue a new request on the
     * same instance.
     */
    private NativeAD nativeAd;

    ImageView nativeAdImage;
    ImageView skinImage1;
    ImageView skinImage2;
    ImageView skinImage3;
    ImageView skinImage4;
    ImageLoader imageLoader;
    TextView headText, commentCountText;
    Button menuButton;
    ImageView backButton;

    AnimationDrawable loadingAnimation;
    ImageView loadingImage;
    TextView loadingMsgText;
    LinearLayout refreshLayout;
    /**
     * Holds the first ad from the latest onADLoaded; it stays null until then, so tapping the ad
     * layout before that does nothing.
     */
    NativeADDataRef nativeAdData;

    boolean skinLoaded = false;
    /**
     * Assigned only in DetailHandler.onMessage on a 200 reply; onEnd treats null as a failed load,
     * and a value from an earlier load survives a later failed request.
     */
    Problem resource;//资源

    /**
     * Starts empty, is overwritten from the extras and then from the data URL, so a deep-link id
     * takes precedence when both are present.
     */
    String resourceId = "";//换肤ID
    /**
     * A non-empty value marks a launch from a push, which makes exitDetail relaunch
     * SplashActivity; getString returns null for a missing key, hence exitDetail's null check.
     */
    String pushMessage="";

    /**
     * Computed once when the class loads; every download overwrites the same skin.png under this
     * directory.
     */
    private static final String skinDir = Environment.getExternalStorageDirectory() + "/mctools/skins/";

    /**
     * Kept only so onDestroy can recycle it; the previews are built from a second bitmap decoded
     * from the saved file.
     */
    Bitmap skinBitmap;
    LinearLayout contentLayout;
    FilesUtil filesUtil;

    boolean pendingLoad = false;

    boolean adEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_skin_detail);
        // imageLoader must exist before initViews calls loadAd, because the ad listener's
        // onADLoaded displays the ad image through it.
        imageLoader = new ImageLoader(this);
        filesUtil = new FilesUtil(this);
        initViews();
    }

    /**
     * 初始化视图
     */
    public void initViews() {
        commentLayout = (RelativeLayout) findViewById(R.id.commentbtn);
        shareLayout = (RelativeLayout) findViewById(R.id.sharebtn);
        tutorialLayout = (RelativeLayout) findViewById(R.id.jiaocheng);
        useButton = (Button) findViewById(R.id.skinusebtn);
        nameText = (TextView) findViewById(R.id.skinname);
        authorText = (TextView) findViewById(R.id.skinwriter);
        typeText = (TextView) findViewById(R.id.skintype);
        skinImage1 = (ImageView) findViewById(R.id.skinimage1);
        skinImage2 = (ImageView) findViewById(R.id.skinimage2);
        skinImage3 = (ImageView) findViewById(R.id.skinimage3);
        skinImage4 = (ImageView) findViewById(R.id.skinimage4);
        contentLayout = (LinearLayout) findViewById(R.id.layout);
        commentLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        tutorialLayout.setOnClickListener(this);
        useButton.setOnClickListener(this);
        headText = (TextView) findViewById(R.id.headview);
        menuButton = (Button) findViewById(R.id.menu);
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        menuButton.setVisibility(View.GONE);
        commentCountText = (TextView) findViewById(R.id.commentcount);
        loadingImage = (ImageView) findViewById(R.id.loadingImageView);
        loadingMsgText = (TextView) findViewById(R.id.id_tv_loadingmsg);
        refreshLayout = (LinearLayout) findViewById(R.id.refreshlayout);
        refreshLayout.setOnClickListener(this);
        nativeAdImage = (ImageView) findViewById(R.id.nativead);
        adNameText = (TextView) findViewById(R.id.adverName);
        adDetailText = (TextView) findViewById(R.id.adverDetail);
        nativeLayout = (RelativeLayout) findViewById(R.id.nativelayout);
        nativeLayout.setOnClickListener(this);
        // workroomText and downloadCountText are looked up after this call; they are only used
        // once the server reply reaches DetailHandler.
        loadAd();
        /**工作室TEXT**/
        workroomText=(TextView) findViewById(R.id.workroom);
        downloadCountText=(TextView) findViewById(R.id.downloadcount);


    }

    /**
     * 加载广告
     */
    public void loadAd() {
        // The NativeAD and its listener are built only once; a repeat call just asks the same
        // instance to load again.
        if (nativeAd == null) {
            nativeAd = new NativeAD(
                    getApplicationContext(),
                    "YOUR_GDT_APP_ID",
                    "YOUR_GDT_PLACEMENT_ID",
                    new NativeAD.NativeAdListener() {

                        @Override
                        public void onNoAD(int arg0) {
                            Log.e("腾讯原生广告", "没有广告");
                            // With no ad available the whole ad block is hidden, so no empty
                            // placeholder remains on screen.
                            nativeLayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onADStatusChanged(
                                NativeADDataRef arg0) {
                        }

                        @Override
                        public void onADLoaded(List<NativeADDataRef> arg0) {
                            // Only the first returned ad is used; an empty list leaves the ad
                            // layout's visibility unchanged.
                            if (arg0.size() > 0) {
                                nativeAdData = arg0.get(0);
                                adNameText.setText(nativeAdData.getTitle());
                                adDetailText.setText(nativeAdData.getDesc());
                                nativeLayout.setVisibility(View.VISIBLE);
                                imageLoader.DisplayImage(arg0.get(0).getImgUrl(), nativeAdImage, 2);
                                // Reports the impression to the ad SDK against the image view that
                                // actually shows the ad.
                                arg0.get(0).onExposured(nativeAdImage);
                                MobclickAgent.onEvent(SkinDetailActivity.this, "advershow_resourcedetail");

                            } else {
                                Log.i("AD_DEMO", "NOADReturn");


                            }

                        }

                        @Override
                        public void onADError(NativeADDataRef arg0, int arg1) {
                            nativeLayout.setVisibility(View.GONE);
                            adEnabled = false;
                        }
                    });
        }
        nativeAd.loadAD(2);
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // getExtras returns null when there are no extras, and the resulting exception is
            // caught, so resourceId keeps its earlier value; onStart runs every time the activity
            // becomes visible, so details reload on each return.
            resourceId = getIntent().getExtras().getString("resourceId");
        } catch (Exception e) {
            e.printStackTrace();
        }
		/*ID来自推送*/
        try {
            pushMessage=getIntent().getExtras().getString("push");
            }catch (Exception e){

            }
			/*ID来自URL*/
        try {
            String url = getIntent().getDataString();
            String skinUrl = url.split("://")[1];
            if (!"".equals(skinUrl)) {
                String params = skinUrl.split("skinDetail\\?")[1];
                Map<String, String> urls = new HashMap<>();
                String values[] = params.split("&");
                for (int i = 0; i < values.length; i++) {
                    String param = values[i].split("=")[0];
                    String value = values[i].split("=")[1];
                    urls.put(param, value);
                }
                resourceId = urls.get("resourceId");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadSkinDetail();
    }

    /**
     * 加载皮肤详情
     */
    public void loadSkinDetail() {

        DetailHandler dh = new DetailHandler();
        SyncServerSendRecvJson client = new SyncServerSendRecvJson(this, "mcBox/single_resource", dh, 5);
        Map<String, String> datas = new HashMap<String, String>();
        // The body is one form field "json" carrying the app uid as imei and the resource id,
        // built by plain string concatenation; the reply reaches DetailHandler.
        datas.put("json", "{\"imei\":\"" + MyApp.instant.getUid() + "\",\"id\":\"" + resourceId + "\"}");
        client.execute(datas);

    }


    //连接
    private Runnable downloadTask = new Runnable() {
        @Override
        public void run() {

            // Runs on a worker thread started by DetailHandler. A non-200 reply yields a null
            // stream, and any exception from opening, decoding or saving is printed and ends the
            // task, so imageHandler is never notified and the previews stay hidden.
            try {

                InputStream in = null;
                //打开指定URL的输入流，以此链接请求
                in = openDownloadStream(resource.getDownload());
                skinBitmap = BitmapFactory.decodeStream(in);
                if (in != null) {
                    in.close();
                }

                //将请求到的换肤包保存在/mctools/skins/
                saveSkinImage(skinBitmap);

            } catch (Exception e) {
                e.printStackTrace();
            }

            Log.i("", "[connectNet is Over!]");
        }
    };

    /**
     * Uses a 5-second connect timeout and returns the body stream only for HTTP 200; for any other
     * status it returns null, which the caller must handle.
     */
    public InputStream openDownloadStream(String download) throws IOException {
        /** 打开指定URL的输入流 **/

        URL url = new URL(download);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(5000);
        connection.setRequestMethod("GET");
        int code = connection.getResponseCode();
        if (code == 200) {
            return connection.getInputStream();
        }

        return null;
    }

    /**
     * 保存皮肤图片
     */
    public void saveSkinImage(Bitmap bitmap) throws IOException {

        System.out.println();
        // mkdirs creates any missing parent folders; the file below is replaced on every download.
        File dir = new File(skinDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        //将换肤图片保存到本地
        File skinFile = new File(skinDir + "skin.png");
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(skinFile));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        bos.flush();
        bos.close();
        // imageHandler ignores the what value and reacts to any message; posting hands the UI
        // update from the download thread to the handler's looper.
        Message message = new Message();
        message.what = 11;
        imageHandler.sendMessage(message);
    }

    /**
     * Looper.myLooper() is read during field initialisation, which runs when the activity is
     * constructed on the main thread, so handleMessage runs where the views may be touched.
     */
    private Handler imageHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(android.os.Message msg) {
            //读取保存的皮肤图片，并显示各部分预览
            String skin = skinDir + "skin.png";
            // The saved file is decoded again rather than reusing skinBitmap, so the previews
            // reflect what was written to disk.
            Bitmap image = decodeSkinFile(skin);
            try {
                hideLoading();
                GetSkinImage getSkinImage = new GetSkinImage("a", image);

                getSkinImage.showPart(skinImage1, getSkinImage.getFirstPart(true), 1);
                getSkinImage.showPart(skinImage2, getSkinImage.getSecondPart(true), 1);
                getSkinImage.showPart(skinImage3, getSkinImage.getThirdPart(true), 1);
                getSkinImage.showPart(skinImage4, getSkinImage.getFourthPart(true), 1);

                contentLayout.setVisibility(View.VISIBLE);
                useButton.setVisibility(View.VISIBLE);
            } catch (InvalidObjectException e) {
                e.printStackTrace();
                // Setting this exact text is what lets a tap on refreshLayout retry the load.
                loadingMsgText.setText("加载失败,点击重新加载");
            }
        }
    };

    public Bitmap decodeSkinFile(String skinFile) {
        // Returns a full decode of the file; BitmapFactory.decodeFile returns null when the file
        // is missing or unreadable.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        return BitmapFactory.decodeFile(skinFile);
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
        // Frees the bitmap held by the download task; it stays null when no download succeeded,
        // hence the check.
        if (skinBitmap != null) {
            skinBitmap.recycle();
            System.gc();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The on-screen back button shares exitDetail with the hardware back key, so both
            // honour the push-launch case.
            case R.id.back:
                exitDetail();
                break;
            case R.id.sharebtn:
                Toast.makeText(this, "暂不支持皮肤分享", Toast.LENGTH_SHORT).show();
                break;
            // Reads resource, so a tap before a successful load does nothing.
            case R.id.commentbtn:
                if (resource == null) {
                    break;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("id", resource.getId());
                Intent intent = new Intent(this, CommentActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.jiaocheng:
                Bundle bundlewan = new Bundle();
                bundlewan.putString("url", "http://mp.weixin.qq.com/s?__biz=MzAxMjcwNzY4NA==&mid=502664423&idx=1&sn=2356c3fcc5ad5b107d6e0853c5f2b736#rd");
                bundlewan.putString("title", "皮肤教程");
                Intent intentwa = new Intent(this, LinkShowActivity.class);
                intentwa.putExtras(bundlewan);
                startActivity(intentwa);
                break;
            // This listener is registered only when the reply carries a non-empty workroom name.
            case R.id.workroom:
                Bundle bundlework = new Bundle();
                bundlework.putInt("id", resource.getWorkroom_id());
                bundlework.putInt("flag", 0);
                Intent workIntent = new Intent(this, WorkOfficeDetailActivity.class);
                workIntent.putExtras(bundlework);
                startActivity(workIntent);
                break;
            case R.id.nativelayout:
                if (nativeAdData != null) {
                    nativeAdData.onClicked(nativeAdImage);
                    MobclickAgent.onEvent(this, "adverclick_resourcedetail");

                }
                break;
            case R.id.skinusebtn:
                // The button's label doubles as the applied flag, so a second tap after applying
                // does nothing.
                if (!useButton.getText().toString().equals("已应用")) {
                    ResourceReporter resourceReporter = new ResourceReporter();
                    resourceReporter.report(resource.getId() + "");

                    MobclickAgent.onEvent(this, "18");
                    try {
                        // If a directory sits at the skin's path it is removed first; the skin is
                        // applied only when a regular file exists there, otherwise the resource is
                        // handed to filesUtil.saveImage and the button is not marked applied on
                        // this tap.
                        File file = new File(MyApp.instant.ALBUM_PATH2 + "mctools/skin/" + resource.getId());
                        if (file.isDirectory()) {
                            filesUtil.deleteMapFromSD(resource.getId() + "", 6);
                        }
                        if (!file.isDirectory() && file.exists()) {
                            FilesUtil.copyFile(MyApp.instant.ALBUM_PATH2 + "mctools/skin/" + resource.getId(), 0);
                            useButton.setText("已应用");
                            // The displayed count is bumped only when the server value is between
                            // 1 and 9999, for example "523" becomes Count("524"); other values
                            // keep the text set by DetailHandler.
                            if (Integer.parseInt(resource.getDownload_count()) > 0 && Integer.parseInt(resource.getDownload_count()) < 10000) {
                                Count count = new Count(Integer.parseInt(resource.getDownload_count()) + 1 + "");
                                downloadCountText.setText("应用量：" + count.getDownload_count());
                            }
                            useButton.setBackgroundResource(R.drawable.canclebt01);
                            SharedPreferences sharedPreferences;
                            // Stores the applied skin id, which DetailHandler compares on later
                            // loads to show the applied state.
                            sharedPreferences = getSharedPreferences("skinid", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putInt("id", resource.getId());
                            editor.commit();
                            sendBroadcast(new Intent("change.skin.checkedstate"));
                        } else {
                            List<Problem> saveResource = new ArrayList<>();
                            saveResource.add(resource);
                            filesUtil.saveImage(saveResource, 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
            case R.id.refreshlayout:
                // A reload starts only while the failure text is shown, so taps during loading or
                // after success are ignored.
                if (loadingMsgText.getText().toString().equals("加载失败,点击重新加载")) {
                    loadSkinDetail();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示加载状态
     */
    public void showLoading() {
        // The loading image's drawable must be an AnimationDrawable, or the cast throws; the null
        // check only guards start.
        loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
        loadingMsgText.setText("加载中...");
        if (loadingAnimation != null) {
            loadingAnimation.start();
        }
    }

    /**
     * 隐藏加载状态
     */
    public void hideLoading() {
        // Unlike showLoading this has no null check; it is called both from DetailHandler.onEnd
        // and from imageHandler.
        loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
        loadingAnimation.stop();
        loadingImage.setVisibility(View.GONE);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        //按下键盘上返回按钮
        boolean ret = false;
        // Only the key-down of back is consumed; the matching key-up still goes to the default
        // dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            exitDetail();
            ret = true;
        } else {
            ret = super.dispatchKeyEvent(event);
        }
        return ret;
    }

    /**退出详情**/
    public void exitDetail(){
        // When opened from a push, SplashActivity is started in a new task before finishing, since
        // there may be no earlier screen to return to.
        if (pushMessage != null&&!pushMessage.equals("")) {
            Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }else {
            finish();
        }
    }
    /**
     * Receives the callbacks of the detail request started in loadSkinDetail, updating the loading
     * state and views on each stage.
     */
    class DetailHandler implements HanderAction {

        @Override
        public void onStart() {
            loadingImage.setVisibility(View.VISIBLE);
            loadingMsgText.setText("加载中...");
            showLoading();
        }

        @Override
        public void onError(int code) {
        }

        @Override
        public void onMessage(Object data) {
            ServerSendCommand3 sse = (ServerSendCommand3) data;


            // A null reply keeps any earlier resource, so onEnd's outcome depends on previous
            // loads.
            if (sse == null) {
                //加载失败
                Toast.makeText(SkinDetailActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                return;
            }

            // Any code other than 200 leaves the views and resource untouched and starts no
            // download.
            if (sse.code == 200) {
                resource = sse.getResource();

                // Example: 0 or less hides the badge, 42 shows "42", 150 shows "99+".
                if (Integer.parseInt(resource.getComment_count()) > 0) {
                    if (Integer.parseInt(resource.getComment_count()) > 99) {
                        commentCountText.setText("99+");
                    } else {
                        commentCountText.setText(resource.getComment_count());
                    }
                } else {
                    commentCountText.setVisibility(View.GONE);
                }
                nameText.setText(resource.getTitle());
                authorText.setText("作者：" + resource.getAuthor());
                typeText.setText("类型：" + resource.getType());
                SharedPreferences sharedPreferences;
                sharedPreferences = getSharedPreferences("skinid", MODE_PRIVATE);
                // getInt returns 0 when no skin has been applied yet.
                if (resource.getId() == sharedPreferences.getInt("id", 0)) {
                    useButton.setText("已应用");
                    useButton.setBackgroundResource(R.drawable.canclebt01);
                }
                headText.setText("皮肤详情");
                if (resource.getWorkroom_name().equals("")) {
                    workroomText.setText("工作室：暂无");
                } else {
                    workroomText.setText(Html.fromHtml("工作室：<font color='#689F38'>"+resource.getWorkroom_name()+"</font>"));
                    workroomText.setOnClickListener(SkinDetailActivity.this);
                }
                // Count formats the raw download count string for display.
                Count count = new Count(resource.getDownload_count());
                downloadCountText.setText("使用量："+count.getDownload_count());
                //下载皮肤图片
                new Thread(downloadTask).start();
            }

        }

        @Override
        public void onEnd() {
            hideLoading();
            // A null resource turns the loading text into the retry prompt; otherwise the refresh
            // area is hidden.
            if (resource == null) {
                loadingMsgText.setText("加载失败,点击重新加载");
            }else {
                refreshLayout.setVisibility(View.GONE);
            }

        }

    }
}

/*
 * Builds one root view in onCreate and keeps reusing it. The view holds a list of map folders read
 * from storage, a grid of game entries, a slot that adManager fills, and a banner carousel. The
 * map list is read again on every resume and whenever a "change.map.num" broadcast arrives.
 * Banners are requested through loadData, which both onCreateView and LazyFragment's visibility
 * callback call, so the request starts only once the view exists and the page is visible. If the
 * request fails, cached banners are used instead. Tapping a banner installs, downloads or launches
 * an app package, or opens a link.
 */
package com.mojang.minecraftpetool.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.mojang.minecraftpetool.MyMapActivity;
import com.mojang.minecraftpetool.R;
import com.mojang.minecraftpetool.adpter.GameGridViewAdapter;
import com.mojang.minecraftpetool.adpter.MyWordMapAadapter;
import com.mojang.minecraftpetool.bean.Advertise;
import com.mojang.minecraftpetool.bean.Problem;
import com.mojang.minecraftpetool.bean.ServerSendCommandOrder;
import com.mojang.minecraftpetool.bean.app_list;
import com.mojang.minecraftpetool.bean.banner;
import com.mojang.minecraftpetool.service.BannerCacheService;
import com.mojang.minecraftpetool.service.DownloadServices;
import com.mojang.minecraftpetool.tools.FilesUtil;
import com.mojang.minecraftpetool.tools.IsInternet;
import com.mojang.minecraftpetool.tools.MyApp;
import com.mojang.minecraftpetool.tools.Um;
import com.mojang.minecraftpetool.tools.Utility;
import com.mojang.minecraftpetool.widget.AdGallery;
import com.mojang.minecraftpetool.widget.AdGalleryHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implementing the gallery's click interface lets setItemClick receive the position of each tapped
 * banner.
 */
public class AssistFragment extends LazyFragment implements
        AdGallery.OnAdItemClickListener {

    private View rootView;
    ListView mapListView;
    GridView gameGrid;
    /**
     * Holds entries keyed by "mapname" and "mappath". onResume and mapChangeReceiver each replace
     * the whole list and build a new adapter around it.
     */
    List<Map<String, Object>> maps;
    MyWordMapAadapter mapAdapter;
    TextView tipView, emptyMapTip;

    /**
     * Has the same indexes as advertises: setItemClick reads both with one position, so the two
     * must be filled from the same list.
     */
    List<Problem> banners;

    /**
     * Set only in onCreateView; it keeps loadData from requesting banners before the root view is
     * returned.
     */
    private boolean viewCreated;
    /**
     * Becomes true only after a gallery is built from server or cached banners. Until then every
     * loadData call with a visible page starts a new request.
     */
    private boolean bannerLoaded;
    private xgcore.c.c.h adManager;
    private final String tag = "AssistFragment";
    private AdGallery adGallery;
    private AdGalleryHelper adGalleryHelper;
    private RelativeLayout adContainer;
    private RelativeLayout noticeLayout;
    private LinearLayout adHolder;
    /**
     * Allocated with exactly banners.size() slots just before buildAdvertises fills it by index.
     */
    private Advertise[] advertises;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v("lifecycle", "fragment1-->onCreate()");
        // Inflated here with attachToRoot false rather than in onCreateView, so the same view and
        // its children survive when the fragment's view is recreated.
        rootView = getActivity().getLayoutInflater().inflate(R.layout.assist2,
                (ViewGroup) getActivity().findViewById(R.id.container), false);

        tipView = (TextView) rootView.findViewById(R.id.tishiview);
        mapListView = (ListView) rootView.findViewById(R.id.mywordlist);
        gameGrid = (GridView) rootView.findViewById(R.id.gamegv);
        noticeLayout = (RelativeLayout) rootView.findViewById(R.id.noticelayout);
        gameGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        emptyMapTip = (TextView) rootView.findViewById(R.id.nomaptishi);
        mapListView.setFocusable(false);
        mapListView.setFocusableInTouchMode(false);
        adHolder= (LinearLayout) rootView.findViewById(R.id.adHolder);
        IsInternet is = new IsInternet(getActivity());

        // The network dialog or check is run only when no connection is reported at creation time.
        if (!IsInternet.isNetworkAvalible(getActivity())) {
            is.checkNetwork(getActivity());
        }
        setupGameGrid();


        // Registered for the whole life of the fragment and unregistered in onDestroy, so map
        // changes are picked up even while the view is off screen.
        IntentFilter ifilter = new IntentFilter("change.map.num");
        getActivity().registerReceiver(mapChangeReceiver, ifilter);

        adManager= xgcore.b.a.a.a(getContext()).f();
        // A Handler built with no Looper binds to the thread running onCreate, the main thread, so
        // handleMessage can touch views. Only message 10000 is acted on: the old children of
        // adHolder are removed, then the view returned by adManager is added and shown. The
        // callback passed to adManager empties adHolder again.
        Handler handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 10000){

                // This local lookup finds the same layout as the adHolder field. It is final so
                // the anonymous callback below can use it.
                final LinearLayout adHolder= (LinearLayout) rootView.findViewById(R.id.adHolder);

                View  mAdView=adManager.a(new xgcore.c.i.d.a() {
                    @Override
                    public void a() {
                        adHolder.removeAllViews();
                    }
                });
                adHolder.removeAllViewsInLayout();

                adHolder.setVisibility(View.VISIBLE);
                adHolder.addView(mAdView);
                 adHolder.invalidate();

                }
            }
        };
        adManager.a(handler,1675, 1, true);
        Log.e("MYLOG", "oncreate");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.v("lifecycle", "fragment1-->onCreateView()");
        // When the reused rootView is still attached from an earlier onCreateView, all children of
        // its old parent are removed. Returning a view that already has a parent would throw
        // IllegalStateException when it is added again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
            Log.v("lifecycle", "fragment1-->移除已存在的View");
        }

        // The tap opens MyMapActivity with the tapped entry's path as "mappath". The title is the
        // entry's "mapname" when the list is non-empty. String.valueOf turns a missing key into
        // the text "null" instead of failing. Any exception while building or starting the intent
        // is printed and the tap is dropped.
        mapListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                MobclickAgent.onEvent(getActivity(), "13");
                try {
                    if (maps.size() == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "hello word");
                        bundle.putString("mappath",
                                String.valueOf(maps.get(arg2).get("mappath")));
                        Intent intent = new Intent(getActivity(),
                                MyMapActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("title",
                                String.valueOf(maps.get(arg2).get("mapname")));
                        bundle.putString("mappath",
                                String.valueOf(maps.get(arg2).get("mappath")));
                        Intent intent = new Intent(getActivity(),
                                MyMapActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // Must be set before loadData runs. If the page was made visible before the view existed,
        // this is the call that finally starts the banner request.
        viewCreated = true;
        loadData();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregistering a receiver that is not registered throws IllegalArgumentException. Any
        // such exception is swallowed so onDestroy always completes.
        try {
            if (mapChangeReceiver != null) {
                getActivity().unregisterReceiver(mapChangeReceiver);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(tag);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(tag);
        // Maps are read again from storage on every resume, so folders added or removed elsewhere
        // show up when the user returns to this page.
        FilesUtil fu = new FilesUtil(getActivity(), "");
        maps = fu.readAllMapFromSD(3);
        mapAdapter = new MyWordMapAadapter(getActivity(), maps);
        // The adapter is attached only when there are entries. With an empty list only the empty
        // tip is shown, and the list view keeps whatever adapter it had before.
        if (maps.size() > 0) {
            emptyMapTip.setVisibility(View.GONE);
            mapListView.setVisibility(View.VISIBLE);
            mapListView.setAdapter(mapAdapter);
            Utility.setListViewHeightBasedOnChildren(mapListView);
        } else {
            emptyMapTip.setVisibility(View.VISIBLE);
            mapListView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
        Log.v("lifecycle", "fragment1-->onStop()");
    }

    @Override
    protected void loadData() {
        // Runs from two places: onCreateView, which sets viewCreated, and LazyFragment.onVisible,
        // which sets visibleToUser. For example, a visibility hint of true arriving before the
        // view exists does nothing here. The later onCreateView call then passes all three checks
        // and requests banners.
        if (viewCreated && visibleToUser && !bannerLoaded) {
            requestBanners();
        }
    }

    /**
     * A receiver registered without a Handler runs on the main thread, so it can update the list
     * views directly. It rebuilds the whole adapter from a fresh read instead of changing the old
     * list in place.
     */
    BroadcastReceiver mapChangeReceiver = new BroadcastReceiver() { // 接受广播
        @Override
        public void onReceive(Context context, Intent intent) {
            FilesUtil fu = new FilesUtil(getActivity(), "");
            Log.e("^^^^^^^^^^^^^^^^^^^^", "&&&&&&&&&&&&&&&&&&&&&&");
            maps=fu.readAllMapFromSD(0);
            Log.e("^^^^^^^^^^^^^^^^^^^^", maps.size()+"&&&&&&&&&&&&&&&&&&&&&&");
            for (int i=0;i<maps.size();i++)
            {
                System.out.println(maps.get(i).get("mapname"));
            }
            // The two checks cover every size, so exactly one of the list and the empty tip is
            // visible afterwards.
            if (maps.size()>0) {
                emptyMapTip.setVisibility(View.GONE);
                mapListView.setVisibility(View.VISIBLE);
            }
            if (maps.size() == 0) {
                emptyMapTip.setVisibility(View.VISIBLE);
                mapListView.setVisibility(View.GONE);
            }
            mapAdapter = new MyWordMapAadapter(getActivity(), maps);
            mapListView.setAdapter(mapAdapter);
            Utility.setListViewHeightBasedOnChildren(mapListView);
            mapAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Sends a POST with no parameters. On success the body is parsed with Gson. Only code 200 with
     * a non-null resource list builds the gallery and sets bannerLoaded. Any other response
     * changes nothing, so a later loadData call will try again.
     */
    public void requestBanners() {
        HttpUtils http = new HttpUtils();
        String url = "http://api.mcbox.example/mcBox/getBanner";
        RequestCallBack<String> requestCallBack = new RequestCallBack<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current,
                                  boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                try {
                    Gson gson = new Gson();
                    ServerSendCommandOrder cmd = gson.fromJson(response.result
                            .toString(), ServerSendCommandOrder.class);
                    if (cmd.code == 200 && cmd.getResource() != null) {
                        banners = cmd.getResource();
                        // The array must exist with the right length before buildAdvertises writes
                        // into it by index.
                        advertises = new Advertise[banners.size()];
                        buildAdvertises();
                        setupAdGallery();
                        bannerLoaded = true;
                        // The service is given the fresh banners. The failure path below reads
                        // banners back through the same service class under the "bannerMessage"
                        // key.
                        new BannerCacheService(getActivity(),banners);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                try{
                    // On failure, each cached banner's image, article, type and title are copied
                    // into a Problem. This lets the gallery and setItemClick work from one list
                    // type, whichever source was used. A null cache, or any exception during this
                    // copy, falls back to a fixed background image on noticeLayout.
                    BannerCacheService bannerCacheService=new  com.mojang.minecraftpetool.service.BannerCacheService(getActivity());

                    List<banner> bannerList=new ArrayList<banner>();
                    bannerList=bannerCacheService.getCachedBanners("bannerMessage");
                    if (bannerList!=null){
                       banners=new ArrayList<Problem>();
                        for (int i=0;i<bannerList.size();i++){
                            Problem problem=new Problem();
                            problem.setImage(bannerList.get(i).getImage());
                            problem.setArticle(bannerList.get(i).getArticle());
                            problem.setType(bannerList.get(i).getType());
                            problem.setTitle(bannerList.get(i).getTitle());
                            banners.add(problem);
                        }
                        advertises = new Advertise[banners.size()];
                        buildAdvertises();
                        setupAdGallery();
                        bannerLoaded = true;
                    }
                    else{
                        noticeLayout.setBackgroundResource(R.mipmap.hc);
                    }
                }catch(Exception ex){
                    ex.printStackTrace();
                    try{
                    noticeLayout.setBackgroundResource(R.mipmap.hc);
                    }catch(Exception eee){
                        eee.printStackTrace();
                    }
                }
            }
        };
        http.send(HttpRequest.HttpMethod.POST, url, null, requestCallBack);
    }

    /**
     * For each index i, advertises[i] takes banner i's image and article, with an empty third
     * argument. It relies on advertises having at least banners.size() slots.
     */
    private void buildAdvertises(){
        for (int i = 0; i < banners.size(); i++) {
            Advertise advertise = new Advertise(banners.get(i).getImage(),
                    banners.get(i).getArticle(), "");
            advertises[i] = advertise;
        }
    }

    /**
     * Each call adds a new gallery layout to ad_container. Only the bannerLoaded flag, set right
     * after the call, keeps loadData from stacking more galleries. Exceptions from building the
     * gallery are printed and leave the container as it was.
     */
    public void setupAdGallery() {
        adContainer = (RelativeLayout) rootView.findViewById(R.id.ad_container);
        try {
            adGalleryHelper = new AdGalleryHelper(getActivity(), advertises, 5000, true);
            adContainer.addView(adGalleryHelper.getLayout());
            adGallery = adGalleryHelper.getAdGallery();
            adGallery.setAdOnItemClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Type "1" marks an app banner. If the package is missing, the APK file name is taken from the
     * text after the last "/" of the article. For example, ".../files/game.apk" gives ALBUM_PATH +
     * "game.apk". That file is installed if it exists and passes isApkCanInstall. Otherwise a
     * download is started. If the package is already installed, it is launched instead. Every
     * other type opens the advertise's link URL with ACTION_VIEW.
     */
    @Override
    public void setItemClick(int position) {
        if (banners.get(position).getType().equals("1")) {
            MobclickAgent.onEvent(getActivity(), "bannerappclick");

            File apkFilec = null;
            if (!MyApp.instant.isPkgInstalled(banners.get(position)
                    .getPackage_name())) {
                apkFilec = new File(MyApp.instant.ALBUM_PATH
                        + banners
                        .get(position)
                        .getArticle()
                        .substring(
                                banners.get(position).getArticle()
                                        .lastIndexOf("/") + 1));
                if (apkFilec.exists()
                        && MyApp.instant.isApkCanInstall(MyApp.instant.ALBUM_PATH
                        + banners
                        .get(position)
                        .getArticle()
                        .substring(
                                banners.get(position).getArticle()
                                        .lastIndexOf("/") + 1))) {
                    MyApp.instant.installApk(apkFilec);
                } else {
                    app_list app = new app_list();
                    app.setApp_name(banners.get(position).getTitle());
                    app.setDownload_url(banners.get(position).getArticle());
                    app.setPackage_name(banners.get(position).getPackage_name());
                    app.setIcon(banners.get(position).getImage());
                    startDownload(1, app);
                }
            } else {
                try {
                    // getLaunchIntentForPackage returns null for a package with no launcher
                    // activity. The resulting failure in startActivity is caught and printed.
                    Intent intent = getActivity().getPackageManager()
                            .getLaunchIntentForPackage(
                                    banners.get(position).getPackage_name());
                    getActivity().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(advertises[position].getLinkUrl()));
            startActivity(intent);
        }
    }

    /**
     * The app description travels as the Serializable extra "url" and the notification id as
     * "notifyId". setItemClick always passes 1.
     */
    public void startDownload(int id, app_list app) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(getActivity(), DownloadServices.class);
        bundle.putSerializable("url", app);
        bundle.putInt("notifyId", id);
        intent.putExtras(bundle);
        getActivity().startService(intent);
    }

    /**
     * If either of the two game packages is installed, mode 0 is used when getMcversion is greater
     * than getVersionCode, and mode 1 when the version is null, empty or not greater. The
     * compareTo here compares text character by character, so "0.9" counts as greater than "0.10"
     * because '9' follows '1'. If neither package is installed, mode 2 is used and a toast is
     * shown.
     */
    public void setupGameGrid() {
        if (MyApp.instant.isPkgInstalled("com.xlgame.minecraftpe")
                || MyApp.instant.isPkgInstalled("com.mojang.minecraftpe")) {
            if (MyApp.instant.getMcversion() == null
                    || MyApp.instant.getMcversion().equals("")) {
                gameGrid.setAdapter(new GameGridViewAdapter(getActivity(), 1));
            } else if (MyApp.instant.getMcversion().compareTo(
                    MyApp.instant.getVersionCode()) > 0) {
                gameGrid.setAdapter(new GameGridViewAdapter(getActivity(), 0));
            } else {
                gameGrid.setAdapter(new GameGridViewAdapter(getActivity(), 1));
            }

            if (MyApp.instant.isPkgInstalled("com.xlgame.minecraftpe")) {
                Um.analyticP(getActivity(), "com.mojang.minecraftpe", MyApp.instant.getVersionCode());
            } else {
                Um.analyticP(getActivity(), "com.xlgame.minecraftpe", MyApp.instant.getVersionCode());
            }
        } else {
            gameGrid.setAdapter(new GameGridViewAdapter(getActivity(), 2));
            Toast.makeText(getActivity(), "未检测到“我的世界”游戏，请安装后重试",
                    Toast.LENGTH_SHORT).show();
        }

    }
}

/*
 * Shows a paged list of info items in an XListView. requestInfoList sends the current offset as
 * the page index. Pull-to-refresh resets offset to 0 and clears the list, while load-more
 * increments offset. Every response goes to InfoListHandler. It appends items to the shared
 * problems list, creates the adapter on the first success and notifies it after that, and steps
 * offset back on failure. The first load happens in loadData once the view exists and the page is
 * visible. loadData also creates the Handler that delays refresh and load-more, and onDestroy
 * clears that Handler's pending work.
 */
package com.mojang.minecraftpetool.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mojang.minecraftpetool.R;
import com.mojang.minecraftpetool.adpter.ZiXunAdapter;
import com.mojang.minecraftpetool.bean.Problem;
import com.mojang.minecraftpetool.bean.ServerSendCommandOrder;
import com.mojang.minecraftpetool.tools.HanderAction;
import com.mojang.minecraftpetool.tools.MyApp;
import com.mojang.minecraftpetool.tools.SyncServerSendRecvJson;
import com.mojang.minecraftpetool.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InfoListFragment extends LazyFragment implements View.OnClickListener {

    XListView listView;
    ZiXunAdapter adapter;
    ImageView loadingImage;
    TextView loadingText;
    LinearLayout refreshLayout;
    AnimationDrawable loadingAnimation;
    private boolean viewCreated;
    private boolean dataLoaded;

    private View rootView;
    private final String tag = "zixunlist";
    List<Integer> itemIds = new ArrayList<Integer>();
    /**
     * Page index sent to the server, starting at 0. It only moves forward in loadNextPage and
     * backward when a response fails.
     */
    int offset = 0;
    /**
     * The adapter is given this list and notified after each change, so rows are added or cleared
     * here rather than in the adapter.
     */
    List<Problem> problems = new ArrayList<Problem>();

    private Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated once here so onCreateView can return the same view, with its loaded rows, every
        // time the fragment's view is recreated.
        rootView = getActivity().getLayoutInflater().inflate(
                R.layout.activity_zixun,
                (ViewGroup) getActivity().findViewById(R.id.container), false);
        listView = (XListView) rootView.findViewById(R.id.xListView);
        loadingImage = (ImageView) rootView.findViewById(R.id.loadingImageView);
        loadingText = (TextView) rootView.findViewById(R.id.id_tv_loadingmsg);
        refreshLayout = (LinearLayout) rootView.findViewById(R.id.refreshlayout);

        refreshLayout.setOnClickListener(this);
        listView.setXListViewListener(refreshListener);
        listView.setPullLoadEnable(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only rootView is removed from any previous parent; returning it while still attached
        // would throw when it is added again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
            Log.v("lifecycle", "fragment3-->移除已存在的View");
        }
        System.out.println("nnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnn");

        viewCreated = true;
        loadData();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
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

    }

    private void initLoad() {
        loadFirstPage();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void loadData() {
        // The first request and the Handler are created together. dataLoaded is set right away, so
        // later visibility changes never start the first load again, even if that request fails.
        // After a failure, only the retry tap on refreshLayout requests again.
        if (viewCreated && visibleToUser && !dataLoaded) {
            initLoad();
            handler = new Handler();
            dataLoaded = true;
        }
    }

    public void startLoadingAnimation() {
        // The drawable is read from the image each time, and the animation starts only when one is
        // present.
        loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
        if (loadingAnimation != null) {

            loadingAnimation.start();
        }
    }

    public void stopLoadingAnimation() {
        loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
        loadingAnimation.stop();

        loadingImage.setVisibility(View.GONE);
    }

    private XListView.IXListViewListener refreshListener = new XListView.IXListViewListener() {

        @Override
        public void onRefresh() {
            // Waits 2000 ms on the main thread, starts the page-0 request, then closes the refresh
            // header without waiting for the response.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshData();
                    stopListRefresh();
                }
            }, 2000);
        }

        @Override
        public void onLoadMore() {
            // After the delay it requests the next page and notifies the adapter at once. New rows
            // arrive later through InfoListHandler, which notifies again.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadNextPage();
                    adapter.notifyDataSetChanged();
                    stopListRefresh();
                }
            }, 2000);
        }
    };

    /**
     * Clearing and notifying first makes old rows disappear before page 0 is requested again.
     * Without the reset, refreshed items would be appended after the old ones.
     */
    private void refreshData() {
        offset = 0;
        if (problems.size() > 0) {
            problems.clear();
            adapter.notifyDataSetChanged();
        }
        requestInfoList();

    }

    private void stopListRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(new Date().toLocaleString());
        Log.i("======", "onLoad");
    }

    private void loadFirstPage() {
        requestInfoList();
    }

    /**
     * Incremented before the request. On failure InfoListHandler decrements it, so the same page
     * is asked for next time. For example, offset 2 becomes 3 for the request and returns to 2 if
     * it fails.
     */
    private void loadNextPage() {

        offset++;
        requestInfoList();
    }

    public void requestInfoList() {
        InfoListHandler handler1 = new InfoListHandler();
        SyncServerSendRecvJson sync = new SyncServerSendRecvJson(getActivity(),
                "mcBox/infomation_list", handler1, 0);
        Map<String, String> paramap = new HashMap<String, String>();
        // The request body is built by joining strings into {"imei":"<uid>","offset":"<n>"}, with
        // the offset sent as a quoted string.
        paramap.put("json", "{\"imei\":\"" + MyApp.instant.getUid()
                + "\",\"offset\":\"" + offset + "\"}");
        sync.execute(paramap);
    }

    class InfoListHandler implements HanderAction {

        @Override
        public void onMessage(Object object) {
            ServerSendCommandOrder cmd = (ServerSendCommandOrder) object;

            // With no activity the fragment is detached, so the response is dropped without
            // touching views or offset.
            if (getActivity() == null) {
                return;
            } else if (cmd == null) {
                offset--;
                Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
            } else if (cmd.code == 200) {

                // Items whose type equals one fixed string are skipped. All others are appended to
                // the end, so pages pile up in the order they arrive.
                for (int i = 0; i < cmd.getResource().size(); i++) {
                    Log.e("getTypegetTypegetType", cmd.getResource().get(i)
                            .getType() + "");
                    if (!cmd.getResource().get(i).getType().equals("视频")) {
                        problems.add(cmd.getResource().get(i));
                    }

                }
                // The adapter is created only once, with the server time from the first successful
                // response. Later pages reuse it and just notify it.
                if (adapter == null) {
                    adapter = new ZiXunAdapter(getActivity(), problems,
                            cmd.getStime());
                    listView.setAdapter(adapter);
                    dataLoaded = true;
                } else {
                    adapter.notifyDataSetChanged();
                }

            } else {
                offset--;
                Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onStart() {
            loadingImage.setVisibility(View.VISIBLE);
            loadingText.setText("加载中...");
            startLoadingAnimation();
        }

        @Override
        public void onError(int arg0) {

        }

        @Override
        public void onEnd() {

            // The failure text appears only when nothing has ever loaded. For example, a failed
            // first request leaves problems empty and adapter null, so the text is shown and
            // onClick will accept a retry. Any earlier success hides refreshLayout instead.
            stopLoadingAnimation();

            if (problems.size() == 0 && adapter == null) {
                loadingText.setText("加载失败,点击重新加载");
            } else {
                refreshLayout.setVisibility(View.GONE);
            }

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.refreshlayout:
                // A retry starts only when the exact failure text is showing, so taps during a
                // load do nothing. The retry starts again from page 0.
                if (loadingText.getText().toString().equals("加载失败,点击重新加载")) {
                    loadingText.setText("加载中...");
                    offset = 0;
                    requestInfoList();
                }
                break;
            default:
                break;
        }
    }
}

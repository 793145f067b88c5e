/*
 * Shows a paged grid of studio entries fetched from the "mcBox/workRoom_list" endpoint and appends
 * each new page as it arrives. The view is inflated once in onCreate and reused by onCreateView.
 * onCreateView then calls the lazy-load guard, which requests the first page only once. Later
 * pages come from loadPage when scrolling stops at the end of the grid. Each response goes through
 * WorkRoomCallback, which adds the entries to the problems list shared with the adapter and
 * controls the loading animation and the tap-to-retry text. offset is shared by all requests and
 * goes up by one per request that doesn't fail.
 */
package com.mojang.minecraftpetool.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mojang.minecraftpetool.R;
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

public class WorkOfficeFragment extends LazyFragment implements View.OnClickListener {

    private final String pageName = "WorkOfficeFragment";
    GridView gridView;

    WorkOfficeAdapter adapter;

    ImageView loadingImage;
    TextView loadingText;
    RelativeLayout topLayout;
    LinearLayout refreshLayout;

    AnimationDrawable loadingAnimation;
    private View rootView;
    /**
     * Written on every onScroll and read when the scroll state changes, so a page load is
     * triggered only if the last item was showing when scrolling stopped.
     */
    private boolean atListEnd;
    private boolean viewCreated;
    private boolean loaded;
    /**
     * Holds entries from every page received so far; the adapter wraps this same list, so
     * appending to it and notifying the adapter updates the grid.
     */
    List<Problem> problems = new ArrayList<>();
    /**
     * Starts at -1 because loadPage increments before sending, so the first request carries offset
     * 0.
     */
    int offset = -1;


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        rootView = getActivity().getLayoutInflater().inflate(R.layout.activity_work_office,
                (ViewGroup) getActivity().findViewById(R.id.container), false);
        gridView = (GridView) rootView.findViewById(R.id.workroomview);
        loadingImage = (ImageView) rootView.findViewById(R.id.loadingImageView);
        loadingText = (TextView) rootView.findViewById(R.id.id_tv_loadingmsg);
        topLayout = (RelativeLayout) rootView.findViewById(R.id.toplayout);
        topLayout.setVisibility(View.GONE);
        refreshLayout = (LinearLayout) rootView.findViewById(R.id.refreshlayout);
        refreshLayout.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
            Log.v("lazyfrag", "fragment1-->移除已存在的View");
        }
        viewCreated = true;
        loadData();
        return rootView;
    }

    /**
     * 请求下一页工作室列表
     */
    public void loadPage() {
        // Incremented before every request, even one that returns an empty page: the first call
        // sends 0 and the second sends 1. WorkRoomCallback takes it back when the request fails.
        ++offset;
        WorkRoomCallback workRoomCallback = new WorkRoomCallback();
        SyncServerSendRecvJson updateTask = new SyncServerSendRecvJson(getActivity(), "mcBox/workRoom_list", workRoomCallback, 0);
        Map<String, String> workRoomMap = new HashMap<String, String>();
        // Built by string concatenation with every value quoted; with uid "abc" and offset 0 this
        // gives {"imei":"abc","offset":"0","pageSize":"10"}.
        workRoomMap.put("json",
                "{\"imei\":" + "\"" + MyApp.instant.getUid() + "\"" + ",\"offset\":" + "\"" + offset + "\"" + ",\"pageSize\":" + "\"" + "10" + "\"" + "}");
        updateTask.execute(workRoomMap);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.refreshlayout:
                // Retry runs only while the exact failure text set in onEnd is shown; switching to
                // "加载中..." first means more taps are ignored until that request ends.
                if (loadingText.getText().toString().equals("加载失败,点击重新加载")) {
                    loadingText.setText("加载中...");
                    loadPage();
                }
                break;
        }

    }

    class WorkRoomCallback implements HanderAction {

        @Override
        public void onMessage(Object json) {
            // The result must be a ServerSendCommandOrder or null; null is taken as a network
            // failure and leaves the loading animation alone.
            ServerSendCommandOrder order = (ServerSendCommandOrder) json;
            if (order == null) {
                offset--;
                Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
            } else {
                if (order.code == 200) {
                    gridView.setVisibility(View.VISIBLE);
                    // Stores the uid the server returned, which loadPage sends as "imei" in the
                    // next request.
                    MyApp.instant.saveUid(order.getUid());
                    List<Problem> tempList = order.getResource();
                    // An empty page adds nothing and leaves the adapter as it is, but offset has
                    // already moved on.
                    if (tempList.size() == 0) {
                        return;
                    } else {
                        problems.addAll(tempList);
                        // The adapter is created on the first non-empty page; after that, addAll
                        // plus notifyDataSetChanged is enough because the adapter wraps the same
                        // list.
                        if (adapter == null) {
                            adapter = new WorkOfficeAdapter(getActivity(), problems, 0);
                            gridView.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }

                }
                // A 500 code stops the animation and shows the same network-error toast as a null
                // result.
                if (order.code == 500) {
                    offset--;
                    stopLoadingAnimation();
                    Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onError(int error_code) {

        }

        @Override
        public void onStart() {
            loadingImage.setVisibility(View.VISIBLE);
            startLoadingAnimation();
        }

        @Override
        public void onEnd() {
            stopLoadingAnimation();
            // The grid counts as failed only if no entry has ever loaded; that sets the text which
            // onClick checks before retrying. Once any page has loaded, the refresh area is hidden
            // for good.
            if (problems.size() == 0) {
                loadingText.setText("加载失败,点击重新加载");
            } else {
                refreshLayout.setVisibility(View.GONE);
            }
        }
    }

    public void startLoadingAnimation() {
        // Uses the ImageView's current drawable as the animation; if the view has no drawable,
        // nothing starts.
        loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
        if (loadingAnimation != null) {
            loadingAnimation.start();
        }
    }

    public void stopLoadingAnimation() {
        // Stops the same drawable and hides the image; unlike startLoadingAnimation, this has no
        // null check.
        loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
        loadingAnimation.stop();
        loadingImage.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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

    @Override
    public void onStart() {
        super.onStart();
        // Set on every onStart, which replaces the previous listener rather than adding another.
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads the next page only when scrolling has fully stopped with the last item
                // visible.
                if (atListEnd && scrollState == SCROLL_STATE_IDLE) {
                    loadPage();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // With first visible item 20, 10 items visible and 30 in total, 20 + 10 == 30, so
                // atListEnd becomes true.
                atListEnd = firstVisibleItem + visibleItemCount == totalItemCount;
            }
        });
    }

    @Override
    protected void loadData() {
        // Passes only after onCreateView has run, while the inherited visibleToUser flag is true,
        // and only the first time.
        if (!viewCreated || !visibleToUser || loaded) {
            return;
        }
        loadPage();
        // Set right after sending the first request, whatever its result, so later calls never
        // request again; a failed first load is retried through the refresh layout instead.
        loaded = true;
    }

}

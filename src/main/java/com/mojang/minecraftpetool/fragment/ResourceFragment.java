/*
 * Builds a fixed grid of resource categories and, on tap, opens the matching screen, mostly after
 * logging an Umeng analytics event. The grid's view is inflated once in onCreate, and the cell
 * data, adapter and click dispatch are all set up there too. onCreateView only detaches that view
 * from any previous parent and returns it. The lazy-load hook has nothing to fetch, so it only
 * records that it ran. onResume and onPause report page start and end under the same page name.
 */
package com.mojang.minecraftpetool.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.mojang.minecraftpetool.ContributeActivity;
import com.mojang.minecraftpetool.JSCardActivity;
import com.mojang.minecraftpetool.MapActivity;
import com.mojang.minecraftpetool.MaterialActivity;
import com.mojang.minecraftpetool.MyResourceActivity;
import com.mojang.minecraftpetool.R;
import com.mojang.minecraftpetool.SeedActivity;
import com.mojang.minecraftpetool.SkinActivity;
import com.mojang.minecraftpetool.VideoActivity;
import com.mojang.minecraftpetool.WorkOfficeActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResourceFragment extends LazyFragment {

	/**
	 * Page key passed to both MobclickAgent.onPageStart and onPageEnd, so the two calls pair up
	 * for the same page.
	 */
	private final String pageName = "ResourceFragment";
	/**
	 * Read together with icons by index: entry i of each becomes grid cell i, and the click
	 * handler relies on that same order.
	 */
	String[] titles = {"存档", "皮肤", "材质","插件","种子","视频","工作室","专题", "我的资源","我要投稿","漫画"
	};

	int[] icons = { R.mipmap.cundang,
			R.mipmap.pifu, R.mipmap.caizhi, R.mipmap.chajian, R.mipmap.zhongzi,R.mipmap.shipin,
			R.mipmap.gongzuoshi,R.mipmap.zhuanti,R.mipmap.r7,R.mipmap.tougao,R.mipmap.zhuanti};
	GridView gridView;
	private View rootView;
	private boolean viewCreated;
	private boolean loaded;
	/**
	 * One map per grid cell, keyed by "icon" and "textview", the same keys named in the adapter's
	 * from-array.
	 */
	List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.v("lazyfrag", "fragment2-->onCreate()");
		// Inflated once with attachToRoot false, so the same view object is reused by every later
		// onCreateView call instead of being rebuilt.
		rootView = getActivity().getLayoutInflater().inflate(R.layout.resource,
				(ViewGroup) getActivity().findViewById(R.id.container), false);
		gridView = (GridView) rootView.findViewById(R.id.GridView1);
		// the last title has no grid entry
		for (int i = 0; i < titles.length -1; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("icon", icons[i]);
			map.put("textview", titles[i]);
			items.add(map);
		}
		// Binds each map's "icon" value to R.id.icon and its "textview" value to R.id.textview in
		// gridviewitem, pairing the two arrays by position.
		SimpleAdapter adapter = new SimpleAdapter(getActivity(), items,
				R.layout.gridviewitem, new String[] { "icon", "textview" },
				new int[] { R.id.icon, R.id.textview });
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions follow the titles order, so position 2 is "材质" and position 8 is
				// "我的资源"; any position not matched, such as 10, does nothing.
				if (position == 0) {
					MobclickAgent.onEvent(getActivity(), "1");
					Intent intent = new Intent(getActivity(), MapActivity.class);
					startActivity(intent);
				} else if (position == 1) {
					MobclickAgent.onEvent(getActivity(), "4");
					Intent intent = new Intent(getActivity(), SkinActivity.class);
					startActivity(intent);
				} else if (position == 2) {
					MobclickAgent.onEvent(getActivity(), "3");
					// MaterialActivity gets a "flag" of 3 and the title "材质" as extras.
					Bundle bundle = new Bundle();
					bundle.putInt("flag", 3);
					bundle.putString("title", "材质");
					Intent intent = new Intent(getActivity(),
								MaterialActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
				} else if (position == 3) {
					MobclickAgent.onEvent(getActivity(), "2");
					Intent intent = new Intent(getActivity(), JSCardActivity.class);
					startActivity(intent);
				}else if (position == 4) {

					Intent intent = new Intent(getActivity(), SeedActivity.class);
					startActivity(intent);
				}else if (position == 5) {
					MobclickAgent.onEvent(getActivity(), "5");
					Intent intent = new Intent(getActivity(), VideoActivity.class);
					startActivity(intent);
				}

				else if (position == 6) {
					// Positions 6 and 7 open the same WorkOfficeActivity and differ only in the
					// "flag" extra, 0 here and 1 for position 7.
					Bundle bundle = new Bundle();
					bundle.putInt("flag", 0);
					Intent workRoomIntent = new Intent(new Intent(getActivity(), WorkOfficeActivity.class));
					workRoomIntent.putExtras(bundle);
					startActivity(workRoomIntent);
				}else if (position == 7) {
					MobclickAgent.onEvent(getActivity(),"zhuanti");
					Bundle bundle = new Bundle();
					bundle.putInt("flag", 1);
					Intent workRoomIntent = new Intent(new Intent(getActivity(), WorkOfficeActivity.class));
					workRoomIntent.putExtras(bundle);
					startActivity(workRoomIntent);
				}else if (position == 8) {
					MobclickAgent.onEvent(getActivity(), "7");
					Intent intent = new Intent(getActivity(), MyResourceActivity.class);
					startActivity(intent);
				}else if (position == 9) {
					Intent intent=new Intent(getActivity(),ContributeActivity.class);
					startActivity(intent);
				}

			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.v("lazyfrag", "fragment2-->onCreateView()");
		// rootView may still be attached to the container from an earlier view creation; it is
		// removed from that parent so it can be attached again.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);

			Log.v("lazyfrag", "fragment2-->移除已存在的View");
		}
		// Set before loadData so that the guard there can pass on this call.
		viewCreated = true;
		loadData();

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		Log.v("lazyfrag", "fragment2-->onDestroy()");
	}

	@Override
	public void onPause() {

		super.onPause();
		// Ends the page that onResume started under the same pageName.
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
		Log.v("lazyfrag", "fragment2-->onStart()");
	}

	@Override
	public void onStop() {

		super.onStop();
		Log.v("lazyfrag", "fragment2-->onStop()");
	}

	@Override
	protected void loadData() {
		// Runs past the guard only once the view exists, the inherited visibleToUser flag is true,
		// and no earlier call got through; the grid is already filled in onCreate, so setting
		// loaded is all that happens.
		if (!viewCreated || !visibleToUser || loaded) {
			return;
		}
		loaded = true;
	}

}

/*
 * Shows a grid of eight map categories and opens MaterialActivity for the tapped one. The activity
 * receives the category id, its title and the app's current ad index. The grid view is inflated
 * once in onCreate and handed back by every onCreateView, which first detaches it from any earlier
 * parent. Page start and end are reported to the analytics agent on resume and pause.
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

import com.mojang.minecraftpetool.MaterialActivity;
import com.mojang.minecraftpetool.R;
import com.mojang.minecraftpetool.adpter.MapCategaryAdapter;
import com.mojang.minecraftpetool.tools.MyApp;
import com.umeng.analytics.MobclickAgent;

public class MapCategaryFragment extends LazyFragment {
	MapCategaryAdapter adapter;
	private View contentView;
	private boolean viewCreated;
	private boolean loaded;
	GridView gridView;

	private final String pageName = "MapCategaryFragment";
	/**
	 * categoryIds, iconIds and titles are parallel arrays indexed by grid position, so they must
	 * keep the same length and order. For example, position 1 maps to category 11, icon mapsort2
	 * and the second title.
	 */
	int categoryIds[] = new int[] { 7, 11, 13, 9, 12, 10, 8, 14 };
	int iconIds[] = new int[] { R.mipmap.mapsort1, R.mipmap.mapsort2,
			R.mipmap.mapsort3, R.mipmap.mapsort4, R.mipmap.mapsort5,
			R.mipmap.mapsort6, R.mipmap.mapsort7, R.mipmap.mapsort8 };
	String titles[] = new String[] { "跑酷", "PVP", "过山车", "建筑", "解密", "生存",
			"闯关", "其他" };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflating here with attachToRoot false builds the view once per fragment instance, so it
		// outlives view destruction and can be reused.
		contentView = getActivity()
				.getLayoutInflater()
				.inflate(R.layout.content_composed_table,
						(ViewGroup) getActivity().findViewById(R.id.container),
						false);
		gridView = (GridView) contentView.findViewById(R.id.composelist);
		adapter = new MapCategaryAdapter(getActivity(), iconIds, titles);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				bundle.putInt("flag", 1);
				// position comes from the adapter built over iconIds and titles, so it indexes
				// categoryIds in step with both.
				bundle.putInt("category_id", categoryIds[position]);
				// The ad index is read at tap time, so it reflects whatever value other screens
				// last stored through setAdvindex.
				bundle.putInt("adindex", MyApp.instant.getAdvindex());
				bundle.putString("title", titles[position]);
				Intent intent = new Intent(getActivity(), MaterialActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The retained contentView may still sit in the container from an earlier onCreateView.
		// Clearing that parent first avoids returning a view that already has a parent.
		ViewGroup parent = (ViewGroup) contentView.getParent();
		if (parent != null) {
			parent.removeAllViewsInLayout();
			Log.v("huahua", "fragment1-->移除已存在的View");
		}
		viewCreated = true;
		loadData();
		return contentView;
	}

	/**
	 * 加载数据
	 */
	@Override
	protected void loadData() {
		// Returns unless onCreateView has set viewCreated and both visibleToUser and loaded are
		// true.
		if (!viewCreated || !visibleToUser || !loaded) {
			return;
		}

	}

	/**
	 * fragment被销毁时调用
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	/**
	 * fragment可视时被调用
	 */
	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * fragment不可视时被调用
	 */
	@Override
	public void onStop() {
		super.onStop();

	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with onPageStart in onResume, so each stretch of the page on screen is timed under
		// pageName.
		MobclickAgent.onPageEnd(pageName);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
	}

}

/*
 * Lists the locally stored maps (kind 0 in FilesUtil and ListAdapter) and refreshes them on
 * "delete.sd.map" broadcasts. Each refresh also sends a "change.map.num" broadcast. onCreateView
 * loads and binds the list and registers the receiver. onStart attaches a click handler that
 * records the row and opens a MyDialog. onDestroy unregisters the receiver and ignores any
 * failure.
 */
package com.mojang.minecraftpetool.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mojang.minecraftpetool.R;
import com.mojang.minecraftpetool.adpter.ListAdapter;
import com.mojang.minecraftpetool.tools.FilesUtil;
import com.mojang.minecraftpetool.widget.MyDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyResMapFragment extends Fragment {
	ListView listView;
	ListAdapter adapter;
	/**
	 * Index of the last tapped row. It is set just before the dialog opens so code in the package
	 * can tell which map the dialog concerns.
	 */
	int selectedPosition;
	TextView emptyView;
	FilesUtil filesUtil = new FilesUtil(getActivity(), "");
	List<Map<String, Object>> resources = new ArrayList<Map<String, Object>>();
	private final String pageName = "MyResMapfragment";

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = LayoutInflater.from(getActivity()).inflate(
				R.layout.listview, null);
		listView = (ListView) v.findViewById(R.id.listview);
		emptyView = (TextView) v.findViewById(R.id.noresource_tishi);
		// Kind 0 here must match the adapter mode and the reread in the receiver.
		resources = filesUtil.readAllMapFromSD(0);
		if (resources.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		}
		adapter = new ListAdapter(getActivity(), resources, 0);
		listView.setAdapter(adapter);
		IntentFilter intentFilter = new IntentFilter("delete.sd.map");
		getActivity().registerReceiver(receiver, intentFilter);
		return v;
	}

	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Sends the count-change broadcast before rereading, so listeners are told on every
			// delete notice even if the reread then finds nothing.
			context.sendBroadcast(new Intent("change.map.num"));
			resources = filesUtil.readAllMapFromSD(0);
			if (resources.size() == 0) {
				emptyView.setVisibility(View.VISIBLE);
			}
			// Replaces the adapter with one over the freshly read list instead of editing the old
			// list.
			adapter = new ListAdapter(getActivity(), resources, 0);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws if the receiver is not registered with that context. The empty
		// catch lets destruction finish in that case.
		try {
			if (receiver != null) {
				getActivity().unregisterReceiver(receiver);
			}
		} catch (Exception e) {
		}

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
		// Attached in onStart because listView only exists once onCreateView has run.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				selectedPosition = position;
				// Style R.style.MyDialog and mode 1 are passed straight to MyDialog, which is
				// shown at once.
				new MyDialog(getActivity(), R.style.MyDialog, 1).show();
			}
		});
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}

/*
 * Lists the locally stored resources of kind 2 and rebuilds the list on "delete.sd.mater"
 * broadcasts. onCreateView reads the files through FilesUtil, shows the empty hint when none
 * exist, binds a ListAdapter in mode 2 and registers the receiver on the activity. onDestroy
 * unregisters it. Page start and end are reported to the analytics agent on resume and pause.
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
import android.widget.ListView;
import android.widget.TextView;

import com.mojang.minecraftpetool.R;
import com.mojang.minecraftpetool.adpter.ListAdapter;
import com.mojang.minecraftpetool.tools.FilesUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyResMaterFragment extends Fragment {
	ListView listView;
	ListAdapter adapter;

	TextView emptyView;
	private final String pageName = "MyResMaterFragment";
	FilesUtil filesUtil = new FilesUtil(getActivity(), "");
	List<Map<String, Object>> resources = new ArrayList<Map<String, Object>>();

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = LayoutInflater.from(getActivity()).inflate(
				R.layout.listview, null);
		listView = (ListView) v.findViewById(R.id.listview);
		emptyView = (TextView) v.findViewById(R.id.noresource_tishi);
		// Kind 2 must stay the same here, in the adapter mode and in the receiver's reread.
		resources = filesUtil.readAllMapFromSD(2);
		if (resources.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		}
		adapter = new ListAdapter(getActivity(), resources, 2);
		listView.setAdapter(adapter);
		IntentFilter intentFilter = new IntentFilter("delete.sd.mater");
		// The receiver is registered on the activity, so it is removed from that activity in
		// onDestroy.
		getActivity().registerReceiver(receiver, intentFilter);
		return v;
	}

	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Rebuilds both the list and the adapter from storage, so a deleted item vanishes
			// without any change to the old list.
			resources = filesUtil.readAllMapFromSD(2);
			if (resources.size() == 0) {
				emptyView.setVisibility(View.VISIBLE);
			}
			adapter = new ListAdapter(getActivity(), resources, 2);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			getActivity().unregisterReceiver(receiver);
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
		// Pairs with onPageEnd in onPause for analytics timing.
		MobclickAgent.onPageStart(pageName);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}

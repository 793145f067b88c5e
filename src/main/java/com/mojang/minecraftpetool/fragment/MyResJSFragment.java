/*
 * Lists the locally stored resources of kind 1 read through FilesUtil. The list is rebuilt
 * whenever a "delete.sd.js" broadcast arrives. onCreateView reads the files, shows the empty hint
 * when none are found, binds a ListAdapter in the same mode and registers the receiver on the
 * activity. onDestroy unregisters it.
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

public class MyResJSFragment extends Fragment {
	ListView listView;
	ListAdapter adapter;

	TextView emptyView;
	private final String pageName = "MyResJSFragment";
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

		// The kind argument 1 here must match the mode passed to ListAdapter and the receiver's
		// reread, or the list would mix resource types.
		resources = filesUtil.readAllMapFromSD(1);
		// The empty hint is only switched to visible; its starting visibility comes from the
		// layout.
		if (resources.size() == 0) {

			emptyView.setVisibility(View.VISIBLE);
		}
		adapter = new ListAdapter(getActivity(), resources, 1);
		listView.setAdapter(adapter);
		IntentFilter intentFilter = new IntentFilter("delete.sd.js");
		// The receiver is registered on the activity, not the fragment, so it is unregistered from
		// that same activity in onDestroy.
		getActivity().registerReceiver(receiver, intentFilter);
		return v;
	}

	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Rereads the whole set from storage and binds a fresh adapter, so a deleted file
			// disappears from the list.
			resources = filesUtil.readAllMapFromSD(1);
			if (resources.size() == 0) {
				emptyView.setVisibility(View.VISIBLE);
			}
			adapter = new ListAdapter(getActivity(), resources, 1);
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
		// Pairs with onPageEnd in onPause so the page's visible time is recorded under pageName.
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

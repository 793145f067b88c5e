/*
 * Stands in for an empty comment list as a single fixed text row.
 */
package com.mojang.minecraftpetool.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mojang.minecraftpetool.R;

/** The comment list while it is empty: one row that says there are no comments yet. */
public class DiscussAdapter2 extends BaseAdapter {
	Context context;

	public DiscussAdapter2(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return 1;
	}

	@Override
	public Object getItem(int position) {
		// There is no backing item, so callers get null for the one row.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so each call inflates a new row.
		View view = LayoutInflater.from(context).inflate(R.layout.textviewlayout, null);
		((TextView) view.findViewById(R.id.textview)).setText("暂无评论，快来抢沙发吧");
		return view;
	}
}

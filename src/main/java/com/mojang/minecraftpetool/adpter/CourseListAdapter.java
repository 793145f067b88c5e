/*
 * Binds a list of Problem entries into clickable rows whose title prefix and opened page title
 * depend on the flag given at construction. getView reuses recycled rows through the HolderView
 * tag, sizes the icon, sets the title, and attaches a click listener that logs an analytics event
 * and starts LinkShowActivity with the entry's detail URL. The adapter keeps the list reference it
 * was given, so its changes show after notifyDataSetChanged.
 */
package com.mojang.minecraftpetool.adpter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mojang.minecraftpetool.LinkShowActivity;
import com.mojang.minecraftpetool.R;
import com.mojang.minecraftpetool.bean.Problem;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class CourseListAdapter extends BaseAdapter {

	Context context;
	List<Problem> problems;
	/**
	 * Selects the label set: 1, 2 and 3 each map to a row prefix and a page title; any other value
	 * leaves both unset.
	 */
	int flag;

	public CourseListAdapter(Context context, List<Problem> problems, int flag) {
		super();
		this.context = context;
		this.flag = flag;
		this.problems = problems;

	}

	@Override
	public int getCount() {

		return problems.size();
	}

	@Override
	public Object getItem(int position) {
		return problems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so an id only identifies an entry while the list order is
		// unchanged.
		return position;
	}

	class HolderView {
		ImageView courseImage;
		TextView title;
		LinearLayout layout;

	}

	int[] nums = { 1, 2, 3 };

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView holderView;
		// Inflating only when no recycled row is passed in, and caching the child views in the
		// tag, avoids repeated findViewById calls while scrolling.
		if (convertView == null) {
			holderView = new HolderView();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.courselistitem, null);
			holderView.courseImage = ((ImageView) convertView
					.findViewById(R.id.courseimage));
			holderView.title = (TextView) convertView.findViewById(R.id.title);
			holderView.layout = (LinearLayout) convertView
					.findViewById(R.id.layout);

			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}

		// The icon margin depends on the list length, not on the position. With 4 entries every
		// icon gets a 20-pixel left margin; with 3 or fewer every icon gets 50. Both branches keep
		// a 50x50 pixel size.
		if (problems.size() > 3) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(50,
					50);
			params.setMargins(20, 0, 0, 0);
			holderView.courseImage.setLayoutParams(params);
		} else {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(50,
					50);
			params.setMargins(50, 0, 0, 0);
			holderView.courseImage.setLayoutParams(params);
		}

		// With a flag outside 1–3 no text is set, so a recycled row would keep the title of the
		// entry it showed before.
		if (flag == 1) {
			holderView.title.setText("【问答】" + problems.get(position).getTitle());
		} else if (flag == 2) {
			holderView.title.setText("【教程】" + problems.get(position).getTitle());
		} else if (flag == 3) {
			holderView.title.setText("【攻略】" + problems.get(position).getTitle());
		}


		// Each bind replaces the previous listener. It captures the final position, so a click
		// opens the entry this row shows now.
		holderView.layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(context, "21");
				Bundle bundle = new Bundle();
				bundle.putString("url", problems.get(position).getDetail_url());
				if (flag == 1) {
					bundle.putString("title", "常见问题");
				} else if (flag == 2) {
					bundle.putString("title", "新手教程");
				} else if (flag == 3) {
					bundle.putString("title", "高手进阶");
				}
				// The context must be an Activity, because it is cast to start the page. The title
				// extra is absent when the flag is not 1–3.
				Intent intent = new Intent(context, LinkShowActivity.class);
				intent.putExtras(bundle);
				((Activity) context).startActivity(intent);

			}
		});

		return convertView;
	}

}

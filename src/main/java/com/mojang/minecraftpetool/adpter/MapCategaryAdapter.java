/*
 * Fills a grid of category cells from two parallel arrays: the icon at an index and the title at
 * the same index form one cell.
 */
package com.mojang.minecraftpetool.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mojang.minecraftpetool.R;

/** The grid of map categories: an icon over a title for each. */
public class MapCategaryAdapter extends BaseAdapter {
	Context context;
	int[] iconIds;
	String[] titles;

	public MapCategaryAdapter(Context context, int[] iconIds, String[] titles) {
		this.context = context;
		this.iconIds = iconIds;
		this.titles = titles;
	}

	@Override
	public int getCount() {
		// The count comes from titles alone, so iconIds must hold at least as many entries, or
		// getView throws ArrayIndexOutOfBoundsException.
		return titles.length;
	}

	@Override
	public Object getItem(int position) {
		// The item is the title string, not the icon.
		return titles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.mapcategray, null);
		}
		((ImageView) convertView.findViewById(R.id.categrayicon)).setImageResource(iconIds[position]);
		((TextView) convertView.findViewById(R.id.text)).setText(titles[position]);
		return convertView;
	}
}

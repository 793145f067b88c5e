/*
 * Shows each ad of the given list as one TextView row. The list is kept by reference, so changes
 * to it appear after notifyDataSetChanged.
 */
package com.app.wall.interaction;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.wall.advert.bean.AdvertisingEntity;

import java.util.List;

/** The rows of the ad wall, one an ad. */
public class AdvertAdapter extends BaseAdapter {
	Context context;
	List<AdvertisingEntity> adverts;

	public AdvertAdapter(Context context, List<AdvertisingEntity> adverts) {
		this.context = context;
		this.adverts = adverts;
	}

	@Override
	public int getCount() {
		return adverts.size();
	}

	@Override
	public Object getItem(int position) {
		return adverts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused, and the cast assumes every row this adapter made is a
		// TextView.
		TextView view = convertView == null ? new TextView(context) : (TextView) convertView;
		view.setText(String.valueOf(adverts.get(position)));
		return view;
	}
}

/*
 * A Gallery fed from a fixed array of adverts through an inner adapter, with pictures loaded by
 * ImageLoader. A self-reposting Runnable on a main-thread Handler advances the selection, and
 * clicks are passed by position to an optional listener.
 */
package com.mojang.minecraftpetool.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.mojang.minecraftpetool.bean.Advertise;

/**
 * A row of banner pictures that moves on by itself every switchTime ms when autoSwitch is set,
 * going round from the last to the first, and reports a tapped banner by its index.
 */
public class AdGallery extends Gallery implements AdapterView.OnItemClickListener {

	public interface OnAdItemClickListener {
		void setItemClick(int position);
	}

	final Advertise[] advertises;
	final ImageLoader imageLoader;
	/**
	 * Bound to the main looper so that next always runs on the UI thread, where setSelection may
	 * be called.
	 */
	final Handler handler = new Handler(Looper.getMainLooper());
	OnAdItemClickListener listener;
	final int switchTime;

	final Runnable next = new Runnable() {
		@Override
		public void run() {
			if (advertises.length > 0) {
				// The modulo wraps round: with three adverts, selection 2 moves to 0.
				setSelection((getSelectedItemPosition() + 1) % advertises.length, true);
			}
			// Posting itself again keeps the cycle going until onDetachedFromWindow removes it.
			handler.postDelayed(this, switchTime);
		}
	};

	public AdGallery(Context context, Advertise[] advertises, int switchTime, boolean autoSwitch) {
		super(context);
		this.advertises = advertises;
		this.switchTime = switchTime;
		imageLoader = new ImageLoader(context);
		setSpacing(0);
		setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return AdGallery.this.advertises.length;
			}

			@Override
			public Object getItem(int position) {
				return AdGallery.this.advertises[position];
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Recycled views are reused; ImageLoader tags each one with its URL, so a late
				// load for an earlier advert does not overwrite it.
				ImageView view = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
				view.setScaleType(ImageView.ScaleType.CENTER_CROP);
				view.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				// Kind 2 selects the picture placeholder rather than the avatar one.
				imageLoader.DisplayImage(AdGallery.this.advertises[position].getImageUrl(), view, 2);
				return view;
			}
		});
		setOnItemClickListener(this);
		if (autoSwitch) {
			handler.postDelayed(next, switchTime);
		}
	}

	public void setAdOnItemClickListener(OnAdItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (listener != null) {
			listener.setItemClick(position);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Removing the callback stops the cycle, so the Handler no longer holds this view after it
		// leaves the window.
		handler.removeCallbacks(next);
		super.onDetachedFromWindow();
	}
}

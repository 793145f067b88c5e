/*
 * Adds a hidden header, shown while refreshing, and an optional tappable footer. Touch handling
 * measures the drag from a down event taken at the top of the list. The refreshing and loading
 * flags block repeat requests until stopRefresh or stopLoadMore clears them.
 */
package com.mojang.minecraftpetool.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView that asks its listener to refresh when it is pulled down from the top, and to load
 * more when its footer is tapped (once load-more is enabled). Each request is asked for once
 * until the caller stops it.
 */
public class XListView extends ListView {
	/**
	 * Pull length in pixels between the down and up events that is needed to start a refresh.
	 */
	static final int PULL_DISTANCE = 120;

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	IXListViewListener listener;
	final TextView header;
	final TextView footer;
	boolean refreshing;
	boolean loading;
	/**
	 * -1 means the last down event was not at the top, so the gesture cannot refresh.
	 */
	float downY = -1;
	String refreshTime = "";

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = label(context);
		footer = label(context);
		header.setVisibility(GONE);
		// Added as not selectable, so the header row does not react to taps.
		addHeaderView(header, null, false);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
	}

	TextView label(Context context) {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setPadding(0, 24, 0, 24);
		return view;
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		// The count check keeps the footer from being added twice.
		if (enable && getFooterViewsCount() == 0) {
			footer.setText("查看更多");
			addFooterView(footer);
		} else if (!enable) {
			removeFooterView(footer);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_UP:
			// A down at y 50 and an up at y 200 is a 150 pull, which is over 120, so a refresh
			// starts.
			if (downY >= 0 && ev.getY() - downY > PULL_DISTANCE && !refreshing) {
				refreshing = true;
				header.setText("正在刷新..." + refreshTime);
				header.setVisibility(VISIBLE);
				if (listener != null) {
					listener.onRefresh();
				}
			}
			downY = -1;
			break;
		}
		// The event is always passed on, so normal scrolling keeps working.
		return super.onTouchEvent(ev);
	}

	void startLoadMore() {
		if (loading) {
			return;
		}
		loading = true;
		footer.setText("正在加载...");
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	public void stopRefresh() {
		refreshing = false;
		header.setVisibility(GONE);
	}

	public void stopLoadMore() {
		loading = false;
		footer.setText("查看更多");
	}

	public void setRefreshTime(String time) {
		refreshTime = " 上次更新：" + time;
	}
}

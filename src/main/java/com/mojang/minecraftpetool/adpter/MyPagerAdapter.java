/*
 * Serves a fixed list of prebuilt views to a ViewPager, one view per page.
 */
package com.mojang.minecraftpetool.adpter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** Pages made of ready views, one per page. */
public class MyPagerAdapter extends PagerAdapter {
	Context context;
	List<View> views;

	public MyPagerAdapter(Context context, List<View> views) {
		this.context = context;
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key, so identity matches a page to
		// its view.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view is removed on destroy so the same instance can be added again later; a view
		// cannot have two parents.
		container.removeView((View) object);
	}
}

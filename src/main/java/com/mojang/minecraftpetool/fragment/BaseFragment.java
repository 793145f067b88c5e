package com.mojang.minecraftpetool.fragment;

/**
 * A LazyFragment that keeps its visibility in isVisible and loads through lazyLoad, which the
 * subclass calls again once its view is ready.
 */
public abstract class BaseFragment extends LazyFragment {
	protected boolean isVisible;

	@Override
	protected void onVisible() {
		isVisible = true;
		super.onVisible();
	}

	@Override
	protected void onInvisible() {
		isVisible = false;
	}

	@Override
	protected void loadData() {
		lazyLoad();
	}

	protected abstract void lazyLoad();
}

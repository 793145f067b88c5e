/*
 * Records whether the page is visible from setUserVisibleHint and calls loadData every time it
 * becomes visible. Subclasses add their own flags so the real load happens once.
 */
package com.mojang.minecraftpetool.fragment;

import android.support.v4.app.Fragment;

/**
 * 延迟加载的Fragment
 */
public abstract class LazyFragment extends Fragment {
    /**
     * Fragment当前状态是否可见
     */
    protected boolean visibleToUser;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The flag is read back from getUserVisibleHint after the superclass stores it.
        if (getUserVisibleHint()) {
            visibleToUser = true;
            onVisible();
        } else {
            visibleToUser = false;
            onInvisible();
        }
    }

    /**
     * 可见
     */
    protected void onVisible() {
        loadData();
    }


    /**
     * 不可见
     */
    protected void onInvisible() {}

    /**
     * 延迟加载
     * 子类必须重写此方法
     */
    protected abstract void loadData();

}

/*
 * Base fragment that delays loadData until the view is set up and the fragment is visible to the
 * user, then runs it once. onActivityCreated and setUserVisibleHint both try to load, so whichever
 * of them happens last starts it.
 */
package com.cydaro.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * 具有懒加载功能的Fragment
 */
public abstract class LazyLoadFragment extends BaseFragment {

    /**
     * UI已初始化
     */
    protected boolean isViewPrepared = false;

    /**
     * 数据只加载一次
     */
    protected boolean isDataLoaded = false;

    /**
     * Fragment是否对用户可见
     */
    protected boolean isVisibleToUser = false;

    protected abstract void initArguments();

    /**
     * 调用了onActivityCreated()方法
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initArguments();
        initData();
        initView();
        // Set only after initView, so a visibility change that arrives earlier cannot start
        // loading into views that are not set up yet.
        isViewPrepared = true;
        lazyLoad();
    }

    /**
     * Fragment可见性变化时，会调用setUserVisibleHint
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            this.isVisibleToUser = true;
            lazyLoad();
        } else {
            this.isVisibleToUser = false;
            onInvisible();
        }
    }

    /**
     * fragment显示时，调用
     */
    protected void lazyLoad() {
        if (!isDataLoaded) {
            loadIfReady();
        }
    }

    /**
     * fragment不显示时，调用
     */
    protected void onInvisible() {
    }

    protected void loadIfReady() {
        if (isReadyToLoad()) {
            loadData();
            // Set only after loadData returns; nothing in this class clears it, so later
            // visibility changes call lazyLoad without loading again.
            isDataLoaded = true;
        }
    }

    /**
     * true 为当前fragment 已经准备好加载数据了
     */
    protected boolean isReadyToLoad() {
        return isViewPrepared && isVisibleToUser;
    }

    protected abstract void loadData();
}

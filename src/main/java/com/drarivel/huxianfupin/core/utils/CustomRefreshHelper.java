/*
 * Wraps a SwipeRefreshLayout and a BaseQuickAdapter so a list screen can drive pull-to-refresh and
 * load-more through one object. The constructor styles the spinner. setOnSwipeRefreshListener must
 * be called before autoRefresh does anything, and the caller ends each cycle with refreshComplete
 * or loadMoreComplete.
 */
package com.drarivel.huxianfupin.core.utils;

import android.support.v4.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarivel.huxianfupin.R;

public class CustomRefreshHelper {

    private BaseQuickAdapter baseQuickAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private SwipeRefreshLayout.OnRefreshListener mOnSwipeRefreshListener;

    /**
     * SwipeRefreshLayout does not call its listener when refreshing is set in code, so the stored
     * listener is invoked directly after the spinner is shown. With no listener set, nothing
     * happens.
     */
    public void autoRefresh() {
        if (mOnSwipeRefreshListener != null) {
            mSwipeRefreshLayout.setRefreshing(true);
            mOnSwipeRefreshListener.onRefresh();
        }
    }

    public void setLoadMoreEnable(boolean enable) {
        baseQuickAdapter.setEnableLoadMore(enable);
    }

    public void setRefreshing(boolean enable) {
        mSwipeRefreshLayout.setRefreshing(enable);
    }

    public CustomRefreshHelper(SwipeRefreshLayout refreshLayout, BaseQuickAdapter baseQuickAdapter) {
        mSwipeRefreshLayout = refreshLayout;
        this.baseQuickAdapter = baseQuickAdapter;
        mSwipeRefreshLayout.setColorSchemeResources(R.color.holo_green_light,
                R.color.holo_blue_bright, R.color.holo_orange_light, R.color.holo_red_light);
    }

    /**
     * The listener is kept here as well as on the layout so that autoRefresh can call it.
     */
    public void setOnSwipeRefreshListener(SwipeRefreshLayout.OnRefreshListener onSwipeRefreshListener) {
        this.mOnSwipeRefreshListener = onSwipeRefreshListener;
        mSwipeRefreshLayout.setOnRefreshListener(this.mOnSwipeRefreshListener);
    }

    public void refreshComplete() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    public void loadMoreComplete() {
        baseQuickAdapter.loadMoreComplete();//本页加载完成, 还可继续加载更多
    }

    public boolean isLoading() {
        return baseQuickAdapter.isLoading();
    }
}

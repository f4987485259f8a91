/*
 * Base for fragments that inflate and bind their layout, run initView, and then call lazyLoad once
 * the view exists and the fragment is visible, whichever of the two happens last. The other
 * helpers forward to the host activity, which must be a BaseActivity.
 */
package com.drarivel.huxianfupin.core;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarivel.huxianfupin.core.model.BaseModel;
import com.drarivel.huxianfupin.frame_home.model.BfrBean;
import com.drarivel.huxianfupin.frame_mine.model.UserModel;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment implements BaseView {
    protected BaseActivity mContext;
    private boolean isPrepared;

    public abstract int getContentViewId(Bundle savedInstanceState);

    public abstract void initView();

    //页面可见且布局已加载时调用
    protected abstract void lazyLoad();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getContentViewId(savedInstanceState), container, false);
        ButterKnife.bind(this, view);
        // This cast fails unless the host activity extends BaseActivity.
        mContext = (BaseActivity) getActivity();
        initView();
        isPrepared = true;
        // Covers a visibility hint that arrived before the view was ready.
        if (getUserVisibleHint()) lazyLoad();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs again on each later change to visible while the view exists.
        if (isVisibleToUser && isPrepared) lazyLoad();
    }

    @Override
    public void onDestroyView() {
        // Keeps a hint that comes after the view is gone from loading into a destroyed layout.
        isPrepared = false;
        super.onDestroyView();
    }

    public int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform has no status_bar_height resource, since getIdentifier
        // returns 0 for unknown names.
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public void showToast(String msg) {
        mContext.showToast(msg);
    }

    public void showProgressDialog() {
        mContext.showProgressDialog();
    }

    public void closeProgressDialog() {
        mContext.closeProgressDialog();
    }

    public UserModel getUserInfo() {
        return mContext.getUserInfo();
    }

    public BfrBean getBfrInfo() {
        return mContext.getBfrInfo();
    }

    @Override
    public void onError(String msg, int action) {
        showToast(msg);
    }

    @Override
    public void onFileSuccess(BaseModel baseModel, int action) {
    }
}

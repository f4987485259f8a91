/*
 * Shows a home list in a RecyclerView with pull-to-refresh. initView wires the refresh gesture to
 * HomePresenter.getHomeList and starts a refresh at once. The presenter answers through onSuccess
 * or onError, which match on HOMELIST_ACTION and stop the spinner; on success they also hand the
 * returned list to the adapter.
 */
package com.drarivel.huxianfupin.frame_home;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.drarivel.huxianfupin.R;
import com.drarivel.huxianfupin.core.BaseFragment;
import com.drarivel.huxianfupin.core.model.BaseListModel;
import com.drarivel.huxianfupin.core.model.BaseModel;
import com.drarivel.huxianfupin.core.utils.CustomRefreshHelper;
import com.drarivel.huxianfupin.frame_home.adapter.HomeListAdapter;
import com.drarivel.huxianfupin.frame_home.model.HomeListBean;
import com.drarivel.huxianfupin.frame_home.presenter.impl.HomePresenter;

import java.util.ArrayList;

public class Frag_Home extends BaseFragment {

    @BindView(R.id.rl_refresh)
    SwipeRefreshLayout rl_refresh;
    @BindView(R.id.rcv_home)
    RecyclerView rcv_home;
    @BindView(R.id.rl_root)
    View rl_root;

    private HomeListAdapter homeListAdapter;
    /**
     * Request code sent to the presenter and matched in the callbacks.
     */
    private static final int HOMELIST_ACTION = 10098;
    private HomePresenter homePersenter;
    private ArrayList<HomeListBean> homeList = new ArrayList<>();
    private CustomRefreshHelper customRefreshHelper;

    @Override
    public void initView() {
        // Padding by the status bar height keeps the content below the status bar.
        rl_root.setPadding(0, getStatusBarHeight(), 0, 0);
        homePersenter = new HomePresenter(this);
        homeListAdapter = new HomeListAdapter(homeList);
        rcv_home.setLayoutManager(new LinearLayoutManager(mContext));
        rcv_home.setAdapter(homeListAdapter);
        customRefreshHelper = new CustomRefreshHelper(rl_refresh, homeListAdapter);
        customRefreshHelper.setOnSwipeRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                homePersenter.getHomeList(HOMELIST_ACTION);
            }
        });
        // Load-more is off, so the refresh listener above is the only request path.
        customRefreshHelper.setLoadMoreEnable(false);
        customRefreshHelper.autoRefresh();
    }

    @Override
    public void onSuccess(BaseModel baseModel, int action) {

    }

    @Override
    public void onSuccess(BaseListModel baseListModel, int action) {
        switch (action) {
            case HOMELIST_ACTION:
                // Called here and in onError so the spinner stops whether the request succeeds or
                // fails.
                customRefreshHelper.refreshComplete();
                homeList = baseListModel.getData();
                homeListAdapter.setNewData(homeList);
                break;
        }
    }

    @Override
    public void onError(String message, int action) {
        switch (action) {
            case HOMELIST_ACTION:
                customRefreshHelper.refreshComplete();
                break;

        }
    }

    @Override
    public int getContentViewId(Bundle savedInstanceState) {
        return R.layout.frag_home;
    }

    @Override
    protected void lazyLoad() {
        // homeList starts as an empty list and is reassigned only in onSuccess, so this refresh
        // runs only after a response carrying a null list.
        if (homeList == null) {
            customRefreshHelper.autoRefresh();
        }
    }
    
}

/*
 * Shows a refreshable vertical list of PoorCadreInfoBean entries under the title "基本信息". The data
 * comes from UserPresenter.getPoorCadreList, which is requested each time the swipe-refresh fires.
 * The whole list is replaced with each successful reply. Load-more is turned off, and autoRefresh
 * is started once the listener is in place.
 */
package com.drarivel.huxianfupin.frame_home.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.drarivel.huxianfupin.R;
import com.drarivel.huxianfupin.core.BaseActivity;
import com.drarivel.huxianfupin.core.model.BaseListModel;
import com.drarivel.huxianfupin.core.model.BaseModel;
import com.drarivel.huxianfupin.core.utils.CustomRefreshHelper;
import com.drarivel.huxianfupin.frame_home.adapter.PoorCadreInfoAdapter;
import com.drarivel.huxianfupin.frame_home.model.PoorCadreInfoBean;
import com.drarivel.huxianfupin.frame_mine.presenter.impl.UserPresenter;

import java.util.ArrayList;

/**
 * @desc 驻户信息
 */

public class Ac_PoorCadre_Info extends BaseActivity{

    @BindView(R.id.rcv_poor_cadre_info)
    RecyclerView rcv_poor_cadre_info;
    @BindView(R.id.refresh_poor_cadre_info)
    SwipeRefreshLayout refresh_poor_cadre_info;
    private UserPresenter userPresenter;
    private PoorCadreInfoAdapter mAdapter;
    /**
     * Action code sent with the list request and matched in the callbacks.
     */
    private static final int POORCADRE_ACTION = 10032;
    private CustomRefreshHelper customRefreshHelper;
    /**
     * Handed to the adapter at construction and replaced by each successful reply.
     */
    ArrayList<PoorCadreInfoBean> list = new ArrayList<>();

    @Override
    public void onSuccess(BaseModel baseModel, int action) {

    }

    @Override
    public void onSuccess(BaseListModel baseListModel, int action) {
        switch(action){
            case POORCADRE_ACTION:
                // The refresh is marked complete on both success and error, so the spinner stops
                // either way.
                customRefreshHelper.refreshComplete();
                list = baseListModel.getData();
                // setNewData swaps in the whole reply, so each refresh shows only the latest
                // server list.
                mAdapter.setNewData(list);
                break;
        }
    }

    @Override
    public void onError(String message, int action) {
        switch (action) {
            case POORCADRE_ACTION:
                // On error the refresh indicator stops and the entries already shown stay
                // unchanged.
                customRefreshHelper.refreshComplete();
                break;
        }
    }

    @Override
    public int getContentViewId(Bundle savedInstanceState) {
        return R.layout.ac_poor_cadre_info;
    }

    @Override
    public void initView() {
        initTitle("基本信息");
        userPresenter = new UserPresenter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_poor_cadre_info.setLayoutManager(layoutManager);
        mAdapter = new PoorCadreInfoAdapter(list);
        rcv_poor_cadre_info.setAdapter(mAdapter);
        customRefreshHelper = new CustomRefreshHelper(refresh_poor_cadre_info, mAdapter);
        // Each refresh asks for the full list again. With load-more disabled, there is no paging.
        customRefreshHelper.setOnSwipeRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                userPresenter.getPoorCadreList(POORCADRE_ACTION);
            }
        });
        customRefreshHelper.setLoadMoreEnable(false);
        customRefreshHelper.autoRefresh();
    }
}

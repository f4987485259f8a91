/*
 * Shows a list of TwentySixBean items for the id from getBfrInfo(), under one of three kinds. The
 * intent's "type" picks the title and is sent with the request, and "page" decides where a tapped
 * item leads. CustomRefreshHelper ties the swipe layout to the adapter, and its refresh listener
 * asks UserPresenter for the list. Both the success and the error callbacks end the refresh.
 * Load-more is off, so each refresh brings the whole list.
 */
package com.drarivel.huxianfupin.frame_home.activity;

import android.content.Intent;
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
import com.drarivel.huxianfupin.frame_home.adapter.TwentySixAdapter;
import com.drarivel.huxianfupin.frame_home.model.TwentySixBean;
import com.drarivel.huxianfupin.frame_mine.activity.Ac_Poor_Cuoshi_Detail_Show;
import com.drarivel.huxianfupin.frame_mine.activity.Ac_Poverty_Gc_List;
import com.drarivel.huxianfupin.frame_mine.presenter.impl.UserPresenter;

import java.util.ArrayList;

public class Ac_Twenty_Six extends BaseActivity {

    /**
     * Action code that ties the request to its success and error callbacks.
     */
    private static final int TWENTYSIX_ACTION = 10035;

    @BindView(R.id.rcv_detail)
    RecyclerView rcv_detail;

    @BindView(R.id.refresh_details_tw)
    SwipeRefreshLayout refresh_details;

    private UserPresenter userPresenter;
    /**
     * type and page come from the launching intent, and bfrId holds the current getBfrInfo() id as
     * text.
     */
    private String type, bfrId,page;

    private CustomRefreshHelper customRefreshHelper;

    private TwentySixAdapter mAdapter;
    private ArrayList<TwentySixBean> list = new ArrayList<>();

    @Override
    public int getContentViewId(Bundle savedInstanceState) {
        return R.layout.ac_twenty_six;
    }

    @Override
    public void onSuccess(BaseModel baseModel, int action) {

    }

    @Override
    public void onSuccess(BaseListModel baseListModel, int action) {
        switch (action) {
            case TWENTYSIX_ACTION:
                customRefreshHelper.refreshComplete();
                list = baseListModel.getData();
                // The reply goes to the adapter as a new data set; with load-more disabled there
                // are no further pages to append.
                mAdapter.setNewData(list);
                break;
        }
    }

    @Override
    public void onError(String message, int action) {
        switch (action) {
            case TWENTYSIX_ACTION:
                // Ending the refresh on failure stops the spinner so the user can swipe again.
                customRefreshHelper.refreshComplete();
                break;
        }
    }

    @Override
    public void initView() {
        userPresenter = new UserPresenter(this);

        type = getIntent().getStringExtra("type");

        // Values other than "1", "2" and "3" leave the title unset.
        switch (type) {
            case "1":
                initTitle("整改措施列表");
                break;
            case "2":
                initTitle("扶贫过程列表");
                break;
            case "3":
                initTitle("扶贫结果列表");
                break;
        }

        // Without bfr info, the request is sent with an empty bfrId.
        if (getBfrInfo() != null) {
            bfrId = "" + getBfrInfo().getId();
        } else {
            bfrId = "";
        }

        page = getIntent().getStringExtra("page");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_detail.setLayoutManager(layoutManager);

        mAdapter = new TwentySixAdapter(list);

        rcv_detail.setAdapter(mAdapter);

        customRefreshHelper = new CustomRefreshHelper(this.refresh_details, mAdapter);
        customRefreshHelper.setOnSwipeRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                userPresenter.getTwentySix(TWENTYSIX_ACTION, bfrId, type);
            }
        });

        customRefreshHelper.setLoadMoreEnable(false);
        // The first load starts only after the listener and the load-more setting are in place.
        customRefreshHelper.autoRefresh();

        mAdapter.setOnRecycleItemClickListener(new TwentySixAdapter.OnRecycleItemClickListener() {
            @Override
            public void onItemClick(TwentySixBean bean) {
                // For "cs", an item whose processCount is "0" only shows a toast; otherwise its
                // treeLevel is sent as "id" to Ac_Poor_Cuoshi_Detail_Show. Any other page opens
                // Ac_Poverty_Gc_List with the item id and passes page on.
                if (page.equals("cs")) {
                    if (bean.getProcessCount().equals("0")) {
                        showToast("没有帮扶措施");
                    } else {
                        Intent intent = new Intent(mContext, Ac_Poor_Cuoshi_Detail_Show.class);
                        intent.putExtra("id", "" + bean.getTreeLevel());
                        mContext.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(mContext, Ac_Poverty_Gc_List.class);
                    intent.putExtra("id", bean.getId());
                    intent.putExtra("page", page);
                    mContext.startActivity(intent);
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Adds nothing beyond the superclass teardown.
        super.onDestroy();
    }
}

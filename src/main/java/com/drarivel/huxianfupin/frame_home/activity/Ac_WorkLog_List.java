/*
 * Shows the work log entries for one day in a pull-to-refresh list. The day arrives as the "date"
 * extra and is sent with every list request made through HomePresenter. Results come back in
 * onSuccess or onError, tagged with WORKLOGLIST_ACTION. onSuccess replaces the adapter data and
 * shows the empty placeholder when the list is empty. Tapping a row opens the detail screen with
 * that entry.
 */
package com.drarivel.huxianfupin.frame_home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.drarivel.huxianfupin.R;
import com.drarivel.huxianfupin.core.BaseActivity;
import com.drarivel.huxianfupin.core.model.BaseListModel;
import com.drarivel.huxianfupin.core.model.BaseModel;
import com.drarivel.huxianfupin.core.utils.CustomRefreshHelper;
import com.drarivel.huxianfupin.frame_home.adapter.WorkLogListAdapter;
import com.drarivel.huxianfupin.frame_home.model.WorkLogBean;
import com.drarivel.huxianfupin.frame_home.presenter.impl.HomePresenter;

import java.util.ArrayList;

/**
 * 工作日志历史显示列表
 */
public class Ac_WorkLog_List extends BaseActivity {

    @BindView(R.id.rcv_workLog)
    RecyclerView rcv_workLog;
    @BindView(R.id.refresh_workLog)
    SwipeRefreshLayout refresh_workLog;
    @BindView(R.id.iv_null)
    ImageView iv_null;
    private CustomRefreshHelper customRefreshHelper;
    /**
     * Request tag passed to the presenter and matched in the callbacks, so replies to other
     * requests are ignored.
     */
    private static final int WORKLOGLIST_ACTION = 100030;
    private HomePresenter presenter;
    private WorkLogListAdapter mAdapter;
    /**
     * Starts empty so the adapter has a list before the first response; onSuccess later replaces
     * this field with the response list.
     */
    private ArrayList<WorkLogBean> list = new ArrayList<>();
    private String date;

    @Override
    public void onSuccess(BaseModel baseModel, int action) {

    }

    @Override
    public void onSuccess(BaseListModel baseListModel, int action) {
        switch (action){
            case WORKLOGLIST_ACTION:
                // Stops the refresh spinner before the data is handled, so it stops even when the
                // list is empty.
                customRefreshHelper.refreshComplete();
                list = baseListModel.getData();
                // The placeholder shows only for a non-null empty list; a null list falls to the
                // else branch, which hides the placeholder and passes null to the adapter.
                if(list != null && list.size() == 0){
                    iv_null.setVisibility(View.VISIBLE);
                }else {
                    iv_null.setVisibility(View.GONE);
                }
                mAdapter.setNewData(list);
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(String message, int action) {
        switch (action){
            case WORKLOGLIST_ACTION:
                // A failed request only stops the spinner, so the rows already shown stay on
                // screen.
                customRefreshHelper.refreshComplete();
                break;
            default:
                break;
        }
    }

    @Override
    public int getContentViewId(Bundle savedInstanceState) {
        return R.layout.ac_worklog_list;
    }

    @Override
    public void initView() {
        initTitle("历史记录");
        // The date is read once here and reused by every pull-to-refresh request.
        date = getIntent().getStringExtra("date");
        presenter = new HomePresenter(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_workLog.setLayoutManager(layoutManager);
        mAdapter = new WorkLogListAdapter(list);
        rcv_workLog.setAdapter(mAdapter);
        customRefreshHelper = new CustomRefreshHelper(refresh_workLog,mAdapter);
        customRefreshHelper.setOnSwipeRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each refresh sends the same tag that onSuccess and onError check.
                presenter.getWorkLogList(WORKLOGLIST_ACTION,date);
            }
        });
        // Only the refresh listener starts a request here; load-more is turned off.
        customRefreshHelper.setLoadMoreEnable(false);
        customRefreshHelper.autoRefresh();
        mAdapter.setOnRecycleItemClickListener(new WorkLogListAdapter.OnRecycleItemClickListener() {
            @Override
            public void onItemClick(WorkLogBean bean) {
                Intent intent = new Intent(Ac_WorkLog_List.this,Ac_WorkLog_History_Show.class);
                // The bean travels as an Intent extra, so putExtra needs WorkLogBean to be
                // Serializable or Parcelable.
                intent.putExtra("workBean",bean);
                startActivity(intent);
            }
        });
    }

}

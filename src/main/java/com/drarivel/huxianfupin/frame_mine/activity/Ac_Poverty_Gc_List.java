/*
 * Lists the poverty-relief process or result records for one id in a RecyclerView with
 * pull-to-refresh, and the "page" extra ("gc" or "jg") decides which kind. initView sets up the
 * presenter, adapter and CustomRefreshHelper and then calls autoRefresh. The presenter reports
 * back through onSuccess or onError with an action code, which ends the refresh and swaps in the
 * new data. Tapping a row opens Ac_Poor_Gc_Details_Show with that row's bean and the same page,
 * and a "poor" broadcast reloads the list.
 */
package com.drarivel.huxianfupin.frame_mine.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.drarivel.huxianfupin.frame_mine.adapter.PovertyGcAdapter;
import com.drarivel.huxianfupin.frame_mine.model.PovertyGcBean;
import com.drarivel.huxianfupin.frame_mine.presenter.impl.UserPresenter;

import java.util.ArrayList;

/*
*
* 一户一档------一户详情
*
* */
public class Ac_Poverty_Gc_List extends BaseActivity {
    /**
     * Action codes tag each request so the shared callbacks can tell process responses from result
     * responses; the two values must differ.
     */
    private static final int POVERTYGC_ACTION = 1027;
    private UserPresenter userPresenter;
    @BindView(R.id.rcv_poverty_detail)
    RecyclerView rcv_poverty_detail;
    private PovertyGcAdapter mAdapter;
    @BindView(R.id.refresh_poverty_gc)
    SwipeRefreshLayout refresh;
    private CustomRefreshHelper customRefreshHelper;
    /**
     * Starts empty and is handed to the adapter, then replaced by each response's data.
     */
    private ArrayList<PovertyGcBean> list = new ArrayList<>();
    @BindView(R.id.iv_null)
    ImageView iv_null;
    private String id;
    private String bfrId;
    private String page;
    private static final int POVERTYJG_ACTION = 100020;
    PovertyGcBean bean = new PovertyGcBean();

    @Override
    public void onSuccess(BaseModel baseModel, int action) {

    }

    @Override
    public void onSuccess(BaseListModel baseListModel, int action) {
        switch (action) {

            //过程
            case POVERTYGC_ACTION:
                customRefreshHelper.refreshComplete();

                // An empty list shows the iv_null placeholder; a null list takes the else branch,
                // hiding it, and is still passed to setNewData.
                list = baseListModel.getData();
                if (list != null && list.size() == 0) {
                    iv_null.setVisibility(View.VISIBLE);
                } else {
                    iv_null.setVisibility(View.GONE);
                }
                mAdapter.setNewData(list);
                break;

            //结果
            case POVERTYJG_ACTION:
                // Handled exactly like the process branch above.
                customRefreshHelper.refreshComplete();

                list = baseListModel.getData();
                if (list != null && list.size() == 0) {
                    iv_null.setVisibility(View.VISIBLE);
                } else {
                    iv_null.setVisibility(View.GONE);
                }
                mAdapter.setNewData(list);
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(String errorMsg, int action) {
        // On failure only the refresh indicator is stopped, and the previous rows stay on screen.
        switch (action) {

            //业务返回错误
            case POVERTYGC_ACTION:
                customRefreshHelper.refreshComplete();
                break;

            //业务返回错误
            case POVERTYJG_ACTION:
                customRefreshHelper.refreshComplete();
                break;
            default:
                break;
        }
    }


    @Override
    public int getContentViewId(Bundle savedInstanceState) {
        return R.layout.ac_poverty_gc_detail;
    }

    @Override
    public void initView() {
        page = getIntent().getStringExtra("page");
        // A missing "page" extra throws NullPointerException in this switch; values other than
        // "gc" or "jg" leave the title unset.
        switch (page) {
            case "gc":
                initTitle("扶贫过程");
                break;
            case "jg":
                initTitle("扶贫结果");
                break;
        }


        // Record id sent with both list requests.
        id = getIntent().getStringExtra("id");
        if (getBfrInfo() != null) {
            bfrId = "" + getBfrInfo().getId();
        } else {
            bfrId = "";
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("poor");
        registerReceiver(mBroadcastReceiver, intentFilter);

        userPresenter = new UserPresenter(Ac_Poverty_Gc_List.this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_poverty_detail.setLayoutManager(layoutManager);
        mAdapter = new PovertyGcAdapter(list);
        rcv_poverty_detail.setAdapter(mAdapter);

        customRefreshHelper = new CustomRefreshHelper(refresh, mAdapter);
        customRefreshHelper.setOnSwipeRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The request follows page, and for any other page value no request is sent.
                switch (page) {
                    case "gc":
                        userPresenter.getPoorGcList(POVERTYGC_ACTION, id);
                        break;

                    case "jg":
                        userPresenter.getPoorJgList(POVERTYJG_ACTION, id);
                        break;
                }
            }
        });
        // Paging is off, so each refresh replaces the whole list.
        customRefreshHelper.setLoadMoreEnable(false);
        customRefreshHelper.autoRefresh();

        mAdapter.setOnRecycleItemClickListener(new PovertyGcAdapter.OnRecycleItemClickListener() {
            @Override
            public void onItemClick(PovertyGcBean bean) {
                Intent intent = new Intent(mContext, Ac_Poor_Gc_Details_Show.class);
                intent.putExtra("bean", bean);
                intent.putExtra("page", page);
                // Opens the details screen with the tapped row's bean and this screen's page.
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * On "poor" the list reloads; the same broadcast closes any open details screen.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "poor":
                    customRefreshHelper.autoRefresh();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Removes the receiver registered in initView.
        super.onDestroy();
        unregisterReceiver(mBroadcastReceiver);
    }
}

/*
 * Screen listing the detail steps for one item, loaded with pull-to-refresh through
 * HomePresenter.twoHome using an id and a bfrId. initView reads the item from the launching Intent
 * and builds the list. It also registers a receiver for "save" and "tijiao" broadcasts that re-run
 * the refresh, then starts the first load. Tapping a row opens a popup chosen by the row's status,
 * and the popup's buttons start further activities carrying that row's HomeDetailBean as "mBean".
 * The receiver registered in initView is removed in onDestroy, so the two must stay paired.
 */
package com.drarivel.huxianfupin.frame_home.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.drarivel.huxianfupin.R;
import com.drarivel.huxianfupin.core.BaseActivity;
import com.drarivel.huxianfupin.core.listener.CustomOnMenuClick;
import com.drarivel.huxianfupin.core.model.BaseListModel;
import com.drarivel.huxianfupin.core.model.BaseModel;
import com.drarivel.huxianfupin.core.utils.CustomRefreshHelper;
import com.drarivel.huxianfupin.core.weiget.SelectPicPopupWindow;
import com.drarivel.huxianfupin.core.weiget.SelectPicPopupWindow1;
import com.drarivel.huxianfupin.frame_home.adapter.HomeDeatilAdapter;
import com.drarivel.huxianfupin.frame_home.model.HomeBean;
import com.drarivel.huxianfupin.frame_home.model.HomeDetailBean;
import com.drarivel.huxianfupin.frame_home.presenter.impl.HomePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页帮扶流程
 */

public class Ac_Detail extends BaseActivity {

    @BindView(R.id.rcv_detail)
    RecyclerView rcv_detail;
    @BindView(R.id.refresh_details)
    SwipeRefreshLayout refresh_details;
    @BindView(R.id.root)
    View root;
    private HomeDeatilAdapter mAdapter;
    private HomeBean bean;
    private Intent intent1;
    private String id;
    /**
     * Request code sent with twoHome and matched in onSuccess and onError.
     */
    private static final int HOMETWO_ACTION = 1004;
    private ArrayList<HomeDetailBean> list = new ArrayList<>();
    private HomePresenter presenter;
    private String title;
    private String bfrId;
    private CustomRefreshHelper customRefreshHelper;
    private SelectPicPopupWindow selectPicPopupWindow;
    private SelectPicPopupWindow1 selectPicPopupWindow1;

    @Override
    public void onSuccess(BaseModel baseModel, int action) {
    }

    @Override
    public void onSuccess(BaseListModel baseListModel, int action) {
        switch (action) {
            case HOMETWO_ACTION:
                customRefreshHelper.refreshComplete();
                // The field now points at the response data, the same list handed to the adapter,
                // so list matches what is shown.
                list = baseListModel.getData();
                mAdapter.setNewData(list);
                break;
        }
    }

    @Override
    public void onError(String message, int action) {
        switch (action) {
            case HOMETWO_ACTION:
                // Errors only stop the spinner; the adapter keeps its previous rows.
                customRefreshHelper.refreshComplete();
                break;
        }
    }

    @Override
    public int getContentViewId(Bundle savedInstanceState) {
        return R.layout.ac_detail;
    }

    @Override
    public void initView() {
        intent1 = getIntent();
        // A serialized HomeBean takes priority; when it is absent, the title and id come from
        // separate string extras instead.
        bean = (HomeBean) intent1.getSerializableExtra("homeBean");
        // bfrId becomes the string form of getId(), or an empty string when there is no bfr info,
        // so it is never null when sent to twoHome.
        if (getBfrInfo() != null) {
            bfrId = getBfrInfo().getId() + "";
        } else {
            bfrId = "";
        }
        if (bean != null) {
            title = bean.getText();
            id = bean.getId();
        } else {
            title = intent1.getStringExtra("title");
            id = intent1.getStringExtra("id");
        }
        presenter = new HomePresenter(this);
        initTitle(title);
        // Registering before the refresh helper exists works because receivers registered this way
        // are delivered on the main thread, which is busy running initView until it returns.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("save");
        intentFilter.addAction("tijiao");
        registerReceiver(mBroadcastReceiver, intentFilter);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_detail.setLayoutManager(llm);
        mAdapter = new HomeDeatilAdapter(list);
        rcv_detail.setAdapter(mAdapter);
        customRefreshHelper = new CustomRefreshHelper(refresh_details, mAdapter);
        customRefreshHelper.setOnSwipeRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Every refresh re-requests the same id and bfrId captured in initView, whether
                // the user pulled, autoRefresh started it or a broadcast arrived.
                presenter.twoHome(HOMETWO_ACTION, id, bfrId);
            }
        });
        customRefreshHelper.setLoadMoreEnable(false);
        // Triggers the first load immediately instead of waiting for a pull.
        customRefreshHelper.autoRefresh();

        mAdapter.setOnRecycleItemClickListener(new HomeDeatilAdapter.OnRecycleItemClickListener() {
            @Override
            public void onItemClick(final HomeDetailBean bean) {
                // Status "1" offers a yes/no choice and "2" offers the two upload actions. "3"
                // does nothing, "4" only shows a toast, and any other value is ignored.
                switch (bean.getStatus()) {
                    case "1":
                        // A new popup is built on every tap and stored in the field, replacing any
                        // earlier one.
                        selectPicPopupWindow = new SelectPicPopupWindow(mContext, "home1");
                        selectPicPopupWindow.setCallBack(new CustomOnMenuClick() {
                            @Override
                            public void click(View v, int pos) {
                                switch (v.getId()) {
                                    // Both branches pass the tapped row, not the screen's
                                    // HomeBean, to the next screen.
                                    case R.id.ll_yes:
                                        Intent intent2 = new Intent(Ac_Detail.this, Ac_Detail_Cz.class);
                                        intent2.putExtra("mBean", bean);
                                        startActivity(intent2);
                                        break;
                                    case R.id.ll_no:
                                        Intent intent3 = new Intent(Ac_Detail.this, Ac_Detail_No_Cz.class);
                                        intent3.putExtra("mBean", bean);
                                        startActivity(intent3);
                                        break;
                                }
                            }
                        });
                        selectPicPopupWindow.show(root);
                        break;
                    case "2":
                        selectPicPopupWindow1 = new SelectPicPopupWindow1(mContext, "home2");
                        selectPicPopupWindow1.setCallBack(new CustomOnMenuClick() {
                            @Override
                            public void click(View v, int pos) {
                                switch (v.getId()) {
                                    case R.id.ll_fpgc:
                                        // The upload screen opens only after all four permissions
                                        // are granted; on denial nothing happens.
                                        Acp.getInstance(mContext).request(new AcpOptions.Builder()
                                                        .setPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                                                                Manifest.permission.CAMERA,
                                                                Manifest.permission.RECORD_AUDIO,
                                                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                        .build(),
                                                new AcpListener() {
                                                    @Override
                                                    public void onGranted() {
                                                        Intent intent2 = new Intent(Ac_Detail.this, Ac_Uploading.class);
                                                        intent2.putExtra("mBean", bean);
                                                        // The title extra is the only difference between
                                                        // this button's result and the ll_fpjg one below.
                                                        intent2.putExtra("title", "上传扶贫过程");
                                                        startActivity(intent2);
                                                    }

                                                    @Override
                                                    public void onDenied(List<String> permissions) {
                                                    }
                                                });
                                        break;
                                    case R.id.ll_fpjg:
                                        Acp.getInstance(mContext).request(new AcpOptions.Builder()
                                                        .setPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                                                                Manifest.permission.CAMERA,
                                                                Manifest.permission.RECORD_AUDIO,
                                                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                        .build(),
                                                new AcpListener() {
                                                    @Override
                                                    public void onGranted() {
                                                        Intent intent2 = new Intent(Ac_Detail.this, Ac_Uploading.class);
                                                        intent2.putExtra("mBean", bean);
                                                        intent2.putExtra("title", "上传扶贫结果");
                                                        mContext.startActivity(intent2);
                                                    }

                                                    @Override
                                                    public void onDenied(List<String> permissions) {
                                                    }
                                                });
                                        break;
                                }
                            }
                        });
                        selectPicPopupWindow1.show(root);
                        break;
                    case "3":
                        break;
                    case "4":
                        showToast("此情况满足要求，无需处理");
                        break;
                }
            }
        });
    }

    /**
     * Created as a field initializer, so the receiver already exists when initView registers it.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Both registered actions lead to the same reload of the list.
            switch (action) {
                case "save":
                    customRefreshHelper.autoRefresh();
                    break;
                case "tijiao":
                    customRefreshHelper.autoRefresh();
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration made in initView; without it the receiver would stay
        // registered after the activity is destroyed.
        unregisterReceiver(mBroadcastReceiver);
    }
}

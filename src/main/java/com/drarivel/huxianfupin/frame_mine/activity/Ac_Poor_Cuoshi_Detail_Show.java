/*
 * Shows one support-measure record, fetched through UserPresenter by the "id" extra, filling in
 * deadline, plan, remarks, level and status texts plus a photo grid. A one-time AMap location
 * lookup runs alongside and writes the resolved address into tv_location. A "measure" broadcast
 * makes the screen fetch the record again. The right action-bar menu opens the edit screen only
 * until the end of the deadline day. Tapping a photo opens Ac_Photos at that position.
 */
package com.drarivel.huxianfupin.frame_mine.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.drarivel.huxianfupin.R;
import com.drarivel.huxianfupin.core.BaseActivity;
import com.drarivel.huxianfupin.core.HuxianAppApplication;
import com.drarivel.huxianfupin.core.model.BaseListModel;
import com.drarivel.huxianfupin.core.model.BaseModel;
import com.drarivel.huxianfupin.core.weiget.NoScrollGridView;
import com.drarivel.huxianfupin.frame_mine.adapter.PoorCsImageAdapter;
import com.drarivel.huxianfupin.frame_mine.model.BfcsInfoBean;
import com.drarivel.huxianfupin.frame_mine.presenter.impl.UserPresenter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Ac_Poor_Cuoshi_Detail_Show extends BaseActivity {

    @BindView(R.id.tv_year)
    TextView tv_year;
    @BindView(R.id.tv_month)
    TextView tv_month;
    @BindView(R.id.tv_day)
    TextView tv_day;
    @BindView(R.id.ll_view)
    View ll_view;
    @BindView(R.id.tv_zgcs)
    TextView tv_zgcs;
    @BindView(R.id.tv_bz)
    TextView tv_bz;
    @BindView(R.id.tv_location)
    TextView tv_location;
    @BindView(R.id.tv_detail_title)
    TextView tv_detail_title;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.gv_photos)
    NoScrollGridView gv_photos;
    /**
     * Record id from the intent; the broadcast refetch reuses it.
     */
    private String id;
    private UserPresenter presenter;
    /**
     * Action code echoed back by the presenter; both onSuccess and onError only react to this
     * value.
     */
    private static final int GETBFCS_ACTION = 100032;
    private AMapLocationClient locationClient = null;
    private PoorCsImageAdapter adapter;
    /**
     * 定位参数
     */
    private AMapLocationClientOption locationOption;
    private String address;
    /**
     * Image URLs for the current record. The grid adapter and the Ac_Photos launch both use this
     * list, so a tapped position maps to the same image.
     */
    private ArrayList<String> mSelectAfterPath;
    /**
     * Null until the first successful reply; the edit menu checks it before reading the deadline.
     */
    private BfcsInfoBean bean;

    @Override
    public void onSuccess(BaseModel baseModel, int action) {
        switch (action) {
            case GETBFCS_ACTION:
                // The content block is shown only once a reply arrives and is hidden again on
                // error.
                ll_view.setVisibility(View.VISIBLE);
                closeProgressDialog();
                bean = (BfcsInfoBean) baseModel.getData();
                tv_zgcs.setText(bean.getPlan() + "");
                if (TextUtils.isEmpty(bean.getRemarks())) {
                    tv_bz.setText("暂无备注");
                } else {
                    tv_bz.setText(bean.getRemarks() + "");
                }
                // The deadline is expected as year, month and day joined by '-'. The three parts
                // fill the three date fields in that order.
                String[] time = bean.getTimeLimit().split("-");
                tv_year.setText(time[0] + "");
                tv_month.setText(time[1] + "");
                tv_day.setText(time[2] + "");
                tv_detail_title.setText(bean.getTwoLevel().getText() + "");
                tv_title.setText(bean.getNowStatus().getText() + "");
                // The list is handed to the adapter before the adapter is attached to the grid, so
                // a refetch rebinds the grid with the new images.
                mSelectAfterPath = cuttingArray(bean.getImages());
                adapter.setImages(mSelectAfterPath);
                gv_photos.setAdapter(adapter);
                break;
        }
    }

    @Override
    public void onSuccess(BaseListModel baseListModel, int action) {

    }

    @Override
    public void onError(String message, int action) {
        // super.onError is not called here, so an error for this action shows only this toast and
        // hides the content.
        switch (action) {
            case GETBFCS_ACTION:
                ll_view.setVisibility(View.GONE);
                showToast(message);
                closeProgressDialog();
                break;
        }
    }

    @Override
    public int getContentViewId(Bundle savedInstanceState) {
        return R.layout.ac_poor_cs_detail_show;
    }

    @Override
    public void initView() {
        initTitle("详情");
        id = getIntent().getStringExtra("id");

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("measure");
        // The receiver is registered here and unregistered in onDestroy; the two calls must stay
        // paired.
        registerReceiver(mBroadcastReceiver, intentFilter);

        initLocation();
        startLocation();
        presenter = new UserPresenter(this);
        // The progress dialog opened here is closed in both onSuccess and onError for this action.
        presenter.getBfcsInfo(GETBFCS_ACTION, id);
        showProgressDialog();
        adapter = new PoorCsImageAdapter(mContext);
        gv_photos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, Ac_Photos.class);
                intent.putExtra("url", mSelectAfterPath);
                intent.putExtra("index", position);
                startActivity(intent);
            }
        });
        actionBarView.setRightMenu("重新编辑", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean == null) {//详情尚未取到
                    return;
                }
                // The deadline parses to midnight at the start of its day. Adding 86,400,000 ms
                // allows editing until midnight at the end of that day. From the next day on, the
                // toast is shown instead.
                long timeDate = dateToStamp(bean.getTimeLimit());
                long day = 24 * 60 * 60 * 1000;
                long dqTime = getTimeMillis();
                if (timeDate + day >= dqTime) {
                    Intent intent = new Intent(mContext, Ac_Poor_Cuoshi_Edit.class);
                    intent.putExtra("bean", bean);
                    startActivity(intent);
                } else {
                    showToast("超过24小时不能重新编辑");
                }
            }
        });
    }

    private void initLocation() {
        // The client is built with the application context, not the activity.
        locationClient = new AMapLocationClient(HuxianAppApplication.getInstance());
        locationOption = getDefaultOption();
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // The client is torn down on its first result. Because the field is set to null,
                // the later call in onDestroy does nothing.
                destroyLocation();
                if (location != null && location.getErrorCode() == 0) {
                    // Once an address is set it is kept, so a later result does not replace the
                    // text.
                    if (!TextUtils.isEmpty(address)) {
                        return;
                    }
                    address = location.getAddress();
                    tv_location.setText(address);
                } else {
                    showToast("定位失败");
                }
            }
        });
    }

    /**
     * Builds a single high-accuracy fix that asks for a reverse-geocoded address, which the
     * listener then reads through getAddress.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.setGpsFirst(false);
//可选，设置是否gps优先，只在高精度模式下有效。默认关闭

        mOption.setHttpTimeOut(30000);
//可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效

        mOption.setNeedAddress(true);
//可选，设置是否返回逆地理地址信息。默认是true

        mOption.setOnceLocation(true);
//可选，设置是否单次定位。默认是false

        mOption.setOnceLocationLatest(true);
//可选，设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用

        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
//可选，设置网络请求的协议。可选HTTP或者HTTPS。默认为HTTP

        mOption.setSensorEnable(false);
//可选，设置是否使用传感器。默认是false

        mOption.setWifiScan(true);
//可选，设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差

        return mOption;
    }

    /**
     * Must run after initLocation, which creates the client. It applies the same option object
     * again before starting.
     */
    private void startLocation() {
// 设置定位参数
        locationClient.setLocationOption(locationOption);
// 启动定位
        locationClient.startLocation();
    }

    /**
     * 销毁定位
     */
    private void destroyLocation() {
        // The null check lets destroyLocation run twice, from the listener and from onDestroy,
        // with only the first call doing anything.
        if (null != locationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The location client is released before the base teardown, and the receiver registered in
        // initView is removed after it.
        destroyLocation();
        super.onDestroy();
        unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * 获得时间戳
     */
    private long getTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Parses "yyyy-MM-dd" in the default time zone and returns epoch milliseconds at the start of
     * that day.
     */
    private long dateToStamp(String dateStr) {
        Date date = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            date = simpleDateFormat.parse(dateStr);
        } catch (ParseException e) {
        }
        return date.getTime();
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter registers only "measure". The refetch reuses the stored id and reaches
            // the same onSuccess path as the first load.
            switch (action) {
                case "measure":
                    presenter.getBfcsInfo(GETBFCS_ACTION, id);
                    break;
            }
        }
    };
}

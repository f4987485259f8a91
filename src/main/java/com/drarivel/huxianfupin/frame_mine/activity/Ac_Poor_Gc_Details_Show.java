/*
 * Shows one poverty-relief record passed in as a serialized PovertyGcBean. The screen displays the
 * record's text, a 'front' image grid, an 'after' image grid and a video grid, each grid filled
 * from a list that cuttingArray builds from a bean field. A one-shot AMap location supplies the
 * address shown in tv_location. initView reads the "page" and "bean" extras, registers a receiver
 * for the "poor" broadcast, starts location, fills the adapters and wires the click handlers;
 * onDestroy releases the location client and unregisters the receiver. The edit menu opens
 * Ac_Edit_Poor_Gc only within 24 hours of the record's update time, and a "poor" broadcast closes
 * the screen.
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
import com.drarivel.huxianfupin.core.Ac_VideoPlay;
import com.drarivel.huxianfupin.core.BaseActivity;
import com.drarivel.huxianfupin.core.HuxianAppApplication;
import com.drarivel.huxianfupin.core.model.BaseListModel;
import com.drarivel.huxianfupin.core.model.BaseModel;
import com.drarivel.huxianfupin.core.weiget.NoScrollGridView;
import com.drarivel.huxianfupin.frame_mine.adapter.ImageShowAdapter;
import com.drarivel.huxianfupin.frame_mine.adapter.ImageShowAfterAdapter;
import com.drarivel.huxianfupin.frame_mine.adapter.PoorGcVideoImageAdapter;
import com.drarivel.huxianfupin.frame_mine.model.PovertyGcBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/*
*
* 查看详情
*
* */
public class Ac_Poor_Gc_Details_Show extends BaseActivity {

    /**
     * Created in initLocation and set back to null by destroyLocation, either after the first
     * location callback or on destroy, so null means location is no longer running.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption;
    @BindView(R.id.gv_photos_front)
    NoScrollGridView gv_photos_front;
    @BindView(R.id.gv_photos_after)
    NoScrollGridView gv_photos_after;
    @BindView(R.id.gv_video)
    NoScrollGridView gv_video;
    /**
     * Image paths for the 'front' and 'after' grids; the same lists go to Ac_Photos, where the
     * tapped position indexes into them.
     */
    private ArrayList<String> mSelectFrontPath;
    private ArrayList<String> mSelectAfterPath;
    private ImageShowAdapter frontAdapter;
    private ImageShowAfterAdapter afterAdapter;
    private PoorGcVideoImageAdapter poorGcVideoImageAdapter;
    @BindView(R.id.tv_location)
    TextView tv_location;
    @BindView(R.id.tv_zgcs)
    TextView tv_zgcs;
    /**
     * Holds the first address received; once it is non-empty, later results do not overwrite it.
     */
    private String address;
    private String page;
    /**
     * Thumbnails shown in gv_video and the matching playable paths; the click handler reads
     * videoPath at the tapped thumbnail's position, so both lists must line up index for index.
     */
    private ArrayList<String> videoImagePath;
    private ArrayList<String> videoPath;
    private PovertyGcBean bean;

    /**
     * Both result callbacks are left empty, because nothing in this screen issues a request that
     * reports back here.
     */
    @Override
    public void onSuccess(BaseModel baseModel, int action) {

    }

    @Override
    public void onSuccess(BaseListModel baseListModel, int action) {

    }

    @Override
    public int getContentViewId(Bundle savedInstanceState) {
        return R.layout.ac_poor_gc_details_show;
    }

    @Override
    public void initView() {
        page = getIntent().getStringExtra("page");

        // The caller must supply a "page" extra, since a switch on a null String throws
        // NullPointerException; values other than "gc" or "jg" leave the title unset.
        switch (page) {
            case "gc":
                initTitle("扶贫过程详情");
                break;
            case "jg":
                initTitle("扶贫结果详情");
                break;
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("poor");
        // A broadcast with action "poor" finishes this screen; the receiver is removed in
        // onDestroy.
        registerReceiver(mBroadcastReceiver, intentFilter);

        initLocation();
        startLocation();
        // The "bean" extra is required, because every line below dereferences it.
        bean = (PovertyGcBean) getIntent().getSerializableExtra("bean");

        // Concatenating with "" makes a null text show as the word "null".
        tv_zgcs.setText("" + bean.getText());
        mSelectFrontPath = cuttingArray(bean.getImage());
        mSelectAfterPath = cuttingArray(bean.getImageResult());

        videoImagePath = cuttingArray(bean.getVideoImage());
        videoPath = cuttingArray(bean.getVideo());


        frontAdapter = new ImageShowAdapter(mContext);
        afterAdapter = new ImageShowAfterAdapter(mContext);
        poorGcVideoImageAdapter = new PoorGcVideoImageAdapter(mContext);

        frontAdapter.setImages(mSelectFrontPath);
        afterAdapter.setImages(mSelectAfterPath);
        poorGcVideoImageAdapter.setImages(videoImagePath);

        gv_photos_front.setAdapter(frontAdapter);
        gv_photos_after.setAdapter(afterAdapter);
        gv_video.setAdapter(poorGcVideoImageAdapter);

        //添加“重新编辑”按钮
        actionBarView.setRightMenu("重新编辑", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A ParseException from dateToStamp is caught and ignored, so an update time that
                // does not match the pattern makes the tap do nothing.
                try {
                    //判断此数据否超过24小时，若超过，则不能编辑
                    long desTime = 24 * 3600 * 1000;
                    // desTime is 24 × 3600 × 1000 = 86,400,000 ms, which still fits in int
                    // arithmetic before it widens to long.
                    long timeDate = dateToStamp(bean.getUpdateDate());
                    long dqTime = getTimeMillis();
                    // Example: if the update time parses to T ms, editing is allowed up to and
                    // including T + 86,400,000, and one millisecond later the toast appears
                    // instead.
                    if (timeDate + desTime >= dqTime) {
                        // Passes on the same page and bean extras this screen received.
                        Intent intent = new Intent(mContext, Ac_Edit_Poor_Gc.class);
                        intent.putExtra("page", page);
                        intent.putExtra("bean", bean);
                        startActivity(intent);
                    } else {
                        showToast("超过24小时不能重新编辑");
                    }
                } catch (ParseException e) {
                }
            }
        });

        //扶贫过程/结果图片处理
        gv_photos_front.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, Ac_Photos.class);
                // Sends the whole path list plus the tapped index as "index".
                intent.putExtra("url", mSelectFrontPath);
                intent.putExtra("index", position);
                startActivity(intent);
            }
        });

        //扶贫过程/结果图片处理
        gv_photos_after.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, Ac_Photos.class);
                intent.putExtra("url", mSelectAfterPath);
                intent.putExtra("index", position);
                startActivity(intent);
            }
        });

        //扶贫过程/结果视频处理
        gv_video.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, Ac_VideoPlay.class);
                // The index comes from the thumbnail grid, so a videoPath shorter than
                // videoImagePath throws IndexOutOfBoundsException here.
                intent.putExtra("video", videoPath.get(position));
                startActivity(intent);
            }
        });
    }

    /**
     * Builds the client on the application instance rather than the activity, applies
     * getDefaultOption and installs a listener that handles one result.
     */
    private void initLocation() {
        locationClient = new AMapLocationClient(HuxianAppApplication.getInstance());
        locationOption = getDefaultOption();
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // The client is released on the first callback, before the result is checked, so a
                // failed fix is not retried; a fix counts as failed when the location is null or
                // the error code is non-zero.
                destroyLocation();
                if (null != aMapLocation && aMapLocation.getErrorCode() == 0) {
                    if (TextUtils.isEmpty(address)) {
                        address = aMapLocation.getAddress();
                        tv_location.setText(address);
                    }
                } else {
                    showToast("定位失败");
                }
            }
        });
    }

    /**
     * Options for a single high-accuracy fix with address lookup, a 30 s HTTP timeout and wifi
     * scanning; setLocationProtocol is static, so it is not stored in mOption.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //可选，设置是否GPS优先
        mOption.setGpsFirst(false);
        //可选，设置网络请求超时时间
        mOption.setHttpTimeOut(30000);
        //设置是否返回地址信息
        mOption.setNeedAddress(true);
        //只获取一次定位结果
        mOption.setOnceLocation(true);
        //可选，设置是否等待wifi刷新
        mOption.setOnceLocationLatest(true);
        //可选，设置网络请求的协议
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        //可选，设置是否使用传感器
        mOption.setSensorEnable(false);
        //可选，设置是否开启wifi扫描
        mOption.setWifiScan(true);
        return mOption;
    }

    /**
     * Requires initLocation to have run first; after destroyLocation the client is null and this
     * would throw NullPointerException.
     */
    private void startLocation() {
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    /**
     * The null check lets both the location callback and onDestroy call this, and only the first
     * call tears the client down.
     */
    private void destroyLocation() {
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

    /**
     * Reacts to the same "poor" broadcast that makes the list screen reload; here it closes the
     * activity.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "poor":
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Releases location first in case no fix has arrived yet; the receiver registered in
        // initView is removed after super.onDestroy().
        destroyLocation();
        super.onDestroy();
        unregisterReceiver(mBroadcastReceiver);
    }

    private long getTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * 将字符串转为时间戳
     */
    public long dateToStamp(String time) throws ParseException {
        // Parses the pattern yyyy-MM-dd HH:mm:ss in the device's default time zone and returns
        // epoch milliseconds; text that does not match throws ParseException.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = simpleDateFormat.parse(time);
        return date.getTime();
    }
}

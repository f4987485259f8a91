/*
 * Submits a record for an item with no measure: the user attaches up to three images and an
 * optional remark, and one location fix supplies the coordinates and address. The item comes from
 * the intent as a HomeDetailBean under "mBean". On submit, checkImageFile and onFileSuccess upload
 * the images one at a time, each adding its returned URL to netwokImage, then submit joins the
 * URLs and calls homePresenter.saveNo. A successful save broadcasts "save" and finishes, and any
 * error shows a toast and hides the progress dialog.
 */
package com.drarivel.huxianfupin.frame_home.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.drarivel.huxianfupin.R;
import com.drarivel.huxianfupin.core.BaseActivity;
import com.drarivel.huxianfupin.core.HuxianAppApplication;
import com.drarivel.huxianfupin.core.model.BaseListModel;
import com.drarivel.huxianfupin.core.model.BaseModel;
import com.drarivel.huxianfupin.frame_home.adapter.ImageSelectAdapter;
import com.drarivel.huxianfupin.frame_home.model.HomeDetailBean;
import com.drarivel.huxianfupin.frame_home.presenter.impl.HomePresenter;

import java.io.File;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelector;

/**
 * @desc 没有措施详情
 */
public class Ac_Detail_No_Cz extends BaseActivity {
    /**
     * Request code for the image picker, matched in onActivityResult.
     */
    private static final int REQUEST_IMAGE = 0x03;
    /**
     * Action codes passed to the presenter and returned in the callbacks.
     */
    private static final int SAVENO_ACTION = 10039;
    private static final int FILEUPLOAD_ACTION = 0x402;
    @BindView(R.id.gv_photos)
    GridView gv_photos;
    @BindView(R.id.et_bz_no)
    EditText et_bz;
    @BindView(R.id.tv_location)
    TextView tv_location;
    private Intent intent;
    private HomePresenter homePresenter;
    private ImageSelectAdapter imageAdapter;
    /**
     * URLs uploaded so far, matched to mSelectPath by index. Its size is the index of the next
     * image to upload.
     */
    private ArrayList<String> netwokImage = new ArrayList<>();
    /**
     * null until the user first picks images, which is the only condition checked on submit.
     */
    private ArrayList<String> mSelectPath;
    private String title;
    private String address;
    private AMapLocationClient locationClient = null;
    private double lon;
    private double lat;
    private AMapLocationClientOption locationOption;
    private HomeDetailBean mBean;
    @Override
    public void onSuccess(BaseModel baseModel, int action) {
        switch (action) {
            case SAVENO_ACTION:
                closeProgressDialog();
                sendBroadcast(new Intent("save"));
                finish();
                Toast.makeText(Ac_Detail_No_Cz.this,"提交成功",Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onSuccess(BaseListModel baseListModel, int action) {
        switch (action) {
            case SAVENO_ACTION:
                closeProgressDialog();
                break;
        }
    }

    @Override
    public void onError(String message, int action) {
        // Every error, whatever its action, shows the message and hides the progress dialog. A
        // failed upload ends the chain, but the URLs already received are kept, so a retry resumes
        // at the next image.
        showToast(message);
        closeProgressDialog();
    }

    @Override
    public int getContentViewId(Bundle savedInstanceState) {
        return R.layout.ac_detail_no_cz;
    }

    @Override
    public void initView() {
        initTitle();
        Intent intent = getIntent();
        // submit reads mBean.getId, so a missing "mBean" extra makes submit throw.
        mBean = (HomeDetailBean) intent.getSerializableExtra("mBean");
        homePresenter = new HomePresenter(this);
        initLocation();
        startLocation();
        imageAdapter = new ImageSelectAdapter(mContext);
        gv_photos.setAdapter(imageAdapter);
        gv_photos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MultiImageSelector.create(mContext)
                        .showCamera(false)
                        .count(3)
                        .multi()
                        .origin(mSelectPath)
                        .start(mContext, REQUEST_IMAGE);
            }
        });
    }

    @OnClick(R.id.btn_submit_no)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit_no:
                // Only a null selection is rejected. An empty list from the picker leads straight
                // to a save with no photos.
                if (mSelectPath == null){
                    showToast("请添加图片");
                    return;
                }
                // The progress dialog is shown before the chain starts. It is closed by onSuccess
                // or onError.
                showProgressDialog();
                checkImageFile();
                break;
        }
    }

    // 逐张上传所选图片，全部上传完成后提交
    private void checkImageFile() {
        // For example, with 2 selected paths and 2 URLs stored, nothing is uploaded and submit
        // runs. With 2 paths and 0 URLs, index 0 is uploaded.
        if (mSelectPath != null && mSelectPath.size() != netwokImage.size()) {
            Uri uri = Uri.parse("file://" + mSelectPath.get(netwokImage.size()));
            File file = new File(uri.getPath());
            homePresenter.uploadFile(FILEUPLOAD_ACTION, file);
        } else {
            Log.e("数据", netwokImage.size() + "------" + netwokImage.toString());
            submit();
        }
    }

    private void submit() {
        String photo = "";
        if (this.netwokImage != null || netwokImage.size() > 0) {
            for (String url : this.netwokImage) {
                // Each URL is prefixed with "|", so a and b become "|a|b", and no uploads give an
                // empty string.
                photo += "|" + url;
            }
        }
        // Argument order: photos, bean id, longitude, latitude, remark. The coordinates are 0 if
        // no fix was received.
        homePresenter.saveNo(SAVENO_ACTION, photo, mBean.getId()+"", lon+"", lat+"", et_bz.getText().toString().trim());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_IMAGE:
                if (resultCode == RESULT_OK) {
                    //清除以前数据
                    netwokImage.clear();
                    // The old URLs were cleared because they match the previous selection, so
                    // uploads restart from index 0.
                    mSelectPath = data.getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT);
                    imageAdapter.setImages(mSelectPath);
                }
                break;
        }
    }

    //初始化定位
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(HuxianAppApplication.getInstance());
        // The options are kept in a field so that startLocation can apply them again before
        // starting.
        locationOption = getDefaultOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                //停止定位，节省耗电
                destroyLocation();
                // The client has just been destroyed, so only this first fix is used. A failed fix
                // sets the coordinates to 0, and they are submitted that way.
                if (null != aMapLocation && aMapLocation.getErrorCode() == 0) {
                    // The address is filled only once and is then shown in tv_location.
                    if (TextUtils.isEmpty(address)) {
                        address = aMapLocation.getAddress();
                        tv_location.setText(address);
                    }
                    lon = aMapLocation.getLongitude();
                    lat = aMapLocation.getLatitude();
                } else {
                    lon = 0;
                    lat = 0;
                    showToast("定位失败");
                }
            }
        });
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // Together these options ask for a single high-accuracy fix with a reverse-geocoded
        // address.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        //可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //可选，设置是否gps优先，只在高精度模式下有效。默认关闭
        mOption.setGpsFirst(false);
        //可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        mOption.setHttpTimeOut(30000);
        //可选，设置是否返回逆地理地址信息。默认是true
        mOption.setNeedAddress(true);
        //可选，设置是否单次定位。默认是false
        mOption.setOnceLocation(true);
        //可选，设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        mOption.setOnceLocationLatest(true);
        //可选， 设置网络请求的协议。可选HTTP或者HTTPS。默认为HTTP
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        //可选，设置是否使用传感器。默认是false
        mOption.setSensorEnable(false);
        //可选，设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        mOption.setWifiScan(true);
        return mOption;
    }

    /**
     * 开始定位
     *
     */
    private void startLocation() {
        //重新设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * 销毁定位
     *
     */
    private void destroyLocation() {
        // The null check lets the listener and onDestroy both call this safely, in either order.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the client if the screen closes before any fix arrives.
        destroyLocation();
        super.onDestroy();
    }

    @Override
    public void onFileSuccess(BaseModel baseModel, int action) {
        switch (action) {
            case FILEUPLOAD_ACTION:
                // Stores the URL in upload order, then uploads the next image or submits.
                netwokImage.add(baseModel.getUrl());
                checkImageFile();
                break;
        }
    }
}

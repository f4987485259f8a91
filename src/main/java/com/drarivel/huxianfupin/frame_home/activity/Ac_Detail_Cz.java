/*
 * Records a measure taken for one item passed in the intent as a HomeDetailBean under "mBean". The
 * user picks a condition from the bean's TlaList, types measures and remarks, picks a date and
 * attaches up to three images, while a single location fix fills the coordinates and address
 * shown. On submit, checkImageFile uploads the selected images one at a time: each onFileSuccess
 * appends the returned URL to netwokImage and calls checkImageFile again, until every image has a
 * URL. submit then joins the URLs and sends everything through presenter.save. A successful save
 * broadcasts "save" and closes the screen, and any failure shows a toast and hides the progress
 * dialog.
 */
package com.drarivel.huxianfupin.frame_home.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.drarivel.huxianfupin.core.weiget.NoScrollListView;
import com.drarivel.huxianfupin.core.weiget.wheelview.DateUtils;
import com.drarivel.huxianfupin.core.weiget.wheelview.JudgeDate;
import com.drarivel.huxianfupin.core.weiget.wheelview.ScreenInfo;
import com.drarivel.huxianfupin.core.weiget.wheelview.WheelMain;
import com.drarivel.huxianfupin.frame_home.adapter.DialogAdapter;
import com.drarivel.huxianfupin.frame_home.adapter.ImageSelectAdapter;
import com.drarivel.huxianfupin.frame_home.model.HomeDetailBean;
import com.drarivel.huxianfupin.frame_home.model.TlaListBean;
import com.drarivel.huxianfupin.frame_home.presenter.impl.HomePresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import me.nereo.multi_image_selector.MultiImageSelector;

/**
 * @desc 有措施详情
 */
public class Ac_Detail_Cz extends BaseActivity {
    /**
     * Request code for the image picker, matched in onActivityResult.
     */
    private static final int REQUEST_IMAGE = 0x06;
    /**
     * Action codes passed to the presenter and returned in the callbacks, so each callback can
     * tell which request finished.
     */
    private static final int SAVE_ACTION = 1005;
    private static final int FILEUPLOADCZ_ACTION = 10039;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.gv_photos)
    GridView gv_photos;
    @BindView(R.id.et_zgcs)
    EditText et_zgcs;
    @BindView(R.id.et_bz)
    EditText et_bz;
    @BindView(R.id.tv_detail_title)
    TextView tv_detail_title;
    @BindView(R.id.tv_year)
    TextView tv_year;
    @BindView(R.id.tv_month)
    TextView tv_month;
    @BindView(R.id.tv_day)
    TextView tv_day;
    @BindView(R.id.tv_location)
    TextView tv_location;

    private ImageSelectAdapter imageAdapter;
    /**
     * Server URLs of images uploaded so far, in the same order as mSelectPath. Its size is the
     * index of the next image to upload. It is cleared whenever a new selection arrives.
     */
    private ArrayList<String> netwokImage = new ArrayList<>();
    private DialogAdapter dialogAdapter;
    private String address;
    private AMapLocationClient locationClient = null;

    /**
     * Stays 0 until the location fix arrives and is reset to 0 if the fix fails. It is sent as a
     * string by submit in either case.
     */
    private double lon;
    private double lat;
    private HomePresenter presenter;
    /**
     * Local image paths from the picker. It is null until the user has picked at least once, which
     * the submit button checks.
     */
    private ArrayList<String> mSelectPath;
    /**
     * Full string from the date wheel, set in showTimeDialog and sent by submit.
     */
    private String dateTime;
    /**
     * Id of the condition chosen in showConditionDialog, and null until one is chosen.
     */
    private String id;
    /**
     * Id from getBfrInfo as a string, or an empty string when there is none. It is passed as the
     * last argument of save.
     */
    private String bfrId;
    private AMapLocationClientOption locationOption;
    private HomeDetailBean mBean;
    /**
     * Replaced in initView by the bean's TlaList. The condition dialog shows this list and its
     * click handler looks items up in it by position.
     */
    private ArrayList<TlaListBean> arrayList = new ArrayList<>();

    @Override
    public void onSuccess(BaseModel baseModel, int action) {
        // Only the save result is handled here. Upload results arrive through onFileSuccess
        // instead.
        switch (action) {
            case SAVE_ACTION:
                closeProgressDialog();
                // Notifies any receiver registered for the action "save" before this screen
                // finishes.
                sendBroadcast(new Intent("save"));
                finish();
                Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onSuccess(BaseListModel baseListModel, int action) {

    }

    @Override
    public void onError(String message, int action) {
        switch (action) {
            // An upload failure ends the upload chain, but netwokImage keeps the URLs already
            // received. Pressing submit again resumes at the next index, as long as the selection
            // has not changed.
            case FILEUPLOADCZ_ACTION:
            case SAVE_ACTION:
                showToast(message);
                closeProgressDialog();
                break;
        }
    }

    @Override
    public int getContentViewId(Bundle savedInstanceState) {
        return R.layout.ac_detail_cz;
    }

    @Override
    public void initView() {
        initTitle();
        // bfrId must be set before any submit, because submit passes it unchanged.
        if (getBfrInfo() != null) {
            bfrId = getBfrInfo().getId() + "";
        } else {
            bfrId = "";
        }
        initLocation();
        startLocation();

        Intent intent = getIntent();
        // The intent must carry a HomeDetailBean under "mBean". If it does not, the next line
        // throws a NullPointerException.
        mBean = (HomeDetailBean) intent.getSerializableExtra("mBean");
        arrayList = mBean.getTlaList();
        // The adapter is built without data and then given the same list object that the click
        // handler reads, so positions match.
        dialogAdapter = new DialogAdapter(this, null);
        dialogAdapter.setDataList(arrayList);
        tv_detail_title.setText(mBean.getText());
        presenter = new HomePresenter(this);
        imageAdapter = new ImageSelectAdapter(mContext);
        gv_photos.setAdapter(imageAdapter);
        gv_photos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping any tile reopens the picker with a limit of 3. The current selection is
                // passed in as the starting state, so the user edits it instead of starting over.
                MultiImageSelector.create(mContext)
                        .showCamera(false)
                        .count(3)
                        .multi()
                        .origin(mSelectPath)
                        .start(mContext, REQUEST_IMAGE);
            }
        });
    }


    // 逐张上传所选图片，全部上传完成后提交
    private void checkImageFile() {
        // For example, with 3 selected paths and 1 URL stored, this uploads the path at index 1.
        // When the two sizes are equal, nothing is left to upload and the form is submitted.
        if (mSelectPath != null && mSelectPath.size() != netwokImage.size()) {
            Uri uri = Uri.parse("file://" + mSelectPath.get(netwokImage.size()));
            File file = new File(uri.getPath());
            presenter.uploadFile(FILEUPLOADCZ_ACTION, file);
        } else {
            Log.e("数据", netwokImage.size() + "------" + netwokImage.toString());
            submit();
        }
    }

    private void submit() {
        String photo = "";
        if (this.netwokImage != null || netwokImage.size() > 0) {
            for (String url : this.netwokImage) {
                // Each URL is prefixed with "|", so URLs a and b become "|a|b", and no uploads
                // give an empty string.
                photo += "|" + url;
            }
        }
        // Argument order: photos, longitude, latitude, condition id, measures, date string, bean
        // id, remarks, bfrId.
        presenter.save(SAVE_ACTION, photo, lon + "", lat + "", id, et_zgcs.getText().toString().trim(),
                dateTime, mBean.getId(), et_bz.getText().toString().trim(), bfrId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_IMAGE:
                // A cancelled pick leaves both the earlier selection and its uploaded URLs
                // unchanged.
                if (resultCode == RESULT_OK) {
                    //清除以前数据
                    netwokImage.clear();
                    // The URLs were cleared above because they match the old selection by index,
                    // so uploads restart from index 0 for the new paths.
                    mSelectPath = data.getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT);
                    imageAdapter.setImages(mSelectPath);
                }
                break;
        }
    }


    @OnClick({R.id.tv_select, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_select:
                showConditionDialog();
                break;
            case R.id.btn_submit:
                // Checks run in this order: condition, measures, images, date. The first missing
                // field shows a toast and stops the submit.
                if (TextUtils.isEmpty(tv_title.getText().toString().trim())) {
                    Toast.makeText(this, "请选择现实情况", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(et_zgcs.getText().toString().trim())) {
                    Toast.makeText(this, "请输入具体措施", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only a null selection is rejected. An empty list from the picker gets through,
                // and checkImageFile then submits with no photos.
                if (mSelectPath == null) {
                    Toast.makeText(this, "请添加图片", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(tv_year.getText().toString().trim()) || TextUtils.isEmpty(tv_month.getText().toString().trim())
                        || TextUtils.isEmpty(tv_day.getText().toString().trim())) {
                    Toast.makeText(this, "请选择时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Starts the upload chain. The progress dialog shown here is closed by onSuccess
                // on save or by onError on failure.
                checkImageFile();
                showProgressDialog();
                break;
        }
    }

    //时间选择
    public void showTimeDialog(View v) {
        // The window is dimmed to 0.3 while the date dialog is open, and the dismiss listener
        // below restores it.
        final Dialog dialog = new Dialog(this, R.style.timeDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.show_time, null);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        backgroundAlpha(0.3f);
        TextView tv_save = (TextView) view.findViewById(R.id.tv_save);
        ScreenInfo screenInfoDate = new ScreenInfo(this);
        final WheelMain wheelMainDate = new WheelMain(view, false);
        wheelMainDate.setHasSelectedTime(true, false, false);
        wheelMainDate.screenheight = screenInfoDate.getHeight();
        String[] times = {DateUtils.currentMonth()};
        Calendar calendar = Calendar.getInstance();
        // The calendar starts at the current time. It is changed only if the string passes
        // JudgeDate with this pattern. If the Date constructor throws, the exception is caught and
        // the current time is kept.
        if (JudgeDate.isDate(times[0], "yyyy-MM-DD")) {
            try {
                calendar.setTime(new Date(times[0]));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0 for January and is passed to initDateTimePicker unchanged.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        int h = calendar.get(Calendar.HOUR_OF_DAY);
        int m = calendar.get(Calendar.MINUTE);

        wheelMainDate.initDateTimePicker(year, month, day, h, m);
        tv_save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String time = wheelMainDate.getTime();
                Ac_Detail_Cz.this.dateTime = time;
                // The picker string must have at least three parts separated by "-" to fill year,
                // month and day. With fewer parts the indexing below throws.
                String[] all = time.split("-");
                tv_year.setText(all[0]);
                tv_month.setText(all[1]);
                tv_day.setText(all[2]);
                dialog.dismiss();
            }
        });

        dialog.show();
        // This runs on every dismiss, whether by save or by cancel, so the dimming never stays.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                backgroundAlpha(1f);
            }
        });
    }


    private void showConditionDialog() {
        final Dialog dialog = new Dialog(this, R.style.timeDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.show_qk_dialog, null);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        backgroundAlpha(0.3f);
        NoScrollListView lv_qk = (NoScrollListView) view.findViewById(R.id.lv_qk);
        lv_qk.setAdapter(dialogAdapter);
        lv_qk.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping an item with empty text just closes the dialog without changing the
                // choice. Otherwise tv_title is shown and filled, which satisfies the first submit
                // check, and id is set.
                if (!TextUtils.isEmpty(arrayList.get(position).getText())) {
                    tv_title.setVisibility(View.VISIBLE);
                    tv_title.setText(arrayList.get(position).getText());
                    Ac_Detail_Cz.this.id = arrayList.get(position).getId();
                }
                dialog.dismiss();
            }
        });

        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                backgroundAlpha(1f);
            }
        });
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
                // The client is destroyed on the first callback, so only one fix is used. Later
                // screens of the same activity keep these values.
                if (null != aMapLocation && aMapLocation.getErrorCode() == 0) {
                    // The address is written only once, so a later fix cannot replace a displayed
                    // address.
                    if (TextUtils.isEmpty(address)) {
                        address = aMapLocation.getAddress();
                        tv_location.setText(address);
                    }
                    lon = aMapLocation.getLongitude();
                    lat = aMapLocation.getLatitude();
                } else {
                    // Zero coordinates mean the fix failed. They are still sent if the user
                    // submits.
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
        // address, which the listener shows in tv_location.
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
        // This needs initLocation to have run first. After destroyLocation, locationClient is null
        // and this call would throw.
        locationClient.startLocation();
    }


    /**
     * 销毁定位
     *
     */
    private void destroyLocation() {
        // The null check lets both the listener and onDestroy call this safely, in either order.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the client if the user leaves before any fix has arrived.
        destroyLocation();
        super.onDestroy();
    }

    @Override
    public void onFileSuccess(BaseModel baseModel, int action) {
        switch (action) {
            case FILEUPLOADCZ_ACTION:
                // The URL is appended in upload order, and the next image is then uploaded or the
                // form is submitted.
                netwokImage.add(baseModel.getUrl());
                checkImageFile();
                break;
        }
    }
}

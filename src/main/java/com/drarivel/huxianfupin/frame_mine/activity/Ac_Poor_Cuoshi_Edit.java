/*
 * Edits an existing poverty-relief measure. The screen is prefilled from the serialized "bean"
 * extra, and one location fix is taken in the background for the address and coordinates. The user
 * can pick a new status from a list loaded from the server, edit the measure text and remarks,
 * keep up to three images and choose a date. Submitting validates the form and then uploads the
 * images one at a time: each upload callback puts the server URL in place of the local path, and
 * once no local path is left the save request is sent. The steps share state through mSelectPath,
 * pointer, xsqkId, dateTime, lat and lon.
 */
package com.drarivel.huxianfupin.frame_mine.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.drarivel.huxianfupin.core.listener.CustomOnMenuClick;
import com.drarivel.huxianfupin.core.model.BaseListModel;
import com.drarivel.huxianfupin.core.model.BaseModel;
import com.drarivel.huxianfupin.core.weiget.NoScrollGridView;
import com.drarivel.huxianfupin.core.weiget.NoScrollListView;
import com.drarivel.huxianfupin.core.weiget.wheelview.DateUtils;
import com.drarivel.huxianfupin.core.weiget.wheelview.JudgeDate;
import com.drarivel.huxianfupin.core.weiget.wheelview.ScreenInfo;
import com.drarivel.huxianfupin.core.weiget.wheelview.WheelMain;
import com.drarivel.huxianfupin.frame_home.adapter.DialogAdapter;
import com.drarivel.huxianfupin.frame_home.model.TlaListBean;
import com.drarivel.huxianfupin.frame_mine.adapter.EditPoorCsSelectImageAdapter;
import com.drarivel.huxianfupin.frame_mine.model.BfcsInfoBean;
import com.drarivel.huxianfupin.frame_mine.presenter.impl.UserPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import me.nereo.multi_image_selector.MultiImageSelector;

public class Ac_Poor_Cuoshi_Edit extends BaseActivity {

    /**
     * Request code for the image selector, matched in onActivityResult; the next three constants
     * tag presenter requests so the callbacks can tell them apart.
     */
    private static final int REQUEST_IMAGE = 1101;
    private static final int SUBMIT_IMAGE_ACTION = 1305;
    private static final int SAVEEDIT_ACTION = 1306;
    private static final int ANSWER_ACTION = 1307;
    @BindView(R.id.tv_detail_title)
    TextView tv_detail_title;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_zgcs)
    EditText et_zgcs;
    @BindView(R.id.et_bz)
    EditText et_bz;
    @BindView(R.id.gv_photos_cs_edit)
    NoScrollGridView gv_photos;
    @BindView(R.id.tv_location)
    TextView tv_location;
    @BindView(R.id.tv_year)
    TextView tv_year;
    @BindView(R.id.tv_month)
    TextView tv_month;
    @BindView(R.id.tv_day)
    TextView tv_day;

    /**
     * Status options from the last server load; showConditionDialog reads ids from it by the same
     * index the user tapped.
     */
    private ArrayList<TlaListBean> arrayList = new ArrayList<>();

    private DialogAdapter dialogAdapter;

    private String bfrId;
    private UserPresenter presenter;
    private BfcsInfoBean bean;

    private EditPoorCsSelectImageAdapter imageAdapter;

    /**
     * Holds local file paths and server URLs side by side; an entry containing "userfiles/upload"
     * counts as already uploaded.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();// 选中图片的路径列表

    /**
     * Used only to split the initial date into the three date fields.
     */
    private String time;
    /**
     * Date sent on save: first the bean's time limit, then whatever the picker last returned.
     */
    private String dateTime;
    /**
     * Id of the chosen status, sent on save; it starts as the bean's current status.
     */
    private String xsqkId;
    /**
     * Filled only from the first successful fix, so later fixes never replace the shown address.
     */
    private String address;

    /**
     * lat and lon stay 0 until a fix arrives and are sent as text, so a save before any fix sends
     * "0.0".
     */
    private double lat;
    private double lon;

    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * Index of the image being uploaded, where onFileSuccess writes the returned URL;
     * checkFileUpload sets it before each upload.
     */
    private int pointer = -2;

    @Override
    public void onSuccess(BaseModel baseModel, int action) {
        // Only the save result is handled here: it shows the server message, broadcasts the
        // "measure" action, closes the progress dialog and finishes the screen.
        switch (action) {
            case SAVEEDIT_ACTION:
                Toast.makeText(mContext, baseModel.getMessage(), Toast.LENGTH_LONG).show();
                sendBroadcast(new Intent("measure"));
                closeProgressDialog();
                finish();
                break;
        }
    }

    @Override
    public void onError(String error, int action) {
        // Every tagged request closes the progress dialog and shows the error. After a failed
        // upload the chain stops, but entries already swapped for URLs keep them, so a new submit
        // uploads only the rest.
        switch (action) {
            case SUBMIT_IMAGE_ACTION:
            case SAVEEDIT_ACTION:
                closeProgressDialog();
                showToast(error);
                break;
            case ANSWER_ACTION:
                closeProgressDialog();
                showToast(error);
                break;
        }
    }

    @Override
    public void onSuccess(BaseListModel baseListModel, int action) {
        // The loaded options are kept, given to the adapter and shown in the selection dialog.
        switch (action) {
            case ANSWER_ACTION:
                closeProgressDialog();
                arrayList = baseListModel.getData();
                dialogAdapter.setDataList(arrayList);
                showConditionDialog(arrayList);
                break;
        }
    }

    @Override
    public void onFileSuccess(BaseModel baseModel, int action) {
        super.onFileSuccess(baseModel, action);
        switch (action) {
            case SUBMIT_IMAGE_ACTION:
                // Example: for [a.jpg, …userfiles/upload/x.jpg, b.jpg], the first pass uploads
                // index 0 and replaces it here. The next call uploads index 2, and the call after
                // that finds nothing local left and saves.
                mSelectPath.set(pointer, baseModel.getUrl());
                checkFileUpload();
                break;
        }

    }

    @Override
    public int getContentViewId(Bundle savedInstanceState) {
        return R.layout.ac_poor_cs_edit;
    }

    @Override
    public void initView() {
        initTitle("重新编辑");
        //获取贫困户id 和 措施id
        if (getBfrInfo() != null) {
            // An empty id is sent on save when no household info is available.
            bfrId = getBfrInfo().getId() + "";
        } else {
            bfrId = "";
        }
        // The extra must be present and carry nowStatus and twoLevel, as both are read at once.
        bean = (BfcsInfoBean) getIntent().getSerializableExtra("bean");
        xsqkId = bean.getNowStatus().getId() + "";
        dateTime = bean.getTimeLimit();

        dialogAdapter = new DialogAdapter(mContext, null);
        tv_detail_title.setText(bean.getTwoLevel().getText() + "");
        tv_title.setText(bean.getNowStatus().getText() + "");
        et_zgcs.setText(bean.getPlan() + "");
        if (TextUtils.isEmpty(bean.getRemarks())) {
            et_bz.setText("");
        } else {
            et_bz.setText(bean.getRemarks() + "");
        }
        time = bean.getTimeLimit();
        // Assumes a "Y-M-D time" shape: the part before the first space is split on "-". With
        // fewer than three pieces the date fields keep their layout defaults.
        String[] dateAndTime = time.split(" ");
        String[] ymd = dateAndTime[0].split("-");
        if (ymd.length >= 3) {
            tv_year.setText(ymd[0] + "");
            tv_month.setText(ymd[1] + "");
            tv_day.setText(ymd[2] + "");
        }
        // The client must be created before startLocation uses it.
        initLocation();//初始化定位信息
        startLocation();//开始定位
        presenter = new UserPresenter(this);
        // The delete callback reads the mSelectPath field when it runs, so it sees the list
        // assigned below.
        imageAdapter = new EditPoorCsSelectImageAdapter(mContext, new CustomOnMenuClick() {
            @Override
            public void click(View v, int pos) {
                mSelectPath.remove(pos);
                imageAdapter.setImages(mSelectPath);
            }
        });
        gv_photos.setAdapter(imageAdapter);
        // Replaces the initial empty list with the one built from the bean's images.
        mSelectPath = cuttingArray(bean.getImages());
        imageAdapter.setImages(mSelectPath);

        gv_photos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only the cell just after the last image opens the selector, and only under three
                // images. With two images, tapping index 2 opens it and tapping 0 or 1 does
                // nothing.
                if (mSelectPath.size() < 3 && mSelectPath.size() == i) {
                    MultiImageSelector.create(mContext)
                            .showCamera(false)
                            .single() // single mode
                            .origin(null)
                            .start(mContext, REQUEST_IMAGE);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_IMAGE:
                if (resultCode == RESULT_OK) {
                    // Single mode is requested, so only the first path is taken.
                    ArrayList<String> paths = data.getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT);
                    // 处理你拿到的图像路径列表
                    mSelectPath.add(paths.get(0));
                    imageAdapter.setImages(mSelectPath);
                }
                break;
        }
    }

    @OnClick({R.id.tv_select, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_select:
                showProgressDialog();
                // The options depend on the measure's two-level id; the reply arrives in onSuccess
                // for lists.
                presenter.getAnswerList(ANSWER_ACTION, bean.getTwoLevel().getId() + "");
                break;
            case R.id.btn_submit:
                // The checks run in order and stop at the first failure: status, measure text, at
                // least one image, then all three date fields.
                if (TextUtils.isEmpty(tv_title.getText().toString().trim())) {
                    Toast.makeText(mContext, "请选择现实情况", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(et_zgcs.getText().toString().trim())) {
                    Toast.makeText(mContext, "请输入具体措施", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mSelectPath == null || mSelectPath.size() == 0) {
                    showToast("请添加图片");
                    return;
                }
                if (TextUtils.isEmpty(tv_year.getText().toString().trim()) || TextUtils.isEmpty(tv_month.getText().toString().trim())
                        || TextUtils.isEmpty(tv_day.getText().toString().trim())) {
                    Toast.makeText(mContext, "请选择时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Starts the upload-or-save chain; the progress dialog is closed again by the
                // success or error callbacks.
                checkFileUpload();
                showProgressDialog();

                break;
        }
    }

    /**
     * Returns true only when the save request was sent, meaning every entry already held a server
     * URL; otherwise it starts one upload and returns false.
     */
    public boolean checkFileUpload() {
        boolean flag = false;
        pointer = 0;
        // 上传图片
        if (checkFilse(mSelectPath) != -1) {
            pointer = checkFilse(mSelectPath);
            // Adds a file scheme to the stored path and takes back its path part to get the file
            // to upload.
            Uri u = Uri.parse("file://" + mSelectPath.get(checkFilse(mSelectPath)));
            File f = new File(u.getPath());
            presenter.uploadFile(SUBMIT_IMAGE_ACTION, f);//SUBMIT_IMAGE_ACTION 用于区分不同的请求，回调方法根据请求的不同，执行不同的处理。
        } else {
            imageAdapter.setImages(mSelectPath);
            flag = true;
            //图片全部上传成功，上传增加措施的全部信息
            presenter.saveEdit(SAVEEDIT_ACTION, mSelectPath.toString().replace("[", "").replace("]", "")
                    .replace(",", "|").replace(" ", ""), lon + "", lat + "", xsqkId + "", et_zgcs.getText().toString().trim(),
                    dateTime, bean.getTwoLevel().getId() + "", et_bz.getText().toString().trim(), bean.getId() + "", bfrId);
        }
        return flag;
    }

    // 返回第一个尚未上传（不含 userfiles/upload）的图片下标，全部已上传则返回 -1
    public int checkFilse(ArrayList<String> files) {
        int num = -1;
        for (int i = 0; i < files.size(); i++) {
            if (!files.get(i).contains("userfiles/upload")) {
                num = i;
                break;
            }
        }
        return num;
    }

    public void showTimeDialog(View v) {
        // Opens a date picker dialog and dims the screen to 0.3 alpha until the dialog is
        // dismissed.
        final Dialog dialog = new Dialog(this, R.style.timeDialog);
        final View view = LayoutInflater.from(this).inflate(R.layout.show_time, null);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        backgroundAlpha(0.3f);

        TextView tv_save = (TextView) view.findViewById(R.id.tv_save);
        ScreenInfo screenInfoDate = new ScreenInfo(this);
        final WheelMain wheelMainDate = new WheelMain(view, false);
        wheelMainDate.setHasSelectedTime(true, false, false);
        wheelMainDate.screenheight = screenInfoDate.getHeight();

        // The picker starts from DateUtils.currentMonth() when it passes the date check and
        // parses; otherwise the calendar keeps the current time.
        String time[] = {DateUtils.currentMonth()};
        Calendar calendar = Calendar.getInstance();
        if (JudgeDate.isDate(time[0], "yyyy-MM-DD")) {
            try {
                calendar.setTime(new Date(time[0]));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        wheelMainDate.initDateTimePicker(year, month, day, hours, minute);


        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker result is expected as three "-" separated parts. They fill the date
                // fields and are kept in dateTime for the save request.
                dateTime = wheelMainDate.getTime();
                String[] all = dateTime.split("-");
                tv_year.setText(all[0]);
                tv_month.setText(all[1]);
                tv_day.setText(all[2]);
                dialog.dismiss();
            }
        });
        dialog.show();
        // Restores full screen alpha however the dialog is closed.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Shows the loaded status options. Tapping one with non-empty text sets the title and xsqkId;
     * the dialog closes on any tap.
     */
    private void showConditionDialog(final ArrayList<TlaListBean> list) {
        final Dialog dialog = new Dialog(this, R.style.timeDialog);
        final View view = LayoutInflater.from(this).inflate(R.layout.show_qk_dialog, null);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        backgroundAlpha(0.3f);
        NoScrollListView lv_qk = (NoScrollListView) view.findViewById(R.id.lv_qk);
        lv_qk.setAdapter(dialogAdapter);
        lv_qk.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (!TextUtils.isEmpty(list.get(i).getText())) {
                    tv_title.setVisibility(View.VISIBLE);
                    tv_title.setText(list.get(i).getText());
                    // The id is read from arrayList by the tapped index; when called from
                    // onSuccess, list and arrayList are the same list.
                    xsqkId = arrayList.get(i).getId() + "";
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

    /**
     * 初始化定位
     */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(HuxianAppApplication.getInstance());
        locationOption = getDefaultOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {

                // The client is torn down on the first callback, so only one result is ever used
                // and locationClient is null afterwards.
                destroyLocation();
                if (location != null && location.getErrorCode() == 0) {
                    if (TextUtils.isEmpty(address)) {
                        address = location.getAddress();
                        tv_location.setText(address);
                    }
                    lon = location.getLongitude();
                    lat = location.getLatitude();
                } else {
                    // A failed fix resets the coordinates to 0, so the save sends zeros.
                    lon = 0d;
                    lat = 0d;
                    showToast("定位失败");
                }
            }
        });
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // Asks for a single high-accuracy fix with a reverse-geocoded address and a 30-second
        // network timeout.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        mOption.setGpsFirst(false);//设置是否gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间为30秒
        mOption.setNeedAddress(true);//设置返回逆地理地址信息
        mOption.setOnceLocation(true);//设置单次定位
        mOption.setOnceLocationLatest(true);
        // This setter is static, so it applies to every location client in the process, not just
        // this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议为HTTP
        mOption.setSensorEnable(false);//设置不使用传感器
        mOption.setWifiScan(true); //设置开启wifi扫描
        return mOption;
    }

    private void startLocation() {
        // The option is applied again before starting; this needs initLocation to have run first.
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    private void destroyLocation() {
        // The null check lets this run from both the location callback and onDestroy; whichever
        // call comes second does nothing.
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
        // The location client is released before the base class tears the activity down.
        destroyLocation();//销毁定位client
        super.onDestroy();
    }
}

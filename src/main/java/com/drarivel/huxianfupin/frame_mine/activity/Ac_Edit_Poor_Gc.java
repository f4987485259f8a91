/*
 * Re-edits an existing record passed in as a PovertyGcBean. The text field and three grids (photos
 * before, photos after, video thumbnails) are pre-filled from the bean, and the user can add or
 * remove items. Submitting runs a chain: checkFileUpload uploads the first entry that is still a
 * local path, and onFileSuccess writes the returned URL into that slot and calls checkFileUpload
 * again. When no local paths remain, the edit goes to editInfoGc or editInfoJg, chosen by the
 * "page" extra. A one-shot location lookup fills the address label and the lon/lat values that are
 * sent.
 */
package com.drarivel.huxianfupin.frame_mine.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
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
import com.drarivel.huxianfupin.core.listener.CustomOnMenuClick;
import com.drarivel.huxianfupin.core.model.BaseListModel;
import com.drarivel.huxianfupin.core.model.BaseModel;
import com.drarivel.huxianfupin.frame_home.activity.RecorderVideoActivity;
import com.drarivel.huxianfupin.frame_home.adapter.BackfillImageSelectAdapter;
import com.drarivel.huxianfupin.frame_home.adapter.BackfillVideoImageSelectAdapter;
import com.drarivel.huxianfupin.frame_home.adapter.DataSelectAdapter;
import com.drarivel.huxianfupin.frame_home.presenter.impl.HomePresenter;
import com.drarivel.huxianfupin.frame_mine.model.PovertyGcBean;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import me.nereo.multi_image_selector.MultiImageSelector;

public class Ac_Edit_Poor_Gc extends BaseActivity {

    /**
     * These codes are passed to the presenter and come back in onSuccess, so the callback can tell
     * which edit request finished.
     */
    private static final int EDITINFOGC_ACTION = 1600;
    private static final int EDITINFOJG_ACTION = 1601;

    @BindView(R.id.tv_location)
    TextView tv_location;
    @BindView(R.id.gv_photos_before)
    GridView gv_photos_before;
    @BindView(R.id.gv_photos_after)
    GridView gv_photos_after;
    @BindView(R.id.gv_video)
    GridView gv_video;
    @BindView(R.id.et_zgcs)
    EditText et_zgcs;


    private AMapLocationClient locationClient = null;
    private HomePresenter presenter;
    private AMapLocationClientOption locationOption;
    private String address;
    private double lat;
    private double lon;
    private BackfillImageSelectAdapter imageBeforeAdapter;
    private BackfillImageSelectAdapter imageAfterAdapter;
    private BackfillVideoImageSelectAdapter videoAdapter;

    /**
     * These are the picker request codes that onActivityResult matches to decide which photo list
     * receives the picked path.
     */
    private static final int REQUEST_IMAGE_BEFORE = 110;
    private static final int REQUEST_IMAGE_AFTER = 120;
    /**
     * Each entry is either a local file path or a server path, the latter either loaded from the
     * bean or returned by an upload. videoImagePath and videoPath are index-aligned, one thumbnail
     * per video. The delete callback and the broadcast receiver therefore always change both lists
     * together.
     */
    private ArrayList<String> mSelectBeforePath = new ArrayList<>();
    private ArrayList<String> mSelectAfterPath = new ArrayList<>();
    private ArrayList<String> videoImagePath = new ArrayList<>();
    private ArrayList<String> videoPath = new ArrayList<>();
    /**
     * These upload action codes tell onFileSuccess which list the returned URL belongs to, and
     * tell onError which failure message to show.
     */
    private static final int SUBMIT_IMAGE_BEFORE_ACTION = 130;
    private static final int SUBMIT_IMAGE_AFTER_ACTION = 140;
    private static final int SUBMIT_VIDEO_IMAGE_ACTION = 150;
    private static final int SUBMIT_VIDEO_ACTION = 160;

    /**
     * Any value other than these two makes checkFileUpload send nothing once the uploads are done.
     */
    private String page;//"gc" 或 "jg"
    private PovertyGcBean oldData;
    /**
     * checkFileUpload sets this before each upload, and onFileSuccess reads it to overwrite that
     * slot. Each call starts at most one upload, and the next starts only from onFileSuccess, so
     * one index serves all four lists.
     */
    private int pointer = -2;//当前正在上传的文件下标

    @Override
    public int getContentViewId(Bundle save) {
        return R.layout.ac_edit_poor_gc;
    }

    @Override
    public void initView() {
        initTitle("重新编辑");
        presenter = new HomePresenter(this);
        page = getIntent().getStringExtra("page");
        // The intent must carry the "page" string and a serializable "bean"; oldData is read below
        // without a null check.
        oldData = (PovertyGcBean) getIntent().getSerializableExtra("bean");
        initLocation();
        startLocation();

        // Recorded videos arrive as "reDataVideo" local broadcasts carrying a local path. The
        // receiver is unregistered in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("reDataVideo");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(broadcastReceiver, intentFilter);

        // The delete callback removes the tapped entry and passes the list back to the adapter so
        // the grid redraws.
        imageBeforeAdapter = new BackfillImageSelectAdapter(this, new CustomOnMenuClick() {
            @Override
            public void click(View v, int pos) {
                mSelectBeforePath.remove(pos);
                imageBeforeAdapter.setImages(mSelectBeforePath);
            }
        });
        gv_photos_before.setAdapter(imageBeforeAdapter);

        imageAfterAdapter = new BackfillImageSelectAdapter(this, new CustomOnMenuClick() {
            @Override
            public void click(View v, int pos) {
                mSelectAfterPath.remove(pos);
                imageAfterAdapter.setImages(mSelectAfterPath);
            }
        });
        gv_photos_after.setAdapter(imageAfterAdapter);

        videoAdapter = new BackfillVideoImageSelectAdapter(this, new CustomOnMenuClick() {
            @Override
            public void click(View v, int pos) {
                // The thumbnail and the video at the same position are removed together to keep
                // the two lists aligned.
                videoImagePath.remove(pos);
                videoPath.remove(pos);
                videoAdapter.setImages(videoImagePath);
            }
        });
        gv_video.setAdapter(videoAdapter);

        // These assignments replace the empty lists from the field initialisers. The adapters
        // already exist, so each grid is filled at once.
        mSelectBeforePath = cuttingArray(oldData.getImage());
        imageBeforeAdapter.setImages(mSelectBeforePath);
        mSelectAfterPath = cuttingArray(oldData.getImageResult());
        imageAfterAdapter.setImages(mSelectAfterPath);
        videoImagePath = cuttingArray(oldData.getVideoImage());
        videoAdapter.setImages(videoImagePath);
        videoPath = cuttingArray(oldData.getVideo());

        gv_photos_before.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The picker opens only when the tapped position equals the current count and the
                // count is below three. With 2 images, tapping cell 2 opens it, while tapping cell
                // 0 or 1 does nothing.
                if (mSelectBeforePath.size() < 3 && mSelectBeforePath.size() == i) {
                    MultiImageSelector.create(mContext)
                            .showCamera(false) // show camera or not
                            .single() // single mode
                            .origin(null)//不传入已选择的图片
                            .start(mContext, REQUEST_IMAGE_BEFORE);
                }
            }
        });
        gv_photos_after.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (mSelectAfterPath.size() < 3 && mSelectAfterPath.size() == i) {
                    MultiImageSelector.create(mContext)
                            .showCamera(false) // show camera or not
                            .single() // single mode
                            .origin(null)//不传入已选择的图片
                            .start(mContext, REQUEST_IMAGE_AFTER);
                }
            }
        });
        gv_video.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Videos have the same three-item cap. The recorder is started without a request
                // code, so nothing comes back to onActivityResult; new videos are added only
                // through the broadcast receiver.
                if (videoImagePath.size() < 3 && videoImagePath.size() == i) {
                    Intent intent = new Intent(mContext, RecorderVideoActivity.class);
                    intent.putExtra("type", "redataupload_video");
                    startActivity(intent);
                }
            }
        });

        et_zgcs.setText(oldData.getText());
    }

    /**
     * This must run before startLocation, which uses the client and option created here. The
     * client is built with the application context, not the activity.
     */
    private void initLocation() {
        locationClient = new AMapLocationClient(HuxianAppApplication.getInstance());
        locationOption = getDefaultOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // The client is destroyed on its first callback, so at most one fix is used. A
                // successful fix fills the fields only while the address is still empty. A failure
                // or null location sets lon and lat to 0 and leaves the label unchanged.
                destroyLocation();
                if (null != location && location.getErrorCode() == 0) {
                    if (TextUtils.isEmpty(address)) {
                        lon = location.getLongitude();
                        lat = location.getLatitude();
                        address = location.getAddress();
                        tv_location.setText(address);
                    }
                } else {
                    lon = 0;
                    lat = 0;
                }
            }
        });
    }

    /**
     * The request is high accuracy and single-shot, has a 30-second network timeout, and turns on
     * address lookup so getAddress() has text. setLocationProtocol is static, so it sets the
     * protocol for the class rather than for this option object.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
        mOption.setGpsFirst(false);//设置是否gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setNeedAddress(true);//设置是否返回逆地理地址信息
        mOption.setOnceLocation(true);//设置是否单次定位
        mOption.setOnceLocationLatest(true);//设置是否等待wifi刷新
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议
        mOption.setSensorEnable(false);//设置是否使用传感器
        mOption.setWifiScan(true); //设置是否开启wifi扫描
        return mOption;
    }

    /**
     * 开始定位
     *
     */
    private void startLocation() {
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    /**
     * 销毁定位
     */

    private void destroyLocation() {
        // The null check lets this run twice, once from the location callback and again from
        // onDestroy.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }


    @Override
    protected void onDestroy() {
        destroyLocation();
        // This unregister pairs with the registration in initView.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_IMAGE_BEFORE://整改前图片
                if (resultCode == RESULT_OK) {
                    // In single mode only the first returned path is appended. Any result other
                    // than RESULT_OK leaves the list unchanged.
                    mSelectBeforePath.add(data.getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT).get(0));

                    //主动刷新路径
                    imageBeforeAdapter.setImages(mSelectBeforePath);
                }
                break;
            case REQUEST_IMAGE_AFTER://整改后图片
                if (resultCode == RESULT_OK) {
                    mSelectAfterPath.add(data.getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT).get(0));

                    //主动刷新路径
                    imageAfterAdapter.setImages(mSelectAfterPath);
                }
                break;
        }

    }

    @OnClick({R.id.btn_edit_tj})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_edit_tj:
                submitData();
                break;
        }

    }

    /**
     * The text must be non-blank and both photo lists non-empty; the first failed check shows a
     * toast and stops, and videos are optional. The progress dialog stays up through the whole
     * upload chain until onSuccess or onError closes it.
     */
    public void submitData() {
        if (TextUtils.isEmpty(et_zgcs.getText().toString().trim())) {
            showToast("请输入具体内容");
            return;
        }
        if (mSelectBeforePath == null || mSelectBeforePath.size() == 0) {
            showToast("请添加整改前图片");
            return;
        }
        if (mSelectAfterPath == null || mSelectAfterPath.size() == 0) {
            showToast("请添加整改后图片");
            return;
        }
        showProgressDialog();
        checkFileUpload();
    }

    /**
     * The lists are checked in a fixed order: before photos, after photos, video thumbnails, then
     * videos. The first local entry found is uploaded and false is returned. Once every entry is a
     * server path, the grids are redrawn and the edit is sent. Example: before is [server a, local
     * b] and every other list holds only server paths. The first call uploads b with pointer 1;
     * after success the next call finds nothing and sends the edit.
     */
    public boolean checkFileUpload() {
        boolean flag = true;
        pointer = 0;
        if (checkFilse(mSelectBeforePath) != -1) {
            pointer = checkFilse(mSelectBeforePath);
            Uri uri = Uri.parse("file://" + mSelectBeforePath.get(checkFilse(mSelectBeforePath)));
            File file = new File(uri.getPath());
            presenter.uploadFile(SUBMIT_IMAGE_BEFORE_ACTION, file);
            flag = false;
        } else if (checkFilse(mSelectAfterPath) != -1) {
            pointer = checkFilse(mSelectAfterPath);
            Uri uri = Uri.parse("file://" + mSelectAfterPath.get(checkFilse(mSelectAfterPath)));
            File file = new File(uri.getPath());
            presenter.uploadFile(SUBMIT_IMAGE_AFTER_ACTION, file);
            flag = false;
        }  else if (checkFilse(videoImagePath) != -1) {
            pointer = checkFilse(videoImagePath);
            Uri uri = Uri.parse("file://" + videoImagePath.get(checkFilse(videoImagePath)));
            File file = new File(uri.getPath());
            presenter.uploadFile(SUBMIT_VIDEO_IMAGE_ACTION, file);
            flag = false;
        } else if (checkFilse(videoPath) != -1) {
            pointer = checkFilse(videoPath);
            Uri uri = Uri.parse("file://" + videoPath.get(checkFilse(videoPath)));
            File file = new File(uri.getPath());
            presenter.uploadFile(SUBMIT_VIDEO_ACTION, file);
            flag = false;
        } else {
            imageBeforeAdapter.setImages(mSelectBeforePath);
            imageAfterAdapter.setImages(mSelectAfterPath);
            videoAdapter.setImages(videoImagePath);
            // 文件上传完毕
            HashMap<String, String> parmars = new HashMap<>();
            parmars.put("id", oldData.getId());
            parmars.put("twoLevelId",oldData.getTwoLevel().getId());
            parmars.put("managerId",oldData.getFamilyManager().getId());
            parmars.put("text",et_zgcs.getText().toString().trim());
            // List.toString gives "[x, y]". Stripping the brackets, turning commas into "|" and
            // removing spaces gives "x|y", and an empty list gives "". A comma or space inside a
            // path is also changed.
            parmars.put("image",mSelectBeforePath.toString().replace("[","").replace("]","").replace(",","|").replace(" ",""));
            parmars.put("imageResult",mSelectAfterPath.toString().replace("[","").replace("]","").replace(",","|").replace(" ",""));
            parmars.put("video",videoPath.toString().replace("[","").replace("]","").replace(",","|").replace(" ",""));
            parmars.put("videoImage",videoImagePath.toString().replace("[","").replace("]","").replace(",","|").replace(" ",""));
            // lon and lat are 0 when no fix was obtained, which is sent as "0.0".
            parmars.put("lon", "" + lon);
            parmars.put("lat", "" + lat);
            switch (page) {
                case "gc":
                    presenter.editInfoGc(EDITINFOGC_ACTION, parmars);
                    flag = true;
                    break;
                case "jg":
                    presenter.editInfoJg(EDITINFOJG_ACTION, parmars);
                    flag = true;
                    break;
            }

        }
        return flag;
    }

    /**
     * Returns the index of the first entry that does not contain "userfiles/upload", or -1 if
     * every entry contains it or the list is empty. Example: ["userfiles/upload/a.jpg",
     * "/sdcard/b.jpg"] gives 1. checkFileUpload calls this several times per list, and each call
     * rescans from the start.
     */
    public int checkFilse(ArrayList<String> strs) {
        int num = -1;
        for (int i = 0; i < strs.size(); i++) {
            if (!strs.get(i).contains("userfiles/upload")) {
                num = i;
                break;
            }
        }
        return num;
    }

    @Override
    public void onSuccess(BaseModel model, int action) {
        // Both edits end the same way: show the server message, send a global "poor" broadcast
        // (not the local manager used for videos), close the dialog and finish.
        switch (action) {
            case EDITINFOGC_ACTION://修改信息
                Toast.makeText(mContext, model.getMessage(), Toast.LENGTH_LONG).show();
                sendBroadcast(new Intent("poor"));
                closeProgressDialog();
                finish();
                break;
            case EDITINFOJG_ACTION://修改信息
                Toast.makeText(mContext, model.getMessage(), Toast.LENGTH_LONG).show();
                sendBroadcast(new Intent("poor"));
                closeProgressDialog();
                finish();
                break;
        }

    }

    @Override
    public void onSuccess(BaseListModel model, int action) {

    }

    /**
     * The returned URL replaces the entry at pointer in the list that matches the action, then the
     * chain resumes. The URL must contain "userfiles/upload"; otherwise checkFilse picks the same
     * slot again and it is re-uploaded.
     */
    @Override
    public void onFileSuccess(BaseModel model, int action) {
        super.onFileSuccess(model, action);
        switch (action) {
            case SUBMIT_IMAGE_BEFORE_ACTION://整改前图片
                mSelectBeforePath.set(pointer, model.getUrl());
                checkFileUpload();
                break;
            case SUBMIT_IMAGE_AFTER_ACTION://整改后图片
                mSelectAfterPath.set(pointer, model.getUrl());
                checkFileUpload();
                break;
            case SUBMIT_VIDEO_IMAGE_ACTION://视频图片
                videoImagePath.set(pointer, model.getUrl());
                checkFileUpload();
                break;
            case SUBMIT_VIDEO_ACTION://视频
                videoPath.set(pointer, model.getUrl());
                checkFileUpload();
                break;
        }
    }

    /**
     * Any failure closes the dialog and stops the chain. Entries already replaced keep their
     * server paths, so submitting again resumes from the first remaining local file.
     */
    @Override
    public void onError(String errMsg, int action) {
        super.onError(errMsg, action);
        closeProgressDialog();
        switch (action) {
            case SUBMIT_IMAGE_BEFORE_ACTION://整改前图片
                showToast("上传整改前图片失败");
                break;
            case SUBMIT_IMAGE_AFTER_ACTION://整改后图片
                showToast("上传整改后片失败");
                break;
            case SUBMIT_VIDEO_IMAGE_ACTION://视频图片
                showToast("上传图片视频失败");
                break;
            case SUBMIT_VIDEO_ACTION://视频
                showToast("上传视频失败");
                break;
        }
    }

    /**
     * A recorded video's local path becomes a thumbnail saved to a file. Only when that works are
     * the thumbnail and the video appended together, which keeps the lists aligned. The three-item
     * cap is checked only before recording starts.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "reDataVideo":
                    String path = intent.getStringExtra("localVideoPath");
                    Bitmap bitmap = getVideoThumbnail(path);
                    String image = bitmap == null ? null : saveBitmapFile(bitmap);
                    if (image == null) {//没有截图的视频不加入
                        showToast("视频读取失败");
                        break;
                    }
                    videoImagePath.add(image);
                    videoPath.add(path);
                    videoAdapter.setImages(videoImagePath);
                    break;
            }
        }
    };

    /**
     * 获取选中视频的缩略图
     */
    public Bitmap getVideoThumbnail(String videoPath) {
        return DataSelectAdapter.getVideoThumbnail(videoPath);
    }

    /**
     * 保存bitmap到本地，返回文件路径
     */
    public String saveBitmapFile(Bitmap bitmap) {
        // The name is the current time to the second plus "temp.jpg". Two saves within the same
        // second share a name, and the later one overwrites the earlier.
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        String imagename = simpleDateFormat.format(date) + "temp.jpg";
        String tempImg = "";
        // tempImg gets a path only when the folder already exists or mkdirs has just created it.
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + "xinhuasoft/temp/");
        if (!file.exists()) {
            if (file.mkdirs()) {
                tempImg = Environment.getExternalStorageDirectory() + File.separator + "xinhuasoft/temp/" + imagename;
            }
        } else {
            tempImg = Environment.getExternalStorageDirectory() + File.separator + "xinhuasoft/temp/" + imagename;
        }
        File imagefile = new File(tempImg);
        // Try-with-resources closes the stream on every path. If JPEG compression at quality 100
        // returns false, null is returned and the receiver drops the video.
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(imagefile))) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)) {
                return null;
            }
            bos.flush();
        } catch (IOException e) {//文件夹未建成或写入失败
            e.printStackTrace();
            return null;
        }
        // This path has no "userfiles/upload" in it, so submit uploads the thumbnail before
        // sending the edit.
        return imagefile.getAbsolutePath();
    }
}

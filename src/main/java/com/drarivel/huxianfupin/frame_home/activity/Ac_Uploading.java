/*
 * Form screen that collects a rectification-measure text, up to three "before" and three "after"
 * photos picked with MultiImageSelector, recorded videos with their saved thumbnails, and a
 * one-shot AMap location, then submits everything. Submitting starts a chain of single-file
 * uploads. Each checkXxx method uploads the next file of its stage, and onFileSuccess stores the
 * returned URL and calls that check again. The stages run in order: front photos, after photos,
 * videos, then video thumbnails. shangchuan then joins the URLs with "|" and calls saveGc or
 * saveJg, chosen by the title extra. In each stage the size of the URL list is the progress
 * counter, which is the index of the next file to send.
 */
package com.drarivel.huxianfupin.frame_home.activity;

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
import com.drarivel.huxianfupin.core.listener.CustomOnMenuClick;
import com.drarivel.huxianfupin.core.model.BaseListModel;
import com.drarivel.huxianfupin.core.model.BaseModel;
import com.drarivel.huxianfupin.frame_home.adapter.DataSelectAdapter;
import com.drarivel.huxianfupin.frame_home.adapter.ImageSelectAdapter;
import com.drarivel.huxianfupin.frame_home.adapter.ImageSelectAfterAdapter;
import com.drarivel.huxianfupin.frame_home.model.HomeDetailBean;
import com.drarivel.huxianfupin.frame_home.model.VideoModel;
import com.drarivel.huxianfupin.frame_home.presenter.impl.HomePresenter;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import me.nereo.multi_image_selector.MultiImageSelector;

public class Ac_Uploading extends BaseActivity {
    @BindView(R.id.gv_video)
    GridView gv_video;
    @BindView(R.id.gv_photos_front)
    GridView gv_photos_front;
    @BindView(R.id.gv_photos_after)
    GridView gv_photos_after;
    @BindView(R.id.tv_location)
    TextView tv_location;
    @BindView(R.id.et_zgcs)
    EditText et_zgcs;

    /**
     * These action codes go to the presenter with each request and come back in onFileSuccess,
     * onSuccess and onError to say which request finished.
     */
    private static final int FILEUPLOADFRONT_ACTION = 1009;//整改前图片上传
    private static final int FILEUPLOADVIDEO_ACTION = 1010;//视频上传
    private static final int FILEUPLOADVIDEOIMAGE_ACTION = 1011;//视频截图上传
    private static final int FPJG_ACTION=1013;//提交扶贫成效
    private static final int FPGC_ACTION=1012;//提交扶贫过程
    private static final int FILEUPLOADAFTER_ACTION = 1031;//整改后图片上传

    private ImageSelectAdapter imageAdapter;
    private ImageSelectAfterAdapter imageAfterAdapter;
    private HomePresenter presenter;
    private DataSelectAdapter videodataSelectAdapter;
    /**
     * Request codes that let onActivityResult tell the two photo pickers apart.
     */
    private static final int REQUEST_IMAGE_FRONT = 2;
    private static final int REQUEST_IMAGE_AFTER = 3;

    /**
     * These stay null until a picker returns RESULT_OK, and onClick blocks submission while either
     * one is null.
     */
    private ArrayList<String> mSelectFrontPath;
    private ArrayList<String> mSelectAfterPath;
    /**
     * Holds the videos whose upload returned a URL, in the same order as videos. Its size is the
     * index of the next video to upload.
     */
    private ArrayList<VideoModel> uploadedVideos = new ArrayList<VideoModel>();
    /**
     * Holds the URLs of uploaded video thumbnails. Its size is the index in videoImages of the
     * next thumbnail to send.
     */
    private ArrayList<String> imageVideo = new ArrayList<String>();
    private String bfrId;

    private Intent intent;
    private String title;
    private HomeDetailBean mBean;
    /**
     * Both stay 0 until the location callback fills them, and are reset to 0 when location fails.
     * shangchuan sends them as strings.
     */
    private double lon;
    private double lat;
    private String address;
    private AMapLocationClient mLocationClient = null;


    /**
     * 添加视频监听
     */
    private CustomOnMenuClick customOnMenuClick = new CustomOnMenuClick() {
        @Override
        public void click(View v, int pos) {
            switch (v.getId()) {
                case R.id.iv_photobg:
                    Intent intent = new Intent(mContext, RecorderVideoActivity.class);
                    //传递一个标识，表明是从哪里跳转过去的
                    intent.putExtra("type", "dataupload_video");
                    startActivity(intent);

                    break;
            }
        }
    };
    /**
     * videos and videoImages are parallel lists. The receiver adds to both at once, and only when
     * a thumbnail file was saved, so index i of each refers to the same video.
     */
    private ArrayList<VideoModel> videos = new ArrayList<VideoModel>();//视频描述类的集合
    private ArrayList<File> videoImages = new ArrayList<File>();//视频截图的集合
    private AMapLocationClientOption locationOption;

    @OnClick({R.id.btn_tj})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_tj:
                // Checks run in this order: measure text, then front photos, then after photos.
                // The first failure shows a toast and stops. Videos are optional.
                if (TextUtils.isEmpty(et_zgcs.getText().toString().trim())) {
                    showToast("请填写整改措施");
                    return;
                }

                if(mSelectFrontPath==null) {
                    showToast("请添加整改前图片");
                    return;
                }
                if(mSelectAfterPath==null) {
                    showToast("请添加整改后图片");
                    return;
                }
                // The dialog stays open for the whole upload chain. It is closed in onError or
                // after a successful process submission.
                showProgressDialog();
                checkImageFileFront();
                break;
        }
    }

    @Override
    public int getContentViewId(Bundle savedInstanceState) {
        return R.layout.ac_uploading;
    }

    @Override
    public void initView() {
        intent = getIntent();
        title = intent.getStringExtra("title");
        // bfrId is sent with the submission as a string. It is empty when getBfrInfo returns null.
        if (getBfrInfo() != null) {
            bfrId = getBfrInfo().getId() + "";
        } else {
            bfrId = "";
        }

        initTitle(title);
        // mBean provides the record id used in shangchuan.
        mBean = (HomeDetailBean) intent.getSerializableExtra("mBean");
        presenter = new HomePresenter(this);
        imageAdapter = new ImageSelectAdapter(mContext);
        imageAfterAdapter = new ImageSelectAfterAdapter(mContext);
        gv_photos_front.setAdapter(imageAdapter);

        gv_photos_front.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Passing the current selection as origin lets the picker reopen with the existing
                // photos. The result arrives in onActivityResult under REQUEST_IMAGE_FRONT.
                MultiImageSelector.create(mContext)
                        .showCamera(false) // 是否显示相机
                        .count(3) // 最大选择图片数量
                        .multi()
                        .origin(mSelectFrontPath)
                        .start(mContext, REQUEST_IMAGE_FRONT);
            }
        });

        gv_photos_after.setAdapter(imageAfterAdapter);
        gv_photos_after.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                MultiImageSelector.create(mContext)
                        .showCamera(false) // 是否显示相机
                        .count(3) // 最大选择图片数量
                        .multi()
                        .origin(mSelectAfterPath)
                        .start(mContext, REQUEST_IMAGE_AFTER);
            }
        });
        /**
         * 录像视频的接收广播
         */
        IntentFilter filter = new IntentFilter();
        filter.addAction("dataVideo");
        // The receiver is registered here and unregistered in onDestroy.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(broadcastReceiver, filter);
        videodataSelectAdapter = new DataSelectAdapter(mContext);
        videodataSelectAdapter.setCustomOnMenuClic(customOnMenuClick);
        gv_video.setAdapter(videodataSelectAdapter);
        // initLocation must run first, because startLocation uses the mLocationClient and
        // locationOption that it creates.
        initLocation();
        startLocation();
    }

    @Override
    public void onSuccess(BaseModel baseModel, int action) {
        switch (action){
            // After a result submission succeeds, a global "tijiao" broadcast is sent and the
            // screen closes.
            case FPJG_ACTION:
                Toast.makeText(mContext,"提交成功",Toast.LENGTH_LONG).show();
                    sendBroadcast(new Intent("tijiao"));
                    finish();
                break;
            case FPGC_ACTION://扶贫过程
                closeProgressDialog();
                Toast.makeText(mContext,"提交成功",Toast.LENGTH_SHORT).show();
                finish();
                break;
        }

    }

    @Override
    public void onSuccess(BaseListModel baseListModel, int action) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_IMAGE_FRONT:
                if (resultCode == RESULT_OK) {
                    // Clearing the uploaded URLs resets progress, so the next submission uploads
                    // the new selection from index 0 instead of skipping files. For example, with
                    // 2 of 3 old photos already uploaded, the first 2 new picks would otherwise be
                    // skipped.
                    netwokImageFront.clear();
                    // The picker result replaces the whole list rather than adding to it.
                    mSelectFrontPath = data.getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT);
                    imageAdapter.setImages(mSelectFrontPath);

                }
                break;
            case REQUEST_IMAGE_AFTER:
                if (resultCode == RESULT_OK) {
                    netwokImageAfter.clear();
                    mSelectAfterPath = data.getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT);
                    imageAfterAdapter.setImages(mSelectAfterPath);

                }
                break;
        }
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "dataVideo":
                    String localVideoPath = intent.getStringExtra("localVideoPath");
                    // A video is kept only if a thumbnail could be extracted and saved. This keeps
                    // videos and videoImages the same length.
                    Bitmap bitmap = getVideoThumbnail(localVideoPath);
                    File image = bitmap == null ? null : saveBitmapFile(bitmap);
                    if (image == null) {//没有截图的视频不加入
                        showToast("视频读取失败");
                        break;
                    }

                    VideoModel videoModel = new VideoModel();
                    videoModel.setLocalPath(localVideoPath);

                    videos.add(videoModel);

                    videodataSelectAdapter.setImages(videos);

                    videoImages.add(image);
                    break;
            }
        }
    };

    /**
     * 得到视频的截图
     */
    public Bitmap getVideoThumbnail(String videoPath) {
        return DataSelectAdapter.getVideoThumbnail(videoPath);
    }

    /**
     * 截图保存为文件
     */
    public File saveBitmapFile(Bitmap bitmap) {
        // The file name is a timestamp down to the second followed by "temp.jpg", stored in a temp
        // folder under external storage.
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        String imagename = format.format(date) + "temp.jpg";
        String tempImg = "";
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + "xinhuasoft/temp/");
        //如果文件夹不存在
        if (!file.exists()) {
            //创建文件夹
            boolean res = file.mkdirs();
            // tempImg gets a full path only when the folder already exists or was just created.
            if (res) {//创建成功
                tempImg = Environment.getExternalStorageDirectory() + File.separator + "xinhuasoft/temp/" + imagename;
            }
        } else {
            tempImg = Environment.getExternalStorageDirectory() + File.separator + "xinhuasoft/temp/" + imagename;
        }
        File imagefile = new File(tempImg);
        // try-with-resources closes the stream on every path. A false result from JPEG compression
        // at quality 100, or an IOException, returns null, which the receiver treats as a failed
        // video.
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(imagefile))) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)) {
                return null;
            }
            bos.flush();
        } catch (IOException e) {//文件夹未建成或写入失败
            e.printStackTrace();
            return null;
        }
        return imagefile;
    }

    private ArrayList<String> netwokImageFront = new ArrayList<>();
    private ArrayList<String> netwokImageAfter = new ArrayList<>();

    /**
     * 上传整改前照片
     */
    public void checkImageFileFront() {
        // The number of URLs received is the index of the next photo to send. For example, with 3
        // picks and 1 URL back, this sends mSelectFrontPath.get(1). When the counts match, the
        // chain moves on to the after photos.
        if (mSelectFrontPath != null && mSelectFrontPath.size()!=netwokImageFront.size()) {
            int i = netwokImageFront.size();
            Uri uri = Uri.parse("file://"+ mSelectFrontPath.get(i));
            File file = new File(uri.getPath());
            presenter.uploadFile(FILEUPLOADFRONT_ACTION,file);
        }else{
            Log.d(TAG, "暂无图片上传");
            checkImageFileAfter();
        }
    }
    /**
     * 上传整改后照片
     */
    public void checkImageFileAfter() {
        // Works the same way as the front photos. When done, the chain goes to videos if any were
        // recorded, or straight to the final submission.
        if (mSelectAfterPath != null && mSelectAfterPath.size()!=netwokImageAfter.size()) {
            int i = netwokImageAfter.size();
            Uri uri = Uri.parse("file://"+ mSelectAfterPath.get(i));
            File file = new File(uri.getPath());
            presenter.uploadFile(FILEUPLOADAFTER_ACTION,file);
        }else{
            Log.d(TAG, "暂无图片上传");
            if (videos != null && videos.size() != 0) {
                checkVideo();
            }else{
                shangchuan();
            }
        }
    }
    /**
     * 验证是否需要上传视频
     */
    public void checkVideo() {
        if (videos != null && videos.size() != 0) {//查看本地videos数组是否有内容，有内容则上传
            // Videos are sent one per call, at the index equal to the number already uploaded.
            // Once all have URLs, the thumbnails follow.
            if (videos.size() != uploadedVideos.size()) {
                int i = uploadedVideos.size();//已上传的视频数量
                if (i < videos.size()) {
                    Uri uri=Uri.parse("file://"+videos.get(i).getLocalPath());
                    File file = new File(uri.getPath());
                    presenter.uploadFile(FILEUPLOADVIDEO_ACTION, file);
                }
            } else {
                checkVideoImage();
            }
        }

    }

    /**
     * 每次开始截图的验证
     */
    public void checkVideoImage() {
        if (videos != null && videos.size() != 0) {
            // Thumbnails are uploaded in the same index order as videos, so the two joined URL
            // strings line up. When all are uploaded, the final submission runs.
            if (videos.size() != imageVideo.size()) {
                int i = imageVideo.size();
                if (i < videos.size()) {
                    presenter.uploadFile(FILEUPLOADVIDEOIMAGE_ACTION, videoImages.get(i));
                }
            } else {
                shangchuan();
            }
        }
    }

    @Override
    public void onFileSuccess(BaseModel baseModel, int action) {
        // Each case stores the returned URL and calls its own check again. That call either sends
        // the next file or moves the chain to the next stage.
        switch (action) {
            case FILEUPLOADFRONT_ACTION:
                netwokImageFront.add(baseModel.getUrl());
                checkImageFileFront();
                break;
            case FILEUPLOADAFTER_ACTION:
                netwokImageAfter.add(baseModel.getUrl());
                checkImageFileAfter();
                break;

            //视频上传返回成功后
            case FILEUPLOADVIDEO_ACTION:
                // The size before adding is the index of the video that was just uploaded, because
                // uploads go in order. The URL is set on that VideoModel, and it is then added at
                // the end of uploadedVideos.
                int size = uploadedVideos.size();
                VideoModel video = videos.get(size);
                video.setUrl(baseModel.getUrl());
                uploadedVideos.add(size, video);
                checkVideo();
                break;
            //视频截图上传返回成功后
            case FILEUPLOADVIDEOIMAGE_ACTION:
                imageVideo.add(baseModel.getUrl());
                checkVideoImage();
                break;
        }

    }


    @Override
    public void onError(String message, int action) {
        // No further check is called here, so the chain stops. The URLs collected so far are kept,
        // so pressing submit again resumes from the first file that has no URL yet.
        super.onError(message, action);
        switch (action) {
            case FILEUPLOADFRONT_ACTION:
                showToast(message);
                closeProgressDialog();
                break;
            case FPGC_ACTION:
                showToast(message);
                closeProgressDialog();
                break;
            case FPJG_ACTION:
                showToast(message);
                closeProgressDialog();
                break;
            case FILEUPLOADAFTER_ACTION:
            case FILEUPLOADVIDEO_ACTION:
            case FILEUPLOADVIDEOIMAGE_ACTION:
                showToast(message);
                closeProgressDialog();
                break;
        }
    }

    /**
     * 最后上传接口的图片和视频链接
     */
    private void shangchuan() {
        //上传视频
        String videoUrls = "";
        // Each URL is prefixed with "|". For example, URLs a and b give "|a|b", and an empty list
        // gives "".
        if (uploadedVideos != null || uploadedVideos.size() > 0) {
            for (VideoModel video : uploadedVideos) {
                videoUrls = videoUrls + "|" + video.getUrl();
            }
        }
        String photoFront = "";
        if (netwokImageFront != null || netwokImageFront.size() > 0) {
            for (String url : netwokImageFront) {
                photoFront = photoFront + "|" + url;
            }
        }
        String photAfter="";
        if (netwokImageAfter != null || netwokImageAfter.size() > 0) {
            for (String url : netwokImageAfter) {
                photAfter = photAfter + "|" + url;
            }
        }
        //上传视频图片
        String videoImageUrls = "";
        if (imageVideo != null || imageVideo.size() > 0) {
            for (String url : imageVideo) {
                videoImageUrls = videoImageUrls + "|" + url;
            }
        }

        // An exact match on the title extra submits a process record through saveGc. Any other
        // title submits a result record through saveJg.
        if (title.equals("上传扶贫过程")) {//上传扶贫过程
            Log.e("参数", "-----" + mBean.getId() + "-----------" + et_zgcs.getText().toString().trim() + "------------" + photoFront+
                    "---------" + videoUrls);
            // The arguments are "1", the record id, the measure text, the joined front, after and
            // video URLs, lon and lat as strings, bfrId, and the joined thumbnail URLs.
            presenter.saveGc(FPGC_ACTION, "1", mBean.getId(),
                    et_zgcs.getText().toString().trim(),photoFront,photAfter,videoUrls, lon + "", lat + "", bfrId, videoImageUrls);
        } else {
            presenter.saveJg(FPJG_ACTION, "1", mBean.getId(), et_zgcs.getText().toString().trim(),photoFront,photAfter, videoUrls, lon + "", lat + "", bfrId, videoImageUrls);

        }
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
//初始化client
        mLocationClient = new AMapLocationClient(HuxianAppApplication.getInstance());
        // The client is built on the application instance rather than on this activity.
        locationOption = getDefaultOption();
//设置定位参数
        mLocationClient.setLocationOption(locationOption);
// 设置定位监听
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // The client is destroyed on its first callback, so a location is fetched only
                // once per screen. Afterwards, destroyLocation in onDestroy finds null and does
                // nothing.
                destroyLocation();
                if (null != location && location.getErrorCode() == 0) {
                    // The address shown is set only when none has been stored yet.
                    if (TextUtils.isEmpty(address)) {
                        address = location.getAddress();
                        tv_location.setText(address);
                    }
                    lon = location.getLongitude();
                    lat = location.getLatitude();
                } else {
                    lon = 0.00;
                    lat = 0.00;
                    showToast("定位失败");
                }
            }
        });
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
        mOption.setGpsFirst(false);//设置是否gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setNeedAddress(true);//设置是否返回逆地理地址信息
        mOption.setOnceLocation(true);//设置是否单次定位
        mOption.setOnceLocationLatest(true);//设置是否等待wifi刷新
        // This setter is called on the class, not on mOption, so the protocol setting is not part
        // of this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议
        mOption.setSensorEnable(false);//设置是否使用传感器
        mOption.setWifiScan(true); //设置是否开启wifi扫描

        return mOption;
    }

    /**
     * 开始定位
     */
    private void startLocation() {
// 设置定位参数
        mLocationClient.setLocationOption(locationOption);
// 启动定位
        mLocationClient.startLocation();
    }

    /**
     * 销毁定位
     */
    private void destroyLocation() {
        // The null check turns repeat calls into no-ops. Clearing the fields marks the client as
        // gone.
        if (null != mLocationClient) {
            mLocationClient.onDestroy();
            mLocationClient = null;
            locationOption = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Location and the receiver are released before super.onDestroy, so no callback reaches
        // the screen after it is torn down.
        destroyLocation();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(broadcastReceiver);
        super.onDestroy();

    }

}

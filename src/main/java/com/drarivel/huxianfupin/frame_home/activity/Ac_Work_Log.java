/*
 * Collects a work log entry: text, up to three photos picked from the gallery, and videos recorded
 * on another screen. Videos arrive through a local "dataVideo" broadcast, and each one is kept
 * only if a thumbnail can be taken from it and saved as a JPEG. On submit, files upload one at a
 * time in a fixed order: photos, then videos, then video thumbnails. Each onFileSuccess callback
 * starts the next upload. The sizes of netwokImage, uploadedVideos and imageVideo act as cursors
 * into the local lists. Once every list is done, submit joins the returned URLs with "|" and posts
 * them with the text.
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarivel.huxianfupin.R;
import com.drarivel.huxianfupin.core.BaseActivity;
import com.drarivel.huxianfupin.core.listener.CustomOnMenuClick;
import com.drarivel.huxianfupin.core.model.BaseListModel;
import com.drarivel.huxianfupin.core.model.BaseModel;
import com.drarivel.huxianfupin.frame_home.adapter.DataSelectAdapter;
import com.drarivel.huxianfupin.frame_home.adapter.ImageSelectAdapter;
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

/**
 * 工作日志界面
 */
public class Ac_Work_Log extends BaseActivity {

    @BindView(R.id.gv_photos)
    GridView gv_photos;
    @BindView(R.id.gv_video)
    GridView gv_video;
    @BindView(R.id.et_content)
    EditText et_content;
    /**
     * Local photo paths from the picker; null until a pick succeeds, and submit is refused while
     * it is null.
     */
    private ArrayList<String> mSelectPath;
    private static final int REQUEST_IMAGE = 4;
    private ImageSelectAdapter imageAdapter;
    private HomePresenter homePresenter;
    /**
     * The three upload tags tell onFileSuccess which stage a reply belongs to, and so which cursor
     * to advance.
     */
    private static final int FILEUPLOAD_ACTION = 1028;
    private static final int FILEUPLOADVIDEO_ACTION = 1029;
    private static final int FILEUPLOADVIDEOIMAGE_ACTION = 1030;
    private static final int WORKLOG_ACTION = 10040;
    private String url;
    private String bfrId;
    private DataSelectAdapter videodataSelectAdapter;
    /**
     * Tapping the video cell's image opens the recorder; the recorded file comes back through
     * broadcastReceiver, not through onActivityResult.
     */
    private CustomOnMenuClick customOnMenuClick = new CustomOnMenuClick() {
        @Override
        public void click(View v, int pos) {
            switch (v.getId()) {
                case R.id.iv_photobg:
                    Intent intent = new Intent(mContext, RecorderVideoActivity.class);
                    intent.putExtra("type", "dataupload_video");
                    startActivity(intent);
                    break;
            }
        }
    };
    /**
     * videos and videoImages grow together in the receiver, so index i in one matches index i in
     * the other.
     */
    private ArrayList<VideoModel> videos = new ArrayList<>();
    private ArrayList<VideoModel> uploadedVideos = new ArrayList<>();
    private ArrayList<File> videoImages = new ArrayList<>();

    @Override
    public void onSuccess(BaseModel baseModel, int action) {
        switch (action) {
            case WORKLOG_ACTION:
                Toast.makeText(mContext, "提交成功", Toast.LENGTH_LONG).show();
                // The dialog opened on submit stays open through every upload and closes only here
                // or in onError.
                closeProgressDialog();
                finish();
                break;
        }

    }

    @Override
    public void onError(String message, int action) {
        // Any failed stage ends the chain and closes the dialog. The cursor lists keep their URLs,
        // so a later submit continues from the first item not yet uploaded.
        switch (action) {
            case FILEUPLOAD_ACTION:
            case FILEUPLOADVIDEO_ACTION:
            case FILEUPLOADVIDEOIMAGE_ACTION:
            case WORKLOG_ACTION:
                showToast(message);
                closeProgressDialog();
                break;
        }
    }

    @Override
    public void onSuccess(BaseListModel baseListModel, int action) {
    }

    @Override
    public int getContentViewId(Bundle savedInstanceState) {
        return R.layout.ac_work_log;
    }

    @Override
    public void initView() {
        initTitle("工作日志");
        // With no beneficiary info the id is sent as an empty string.
        if (getBfrInfo() != null) {
            bfrId = getBfrInfo().getId() + "";
        } else {
            bfrId = "";
        }
        actionBarView.setRightMenu("历史记录", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, Ac_Calendar.class));
            }
        });
        homePresenter = new HomePresenter(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("dataVideo");
        // Registered here and unregistered in onDestroy, so recorded videos are only received
        // while this screen exists.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(broadcastReceiver, filter);
        imageAdapter = new ImageSelectAdapter(mContext);
        gv_photos.setAdapter(imageAdapter);
        gv_photos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // origin passes the current selection back to the picker, so reopening it shows
                // earlier picks already checked.
                MultiImageSelector.create(mContext)
                        .showCamera(false)
                        .count(3)
                        .multi() // 多选模式, 默认模式;
                        .origin(mSelectPath)
                        .start(mContext, REQUEST_IMAGE);
            }
        });
        videodataSelectAdapter = new DataSelectAdapter(mContext);
        videodataSelectAdapter.setCustomOnMenuClic(customOnMenuClick);
        gv_video.setAdapter(videodataSelectAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_IMAGE:
                if (resultCode == RESULT_OK) {
                    // A new selection clears the uploaded photo URLs, because the cursor indexes
                    // into mSelectPath and the old URLs would no longer match it.
                    netwokImage.clear();
                    mSelectPath = data.getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT);
                    imageAdapter.setImages(mSelectPath);
                }
                break;
        }
    }

    @OnClick({R.id.btn_submit_work})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit_work:
                if (TextUtils.isEmpty(et_content.getText().toString().trim())) {
                    showToast("请输入工作内容");
                    return;
                } else if (mSelectPath == null) {
                    showToast("请添加图片");
                    return;
                } else {
                    //上传数据
                    showProgressDialog();
                    checkImageFile();
                }
                break;
        }
    }

    public void checkImageFile() {
        // netwokImage.size() is the index of the next photo; for example, with 3 paths and 1 URL
        // back, path index 1 is uploaded next.
        if (mSelectPath != null && mSelectPath.size() != netwokImage.size()) {
            Uri uri = Uri.parse("file://" + mSelectPath.get(netwokImage.size()));
            File file = new File(uri.getPath());
            homePresenter.uploadFile(FILEUPLOAD_ACTION, file);
        } else {
            //没有文件可以上传了
            Log.d(TAG, "暂无图片上传");
            // Without videos the video and thumbnail stages are skipped and the entry is submitted
            // directly.
            if (videos == null || videos.size() == 0) {
                submit();
            } else {
                checkVideo();
            }
        }
    }

    public void checkVideo() {
        if (videos != null && videos.size() != 0) {
            // When both lists have the same size, every video has a URL and the thumbnail stage
            // starts.
            if (videos.size() != uploadedVideos.size()) {
                int i = uploadedVideos.size();
                if (i < videos.size()) {
                    Uri uri = Uri.parse("file://" + videos.get(i).getLocalPath());
                    File file = new File(uri.getPath());
                    homePresenter.uploadFile(FILEUPLOADVIDEO_ACTION, file);
                }
            } else {
                //上传视频缩略图
                checkVideoImage();
            }
        }
    }

    public void checkVideoImage() {
        if (videos != null && videos.size() != 0) {
            if (videos.size() != imageVideo.size()) {
                int i = imageVideo.size();
                if (i < videos.size()) {
                    // Thumbnails were saved when each video was received, so the File is uploaded
                    // directly without a path lookup.
                    homePresenter.uploadFile(FILEUPLOADVIDEOIMAGE_ACTION, videoImages.get(i));
                }
            } else {
                submit();
            }
        }
    }

    @Override
    public void onFileSuccess(BaseModel baseModel, int action) {
        switch (action) {
            case FILEUPLOAD_ACTION:
                // Each reply adds one URL, moving the cursor forward before the next
                // checkImageFile call.
                netwokImage.add(baseModel.getUrl());
                checkImageFile();
                break;
            case FILEUPLOADVIDEO_ACTION:
                // The video just uploaded is the one at index size, because uploads run in list
                // order; inserting at size appends it.
                int size = uploadedVideos.size();
                VideoModel video = videos.get(size);
                video.setUrl(baseModel.getUrl());
                uploadedVideos.add(size, video);
                checkVideo();
                break;
            case FILEUPLOADVIDEOIMAGE_ACTION:
                imageVideo.add(baseModel.getUrl());
                checkVideoImage();
                break;
        }
    }

    /**
     * 提交工作日志
     */
    private void submit() {
        String videoUrls = "";
        // Each URL gets a leading "|", so URLs a and b become "|a|b", and an empty list gives "".
        if (uploadedVideos != null || uploadedVideos.size() > 0) {
            for (VideoModel video : uploadedVideos) {
                videoUrls = videoUrls + "|" + video.getUrl();
            }
        }
        String photoWork = "";
        if (netwokImage != null || netwokImage.size() > 0) {
            for (String url : netwokImage) {
                photoWork = photoWork + "|" + url;
            }
        }

        String videoImageUrls = "";
        if (imageVideo != null || imageVideo.size() > 0) {
            for (String url : imageVideo) {
                videoImageUrls = videoImageUrls + "|" + url;
            }
        }

        // The three joined strings keep upload order, so the Nth video URL pairs with the Nth
        // thumbnail URL.
        homePresenter.submitWorkLog(WORKLOG_ACTION,bfrId, et_content.getText().toString().trim(), photoWork, videoUrls, videoImageUrls);
    }

    /**
     * URLs of uploaded photos, in the same order as mSelectPath.
     */
    private ArrayList<String> netwokImage = new ArrayList<>();
    //视频缩略图
    private ArrayList<String> imageVideo = new ArrayList<>();

    /**
     * 获取视频缩略图
     */
    public Bitmap getVideoThumbnail(String videoPath) {
        // Returns null when no frame can be read, and the receiver then rejects the video.
        return DataSelectAdapter.getVideoThumbnail(videoPath);
    }

    /**
     * 创建图片文件
     */
    public File saveBitmapFile(Bitmap bitmap) {
        Date date = new Date();
        // Names are stamped to the second, followed by "temp.jpg".
        SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        String imagename = format.format(date) + "temp.jpg";

        File file;
        String tempImg = "";
        // The folder is created on demand under external storage.
        file = new File(Environment.getExternalStorageDirectory() + File.separator + "xinhuasoft/temp/");
        if (!file.exists()) {//判断文件夹是否存在
            if (file.mkdirs()) {//如果不存在则创建文件夹,创建成功返回true
                tempImg = Environment.getExternalStorageDirectory() + File.separator + "xinhuasoft/temp/" + imagename;//设置文件路径
            }
        } else {
            tempImg = Environment.getExternalStorageDirectory() + File.separator + "xinhuasoft/temp/" + imagename;//设置文件路径
        }
        File imagefile = new File(tempImg);
        // try-with-resources closes the stream on every path; a failed compress or an IOException
        // both return null.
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

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                //录制的视频加入列表
                case "dataVideo":
                    String localVideoPath = intent.getStringExtra("localVideoPath");
                    Bitmap bitmap = getVideoThumbnail(localVideoPath);
                    // The thumbnail is saved before the video is added, so a video whose frame
                    // cannot be read or written never enters either list.
                    File image = bitmap == null ? null : saveBitmapFile(bitmap);
                    if (image == null) {//没有截图的视频不加入
                        showToast("视频读取失败");
                        break;
                    }
                    VideoModel videoModel = new VideoModel();
                    videoModel.setLocalPath(localVideoPath);
                    videos.add(videoModel);
                    videodataSelectAdapter.setImages(videos);

                    // Appended right after videos.add, keeping the two lists the same length.
                    videoImages.add(image);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in initView before the activity is destroyed.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }


}

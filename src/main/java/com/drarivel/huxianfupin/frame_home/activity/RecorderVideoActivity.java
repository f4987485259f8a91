/*
 * Launches the system video camera to record into an .mp4 named from the current time under
 * external storage, then broadcasts the file path locally and closes. The path is chosen in
 * onCreate, saved in onSaveInstanceState and restored on recreation. A result that arrives after
 * the activity was rebuilt therefore still names the right file. Only a RESULT_OK reply
 * broadcasts, but every result finishes the activity.
 */
package com.drarivel.huxianfupin.frame_home.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 录制视频: 调用相机录像, 保存到 xinhuasoft/video/, 录制完成后广播本地路径
 * type = "dataupload_video" 广播 "dataVideo"; type = "redataupload_video" 广播 "reDataVideo"
 */
public class RecorderVideoActivity extends Activity {
    /**
     * Request code that matches the capture reply in onActivityResult.
     */
    private static final int REQUEST_VIDEO = 0x11;
    private String localVideoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {//重建时相机仍在录制, 沿用原来的路径
            // Returning early avoids starting a second capture when the activity is recreated
            // while the camera is open.
            localVideoPath = savedInstanceState.getString("localVideoPath");
            return;
        }
        File dir = new File(Environment.getExternalStorageDirectory() + File.separator + "xinhuasoft/video/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name carries the time down to the second, so recordings made in different seconds
        // get distinct files.
        String name = "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".mp4";
        File file = new File(dir, name);
        localVideoPath = file.getAbsolutePath();

        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N a content URI from this app's FileProvider is required, with read and
            // write grants, because handing a file URI to another app throws there.
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Quality 1 requests high quality.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        startActivityForResult(intent, REQUEST_VIDEO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_VIDEO && resultCode == RESULT_OK) {
            // A "type" extra of "redataupload_video" gives "reDataVideo"; any other value, or
            // none, gives "dataVideo".
            String action = "redataupload_video".equals(getIntent().getStringExtra("type")) ? "reDataVideo" : "dataVideo";
            Intent intent = new Intent(action);
            // Listeners read the path from the "localVideoPath" extra.
            intent.putExtra("localVideoPath", localVideoPath);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
        // Finishes on cancel or failure too, without broadcasting.
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so a recreated activity can still report the file the camera is writing.
        outState.putString("localVideoPath", localVideoPath);
    }
}

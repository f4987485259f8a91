/*
 * Plays a video whose address arrives in the "video" intent extra, using a VideoView with standard
 * playback controls, and stops playback when the screen is destroyed.
 */
package com.drarivel.huxianfupin.core;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.drarivel.huxianfupin.R;
import com.drarivel.huxianfupin.core.model.BaseListModel;
import com.drarivel.huxianfupin.core.model.BaseModel;
import com.drarivel.huxianfupin.core.utils.MyStringUtils;

/**
 * 视频播放
 */
public class Ac_VideoPlay extends BaseActivity {
    private VideoView video_view;

    @Override
    public int getContentViewId(Bundle savedInstanceState) {
        return R.layout.ac_video_play;
    }

    @Override
    public void initView() {
        initTitle();
        video_view = (VideoView) findViewById(R.id.video_view);
        video_view.setMediaController(new MediaController(this));
        // The extra is passed through MyStringUtils.isHttpUrl before parsing, and playback starts
        // as soon as the URI is set.
        video_view.setVideoURI(Uri.parse(MyStringUtils.isHttpUrl(getIntent().getStringExtra("video"))));
        video_view.requestFocus();
        video_view.start();
    }

    @Override
    protected void onDestroy() {
        // Stopping before super.onDestroy releases the player while the view still exists.
        video_view.stopPlayback();
        super.onDestroy();
    }

    @Override
    public void onSuccess(BaseModel baseModel, int action) {
    }

    @Override
    public void onSuccess(BaseListModel baseListModel, int action) {
    }
}

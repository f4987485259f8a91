/*
 * Reuses the image adapter's binding but inflates the video item layout, so video thumbnails are
 * shown the same way images are.
 */
package com.drarivel.huxianfupin.frame_home.adapter;

import android.content.Context;

import com.drarivel.huxianfupin.R;

/**
 * 工作日志视频缩略图
 */
public class WorkLogVideoImageAdapter extends WorkLogImageAdapter {
    public WorkLogVideoImageAdapter(Context context) {
        super(context, R.layout.item_video_show);
    }
}

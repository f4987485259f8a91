/*
 * Reuses WorkLogVideoImageAdapter unchanged, so its items use the video item layout.
 */
package com.drarivel.huxianfupin.frame_mine.adapter;

import android.content.Context;

import com.drarivel.huxianfupin.frame_home.adapter.WorkLogVideoImageAdapter;

/**
 * 扶贫过程/结果 视频缩略图
 */
public class PoorGcVideoImageAdapter extends WorkLogVideoImageAdapter {
    public PoorGcVideoImageAdapter(Context context) {
        super(context);
    }
}

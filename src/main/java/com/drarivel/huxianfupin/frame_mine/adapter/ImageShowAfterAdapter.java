/*
 * Plain WorkLogImageAdapter using the default image item layout, with no behaviour of its own.
 */
package com.drarivel.huxianfupin.frame_mine.adapter;

import android.content.Context;

import com.drarivel.huxianfupin.frame_home.adapter.WorkLogImageAdapter;

/**
 * 扶贫过程/结果 整改后图片
 */
public class ImageShowAfterAdapter extends WorkLogImageAdapter {
    public ImageShowAfterAdapter(Context context) {
        super(context);
    }
}

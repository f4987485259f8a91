/*
 * Plain WorkLogImageAdapter using the default image item layout, with no behaviour added.
 */
package com.drarivel.huxianfupin.frame_mine.adapter;

import android.content.Context;

import com.drarivel.huxianfupin.frame_home.adapter.WorkLogImageAdapter;

/**
 * 扶贫过程/结果 整改前图片
 */
public class ImageShowAdapter extends WorkLogImageAdapter {
    public ImageShowAdapter(Context context) {
        super(context);
    }
}

/*
 * Plain WorkLogImageAdapter with the default image item layout and nothing added.
 */
package com.drarivel.huxianfupin.frame_mine.adapter;

import android.content.Context;

import com.drarivel.huxianfupin.frame_home.adapter.WorkLogImageAdapter;

/**
 * 扶贫措施图片
 */
public class PoorCsImageAdapter extends WorkLogImageAdapter {
    public PoorCsImageAdapter(Context context) {
        super(context);
    }
}

/*
 * Shows a household's photo path strings through its parent's image item layout, taking the list
 * at construction or replacing it later through setDataList.
 */
package com.drarivel.huxianfupin.frame_home.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * 贫困户照片
 */
public class PoorFamilyAdapter extends WorkLogImageAdapter {
    public PoorFamilyAdapter(Context context, ArrayList<String> images) {
        super(context);
        setImages(images);
    }

    public void setDataList(ArrayList<String> images) {
        setImages(images);
    }
}

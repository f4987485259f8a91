/*
 * Caches the child views of one list row by id, so a found view is looked up only once. The cast
 * to T is unchecked, so a wrong type fails at the caller.
 */
package com.drarivel.huxianfupin.core.model;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表item的ViewHolder,缓存找到的控件
 */
public class ViewHolder {
    private final View mConvertView;
    private final SparseArray<View> mViews = new SparseArray<>();

    public ViewHolder(View convertView) {
        mConvertView = convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = mConvertView.findViewById(id);
            mViews.put(id, view);
        }
        return (T) view;
    }
}

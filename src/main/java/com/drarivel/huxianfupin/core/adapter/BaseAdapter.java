/*
 * Generic adapter for list and grid views that holds the data list. It inflates the item layout
 * from getItemResource only when no recycled row is given and keeps a ViewHolder in each row's
 * tag. Filling the row is left to getItemView.
 */
package com.drarivel.huxianfupin.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarivel.huxianfupin.core.model.ViewHolder;

import java.util.ArrayList;

/**
 * ListView/GridView 的基础适配器
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {
    protected Context mContext;
    protected ArrayList<T> mList;

    public BaseAdapter(Context context, ArrayList<T> list) {
        mContext = context;
        mList = list;
    }

    public void setList(ArrayList<T> list) {
        mList = list;
        // Replaces the list reference rather than copying it, then refreshes the view.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only new rows are inflated; recycled rows bring their holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(getItemResource(), parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return getItemView(position, convertView, holder);
    }

    //item布局
    public abstract int getItemResource();

    //填充item
    public abstract View getItemView(int position, View convertView, ViewHolder holder);
}

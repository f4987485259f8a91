/*
 * List adapter that fills item_bfr rows with each BfrBean's name. The row layout comes from
 * getItemResource, and the holder from the BaseAdapter base class.
 */
package com.drarivel.huxianfupin.frame_home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drarivel.huxianfupin.R;
import com.drarivel.huxianfupin.core.adapter.BaseAdapter;
import com.drarivel.huxianfupin.core.model.ViewHolder;
import com.drarivel.huxianfupin.frame_home.model.BfrBean;

import java.util.ArrayList;

/**
 * 帮扶干部选择列表
 */
public class BfrAdapter extends BaseAdapter<BfrBean> {

    public BfrAdapter(Context context, ArrayList<BfrBean> data) {
        super(context, data);
    }

    @Override
    public int getItemResource() {
        return R.layout.item_bfr;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        TextView tv_bfr_name = holder.getView(R.id.tv_bfr_name);
        // Concatenating with "" turns a null name into the text "null" instead of throwing.
        tv_bfr_name.setText(mList.get(position).getName() + "");
        return convertView;
    }
}

/*
 * List adapter that shows each TlaListBean's text in item_dialog_qk rows. setDataList lets callers
 * replace the whole list through the base class's setList.
 */
package com.drarivel.huxianfupin.frame_home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drarivel.huxianfupin.R;
import com.drarivel.huxianfupin.core.adapter.BaseAdapter;
import com.drarivel.huxianfupin.core.model.ViewHolder;
import com.drarivel.huxianfupin.frame_home.model.TlaListBean;

import java.util.ArrayList;

/**
 * 现实情况选择列表
 */
public class DialogAdapter extends BaseAdapter<TlaListBean> {

    public DialogAdapter(Context context, ArrayList<TlaListBean> data) {
        super(context, data);
    }

    public void setDataList(ArrayList<TlaListBean> data) {
        setList(data);
    }

    @Override
    public int getItemResource() {
        return R.layout.item_dialog_qk;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        TextView tv_qk = holder.getView(R.id.tv_qk);
        // Concatenating with "" turns a null text into "null" instead of throwing.
        tv_qk.setText(mList.get(position).getText() + "");
        return convertView;
    }
}

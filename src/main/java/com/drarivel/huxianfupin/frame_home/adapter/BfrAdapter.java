package com.drarivel.huxianfupin.frame_home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarivel.huxianfupin.R;
import com.drarivel.huxianfupin.frame_home.model.BfrBean;

import java.util.ArrayList;

/**
 * 帮扶干部选择列表
 */
public class BfrAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<BfrBean> arrayList;

    public BfrAdapter(Context context, ArrayList<BfrBean> arrayList) {
        this.mContext = context;
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return arrayList == null ? null : arrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bfr, viewGroup, false);
            holder = new ViewHolder();
            holder.tv_bfr_name = (TextView) convertView.findViewById(R.id.tv_bfr_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_bfr_name.setText(arrayList.get(position).getName() + "");
        return convertView;
    }

    class ViewHolder {
        TextView tv_bfr_name;
    }
}

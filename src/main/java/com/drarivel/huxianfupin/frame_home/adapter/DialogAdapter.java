package com.drarivel.huxianfupin.frame_home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarivel.huxianfupin.R;
import com.drarivel.huxianfupin.frame_home.model.TlaListBean;

import java.util.ArrayList;

/**
 * 现实情况选择列表
 */
public class DialogAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<TlaListBean> arrayList;

    public DialogAdapter(Context context, ArrayList<TlaListBean> arrayList) {
        this.mContext = context;
        this.arrayList = arrayList;
    }

    public void setDataList(ArrayList<TlaListBean> arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_qk, viewGroup, false);
            holder = new ViewHolder();
            holder.tv_qk = (TextView) convertView.findViewById(R.id.tv_qk);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_qk.setText(arrayList.get(position).getText() + "");
        return convertView;
    }

    class ViewHolder {
        TextView tv_qk;
    }
}

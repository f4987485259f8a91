package com.drarivel.huxianfupin.frame_home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.drarivel.huxianfupin.R;
import com.drarivel.huxianfupin.core.HuxianAppApplication;
import com.drarivel.huxianfupin.core.utils.MyStringUtils;

import java.util.ArrayList;

/**
 * 工作日志图片
 */
public class WorkLogImageAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<String> images;
    private int itemResource;

    public WorkLogImageAdapter(Context context) {
        this(context, R.layout.item_image_show);
    }

    protected WorkLogImageAdapter(Context context, int itemResource) {
        mContext = context;
        this.itemResource = itemResource;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public Object getItem(int position) {
        return images == null ? null : images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(itemResource, parent, false);
            holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageLoader.getInstance().displayImage(MyStringUtils.isHttpUrl(images.get(position)), holder.iv_image,
                HuxianAppApplication.getInstance().getOptions());
        return convertView;
    }

    class ViewHolder {
        ImageView iv_image;
    }
}

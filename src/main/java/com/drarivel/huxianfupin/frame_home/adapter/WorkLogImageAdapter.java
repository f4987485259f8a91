/*
 * Binds a list of image path or URL strings to grid items, one ImageView per entry, with the item
 * layout picked by the constructor a subclass calls; images are loaded through the shared
 * ImageLoader with the application's display options.
 */
package com.drarivel.huxianfupin.frame_home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.drarivel.huxianfupin.R;
import com.drarivel.huxianfupin.core.HuxianAppApplication;
import com.drarivel.huxianfupin.core.adapter.BaseAdapter;
import com.drarivel.huxianfupin.core.model.ViewHolder;
import com.drarivel.huxianfupin.core.utils.MyStringUtils;

import java.util.ArrayList;

/**
 * 工作日志图片
 */
public class WorkLogImageAdapter extends BaseAdapter<String> {
    /**
     * Layout inflated for each item; whichever layout is used must contain an iv_image view,
     * because getItemView looks it up by that id.
     */
    private int itemResource;

    public WorkLogImageAdapter(Context context) {
        this(context, R.layout.item_image_show);
    }

    protected WorkLogImageAdapter(Context context, int itemResource) {
        // Starts with a null list, so data arrives only through setImages.
        super(context, null);
        this.itemResource = itemResource;
    }

    public void setImages(ArrayList<String> images) {
        setList(images);
    }

    @Override
    public int getItemResource() {
        return itemResource;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        ImageView iv_image = holder.getView(R.id.iv_image);
        // The loader is given whatever MyStringUtils.isHttpUrl returns for this entry, not the raw
        // entry string.
        ImageLoader.getInstance().displayImage(MyStringUtils.isHttpUrl(mList.get(position)), iv_image,
                HuxianAppApplication.getInstance().getOptions());
        return convertView;
    }
}

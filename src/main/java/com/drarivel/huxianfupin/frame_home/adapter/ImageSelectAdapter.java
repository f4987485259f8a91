/*
 * Shows local image paths as thumbnails in a grid or list, adding one placeholder tile after them
 * while fewer than three paths are set. setImages swaps the list and triggers a redraw. getCount
 * and getView apply the same size rule, so every position getView receives maps either to a path
 * or to the placeholder. The remove icon stays hidden in every case.
 */
package com.drarivel.huxianfupin.frame_home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.drarivel.huxianfupin.R;

import java.util.ArrayList;

public class ImageSelectAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<String> images;

    public ImageSelectAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's list reference, and notifyDataSetChanged makes the view query getCount
     * again and rebind its rows.
     */
    public void setImages(ArrayList<String> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (images == null) {
            return 1;
        }
        if (images.size() < 3) {
            return images.size() + 1;
        } else {
            return images.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_photo_sel, null);
            holder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
            holder.iv_photobg = (ImageView) convertView.findViewById(R.id.iv_photobg);
            holder.iv_remove = (ImageView) convertView.findViewById(R.id.iv_remove);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every branch sets all three visibilities because a recycled row keeps whatever state its
        // previous position left.
        if (images == null) {
            holder.iv_photobg.setVisibility(View.VISIBLE);
            holder.iv_photo.setVisibility(View.GONE);
            holder.iv_remove.setVisibility(View.GONE);
        } else {
            if (images.size() < 3) {
                // The slot just past the last path is the extra one that getCount added.
                if (position == images.size()) {
                    holder.iv_photobg.setVisibility(View.VISIBLE);
                    holder.iv_photo.setVisibility(View.GONE);
                    holder.iv_remove.setVisibility(View.GONE);
                } else {
                    holder.iv_photobg.setVisibility(View.GONE);
                    holder.iv_photo.setVisibility(View.VISIBLE);
                    holder.iv_remove.setVisibility(View.GONE);
                    ImageLoader.getInstance().displayImage("file://" + images.get(position), holder.iv_photo);
                }
            } else {
                holder.iv_photobg.setVisibility(View.GONE);
                holder.iv_photo.setVisibility(View.VISIBLE);
                holder.iv_remove.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage("file://" + images.get(position), holder.iv_photo);
            }
        }
        return convertView;
    }


    class ViewHolder {
        ImageView iv_photo;
        ImageView iv_photobg;
        ImageView iv_remove;
    }

}

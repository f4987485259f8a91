/*
 * Feeds the selection grid for the video flow with the same cell rules as a three-item picker. It
 * shows one cell per path, plus a trailing add slot while fewer than three paths are held, or the
 * add slot alone when no list is set. setImages swaps the list and refreshes. getView chooses
 * between the placeholder and the picture with its remove button, and loads each picture either
 * from a server path or as a local file. Remove taps send the cell's position to the
 * CustomOnMenuClick passed at construction. Picture loads in the short-list branch are also
 * logged.
 */
package com.drarivel.huxianfupin.frame_home.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.drarivel.huxianfupin.R;
import com.drarivel.huxianfupin.core.HuxianAppApplication;
import com.drarivel.huxianfupin.core.listener.CustomOnMenuClick;
import com.drarivel.huxianfupin.core.utils.MyStringUtils;

import java.util.ArrayList;

public class BackfillVideoImageSelectAdapter extends BaseAdapter {

    private Context mContext;
    private CustomOnMenuClick onMenuClick;
    private ArrayList<String> images;

    public BackfillVideoImageSelectAdapter(Context mContext, CustomOnMenuClick onMenuClick) {
        this.mContext = mContext;
        this.onMenuClick = onMenuClick;
    }

    /**
     * The list is held by reference, so edits the caller makes afterwards appear only after a
     * further refresh.
     */
    public void setImages(ArrayList<String> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // For example, null gives 1 cell, 2 paths give 3 cells (two pictures and the add slot),
        // and 3 or more paths give exactly one cell each.
        return images == null ? 1 : images.size() < 3 ? images.size() + 1 : images.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A fresh row stores its views in a ViewHolder tag, and recycled rows reuse that tag
        // instead of searching the layout again.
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

        // All three visibilities are written on every path because a recycled row keeps whatever
        // state its last position left.
        if (images == null) {
            holder.iv_photobg.setVisibility(View.VISIBLE);
            holder.iv_photo.setVisibility(View.GONE);
            holder.iv_remove.setVisibility(View.GONE);
        } else {
            if (images.size()<3){
                // The position equal to the list size exists only when fewer than three paths are
                // held, and it is the add slot.
                if (position == images.size()) {
                    holder.iv_photobg.setVisibility(View.VISIBLE);
                    holder.iv_photo.setVisibility(View.GONE);
                    holder.iv_remove.setVisibility(View.GONE);

                } else {
                    holder.iv_photobg.setVisibility(View.GONE);
                    holder.iv_photo.setVisibility(View.VISIBLE);
                    holder.iv_remove.setVisibility(View.VISIBLE);
                    // Logs the path being shown under a fixed tag, and then 1 or 2 records whether
                    // the server branch or the local-file branch loaded it.
                    Log.d("asdasd",images.get(position));
                    if (images.get(position).contains("userfiles/upload")){
                        ImageLoader.getInstance().displayImage(MyStringUtils.isHttpUrl(images.get(position)),
                                holder.iv_photo,HuxianAppApplication.getInstance().getOptions());
                        Log.d("asdasd","1");
                    }else {
                        ImageLoader.getInstance().displayImage("file://" + images.get(position), holder.iv_photo);
                        Log.d("asdasd","2");
                    }
                }
            }else {
                holder.iv_photobg.setVisibility(View.GONE);
                holder.iv_photo.setVisibility(View.VISIBLE);
                holder.iv_remove.setVisibility(View.VISIBLE);
                if (images.get(position).contains("userfiles/upload")){
                    ImageLoader.getInstance().displayImage(MyStringUtils.isHttpUrl(images.get(position)),
                            holder.iv_photo,HuxianAppApplication.getInstance().getOptions());
                }else {
                    ImageLoader.getInstance().displayImage("file://" + images.get(position), holder.iv_photo);
                }
            }
        }

        // Rebound on each call so the captured position matches this binding. The add slot hides
        // iv_remove, so it never fires from there.
        holder.iv_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMenuClick.click(v,position);
            }
        });

        return convertView;
    }

    class ViewHolder {
        ImageView iv_photo;
        ImageView iv_photobg;
        ImageView iv_remove;
    }
}

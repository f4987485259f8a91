/*
 * Shows the chosen videos as a grid of frame thumbnails, with a trailing add slot while fewer than
 * three videos are held. setImages replaces the VideoModel list and refreshes. For each picture
 * cell, getView pulls a frame from the model's local path through getVideoThumbnail during the
 * bind itself, so every rebind decodes the video again. The remove button is always hidden. Taps
 * on the placeholder background go to the CustomOnMenuClick set through setCustomOnMenuClic,
 * together with the cell's position.
 */
package com.drarivel.huxianfupin.frame_home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.drarivel.huxianfupin.R;
import com.drarivel.huxianfupin.core.listener.CustomOnMenuClick;
import com.drarivel.huxianfupin.frame_home.model.VideoModel;

import java.io.IOException;
import java.util.ArrayList;

public class DataSelectAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Set this before the placeholder can be tapped, since the click handler calls this listener
     * directly.
     */
    public void setCustomOnMenuClic(CustomOnMenuClick customOnMenuClic) {
        this.customOnMenuClic = customOnMenuClic;
    }

    private CustomOnMenuClick customOnMenuClic;
    private ArrayList<VideoModel> images;

    public DataSelectAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setImages(ArrayList<VideoModel> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // For example, null gives 1 cell, 2 videos give 3 cells (two thumbnails and the add slot),
        // and 3 or more give one cell per video.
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
        // Removal is not offered in this grid, so the remove view is hidden on every bind, for new
        // and recycled rows alike.
        holder.iv_remove.setVisibility(View.GONE);


        if (images == null) {
            holder.iv_photobg.setVisibility(View.VISIBLE);
            holder.iv_photo.setVisibility(View.GONE);
        } else {
            if (images.size()<3){
                // Fewer than three videos leaves an extra cell at index size, which shows the
                // placeholder instead of a thumbnail.
                if (position == images.size()) {
                    holder.iv_photobg.setVisibility(View.VISIBLE);
                    holder.iv_photo.setVisibility(View.GONE);
                } else {
                    holder.iv_photobg.setVisibility(View.GONE);
                    holder.iv_photo.setVisibility(View.VISIBLE);
                    // The frame is decoded synchronously for this cell. The bitmap is null when
                    // the path cannot be read.
                    Bitmap bitmap = getVideoThumbnail(images.get(position).getLocalPath());
                    holder.iv_photo.setImageBitmap(bitmap);
                }
            }else {
                holder.iv_photobg.setVisibility(View.GONE);
                holder.iv_photo.setVisibility(View.VISIBLE);
                Bitmap bitmap = getVideoThumbnail(images.get(position).getLocalPath());
                holder.iv_photo.setImageBitmap(bitmap);
            }
        }



        // The listener sits on the background view, which is visible only on the add slot. A tap
        // there reports that slot's position, which equals the list size, or 0 when the list is
        // null.
        holder.iv_photobg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customOnMenuClic.click(v,position);
            }
        });

        return convertView;
    }

    //取视频的截图, 视频不存在或不可读时为 null
    public static Bitmap getVideoThumbnail(String videoPath){
        // A new retriever is created per call, so no decoder state is shared between cells.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // Returning from try still runs the finally block, so the retriever is released on
            // success and on failure alike.
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {//视频不存在或不可读
            e.printStackTrace();
            return null;
        } finally {
            try {
                // release has its own try, so a failure while releasing is only printed and does
                // not replace the bitmap already being returned.
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    class ViewHolder {
        ImageView iv_photo;
        ImageView iv_photobg;
        ImageView iv_remove;
    }
}

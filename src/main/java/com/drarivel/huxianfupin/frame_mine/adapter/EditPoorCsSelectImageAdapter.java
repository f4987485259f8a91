/*
 * Backs a photo grid of up to three chosen images plus an add tile. Each path is either a server
 * upload path or a local file. The item count and what each position shows depend on how many
 * paths are set. Taps on a tile's remove icon go to the CustomOnMenuClick with the position,
 * leaving the list edit to the caller.
 */
package com.drarivel.huxianfupin.frame_mine.adapter;

import android.content.Context;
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

public class EditPoorCsSelectImageAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<String> images;
    private CustomOnMenuClick onMenuClick;
    public EditPoorCsSelectImageAdapter(Context mContext,CustomOnMenuClick onMenuClick){
        this.mContext=mContext;
        this.onMenuClick=onMenuClick;
    }
    /**
     * Keeps the given list reference and refreshes the grid; null shows only the add tile.
     */
    public void setImages(ArrayList<String> images){
        this.images=images;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // For example, null gives 1 (add tile only), two paths give 3 with the add tile at
        // position 2, and three or more give exactly the list size with no add tile.
        if(images==null){
            return 1;
        }else{
            if(images.size()<3){
                return images.size()+1;
            }else {
                return images.size();
            }
        }
    }

    /**
     * getItem and getItemId return fixed values, so position is the only handle on a tile.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row gets its three image views looked up once and cached in a ViewHolder tag;
        // recycled rows reuse them.
        if(view==null){
            holder=new ViewHolder();
            view= LayoutInflater.from(mContext).inflate(R.layout.item_photo_sel,null);
            holder.iv_photo=(ImageView) view.findViewById(R.id.iv_photo);
            holder.iv_photobg=(ImageView) view.findViewById(R.id.iv_photobg);
            holder.iv_remove=(ImageView) view.findViewById(R.id.iv_remove);
            view.setTag(holder);
        }else{
            holder= (ViewHolder) view.getTag();
        }
        if(images==null){
            holder.iv_photobg.setVisibility(View.VISIBLE);
            holder.iv_photo.setVisibility(View.GONE);
            holder.iv_remove.setVisibility(View.GONE);
        }else{
            if(images.size()<3){
                // Below three images, the index equal to the list size is the add tile, which
                // hides the photo and the remove icon.
                if(position==images.size()){//+号
                    holder.iv_photobg.setVisibility(View.VISIBLE);
                    holder.iv_photo.setVisibility(View.GONE);
                    holder.iv_remove.setVisibility(View.GONE);

                }else{
                    holder.iv_photobg.setVisibility(View.GONE);
                    holder.iv_photo.setVisibility(View.VISIBLE);
                    holder.iv_remove.setVisibility(View.VISIBLE);
                    if(images.get(position).contains("userfiles/upload")){
                        ImageLoader.getInstance().displayImage(MyStringUtils.isHttpUrl(images.get(position)),holder.iv_photo, HuxianAppApplication.getInstance().getOptions());
                    }else{
                        ImageLoader.getInstance().displayImage("file://"+images.get(position),holder.iv_photo);
                    }

                }
            }else {
                // With three or more images, every position is a photo tile and no add tile
                // appears.
                holder.iv_photobg.setVisibility(View.GONE);
                holder.iv_photo.setVisibility(View.VISIBLE);
                holder.iv_remove.setVisibility(View.VISIBLE);
                if(images.get(position).contains("userfiles/upload")){
                    ImageLoader.getInstance().displayImage(MyStringUtils.isHttpUrl(images.get(position)),holder.iv_photo, HuxianAppApplication.getInstance().getOptions());
                }else{
                    ImageLoader.getInstance().displayImage("file://"+images.get(position),holder.iv_photo);
                }
            }

        }
        // A new listener is set on each bind, so a recycled view reports its current position; it
        // is attached on the add tile too, where the icon is hidden.
        holder.iv_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMenuClick.click(view,position);
            }
        });
        return view;
    }
    class ViewHolder{
        ImageView iv_photo,iv_remove,iv_photobg;
    }
}

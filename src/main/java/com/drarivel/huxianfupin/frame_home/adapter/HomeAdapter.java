/*
 * Binds HomeBean steps into rows of the project's generic BaseAdapter, which supplies the row
 * layout through getItemResource and a ViewHolder for view lookups. Each row shows the step and
 * text and gets a background chosen by the status code. changeState records a selected position
 * and refreshes the list.
 */
package com.drarivel.huxianfupin.frame_home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drarivel.huxianfupin.R;
import com.drarivel.huxianfupin.core.adapter.BaseAdapter;
import com.drarivel.huxianfupin.core.model.ViewHolder;
import com.drarivel.huxianfupin.frame_home.model.HomeBean;

import java.util.ArrayList;

public class HomeAdapter extends BaseAdapter<HomeBean> {
    /**
     * Integer.MAX_VALUE stands for no selection, since no row position reaches it.
     */
    private int selectorPosition = Integer.MAX_VALUE;

    public HomeAdapter(Context context, ArrayList<HomeBean> data) {
        super(context, data);
        // getItemView reads beans from mList, so it is pointed at the same list passed to the
        // constructor.
        mList = data;
    }

    @Override
    public int getItemResource() {
        return R.layout.item_home;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        HomeBean bean = mList.get(position);
        View root = holder.getView(R.id.root);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_content = holder.getView(R.id.tv_content);
        // Step and text are passed to setText unchanged, so the displayed values come straight
        // from the bean.
        tv_title.setText(bean.getStep());
        tv_content.setText(bean.getText());
        // Statuses 0, 1 and 2 each pick a background shape. Any other value leaves the background
        // the recycled row already had.
        switch (bean.getStatus()) {
            case "0":
                root.setBackgroundResource(R.drawable.home_shape1);
                break;
            case "1":
                root.setBackgroundResource(R.drawable.home_shape5);
                break;
            case "2":
                root.setBackgroundResource(R.drawable.home_shape6);
                break;

        }

        if(selectorPosition == position) {
        }
        return convertView;
    }

    /**
     * 改变item的状态，进行刷新
     *
     * @param pos
     */
    public void changeState(int pos) {
        // Stores the position and refreshes, so every visible row is rebound and compared against
        // the new selection.
        selectorPosition = pos;
        notifyDataSetChanged();
    }
}

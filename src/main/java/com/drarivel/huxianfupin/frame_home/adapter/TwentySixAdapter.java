/*
 * Binds TwentySixBean items into item_twenty_six rows that show the title text and a process
 * count. A tap on a row is passed on to the listener registered through
 * setOnRecycleItemClickListener.
 */
package com.drarivel.huxianfupin.frame_home.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarivel.huxianfupin.R;
import com.drarivel.huxianfupin.frame_home.model.TwentySixBean;

import java.util.List;

public class TwentySixAdapter extends BaseQuickAdapter<TwentySixBean, BaseViewHolder> {

    public TwentySixAdapter(List<TwentySixBean> data) {
        super(R.layout.item_twenty_six, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final TwentySixBean bean) {
        TextView tv_detail_title = helper.getView(R.id.tv_detail_title);
        TextView tv_num = helper.getView(R.id.tv_num);
        View ll_root_tw = helper.getView(R.id.ll_root_tw);
        tv_detail_title.setText(bean.getText() + "");
        // A count of 5 renders as "5 条".
        tv_num.setText(bean.getProcessCount() + " 条");
        // The listener field is read when the row is tapped, not when it is bound. It may
        // therefore be set after binding, but it must be set before the first tap.
        ll_root_tw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onItemClick(bean);
            }
        });

    }

    public OnRecycleItemClickListener mItemClickListener;

    /**
     * 点击事件
     *
     * @param itemClickListener
     */
    public void setOnRecycleItemClickListener(OnRecycleItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public interface OnRecycleItemClickListener {
        /***
         * item的点击事件
         * 详情
         * @param bean
         */
        void onItemClick(TwentySixBean bean);

    }
}

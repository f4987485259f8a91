/*
 * Binds WorkLogBean items into item_worklog_list rows that show only the creation date. A tapped
 * row's bean is passed to the listener set through setOnRecycleItemClickListener.
 */
package com.drarivel.huxianfupin.frame_home.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarivel.huxianfupin.R;
import com.drarivel.huxianfupin.frame_home.model.WorkLogBean;

import java.util.List;

public class WorkLogListAdapter extends BaseQuickAdapter<WorkLogBean, BaseViewHolder> {

    public WorkLogListAdapter(List<WorkLogBean> data) {
        super(R.layout.item_worklog_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final WorkLogBean bean) {
        TextView tv_time_workLog = helper.getView(R.id.tv_time_workLog);
        View ll_root = helper.getView(R.id.ll_root);
        // Because of the string concatenation, a null date renders as the text null.
        tv_time_workLog.setText(bean.getCreateDate() + "");
        // Each bind installs a fresh listener that captures this row's bean, so a recycled row
        // reports its current item. The listener field is read only at tap time.
        ll_root.setOnClickListener(new View.OnClickListener() {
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
        void onItemClick(WorkLogBean bean);

    }
}

/*
 * Renders detail items in a RecyclerView through BaseQuickAdapter, with the item layout passed to
 * the super constructor. convert sets each row's title and shows one of four status indicators. It
 * also attaches a click handler that passes the bound bean to the listener registered through
 * setOnRecycleItemClickListener.
 */
package com.drarivel.huxianfupin.frame_home.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarivel.huxianfupin.R;
import com.drarivel.huxianfupin.frame_home.model.HomeDetailBean;

import java.util.List;

public class HomeDeatilAdapter extends BaseQuickAdapter<HomeDetailBean, BaseViewHolder> {
    /**
     * Registered through setOnRecycleItemClickListener, and called from every row's click handler.
     */
    public OnRecycleItemClickListener mItemClickListener;

    public HomeDeatilAdapter(List<HomeDetailBean> data) {
        super(R.layout.item_home_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeDetailBean bean) {
        TextView tv_detail_title = helper.getView(R.id.tv_detail_title);
        TextView tv_state1 = helper.getView(R.id.tv_state1);
        TextView tv_state2 = helper.getView(R.id.tv_state2);
        ImageView iv_pass = helper.getView(R.id.iv_pass);
        View ll_no_problem = helper.getView(R.id.ll_no_problem);
        View ll_root = helper.getView(R.id.ll_root);

        tv_detail_title.setText(bean.getText());

        // Status 1 shows the first state text. Status 2 shows the second text in red as 处理中.
        // Status 3 shows the pass icon, and status 4 shows the no-problem block. Each of these
        // cases hides the other three indicators so recycled rows reset; any other status leaves
        // the views as the recycled row had them.
        switch (bean.getStatus()) {
            case "1":
                tv_state1.setVisibility(View.VISIBLE);
                tv_state2.setVisibility(View.GONE);
                iv_pass.setVisibility(View.GONE);
                ll_no_problem.setVisibility(View.GONE);
                break;
            case "2":
                tv_state1.setVisibility(View.GONE);
                iv_pass.setVisibility(View.GONE);
                ll_no_problem.setVisibility(View.GONE);
                tv_state2.setVisibility(View.VISIBLE);
                tv_state2.setText("处理中");
                tv_state2.setTextColor(Color.parseColor("#ec2a36"));
                break;
            case "3": //对勾
                tv_state1.setVisibility(View.GONE);
                tv_state2.setVisibility(View.GONE);
                ll_no_problem.setVisibility(View.GONE);
                iv_pass.setVisibility(View.VISIBLE);
                break;
            case "4":
                tv_state1.setVisibility(View.GONE);
                iv_pass.setVisibility(View.GONE);
                tv_state2.setVisibility(View.GONE);
                // Case 4 runs on into default, which only breaks, so the result is the same as a
                // break here.
                ll_no_problem.setVisibility(View.VISIBLE);

            default:
                break;

        }

        // The handler captures this call's bean, so a rebound row reports the item it was last
        // bound to.
        ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mItemClickListener.onItemClick(bean);
            }

        });
    }

    /**
     * Register before rows can be tapped, because the row handler calls this listener directly.
     */
    public void setOnRecycleItemClickListener(OnRecycleItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public interface OnRecycleItemClickListener {
        void onItemClick(HomeDetailBean bean);
    }


}

/*
 * Binds each PovertyGcBean to a row that shows its update date and its family manager's name. A
 * tap on the row root is forwarded to the registered OnRecycleItemClickListener with that bean.
 */
package com.drarivel.huxianfupin.frame_mine.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarivel.huxianfupin.R;
import com.drarivel.huxianfupin.frame_mine.model.PovertyGcBean;

import java.util.List;

public class PovertyGcAdapter extends BaseQuickAdapter<PovertyGcBean,BaseViewHolder> {

    public OnRecycleItemClickListener mItemClickListener;
    public PovertyGcAdapter(List<PovertyGcBean> data) {
        super(R.layout.item_poverty_gc_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PovertyGcBean item) {
        TextView tv_poverty_gc_time=(TextView) helper.getView(R.id.tv_poverty_gc_time);
        View ll_root=helper.getView(R.id.ll_root);
        TextView tv_bfr=(TextView) helper.getView(R.id.tv_bfr);

        tv_poverty_gc_time.setText(item.getUpdateDate()+"");
        // getFamilyManager must be non-null for every item, since its name is read without a
        // check.
        tv_bfr.setText(item.getFamilyManager().getName()+"");
        ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener must be set through setOnRecycleItemClickListener before any row is
                // tapped, because it is called without a null check.
                mItemClickListener.onItemClick(item);
            }
        });
    }
    public void setOnRecycleItemClickListener(OnRecycleItemClickListener l){
        mItemClickListener = l;
    }
    public interface OnRecycleItemClickListener {
        void onItemClick(PovertyGcBean item);
    }
}

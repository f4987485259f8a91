/*
 * Binds each PoorCadreInfoBean into an item_poor_cadre_info row showing name, phone, unit, a
 * yes/no service flag and a work period, with placeholder text where data is missing.
 */
package com.drarivel.huxianfupin.frame_home.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarivel.huxianfupin.R;
import com.drarivel.huxianfupin.frame_home.model.PoorCadreInfoBean;

import java.util.List;

public class PoorCadreInfoAdapter extends BaseQuickAdapter<PoorCadreInfoBean, BaseViewHolder> {
    public PoorCadreInfoAdapter(List<PoorCadreInfoBean> data) {
        super(R.layout.item_poor_cadre_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PoorCadreInfoBean item) {
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_phone = helper.getView(R.id.tv_phone);
        TextView tv_unit = helper.getView(R.id.tv_unit);
        TextView tv_isPoor = helper.getView(R.id.tv_isPoor);
        TextView tv_time = helper.getView(R.id.tv_time);
        // Appending an empty string turns the value into text, so a null name shows as the word
        // null.
        tv_name.setText(item.getName()+"");
        if (TextUtils.isEmpty(item.getPhone())){
            tv_phone.setText("暂无联系方式");
        }else {
            tv_phone.setText(item.getPhone()+"");
        }
        tv_unit.setText(item.getUnit()+"");

        // Turning the flag into a string lets the match work whatever its type. 0 shows no, 1
        // shows yes, and anything else, including null, leaves the field blank.
        switch (item.getIsService() + ""){
            case "0":
                tv_isPoor.setText("否");
                break;
            case "1":
                tv_isPoor.setText("是");
                break;
            default:
                tv_isPoor.setText("");
                break;
        }

        // Both dates must be non-empty. Otherwise a placeholder shows; when both are present they
        // are joined as start至end.
        if (TextUtils.isEmpty(item.getStartWorkDate()) || TextUtils.isEmpty(item.getEndWorkDate())){
            tv_time.setText("暂无");
        }else {
            tv_time.setText(item.getStartWorkDate()+"至"+item.getEndWorkDate());
        }
    }

}

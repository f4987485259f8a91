/*
 * Same bottom popup with its own layout, where ll_fpgc reports index 0 and ll_fpjg index 1.
 */
package com.drarivel.huxianfupin.core.weiget;

import android.content.Context;

import com.drarivel.huxianfupin.R;

/**
 * 底部弹出的选择框: 扶贫过程 / 扶贫结果
 */
public class SelectPicPopupWindow1 extends SelectPicPopupWindow {

    public SelectPicPopupWindow1(Context context, String type) {
        super(context, type, R.layout.popup_select_pic1, R.id.ll_fpgc, R.id.ll_fpjg);
    }
}

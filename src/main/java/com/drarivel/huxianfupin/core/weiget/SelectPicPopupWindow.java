/*
 * Bottom popup with menu rows, where each id in menuIds gets this as its click listener. A tap
 * dismisses the popup and reports the tapped row's index in menuIds to the callback. The cancel
 * row only dismisses. Subclasses supply another layout and ids through the protected constructor.
 */
package com.drarivel.huxianfupin.core.weiget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.drarivel.huxianfupin.R;
import com.drarivel.huxianfupin.core.listener.CustomOnMenuClick;

/**
 * 底部弹出的选择框: 有措施 / 无措施
 */
public class SelectPicPopupWindow extends PopupWindow implements View.OnClickListener {
    private CustomOnMenuClick callBack;
    private int[] menuIds;

    public SelectPicPopupWindow(Context context, String type) {
        this(context, type, R.layout.popup_select_pic, R.id.ll_yes, R.id.ll_no);
    }

    protected SelectPicPopupWindow(Context context, String type, int layoutId, int... menuIds) {
        // The last argument makes the popup focusable.
        super(LayoutInflater.from(context).inflate(layoutId, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.menuIds = menuIds;
        // A background is set so that touches outside close the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        for (int id : menuIds) getContentView().findViewById(id).setOnClickListener(this);
        getContentView().findViewById(R.id.ll_cancel).setOnClickListener(this);
    }

    public void setCallBack(CustomOnMenuClick callBack) {
        this.callBack = callBack;
    }

    public void show(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        for (int i = 0; i < menuIds.length; i++) {
            // For the default ids, tapping ll_yes gives index 0 and ll_no gives 1; with no
            // callback set, the tap only dismisses.
            if (menuIds[i] == v.getId() && callBack != null) callBack.click(v, i);
        }
    }
}

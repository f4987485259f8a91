/*
 * Pull-to-refresh container that adds nothing to SwipeRefreshLayout, offering its two constructors
 * so layouts and code can create it.
 */
package com.drarivel.huxianfupin.core.weiget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * 下拉刷新
 */
public class SwipeRefresh extends SwipeRefreshLayout {

    public SwipeRefresh(Context context) {
        super(context);
    }

    public SwipeRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

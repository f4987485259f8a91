/*
 * Grid view that takes the full height of its rows instead of scrolling, for use inside a
 * scrolling parent.
 */
package com.drarivel.huxianfupin.core.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 显示全部item、自身不滚动的GridView(嵌套在ScrollView中)
 */
public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A huge AT_MOST height lets the grid measure every row; the shift keeps the size clear of
        // the MeasureSpec mode bits.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}

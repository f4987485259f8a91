/*
 * Callbacks for list items: item click, right-hand menu click, and clicks on a child view.
 */
package com.drarivel.huxianfupin.core.listener;

import android.view.View;

public interface ItemTouchListener {
    void onItemClick(int position);

    void onRightMenuClick(int position);

    void onClick(View view, int position);

}

/*
 * Callback for a click on a menu entry, given its view and position.
 */
package com.drarivel.huxianfupin.core.listener;

import android.view.View;

public interface CustomOnMenuClick {
    void click(View view, int menuPosition);
}

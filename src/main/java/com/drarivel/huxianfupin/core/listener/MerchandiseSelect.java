/*
 * Callback that hands a selection result back as a string.
 */
package com.drarivel.huxianfupin.core.listener;

public interface MerchandiseSelect {
    void onCallBack(String msg);
}

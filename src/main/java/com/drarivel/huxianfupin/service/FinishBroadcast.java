/*
 * Finishes the Activity it was registered from when it receives AppConfig.BROAD_ACTION, and
 * ignores any other action.
 */
package com.drarivel.huxianfupin.service;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class FinishBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The context is cast to Activity, so the receiver must be registered with an Activity
        // context.
        if (AppConfig.BROAD_ACTION.equals(intent.getAction()))
            ((Activity) context).finish();
    }
}

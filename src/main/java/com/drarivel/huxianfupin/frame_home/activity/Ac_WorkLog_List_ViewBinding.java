/*
 * Binds the list screen's three views (placeholder image, RecyclerView and SwipeRefreshLayout) to
 * its fields by view id. unbind clears those fields again.
 */
package com.drarivel.huxianfupin.frame_home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarivel.huxianfupin.R;

public class Ac_WorkLog_List_ViewBinding implements Unbinder {
    private Ac_WorkLog_List target;

    @UiThread
    public Ac_WorkLog_List_ViewBinding(Ac_WorkLog_List target) {
        // With no root view given, lookups start from the activity window's decor view, which
        // holds the whole content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Ac_WorkLog_List_ViewBinding(Ac_WorkLog_List target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type, and the description string appears in that error.
        target.iv_null = Utils.findRequiredViewAsType(source, R.id.iv_null, "field 'iv_null'", ImageView.class);
        target.rcv_workLog = Utils.findRequiredViewAsType(source, R.id.rcv_workLog, "field 'rcv_workLog'", RecyclerView.class);
        target.refresh_workLog = Utils.findRequiredViewAsType(source, R.id.refresh_workLog, "field 'refresh_workLog'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Ac_WorkLog_List target = this.target;
        // A second unbind call fails here, because the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clears the back-reference before nulling the views, so this binding no longer holds the
        // activity.
        this.target = null;

        target.iv_null = null;
        target.rcv_workLog = null;
        target.refresh_workLog = null;
    }
}

/*
 * Binds the views of Ac_Twenty_Six to its fields and clears them again. The constructor resolves a
 * SwipeRefreshLayout and a RecyclerView, and unbind nulls both fields so the activity no longer
 * holds them.
 */
package com.drarivel.huxianfupin.frame_home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarivel.huxianfupin.R;

public class Ac_Twenty_Six_ViewBinding implements Unbinder {
  private Ac_Twenty_Six target;

  @UiThread
  public Ac_Twenty_Six_ViewBinding(Ac_Twenty_Six target) {
    // With no source view given, the window's decor view is used, so the lookups search the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Ac_Twenty_Six_ViewBinding(Ac_Twenty_Six target, View source) {
    this.target = target;

    // The layout id refresh_details_tw is different from the field name refresh_details.
    // findRequiredViewAsType throws if the id is missing or the view has a different type.
    target.refresh_details = Utils.findRequiredViewAsType(source, R.id.refresh_details_tw, "field 'refresh_details'", SwipeRefreshLayout.class);
    target.rcv_detail = Utils.findRequiredViewAsType(source, R.id.rcv_detail, "field 'rcv_detail'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Ac_Twenty_Six target = this.target;
    // A second unbind call fails here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh_details = null;
    target.rcv_detail = null;
  }
}

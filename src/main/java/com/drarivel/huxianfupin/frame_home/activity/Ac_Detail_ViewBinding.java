/*
 * Binds Ac_Detail's list, swipe-refresh container and root view from the window's decor view or a
 * given source. unbind nulls them and may run only once.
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

public class Ac_Detail_ViewBinding implements Unbinder {
  private Ac_Detail target;

  @UiThread
  public Ac_Detail_ViewBinding(Ac_Detail target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Ac_Detail_ViewBinding(Ac_Detail target, View source) {
    this.target = target;

    target.rcv_detail = Utils.findRequiredViewAsType(source, R.id.rcv_detail, "field 'rcv_detail'", RecyclerView.class);
    target.refresh_details = Utils.findRequiredViewAsType(source, R.id.refresh_details, "field 'refresh_details'", SwipeRefreshLayout.class);
    // root is bound as a plain View, with no type check.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
  }

  @Override
  @CallSuper
  public void unbind() {
    Ac_Detail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind fail.
    this.target = null;

    target.rcv_detail = null;
    target.refresh_details = null;
    target.root = null;
  }
}

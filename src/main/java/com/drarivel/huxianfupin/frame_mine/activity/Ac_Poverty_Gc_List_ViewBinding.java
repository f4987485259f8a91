/*
 * Butter Knife binding for Ac_Poverty_Gc_List: it fills the RecyclerView, SwipeRefreshLayout and
 * empty-state ImageView fields from the layout and nulls them again in unbind.
 */
package com.drarivel.huxianfupin.frame_mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarivel.huxianfupin.R;

public class Ac_Poverty_Gc_List_ViewBinding implements Unbinder {
  private Ac_Poverty_Gc_List target;

  @UiThread
  public Ac_Poverty_Gc_List_ViewBinding(Ac_Poverty_Gc_List target) {
    // Without an explicit view, lookups use the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Ac_Poverty_Gc_List_ViewBinding(Ac_Poverty_Gc_List target, View source) {
    this.target = target;

    target.rcv_poverty_detail = Utils.findRequiredViewAsType(source, R.id.rcv_poverty_detail, "field 'rcv_poverty_detail'", RecyclerView.class);
    // The field named refresh is bound to R.id.refresh_poverty_gc, and a missing or wrongly typed
    // view throws IllegalStateException.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh_poverty_gc, "field 'refresh'", SwipeRefreshLayout.class);
    target.iv_null = Utils.findRequiredViewAsType(source, R.id.iv_null, "field 'iv_null'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Ac_Poverty_Gc_List target = this.target;
    // unbind works once; the next call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv_poverty_detail = null;
    target.refresh = null;
    target.iv_null = null;
  }
}

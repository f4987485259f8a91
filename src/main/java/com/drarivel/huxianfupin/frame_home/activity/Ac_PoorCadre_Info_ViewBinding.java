/*
 * Binds the two views of Ac_PoorCadre_Info, its swipe-refresh container and its RecyclerView, to
 * the activity's fields by id, and clears them again on unbind. The one-argument constructor looks
 * the views up under the window's decor view, and unbind may run only once.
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

public class Ac_PoorCadre_Info_ViewBinding implements Unbinder {
  private Ac_PoorCadre_Info target;

  @UiThread
  public Ac_PoorCadre_Info_ViewBinding(Ac_PoorCadre_Info target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Ac_PoorCadre_Info_ViewBinding(Ac_PoorCadre_Info target, View source) {
    this.target = target;

    target.refresh_poor_cadre_info = Utils.findRequiredViewAsType(source, R.id.refresh_poor_cadre_info, "field 'refresh_poor_cadre_info'", SwipeRefreshLayout.class);
    target.rcv_poor_cadre_info = Utils.findRequiredViewAsType(source, R.id.rcv_poor_cadre_info, "field 'rcv_poor_cadre_info'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Ac_PoorCadre_Info target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh_poor_cadre_info = null;
    target.rcv_poor_cadre_info = null;
  }
}

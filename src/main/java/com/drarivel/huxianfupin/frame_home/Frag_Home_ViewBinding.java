/*
 * Binds Frag_Home's three view fields by id from a given root view and clears them again on
 * unbind. The findRequired helpers fail when an id is missing or the view has the wrong type.
 * Unbind may run only once, since a second call finds target null and throws.
 */
package com.drarivel.huxianfupin.frame_home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarivel.huxianfupin.R;

public class Frag_Home_ViewBinding implements Unbinder {
  private Frag_Home target;

  @UiThread
  public Frag_Home_ViewBinding(Frag_Home target, View source) {
    this.target = target;

    target.rl_refresh = Utils.findRequiredViewAsType(source, R.id.rl_refresh, "field 'rl_refresh'", SwipeRefreshLayout.class);
    target.rcv_home = Utils.findRequiredViewAsType(source, R.id.rcv_home, "field 'rcv_home'", RecyclerView.class);
    target.rl_root = Utils.findRequiredView(source, R.id.rl_root, "field 'rl_root'");
  }

  @Override
  @CallSuper
  public void unbind() {
    Frag_Home target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields so that a repeated unbind hits the check above.
    this.target = null;

    target.rl_refresh = null;
    target.rcv_home = null;
    target.rl_root = null;
  }
}

/*
 * Wires a MainActivity to its layout and routes taps on both tab containers to the activity's
 * Onclick. It finds the home and mine tabs, their text and image views and the ViewPager, and
 * stores them in the activity's fields. The two clickable views are also kept here, so that unbind
 * can detach their listeners after it has nulled the activity's fields.
 */
package com.drarivel.huxianfupin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;


public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Hold the ll_home and ll_mine views respectively; they are still needed after the activity's
   * fields are cleared.
   */
  private View view2131689705;
  private View view2131689711;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is missing; castView then checks the
    // view's type.
    view = Utils.findRequiredView(source, R.id.ll_home, "field 'll_home' and method 'Onclick'");
    target.ll_home = Utils.castView(view, R.id.ll_home, "field 'll_home'", LinearLayout.class);
    view2131689705 = view;
    // The debouncing listener drops repeated taps; both tabs share one Onclick and pass it the
    // tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    target.tv_home = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tv_home'", TextView.class);
    target.iv_home = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'iv_home'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_mine, "field 'll_mine' and method 'Onclick'");
    target.ll_mine = Utils.castView(view, R.id.ll_mine, "field 'll_mine'", LinearLayout.class);
    view2131689711 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    target.tv_mine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tv_mine'", TextView.class);
    target.iv_mine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'iv_mine'", ImageView.class);
    target.vp_home = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'vp_home'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Calling unbind twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_home = null;
    target.tv_home = null;
    target.iv_home = null;
    target.ll_mine = null;
    target.tv_mine = null;
    target.iv_mine = null;
    target.vp_home = null;

    // Listeners are removed after the fields are nulled, so these saved references are the only
    // way left to reach the views.
    view2131689705.setOnClickListener(null);
    view2131689705 = null;
    view2131689711.setOnClickListener(null);
    view2131689711 = null;
  }
}

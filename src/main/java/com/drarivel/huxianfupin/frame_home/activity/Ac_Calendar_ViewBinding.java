/*
 * Binds Ac_Calendar's ll_calendar field by id and nulls it on unbind. The one-argument constructor
 * uses the window's decor view as the search root. A second unbind throws because target is
 * already null.
 */
package com.drarivel.huxianfupin.frame_home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarivel.huxianfupin.R;

public class Ac_Calendar_ViewBinding implements Unbinder {
  private Ac_Calendar target;

  @UiThread
  public Ac_Calendar_ViewBinding(Ac_Calendar target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Ac_Calendar_ViewBinding(Ac_Calendar target, View source) {
    this.target = target;

    target.ll_calendar = Utils.findRequiredView(source, R.id.ll_calendar, "field 'll_calendar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    Ac_Calendar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_calendar = null;
  }
}

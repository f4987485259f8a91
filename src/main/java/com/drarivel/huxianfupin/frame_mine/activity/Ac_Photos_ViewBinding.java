/*
 * Binds Ac_Photos' ViewPager and page TextView to its fields, using the decor view when only the
 * activity is given, and nulls both on unbind, which may run only once.
 */
package com.drarivel.huxianfupin.frame_mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarivel.huxianfupin.R;

public class Ac_Photos_ViewBinding implements Unbinder {
  private Ac_Photos target;

  @UiThread
  public Ac_Photos_ViewBinding(Ac_Photos target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Ac_Photos_ViewBinding(Ac_Photos target, View source) {
    this.target = target;

    // findRequiredViewAsType also checks the view's class, so putting another widget type under
    // this id in the layout makes binding fail here.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", ViewPager.class);
    target.page = Utils.findRequiredViewAsType(source, R.id.page, "field 'page'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Ac_Photos target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.page = null;
  }
}

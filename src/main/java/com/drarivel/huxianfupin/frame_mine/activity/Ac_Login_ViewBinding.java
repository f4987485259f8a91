/*
 * Binds Ac_Login's two EditTexts and the retrieve view to its fields and routes clicks on the
 * login button to its onClick. unbind reverses both and throws if called a second time.
 */
package com.drarivel.huxianfupin.frame_mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarivel.huxianfupin.R;

public class Ac_Login_ViewBinding implements Unbinder {
  private Ac_Login target;

  private View view2131689764;

  /**
   * Binding the activity directly uses its window's decor view as the root, so its content view
   * must already be set or the required lookups fail.
   */
  @UiThread
  public Ac_Login_ViewBinding(Ac_Login target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Ac_Login_ViewBinding(final Ac_Login target, View source) {
    this.target = target;

    View view;
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    // retrieve is only stored; this binding gives it no listener.
    target.retrieve = Utils.findRequiredView(source, R.id.retrieve, "field 'retrieve'");
    view = Utils.findRequiredView(source, R.id.login, "method 'onClick'");
    view2131689764 = view;
    // The debounced listener ignores further clicks until the next main-loop pass, so a rapid
    // double tap on login reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Ac_Login target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.password = null;
    target.retrieve = null;

    view2131689764.setOnClickListener(null);
    view2131689764 = null;
  }
}

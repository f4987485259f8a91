/*
 * Binds Ac_Setting's nickname text, head image and nickname row to fields, and hooks the exit and
 * head views to the activity's onClick through debounced listeners. unbind clears the three fields
 * and both listeners, and throws if called twice.
 */
package com.drarivel.huxianfupin.frame_mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarivel.huxianfupin.R;

public class Ac_Setting_ViewBinding implements Unbinder {
  private Ac_Setting target;

  private View view2131689779;
  private View view2131689780;

  @UiThread
  public Ac_Setting_ViewBinding(Ac_Setting target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Ac_Setting_ViewBinding(final Ac_Setting target, View source) {
    this.target = target;

    View view;
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    // ll_nickname is stored as a plain View and gets no listener in this binding.
    target.ll_nickname = Utils.findRequiredView(source, R.id.ll_nickname, "field 'll_nickname'");
    view = Utils.findRequiredView(source, R.id.exit_user, "method 'onClick'");
    view2131689779 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The clickable head view is separate from the iv_head image field, and the layout must
    // contain both.
    view = Utils.findRequiredView(source, R.id.head, "method 'onClick'");
    view2131689780 = view;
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
    Ac_Setting target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_nickname = null;
    target.iv_head = null;
    target.ll_nickname = null;

    // Each listener is removed before its reference is dropped, so the view stops pointing at the
    // activity.
    view2131689779.setOnClickListener(null);
    view2131689779 = null;
    view2131689780.setOnClickListener(null);
    view2131689780 = null;
  }
}

/*
 * Binds the five views of Ac_Seven_Steps by id and routes clicks on the rl_seven row to the
 * activity's onClick. The row view is looked up once, cast for the field, and kept in rlSevenView
 * so that unbind can detach its listener after clearing the fields.
 */
package com.drarivel.huxianfupin.frame_home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarivel.huxianfupin.R;
import com.drarivel.huxianfupin.core.weiget.NoScrollGridView;
import com.drarivel.huxianfupin.core.weiget.SwipeRefresh;

public class Ac_Seven_Steps_ViewBinding implements Unbinder {
  private Ac_Seven_Steps target;

  private View rlSevenView;

  @UiThread
  public Ac_Seven_Steps_ViewBinding(Ac_Seven_Steps target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Ac_Seven_Steps_ViewBinding(final Ac_Seven_Steps target, View source) {
    this.target = target;

    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefresh.class);
    target.gv_home = Utils.findRequiredViewAsType(source, R.id.gv_home, "field 'gv_home'", NoScrollGridView.class);
    // If the row is missing, the failure message names both the field and the click method that
    // need it.
    View view = Utils.findRequiredView(source, R.id.rl_seven, "field 'rl_seven' and method 'onClick'");
    target.rl_seven = Utils.castView(view, R.id.rl_seven, "field 'rl_seven'", RelativeLayout.class);
    rlSevenView = view;
    // ButterKnife's debouncing listener drops further clicks until its re-enable runnable has run
    // on the main thread, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_title_home = Utils.findRequiredViewAsType(source, R.id.tv_title_home, "field 'tv_title_home'", TextView.class);
    target.tv_content_home = Utils.findRequiredViewAsType(source, R.id.tv_content_home, "field 'tv_content_home'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Ac_Seven_Steps target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.gv_home = null;
    target.rl_seven = null;
    target.tv_title_home = null;
    target.tv_content_home = null;

    // Removing the listener stops the view from calling back into the released activity.
    rlSevenView.setOnClickListener(null);
    rlSevenView = null;
  }
}

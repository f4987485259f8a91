/*
 * Binds Ac_Work_Log's photo grid, video grid and content editor, and forwards debounced
 * btn_submit_work clicks to target.onClick. unbind clears the fields and the listener.
 */
package com.drarivel.huxianfupin.frame_home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarivel.huxianfupin.R;

public class Ac_Work_Log_ViewBinding implements Unbinder {
  private Ac_Work_Log target;

  private View view2131689733;

  @UiThread
  public Ac_Work_Log_ViewBinding(Ac_Work_Log target) {
    // Defaults the lookup root to the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Ac_Work_Log_ViewBinding(final Ac_Work_Log target, View source) {
    this.target = target;

    View view;
    target.gv_photos = Utils.findRequiredViewAsType(source, R.id.gv_photos, "field 'gv_photos'", GridView.class);
    target.gv_video = Utils.findRequiredViewAsType(source, R.id.gv_video, "field 'gv_video'", GridView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit_work, "method 'onClick'");
    view2131689733 = view;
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
    Ac_Work_Log target = this.target;
    // target is nulled before cleanup, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gv_photos = null;
    target.gv_video = null;
    target.et_content = null;

    view2131689733.setOnClickListener(null);
    view2131689733 = null;
  }
}

/*
 * Binds the text view and two NoScrollGridView grids of an Ac_WorkLog_History_Show screen, with no
 * click handlers, and clears them in unbind.
 */
package com.drarivel.huxianfupin.frame_home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarivel.huxianfupin.R;
import com.drarivel.huxianfupin.core.weiget.NoScrollGridView;

public class Ac_WorkLog_History_Show_ViewBinding implements Unbinder {
  private Ac_WorkLog_History_Show target;

  @UiThread
  public Ac_WorkLog_History_Show_ViewBinding(Ac_WorkLog_History_Show target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Ac_WorkLog_History_Show_ViewBinding(Ac_WorkLog_History_Show target, View source) {
    this.target = target;

    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    // Both grids must be NoScrollGridView instances in the layout, or the typed lookup throws.
    target.gv_photos = Utils.findRequiredViewAsType(source, R.id.gv_photos, "field 'gv_photos'", NoScrollGridView.class);
    target.gv_video = Utils.findRequiredViewAsType(source, R.id.gv_video, "field 'gv_video'", NoScrollGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Ac_WorkLog_History_Show target = this.target;
    // Throws on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;
    target.gv_photos = null;
    target.gv_video = null;
  }
}

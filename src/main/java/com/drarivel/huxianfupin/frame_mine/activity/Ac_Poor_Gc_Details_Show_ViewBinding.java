/*
 * Butter Knife binding for Ac_Poor_Gc_Details_Show: the constructor looks up the five annotated
 * views and stores them in the activity's fields, and unbind clears them again.
 */
package com.drarivel.huxianfupin.frame_mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarivel.huxianfupin.R;
import com.drarivel.huxianfupin.core.weiget.NoScrollGridView;

public class Ac_Poor_Gc_Details_Show_ViewBinding implements Unbinder {
  private Ac_Poor_Gc_Details_Show target;

  @UiThread
  public Ac_Poor_Gc_Details_Show_ViewBinding(Ac_Poor_Gc_Details_Show target) {
    // With no view given, the lookups run against the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Ac_Poor_Gc_Details_Show_ViewBinding(Ac_Poor_Gc_Details_Show target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if an id is missing from the layout or
    // the view found has a different type.
    target.gv_photos_front = Utils.findRequiredViewAsType(source, R.id.gv_photos_front, "field 'gv_photos_front'", NoScrollGridView.class);
    target.gv_photos_after = Utils.findRequiredViewAsType(source, R.id.gv_photos_after, "field 'gv_photos_after'", NoScrollGridView.class);
    target.gv_video = Utils.findRequiredViewAsType(source, R.id.gv_video, "field 'gv_video'", NoScrollGridView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.tv_zgcs = Utils.findRequiredViewAsType(source, R.id.tv_zgcs, "field 'tv_zgcs'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Ac_Poor_Gc_Details_Show target = this.target;
    // A second unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gv_photos_front = null;
    target.gv_photos_after = null;
    target.gv_video = null;
    target.tv_location = null;
    target.tv_zgcs = null;
  }
}

/*
 * Assigns Ac_Edit_Poor_Gc's bound fields to views found in the given root view and routes clicks
 * on the submit button to the activity's onClick; unbind reverses this. The one-argument
 * constructor searches the activity's decor view. Each lookup throws, naming the field or method,
 * when the view is missing or has the wrong type.
 */
package com.drarivel.huxianfupin.frame_mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarivel.huxianfupin.R;

public class Ac_Edit_Poor_Gc_ViewBinding implements Unbinder {
  private Ac_Edit_Poor_Gc target;

  /**
   * unbind uses this reference to remove the click listener set here.
   */
  private View view2131689600;

  @UiThread
  public Ac_Edit_Poor_Gc_ViewBinding(Ac_Edit_Poor_Gc target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Ac_Edit_Poor_Gc_ViewBinding(final Ac_Edit_Poor_Gc target, View source) {
    this.target = target;

    View view;
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.gv_photos_before = Utils.findRequiredViewAsType(source, R.id.gv_photos_before, "field 'gv_photos_before'", GridView.class);
    target.gv_photos_after = Utils.findRequiredViewAsType(source, R.id.gv_photos_after, "field 'gv_photos_after'", GridView.class);
    target.gv_video = Utils.findRequiredViewAsType(source, R.id.gv_video, "field 'gv_video'", GridView.class);
    target.et_zgcs = Utils.findRequiredViewAsType(source, R.id.et_zgcs, "field 'et_zgcs'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_edit_tj, "method 'onClick'");
    view2131689600 = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, which limits
    // repeated submits.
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
    Ac_Edit_Poor_Gc target = this.target;
    // unbind may run only once. target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_location = null;
    target.gv_photos_before = null;
    target.gv_photos_after = null;
    target.gv_video = null;
    target.et_zgcs = null;

    view2131689600.setOnClickListener(null);
    view2131689600 = null;
  }
}

/*
 * Binds three views of an Ac_Detail_No_Cz screen and sends btn_submit_no clicks to target.onClick.
 * unbind clears them and throws if called twice.
 */
package com.drarivel.huxianfupin.frame_home.activity;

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

public class Ac_Detail_No_Cz_ViewBinding implements Unbinder {
  private Ac_Detail_No_Cz target;

  private View view2131689729;

  @UiThread
  public Ac_Detail_No_Cz_ViewBinding(Ac_Detail_No_Cz target) {
    // Defaults the lookup root to the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Ac_Detail_No_Cz_ViewBinding(final Ac_Detail_No_Cz target, View source) {
    this.target = target;

    View view;
    target.gv_photos = Utils.findRequiredViewAsType(source, R.id.gv_photos, "field 'gv_photos'", GridView.class);
    // The field et_bz is filled from the id et_bz_no, so the layout id and field name differ.
    target.et_bz = Utils.findRequiredViewAsType(source, R.id.et_bz_no, "field 'et_bz'", EditText.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit_no, "method 'onClick'");
    view2131689729 = view;
    // Debounced, so quick repeat taps are ignored.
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
    Ac_Detail_No_Cz target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gv_photos = null;
    target.et_bz = null;
    target.tv_location = null;

    // The listener is detached before the stored view reference is dropped.
    view2131689729.setOnClickListener(null);
    view2131689729 = null;
  }
}

/*
 * Connects Ac_Uploading's layout to its fields and its submit button. The constructor looks up the
 * three grids, the location label and the measure input, and routes clicks on btn_tj through a
 * debouncing listener to onClick. unbind nulls those fields, detaches the button listener and
 * releases the held view, and can run only once.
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

public class Ac_Uploading_ViewBinding implements Unbinder {
  private Ac_Uploading target;

  /**
   * Keeps a reference to the submit button so that unbind can remove its click listener.
   */
  private View view2131689645;

  @UiThread
  public Ac_Uploading_ViewBinding(Ac_Uploading target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Ac_Uploading_ViewBinding(final Ac_Uploading target, View source) {
    this.target = target;

    View view;
    target.gv_video = Utils.findRequiredViewAsType(source, R.id.gv_video, "field 'gv_video'", GridView.class);
    target.gv_photos_front = Utils.findRequiredViewAsType(source, R.id.gv_photos_front, "field 'gv_photos_front'", GridView.class);
    target.gv_photos_after = Utils.findRequiredViewAsType(source, R.id.gv_photos_after, "field 'gv_photos_after'", GridView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.et_zgcs = Utils.findRequiredViewAsType(source, R.id.et_zgcs, "field 'et_zgcs'", EditText.class);
    // Only the view is required here. The name "method 'onClick'" appears in the error raised if
    // btn_tj is missing.
    view = Utils.findRequiredView(source, R.id.btn_tj, "method 'onClick'");
    view2131689645 = view;
    // DebouncingOnClickListener drops rapid repeat taps before passing the click to the activity's
    // onClick.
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
    Ac_Uploading target = this.target;
    // A second unbind call fails here, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gv_video = null;
    target.gv_photos_front = null;
    target.gv_photos_after = null;
    target.tv_location = null;
    target.et_zgcs = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    view2131689645.setOnClickListener(null);
    view2131689645 = null;
  }
}

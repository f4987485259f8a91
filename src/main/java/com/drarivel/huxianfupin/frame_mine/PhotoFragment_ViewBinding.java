/*
 * Fills PhotoFragment's root and photo fields from the given view and nulls them on unbind. No
 * click listeners are attached, and unbind may run only once before it throws.
 */
package com.drarivel.huxianfupin.frame_mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarivel.huxianfupin.R;

public class PhotoFragment_ViewBinding implements Unbinder {
  private PhotoFragment target;

  @UiThread
  public PhotoFragment_ViewBinding(PhotoFragment target, View source) {
    this.target = target;

    // root is kept as a plain View, so its class is not checked, while photo must be an ImageView
    // or the lookup fails.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.photo = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.photo = null;
  }
}

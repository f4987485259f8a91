/*
 * Binds Ac_UpdateName's name-editing EditText and sends clicks on its save button to onClick;
 * unbind undoes both and throws if called a second time.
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

public class Ac_UpdateName_ViewBinding implements Unbinder {
  private Ac_UpdateName target;

  private View view2131689784;

  @UiThread
  public Ac_UpdateName_ViewBinding(Ac_UpdateName target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Ac_UpdateName_ViewBinding(final Ac_UpdateName target, View source) {
    this.target = target;

    View view;
    // The field is called name but is read from the name_change id, so renaming that layout id
    // needs the same change here.
    target.name = Utils.findRequiredViewAsType(source, R.id.name_change, "field 'name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.save, "method 'onClick'");
    view2131689784 = view;
    // Debounced, so a quick second tap on save is ignored until the next main-loop pass.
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
    Ac_UpdateName target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;

    view2131689784.setOnClickListener(null);
    view2131689784 = null;
  }
}

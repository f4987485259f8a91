/*
 * Connects Ac_Poor_Cuoshi_Edit's form to its fields: two title texts, two edit boxes, a photo
 * grid, a location text, and separate year, month and day texts. The select and submit buttons get
 * debounced listeners that both call the activity's onClick. unbind nulls all nine fields and
 * removes both listeners, and a second call throws.
 */
package com.drarivel.huxianfupin.frame_mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarivel.huxianfupin.R;
import com.drarivel.huxianfupin.core.weiget.NoScrollGridView;

public class Ac_Poor_Cuoshi_Edit_ViewBinding implements Unbinder {
  private Ac_Poor_Cuoshi_Edit target;

  /**
   * Kept only so unbind can clear the listeners on the select and submit buttons.
   */
  private View view2131689773;
  private View view2131689775;

  @UiThread
  public Ac_Poor_Cuoshi_Edit_ViewBinding(Ac_Poor_Cuoshi_Edit target) {
    // Uses the window's decor view, so the activity's content must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Ac_Poor_Cuoshi_Edit_ViewBinding(final Ac_Poor_Cuoshi_Edit target, View source) {
    this.target = target;

    View view;
    target.tv_detail_title = Utils.findRequiredViewAsType(source, R.id.tv_detail_title, "field 'tv_detail_title'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.et_zgcs = Utils.findRequiredViewAsType(source, R.id.et_zgcs, "field 'et_zgcs'", EditText.class);
    target.et_bz = Utils.findRequiredViewAsType(source, R.id.et_bz, "field 'et_bz'", EditText.class);
    // The field name differs from the layout id: gv_photos is filled from gv_photos_cs_edit, and
    // the view found there must be a NoScrollGridView.
    target.gv_photos = Utils.findRequiredViewAsType(source, R.id.gv_photos_cs_edit, "field 'gv_photos'", NoScrollGridView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.tv_year = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tv_year'", TextView.class);
    target.tv_month = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tv_month'", TextView.class);
    target.tv_day = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tv_day'", TextView.class);
    // tv_select gets no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.tv_select, "method 'onClick'");
    view2131689773 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Submit shares onClick with select, so the handler has to branch on the clicked view.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    view2131689775 = view;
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
    Ac_Poor_Cuoshi_Edit target = this.target;
    // Throwing on a null target stops a second unbind from dereferencing fields that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_detail_title = null;
    target.tv_title = null;
    target.et_zgcs = null;
    target.et_bz = null;
    target.gv_photos = null;
    target.tv_location = null;
    target.tv_year = null;
    target.tv_month = null;
    target.tv_day = null;

    view2131689773.setOnClickListener(null);
    view2131689773 = null;
    view2131689775.setOnClickListener(null);
    view2131689775 = null;
  }
}

/*
 * Binds an Ac_Detail_Cz screen's views to its fields and routes two buttons' clicks to
 * target.onClick, following ButterKnife's Unbinder contract. The constructor finds every view
 * under the source view and fails if one is missing or of the wrong type. unbind reverses all of
 * it and may run only once.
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

public class Ac_Detail_Cz_ViewBinding implements Unbinder {
  private Ac_Detail_Cz target;

  /**
   * Kept so unbind can detach the tv_select click listener.
   */
  private View view2131689720;
  /**
   * Kept so unbind can detach the btn_submit click listener.
   */
  private View view2131689721;

  @UiThread
  public Ac_Detail_Cz_ViewBinding(Ac_Detail_Cz target) {
    // With no explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Ac_Detail_Cz_ViewBinding(final Ac_Detail_Cz target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field in its message, if the id is absent or the
    // view has the wrong class.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.gv_photos = Utils.findRequiredViewAsType(source, R.id.gv_photos, "field 'gv_photos'", GridView.class);
    target.et_zgcs = Utils.findRequiredViewAsType(source, R.id.et_zgcs, "field 'et_zgcs'", EditText.class);
    target.et_bz = Utils.findRequiredViewAsType(source, R.id.et_bz, "field 'et_bz'", EditText.class);
    target.tv_detail_title = Utils.findRequiredViewAsType(source, R.id.tv_detail_title, "field 'tv_detail_title'", TextView.class);
    target.tv_year = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tv_year'", TextView.class);
    target.tv_month = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tv_month'", TextView.class);
    target.tv_day = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tv_day'", TextView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_select, "method 'onClick'");
    view2131689720 = view;
    // DebouncingOnClickListener ignores repeat clicks in quick succession; target.onClick receives
    // the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    view2131689721 = view;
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
    Ac_Detail_Cz target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Field references are cleared so the activity no longer holds these views.
    target.tv_title = null;
    target.gv_photos = null;
    target.et_zgcs = null;
    target.et_bz = null;
    target.tv_detail_title = null;
    target.tv_year = null;
    target.tv_month = null;
    target.tv_day = null;
    target.tv_location = null;

    // Listeners are removed so the views stop calling back into the activity.
    view2131689720.setOnClickListener(null);
    view2131689720 = null;
    view2131689721.setOnClickListener(null);
    view2131689721 = null;
  }
}

/*
 * Binds eleven views of Ac_PoorFamily_Info to its fields by id and clears them on unbind. Every
 * lookup runs in the constructor against the given root view, or against the window's decor view
 * when the one-argument constructor is used, so the activity's layout must already be set. A
 * required view that is missing or has the wrong type makes the lookup throw, and the message
 * quotes the field name.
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
import com.drarivel.huxianfupin.core.weiget.NoScrollListView;

public class Ac_PoorFamily_Info_ViewBinding implements Unbinder {
  private Ac_PoorFamily_Info target;

  @UiThread
  public Ac_PoorFamily_Info_ViewBinding(Ac_PoorFamily_Info target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Ac_PoorFamily_Info_ViewBinding(Ac_PoorFamily_Info target, View source) {
    this.target = target;

    target.gv_poorFamily = Utils.findRequiredViewAsType(source, R.id.gv_poorFamily, "field 'gv_poorFamily'", NoScrollGridView.class);
    target.lv_family_member = Utils.findRequiredViewAsType(source, R.id.lv_family_member, "field 'lv_family_member'", NoScrollListView.class);
    // ll_info is declared as a plain View, so this lookup needs no cast to a subtype.
    target.ll_info = Utils.findRequiredView(source, R.id.ll_info, "field 'll_info'");
    target.tv_family_id = Utils.findRequiredViewAsType(source, R.id.tv_family_id, "field 'tv_family_id'", TextView.class);
    target.tv_sscz = Utils.findRequiredViewAsType(source, R.id.tv_sscz, "field 'tv_sscz'", TextView.class);
    target.tv_huzhu_name = Utils.findRequiredViewAsType(source, R.id.tv_huzhu_name, "field 'tv_huzhu_name'", TextView.class);
    target.tv_huzhu_sex = Utils.findRequiredViewAsType(source, R.id.tv_huzhu_sex, "field 'tv_huzhu_sex'", TextView.class);
    target.tv_huzhu_id = Utils.findRequiredViewAsType(source, R.id.tv_huzhu_id, "field 'tv_huzhu_id'", TextView.class);
    target.tv_huzhu_zpyy = Utils.findRequiredViewAsType(source, R.id.tv_huzhu_zpyy, "field 'tv_huzhu_zpyy'", TextView.class);
    target.tv_huzhu_phone = Utils.findRequiredViewAsType(source, R.id.tv_huzhu_phone, "field 'tv_huzhu_phone'", TextView.class);
    target.tv_cy_number = Utils.findRequiredViewAsType(source, R.id.tv_cy_number, "field 'tv_cy_number'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Ac_PoorFamily_Info target = this.target;
    // unbind works only once: the target is cleared before the fields, and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views after unbind.
    target.gv_poorFamily = null;
    target.lv_family_member = null;
    target.ll_info = null;
    target.tv_family_id = null;
    target.tv_sscz = null;
    target.tv_huzhu_name = null;
    target.tv_huzhu_sex = null;
    target.tv_huzhu_id = null;
    target.tv_huzhu_zpyy = null;
    target.tv_huzhu_phone = null;
    target.tv_cy_number = null;
  }
}

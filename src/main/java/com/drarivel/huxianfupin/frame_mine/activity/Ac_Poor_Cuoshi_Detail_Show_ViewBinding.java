/*
 * Sets the detail activity's view fields to the views with matching ids under a root view, and
 * clears them again. The one-argument constructor uses the window's decor view as the root. Each
 * lookup is required and carries the field name and type, so a missing id or wrong view class
 * fails at binding time instead of at first use. unbind sets the target reference to null before
 * clearing the fields, so calling it a second time throws.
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

public class Ac_Poor_Cuoshi_Detail_Show_ViewBinding implements Unbinder {
    /**
     * Held from construction until unbind; null afterwards.
     */
    private Ac_Poor_Cuoshi_Detail_Show target;

    @UiThread
    public Ac_Poor_Cuoshi_Detail_Show_ViewBinding(Ac_Poor_Cuoshi_Detail_Show target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Ac_Poor_Cuoshi_Detail_Show_ViewBinding(Ac_Poor_Cuoshi_Detail_Show target, View source) {
        this.target = target;

        target.tv_year = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tv_year'", TextView.class);
        target.tv_month = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tv_month'", TextView.class);
        target.tv_day = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tv_day'", TextView.class);
        // ll_view is declared as a plain View, so no type cast is requested for it.
        target.ll_view = Utils.findRequiredView(source, R.id.ll_view, "field 'll_view'");
        target.tv_zgcs = Utils.findRequiredViewAsType(source, R.id.tv_zgcs, "field 'tv_zgcs'", TextView.class);
        target.tv_bz = Utils.findRequiredViewAsType(source, R.id.tv_bz, "field 'tv_bz'", TextView.class);
        target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
        target.tv_detail_title = Utils.findRequiredViewAsType(source, R.id.tv_detail_title, "field 'tv_detail_title'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.gv_photos = Utils.findRequiredViewAsType(source, R.id.gv_photos, "field 'gv_photos'", NoScrollGridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Ac_Poor_Cuoshi_Detail_Show target = this.target;
        // A second unbind finds the target already null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is reset here, so the activity holds no views
        // after unbinding.
        target.tv_year = null;
        target.tv_month = null;
        target.tv_day = null;
        target.ll_view = null;
        target.tv_zgcs = null;
        target.tv_bz = null;
        target.tv_location = null;
        target.tv_detail_title = null;
        target.tv_title = null;
        target.gv_photos = null;
    }
}

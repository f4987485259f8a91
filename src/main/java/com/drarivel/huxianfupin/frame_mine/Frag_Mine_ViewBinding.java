/*
 * Wires Frag_Mine's views to its fields and click handler, and tears that wiring down again. The
 * constructor looks up each view in the given root, stores four of them in the fragment's fields
 * and attaches debounced listeners to six, all forwarding to the single target.onClick; the user
 * icon is both a field and a clickable view. After unbind, which may run only once, the fragment's
 * fields are null and none of the six views still holds a listener pointing at it.
 */
package com.drarivel.huxianfupin.frame_mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarivel.huxianfupin.R;

public class Frag_Mine_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind; a null value means unbind has already run.
   */
  private Frag_Mine target;

  /**
   * These six fields keep each clicked view so unbind can detach its listener without looking the
   * view up again.
   */
  private View view2131689734;
  private View view2131689737;
  private View view2131689739;
  private View view2131689745;
  private View view2131689753;
  private View view2131689757;

  @UiThread
  public Frag_Mine_ViewBinding(final Frag_Mine target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, so a missing view fails at binding time
    // instead of surfacing later as a null.
    view = Utils.findRequiredView(source, R.id.iv_user, "field 'iv_user' and method 'onClick'");
    target.iv_user = Utils.castView(view, R.id.iv_user, "field 'iv_user'", ImageView.class);
    view2131689734 = view;
    // Every listener calls the same onClick, so the fragment has to tell the views apart by the
    // view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.tv_bfr = Utils.findRequiredViewAsType(source, R.id.tv_bfr, "field 'tv_bfr'", TextView.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    // Views bound only for clicks get no field on the fragment; the local view variable is reused
    // for each of them.
    view = Utils.findRequiredView(source, R.id.ll_measure, "method 'onClick'");
    view2131689737 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gc, "method 'onClick'");
    view2131689739 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jg, "method 'onClick'");
    view2131689745 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.remove, "method 'onClick'");
    view2131689753 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.monitoring, "method 'onClick'");
    view2131689757 = view;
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
    Frag_Mine target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_user = null;
    target.tv_username = null;
    target.tv_bfr = null;
    target.version = null;

    // Removing each listener drops the view's reference to the fragment, which the anonymous
    // listener holds.
    view2131689734.setOnClickListener(null);
    view2131689734 = null;
    view2131689737.setOnClickListener(null);
    view2131689737 = null;
    view2131689739.setOnClickListener(null);
    view2131689739 = null;
    view2131689745.setOnClickListener(null);
    view2131689745 = null;
    view2131689753.setOnClickListener(null);
    view2131689753 = null;
    view2131689757.setOnClickListener(null);
    view2131689757 = null;
  }
}

/*
 * Wires the three menu rows of an EyeCheckActivity. Each row is looked up by id, stored in the
 * activity's field, and given a debouncing click listener. That listener forwards the clicked view
 * to onViewClicked, which switches on its id. The raw views are kept here so unbind can remove
 * their listeners and null them along with the activity's fields; unbind throws if called a second
 * time.
 */
package com.renvelio.user.ui.activity.eyecheck;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelio.user.R;

public class EyeCheckActivity_ViewBinding implements Unbinder {
  public EyeCheckActivity target;

  public View yuyueView;

  public View zbarView;

  public View jiluView;

  @UiThread
  public EyeCheckActivity_ViewBinding(EyeCheckActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EyeCheckActivity_ViewBinding(final EyeCheckActivity target, View source) {
    this.target = target;

    View view;
    // Each row must exist in the layout; a missing id or a view that is not a LinearLayout makes
    // binding throw.
    view = Utils.findRequiredView(source, R.id.ll_eye_yuyue, "field 'llEyeYuyue' and method 'onViewClicked'");
    target.llEyeYuyue = Utils.castView(view, R.id.ll_eye_yuyue, "field 'llEyeYuyue'", LinearLayout.class);
    yuyueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 on lets the single handler tell the rows apart by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_eye_zbar, "field 'llEyeZbar' and method 'onViewClicked'");
    target.llEyeZbar = Utils.castView(view, R.id.ll_eye_zbar, "field 'llEyeZbar'", LinearLayout.class);
    zbarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_eye_jilu, "field 'llEyeJilu' and method 'onViewClicked'");
    target.llEyeJilu = Utils.castView(view, R.id.ll_eye_jilu, "field 'llEyeJilu'", LinearLayout.class);
    jiluView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EyeCheckActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null first, so any later unbind call fails the check above.
    this.target = null;

    target.llEyeYuyue = null;
    target.llEyeZbar = null;
    target.llEyeJilu = null;

    yuyueView.setOnClickListener(null);
    yuyueView = null;
    zbarView.setOnClickListener(null);
    zbarView = null;
    jiluView.setOnClickListener(null);
    jiluView = null;
  }
}

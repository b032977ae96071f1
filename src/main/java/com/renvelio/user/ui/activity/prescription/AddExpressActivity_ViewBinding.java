/*
 * Binds AddExpressActivity's title, two input fields and confirm button, and forwards confirm
 * clicks to onViewClicked(View). unbind nulls these fields and detaches the listener. It can run
 * only once per binding.
 */
package com.renvelio.user.ui.activity.prescription;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelio.user.R;

public class AddExpressActivity_ViewBinding implements Unbinder {
  public AddExpressActivity target;

  public View viewConfirm;

  @UiThread
  public AddExpressActivity_ViewBinding(AddExpressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddExpressActivity_ViewBinding(final AddExpressActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.edtCompany = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtCompany'", EditText.class);
    target.edtWaybillNo = Utils.findRequiredViewAsType(source, R.id.edt_id_card, "field 'edtWaybillNo'", EditText.class);
    // A single lookup serves both the tvConfirm field and the click handler, so the id is resolved
    // once.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through because onViewClicked switches on view.getId().
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddExpressActivity target = this.target;
    // Calling unbind a second time throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.edtCompany = null;
    target.edtWaybillNo = null;
    target.tvConfirm = null;

    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}

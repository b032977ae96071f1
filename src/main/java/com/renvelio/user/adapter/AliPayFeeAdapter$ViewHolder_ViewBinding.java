/*
 * Binds and unbinds the three text views of an AliPayFeeAdapter row holder. The constructor looks
 * each view up by id in the row view and stores it on the holder's fields. unbind clears those
 * fields again. unbind works once per binding, and a second call throws.
 */
package com.renvelio.user.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelio.user.R;

public class AliPayFeeAdapter$ViewHolder_ViewBinding implements Unbinder {
  public AliPayFeeAdapter.ViewHolder viewHolder;

  @UiThread
  public AliPayFeeAdapter$ViewHolder_ViewBinding(AliPayFeeAdapter.ViewHolder viewHolder,
      View source) {
    this.viewHolder = viewHolder;
    // findRequiredViewAsType fails when the id is not in the row view, and the quoted field name
    // goes into that error message.
    viewHolder.tvMedicineName = Utils.findRequiredViewAsType(source, R.id.tv_medicine_name, "field 'tvMedicineName'", TextView.class);
    viewHolder.tvMedicineNum = Utils.findRequiredViewAsType(source, R.id.tv_medicine_num, "field 'tvMedicineNum'", TextView.class);
    viewHolder.tvMedicinePrice = Utils.findRequiredViewAsType(source, R.id.tv_medicine_price, "field 'tvMedicinePrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AliPayFeeAdapter.ViewHolder viewHolder = this.viewHolder;
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing this reference is what makes a second unbind call reach the exception above.
    this.viewHolder = null;
    viewHolder.tvMedicineName = null;
    viewHolder.tvMedicineNum = null;
    viewHolder.tvMedicinePrice = null;
  }
}

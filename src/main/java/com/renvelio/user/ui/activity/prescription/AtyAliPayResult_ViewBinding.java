/*
 * Looks up each view of an AtyAliPayResult screen by resource ID and stores it in the matching
 * field of the target. It also wires the tv_back view to the target's onViewClicked through a
 * debouncing click listener. The binding keeps both the target and that clicked view so unbind can
 * clear every field and detach the listener. unbind works only once: a second call finds the
 * target already null and throws.
 */
package com.renvelio.user.ui.activity.prescription;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelio.user.R;
import com.hjq.shape.layout.ShapeLinearLayout;

public class AtyAliPayResult_ViewBinding implements Unbinder {
  /**
   * Holds the bound screen until unbind; null here is the marker that bindings were already
   * cleared.
   */
  public AtyAliPayResult target;

  /**
   * Kept apart from target.tvBack so unbind can still reach the view and remove its listener after
   * the target's fields are nulled.
   */
  public View tvBackView;

  @UiThread
  public AtyAliPayResult_ViewBinding(AtyAliPayResult target) {
    // Uses the window's decor view as the search root, so the screen's content must already be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyAliPayResult_ViewBinding(final AtyAliPayResult target, View source) {
    this.target = target;

    View view;
    // The required lookup throws if the layout has no view with this ID or it is not of the given
    // type; the quoted text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.ivAlipayStatus = Utils.findRequiredViewAsType(source, R.id.iv_alipay_status, "field 'ivAlipayStatus'", ImageView.class);
    target.tvAlipayStatus = Utils.findRequiredViewAsType(source, R.id.tv_alipay_status, "field 'tvAlipayStatus'", TextView.class);
    target.slAlipayIng = Utils.findRequiredViewAsType(source, R.id.sl_alipay_ing, "field 'slAlipayIng'", ShapeLinearLayout.class);
    target.rvFeeDetail = Utils.findRequiredViewAsType(source, R.id.rv_fee_detail, "field 'rvFeeDetail'", RecyclerView.class);
    target.tvFeeTotal = Utils.findRequiredViewAsType(source, R.id.tv_fee_total, "field 'tvFeeTotal'", TextView.class);
    target.tvMedicalInsurance = Utils.findRequiredViewAsType(source, R.id.tv_medical_insurance, "field 'tvMedicalInsurance'", TextView.class);
    target.tvFeeOther = Utils.findRequiredViewAsType(source, R.id.tv_fee_other, "field 'tvFeeOther'", TextView.class);
    target.tvCashPay = Utils.findRequiredViewAsType(source, R.id.tv_cash_pay, "field 'tvCashPay'", TextView.class);
    target.slAlipaySuccess = Utils.findRequiredViewAsType(source, R.id.sl_alipay_success, "field 'slAlipaySuccess'", ShapeLinearLayout.class);
    // Fetched as a plain View first because the same view is both stored in a field and given a
    // listener, and the description names both uses.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    tvBackView = view;
    // The debouncing listener drops a rapid second tap, so a double tap calls onViewClicked once
    // rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Local copy lets the fields be cleared after this.target is already set to null.
    AtyAliPayResult target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulled before the fields are cleared, so any repeat call to unbind hits the check above.
    this.target = null;

    target.tvTitle = null;
    target.btnBack = null;
    target.ivAlipayStatus = null;
    target.tvAlipayStatus = null;
    target.slAlipayIng = null;
    target.rvFeeDetail = null;
    target.tvFeeTotal = null;
    target.tvMedicalInsurance = null;
    target.tvFeeOther = null;
    target.tvCashPay = null;
    target.slAlipaySuccess = null;
    target.tvBack = null;

    // The anonymous listener captures the target, so it is removed from the view before the
    // reference is dropped.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}

/*
 * Connects CheckoutPayActivity's annotated fields to the views in its layout and routes taps on
 * the pay view to onViewClicked. The one-argument constructor binds against the window's decor
 * view. The two-argument one looks up each id under source and casts the view to the field's type.
 * unbind reverses all of it and may run only once.
 */
package com.renvelio.user.ui.activity.checkout;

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
import com.hjq.shape.view.ShapeTextView;

public class CheckoutPayActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards; a null value is how a second unbind is detected.
   */
  public CheckoutPayActivity target;

  /**
   * Kept apart from target.tvPay so unbind can still detach the listener after the activity's
   * field is nulled.
   */
  public View payView;

  @UiThread
  public CheckoutPayActivity_ViewBinding(CheckoutPayActivity target) {
    // The activity's content view must already be set, because the lookup searches the decor view;
    // binding earlier finds no views and throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckoutPayActivity_ViewBinding(final CheckoutPayActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // under source or the view has the wrong type. A layout change therefore fails at bind time,
    // not later as a null pointer.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMedicalRecordNo = Utils.findRequiredViewAsType(source, R.id.tv_medical_record_no, "field 'tvMedicalRecordNo'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvPrimaryDiagnosis = Utils.findRequiredViewAsType(source, R.id.tv_primary_diagnosis, "field 'tvPrimaryDiagnosis'", TextView.class);
    target.tvDoctorAdvice = Utils.findRequiredViewAsType(source, R.id.tv_doctor_advice, "field 'tvDoctorAdvice'", TextView.class);
    target.rvJc = Utils.findRequiredViewAsType(source, R.id.rv_jc, "field 'rvJc'", RecyclerView.class);
    target.rvJy = Utils.findRequiredViewAsType(source, R.id.rv_jy, "field 'rvJy'", RecyclerView.class);
    target.ivOpenDoctorSignImg = Utils.findRequiredViewAsType(source, R.id.iv_openDoctorSignImg, "field 'ivOpenDoctorSignImg'", ImageView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", ShapeTextView.class);
    target.tvBillingTime = Utils.findRequiredViewAsType(source, R.id.tv_billing_time, "field 'tvBillingTime'", TextView.class);
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tvTotalAmount'", TextView.class);
    target.tvRemainTime = Utils.findRequiredViewAsType(source, R.id.tv_remain_time, "field 'tvRemainTime'", TextView.class);
    target.tvDetailOne = Utils.findRequiredViewAsType(source, R.id.tv_detail_one_title, "field 'tvDetailOne'", TextView.class);
    target.tvDetailTwo = Utils.findRequiredViewAsType(source, R.id.tv_detail_two, "field 'tvDetailTwo'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    // The pay view is looked up once and used both as the tvPay field and as the click source; the
    // description names both uses for the error message.
    View view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
    payView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvJc = Utils.findRequiredViewAsType(source, R.id.tv_jc, "field 'tvJc'", TextView.class);
    target.tvJy = Utils.findRequiredViewAsType(source, R.id.tv_jy, "field 'tvJy'", TextView.class);
    target.tvBillingdoctor = Utils.findRequiredViewAsType(source, R.id.tv_billing_doctor, "field 'tvBillingdoctor'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckoutPayActivity target = this.target;
    // The first call clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views after unbinding.
    target.tvTitle = null;
    target.tvMedicalRecordNo = null;
    target.tvName = null;
    target.tvSex = null;
    target.tvAge = null;
    target.tvPrimaryDiagnosis = null;
    target.tvDoctorAdvice = null;
    target.rvJc = null;
    target.rvJy = null;
    target.ivOpenDoctorSignImg = null;
    target.tvOrderStatus = null;
    target.tvBillingTime = null;
    target.tvTotalAmount = null;
    target.tvRemainTime = null;
    target.tvDetailOne = null;
    target.tvDetailTwo = null;
    target.tvCancel = null;
    target.tvPay = null;
    target.tvJc = null;
    target.tvJy = null;
    target.tvBillingdoctor = null;

    // Removing the listener breaks the link from the view back to the activity through the
    // anonymous listener.
    payView.setOnClickListener(null);
    payView = null;
  }
}

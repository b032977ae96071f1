/*
 * Binds CheckoutOrderDetailActivity's annotated fields to views in its layout and routes four
 * clickable views to onViewClicked. The constructor looks up each id under the source view and
 * casts it to the field's type, and Butter Knife's required lookups throw when a view is missing
 * or has the wrong type. The click views are also kept in fields so unbind can detach their
 * listeners. unbind nulls the target fields and removes the listeners once; a second call throws.
 */
package com.renvelio.user.ui.activity.checkout;

import android.view.View;
import android.widget.FrameLayout;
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

public class CheckoutOrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value means the bindings were already
     * released.
     */
    public CheckoutOrderDetailActivity target;

    /**
     * These four views are held only so unbind can remove their click listeners.
     */
    public View cancelButton;
    public View payButton;
    public View refundButton;
    public View cancelRefundButton;

    /**
     * Uses the window's decor view as the search root, so any view in the activity's window can be
     * bound.
     */
    @UiThread
    public CheckoutOrderDetailActivity_ViewBinding(CheckoutOrderDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CheckoutOrderDetailActivity_ViewBinding(final CheckoutOrderDetailActivity target, View source) {
        this.target = target;

        // Each lookup names the field in its error message, so a layout that drops or retypes a
        // view fails here at bind time, not later on first use.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", ShapeTextView.class);
        target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
        target.tvIdcard = Utils.findRequiredViewAsType(source, R.id.tv_idcard, "field 'tvIdcard'", TextView.class);
        target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
        target.tvMedicalRecordNo = Utils.findRequiredViewAsType(source, R.id.tv_medical_record_no, "field 'tvMedicalRecordNo'", TextView.class);
        target.tvCheckName = Utils.findRequiredViewAsType(source, R.id.tv_check_name, "field 'tvCheckName'", TextView.class);
        target.tvCheckNum = Utils.findRequiredViewAsType(source, R.id.tv_check_num, "field 'tvCheckNum'", TextView.class);
        target.tvMedicinePrice = Utils.findRequiredViewAsType(source, R.id.tv_medicine_price, "field 'tvMedicinePrice'", TextView.class);
        target.rvJc = Utils.findRequiredViewAsType(source, R.id.rv_jc, "field 'rvJc'", RecyclerView.class);
        target.rvJy = Utils.findRequiredViewAsType(source, R.id.rv_jy, "field 'rvJy'", RecyclerView.class);
        target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tvTotalAmount'", TextView.class);
        target.ivOpenDoctorSignImg = Utils.findRequiredViewAsType(source, R.id.iv_openDoctorSignImg, "field 'ivOpenDoctorSignImg'", ImageView.class);
        target.tvBillingTime = Utils.findRequiredViewAsType(source, R.id.tv_billing_time, "field 'tvBillingTime'", TextView.class);
        target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
        target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
        target.layoutPayTime = Utils.findRequiredViewAsType(source, R.id.layout_pay_time, "field 'layoutPayTime'", FrameLayout.class);
        target.tvTransactionSerialNo = Utils.findRequiredViewAsType(source, R.id.tv_transaction_serial_no, "field 'tvTransactionSerialNo'", TextView.class);
        target.layoutTransactionSerial = Utils.findRequiredViewAsType(source, R.id.layout_transaction_serial, "field 'layoutTransactionSerial'", FrameLayout.class);
        // Each click view is fetched once, then cast for its field, stored for unbind, and given a
        // listener that forwards to onViewClicked.
        View view;
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        cancelButton = view;
        // DebouncingOnClickListener ignores further clicks until a reset posted to the main thread
        // runs, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
        target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
        payButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_refund, "field 'tvRefund' and method 'onViewClicked'");
        target.tvRefund = Utils.castView(view, R.id.tv_refund, "field 'tvRefund'", TextView.class);
        refundButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel_refund, "field 'tvCancelRefund' and method 'onViewClicked'");
        target.tvCancelRefund = Utils.castView(view, R.id.tv_cancel_refund, "field 'tvCancelRefund'", TextView.class);
        cancelRefundButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvJc = Utils.findRequiredViewAsType(source, R.id.tv_jc, "field 'tvJc'", TextView.class);
        target.tvJy = Utils.findRequiredViewAsType(source, R.id.tv_jy, "field 'tvJy'", TextView.class);
        target.tvBillingdoctor = Utils.findRequiredViewAsType(source, R.id.tv_billing_doctor, "field 'tvBillingdoctor'", TextView.class);
    }

    /**
     * Clears the target's view references and the click listeners; it must run at most once per
     * binding.
     */
    @Override
    @CallSuper
    public void unbind() {
        CheckoutOrderDetailActivity target = this.target;
        // A second unbind finds target already null and throws instead of touching the fields
        // again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The field is cleared before the views are nulled, so the local copy is what the lines
        // below use.
        this.target = null;

        target.tvTitle = null;
        target.tvOrderStatus = null;
        target.tvOrderNum = null;
        target.tvName = null;
        target.tvSex = null;
        target.tvAge = null;
        target.tvIdcard = null;
        target.tvDepartment = null;
        target.tvMedicalRecordNo = null;
        target.tvCheckName = null;
        target.tvCheckNum = null;
        target.tvMedicinePrice = null;
        target.rvJc = null;
        target.rvJy = null;
        target.tvTotalAmount = null;
        target.ivOpenDoctorSignImg = null;
        target.tvBillingTime = null;
        target.tvCreateTime = null;
        target.tvPayTime = null;
        target.layoutPayTime = null;
        target.tvTransactionSerialNo = null;
        target.layoutTransactionSerial = null;
        target.tvCancel = null;
        target.tvPay = null;
        target.tvRefund = null;
        target.tvCancelRefund = null;
        target.tvJc = null;
        target.tvJy = null;
        target.tvBillingdoctor = null;

        // Removing the listeners drops the anonymous classes, which hold the target through the
        // constructor's final parameter.
        cancelButton.setOnClickListener(null);
        cancelButton = null;
        payButton.setOnClickListener(null);
        payButton = null;
        refundButton.setOnClickListener(null);
        refundButton = null;
        cancelRefundButton.setOnClickListener(null);
        cancelRefundButton = null;
    }
}

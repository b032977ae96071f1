/*
 * Connects MedicineDetailActivity to its layout. The constructor finds each view by id under a
 * root view, stores it in the activity's matching field and attaches click listeners to three of
 * them; unbind() nulls the fields and removes those listeners. The single-argument constructor
 * searches the activity window, so the content view must already be set. btn_confirm and tv_alipay
 * share onViewClicked(View), which receives the clicked view, while position_container calls
 * position_container() with no argument.
 */
package com.renvelio.user.ui.activity.prescription;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelio.user.R;

/**
 * Binds the views of MedicineDetailActivity and its btn_confirm, tv_alipay and position_container
 * clicks. unbind() releases them and may be called only once.
 */
public class MedicineDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind(), which uses null to detect a repeated call.
   */
  private MedicineDetailActivity target;

  /**
   * References to the three views with listeners, kept only so unbind() can detach them.
   */
  private View view_btn_confirm;
  private View view_tv_alipay;
  private View view_position_container;

  @UiThread
  public MedicineDetailActivity_ViewBinding(MedicineDetailActivity target) {
    // The decor view as root means ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MedicineDetailActivity_ViewBinding(final MedicineDetailActivity target, View source) {
    // Set before the lookups; the first missing or wrongly typed view throws, so the fields after
    // it are never assigned.
    this.target = target;

    View view;
    // Every field lookup here throws IllegalStateException naming the field when the id is absent
    // under source or the view is not of the given class.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.tv_notice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tv_notice'", TextView.class);
    target.tv_hospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'tv_hospital'", TextView.class);
    target.tv_doctor = Utils.findRequiredViewAsType(source, R.id.tv_doctor, "field 'tv_doctor'", TextView.class);
    target.tvMedicineDoctor = Utils.findRequiredViewAsType(source, R.id.tv_medicine_doctor, "field 'tvMedicineDoctor'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_price2 = Utils.findRequiredViewAsType(source, R.id.tv_price2, "field 'tv_price2'", TextView.class);
    target.tv_express_no = Utils.findRequiredViewAsType(source, R.id.tv_express_no, "field 'tv_express_no'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_addr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tv_addr'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    // The field tvTitle takes the view with id tv2.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tvTitle'", TextView.class);
    target.radio_group = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radio_group'", RadioGroup.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    // btn_confirm is looked up once, and that view becomes both the field and the click source.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
    view_btn_confirm = view;
    // Debounced: a second click before the main thread re-enables clicks is dropped. The view is
    // passed so onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // express_container and delivery_container are plain field lookups between wired views; the
    // order here only decides which missing view is reported first.
    target.express_container = Utils.findRequiredViewAsType(source, R.id.express_container, "field 'express_container'", ConstraintLayout.class);
    target.delivery_container = Utils.findRequiredViewAsType(source, R.id.delivery_container, "field 'delivery_container'", LinearLayout.class);
    // Unlike the other two clickable views, this one calls a method named after the id, and no
    // view argument is passed.
    view = Utils.findRequiredView(source, R.id.position_container, "field 'positionContainer' and method 'position_container'");
    target.positionContainer = Utils.castView(view, R.id.position_container, "field 'positionContainer'", ConstraintLayout.class);
    view_position_container = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.position_container();
      }
    });
    target.tv_phone_num = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tv_phone_num'", TextView.class);
    // The field recyclerView maps to id recycle_view.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
    target.btn_express = Utils.findRequiredViewAsType(source, R.id.btn_express, "field 'btn_express'", RadioButton.class);
    target.btn_store_self = Utils.findRequiredViewAsType(source, R.id.btn_store_self, "field 'btn_store_self'", RadioButton.class);
    target.btn_hospital_self = Utils.findRequiredViewAsType(source, R.id.btn_hospital_self, "field 'btn_hospital_self'", RadioButton.class);
    target.tvRemainTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_remain_time_title, "field 'tvRemainTimeTitle'", TextView.class);
    target.tv_remain_time = Utils.findRequiredViewAsType(source, R.id.tv_remain_time, "field 'tv_remain_time'", TextView.class);
    target.tvDetailTwo = Utils.findRequiredViewAsType(source, R.id.tv_detail_two, "field 'tvDetailTwo'", TextView.class);
    target.tvDetailTwoTitle = Utils.findRequiredViewAsType(source, R.id.tv_detail_two_title, "field 'tvDetailTwoTitle'", TextView.class);
    target.tvDetailOne = Utils.findRequiredViewAsType(source, R.id.tv_detail_one, "field 'tvDetailOne'", TextView.class);
    target.tvDetailOneTitle = Utils.findRequiredViewAsType(source, R.id.tv_detail_one_title, "field 'tvDetailOneTitle'", TextView.class);
    target.tv_express_status = Utils.findRequiredViewAsType(source, R.id.tv_express_status, "field 'tv_express_status'", TextView.class);
    target.tv_patient_name = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'tv_patient_name'", TextView.class);
    target.tv_patient_detail = Utils.findRequiredViewAsType(source, R.id.tv_patient_detail, "field 'tv_patient_detail'", TextView.class);
    target.tv_diagnose = Utils.findRequiredViewAsType(source, R.id.tv_diagnose, "field 'tv_diagnose'", TextView.class);
    target.tv_patient_no = Utils.findRequiredViewAsType(source, R.id.tv_patient_no, "field 'tv_patient_no'", TextView.class);
    target.tv_advice = Utils.findRequiredViewAsType(source, R.id.tv_advice, "field 'tv_advice'", TextView.class);
    // payTitle and pay_container are bound only as fields; of the payment views, only tv_alipay
    // gets a click listener here.
    target.payTitle = Utils.findRequiredViewAsType(source, R.id.pay_title, "field 'payTitle'", RelativeLayout.class);
    target.pay_container = Utils.findRequiredViewAsType(source, R.id.pay_container, "field 'pay_container'", ConstraintLayout.class);
    // tv_alipay is the third clickable view and goes to the same onViewClicked as btn_confirm.
    view = Utils.findRequiredView(source, R.id.tv_alipay, "field 'tvAlipay' and method 'onViewClicked'");
    target.tvAlipay = Utils.castView(view, R.id.tv_alipay, "field 'tvAlipay'", TextView.class);
    view_tv_alipay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * CallSuper: an overriding unbind() must call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    MedicineDetailActivity target = this.target;
    // Guards against a second call, which would otherwise hit the already-nulled listener
    // references.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields so the guard holds even if a later step fails.
    this.target = null;

    // Nulls the same set of fields the constructor assigned, so the activity stops referencing the
    // views.
    target.btnBack = null;
    target.title = null;
    target.tv_notice = null;
    target.tv_hospital = null;
    target.tv_doctor = null;
    target.tvMedicineDoctor = null;
    target.tv_time = null;
    target.tv_price = null;
    target.tv_price2 = null;
    target.tv_express_no = null;
    target.tv_name = null;
    target.tv_addr = null;
    target.tv_phone = null;
    target.tv1 = null;
    target.tvTitle = null;
    target.radio_group = null;
    target.iv1 = null;
    target.iv2 = null;
    target.btnConfirm = null;
    target.express_container = null;
    target.delivery_container = null;
    target.positionContainer = null;
    target.tv_phone_num = null;
    target.recyclerView = null;
    target.btn_express = null;
    target.btn_store_self = null;
    target.btn_hospital_self = null;
    target.tvRemainTimeTitle = null;
    target.tv_remain_time = null;
    target.tvDetailTwo = null;
    target.tvDetailTwoTitle = null;
    target.tvDetailOne = null;
    target.tvDetailOneTitle = null;
    target.tv_express_status = null;
    target.tv_patient_name = null;
    target.tv_patient_detail = null;
    target.tv_diagnose = null;
    target.tv_patient_no = null;
    target.tv_advice = null;
    target.payTitle = null;
    target.pay_container = null;
    target.tvAlipay = null;

    // Removing the listeners breaks the link from each view back to the activity captured in its
    // listener.
    view_btn_confirm.setOnClickListener(null);
    view_btn_confirm = null;
    view_tv_alipay.setOnClickListener(null);
    view_tv_alipay = null;
    view_position_container.setOnClickListener(null);
    view_position_container = null;
  }
}

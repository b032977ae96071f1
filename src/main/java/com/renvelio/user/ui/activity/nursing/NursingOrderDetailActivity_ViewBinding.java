/*
 * Binds the nursing order detail screen's views into fields of NursingOrderDetailActivity and
 * wires the bottom pay button to its onViewClicked method. The constructor looks up every view
 * under one root. unbind later reverses this: it nulls each field and removes the click listener.
 * Each binding instance can be unbound only once.
 */
package com.renvelio.user.ui.activity.nursing;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelio.user.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class NursingOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can reach the activity's fields. Setting it to null is what marks this
   * binding as already cleared.
   */
  public NursingOrderDetailActivity target;

  /**
   * Held only so that unbind can detach the click listener. The pay view itself is not stored on
   * the activity.
   */
  public View viewBottomPay;

  @UiThread
  public NursingOrderDetailActivity_ViewBinding(NursingOrderDetailActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's whole
    // hierarchy can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NursingOrderDetailActivity_ViewBinding(final NursingOrderDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent under source or the view is not of the given
    // class. A layout missing any of these ids therefore fails here, at bind time, not later at
    // first use.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPatientName = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'tvPatientName'", TextView.class);
    target.tvPatientSex = Utils.findRequiredViewAsType(source, R.id.tv_patient_sex, "field 'tvPatientSex'", TextView.class);
    target.tvPatientAge = Utils.findRequiredViewAsType(source, R.id.tv_patient_age, "field 'tvPatientAge'", TextView.class);
    target.tvPatientPhone = Utils.findRequiredViewAsType(source, R.id.tv_patient_phone, "field 'tvPatientPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvDateTime = Utils.findRequiredViewAsType(source, R.id.tv_dateTime, "field 'tvDateTime'", TextView.class);
    target.tvProject = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tvProject'", TextView.class);
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
    target.tvOption1 = Utils.findRequiredViewAsType(source, R.id.tv_option1, "field 'tvOption1'", TextView.class);
    target.tvOption2 = Utils.findRequiredViewAsType(source, R.id.tv_option2, "field 'tvOption2'", TextView.class);
    target.tvOption3 = Utils.findRequiredViewAsType(source, R.id.tv_option3, "field 'tvOption3'", TextView.class);
    target.tvOption4 = Utils.findRequiredViewAsType(source, R.id.tv_option4, "field 'tvOption4'", TextView.class);
    target.tvOption5 = Utils.findRequiredViewAsType(source, R.id.tv_option5, "field 'tvOption5'", TextView.class);
    target.llWait = Utils.findRequiredViewAsType(source, R.id.ll_wait, "field 'llWait'", LinearLayout.class);
    target.clNurseLayout = Utils.findRequiredViewAsType(source, R.id.cl_nurse_layout, "field 'clNurseLayout'", ConstraintLayout.class);
    target.llConsumables = Utils.findRequiredViewAsType(source, R.id.ll_consumables, "field 'llConsumables'", LinearLayout.class);
    target.llEvaluate = Utils.findRequiredViewAsType(source, R.id.ll_evaluate, "field 'llEvaluate'", LinearLayout.class);
    target.llPayLayout = Utils.findRequiredViewAsType(source, R.id.ll_pay_layout, "field 'llPayLayout'", LinearLayout.class);
    target.clBottomPay = Utils.findRequiredViewAsType(source, R.id.cl_bottom_pay, "field 'clBottomPay'", ConstraintLayout.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvTraffic = Utils.findRequiredViewAsType(source, R.id.tv_traffic, "field 'tvTraffic'", TextView.class);
    target.llMiddleTotal = Utils.findRequiredViewAsType(source, R.id.ll_middle_total, "field 'llMiddleTotal'", LinearLayout.class);
    target.tvEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tvEvaluate'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.tvNursePhone = Utils.findRequiredViewAsType(source, R.id.tv_nurse_phone, "field 'tvNursePhone'", TextView.class);
    target.recyclerViewConsumeMaterial = Utils.findRequiredViewAsType(source, R.id.recyclerView_consume_material, "field 'recyclerViewConsumeMaterial'", RecyclerView.class);
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tvTotalAmount'", TextView.class);
    target.tvWaitPay = Utils.findRequiredViewAsType(source, R.id.tv_wait_pay, "field 'tvWaitPay'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // This view is looked up only for its click. The description string names the method so that a
    // missing id produces a readable error.
    view = Utils.findRequiredView(source, R.id.tv_bottom_pay, "method 'onViewClicked'");
    viewBottomPay = view;
    // DebouncingOnClickListener drops a repeat tap that arrives before the previous click has been
    // handled. This keeps a quick double tap from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The argument-free onViewClicked is called here, so the activity does not learn which
        // view was tapped.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NursingOrderDetailActivity target = this.target;
    // A second call to unbind ends up here and throws, because the first call already set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding counts as cleared even while the fields
    // are still being nulled.
    this.target = null;

    target.tvTitle = null;
    target.tvPatientName = null;
    target.tvPatientSex = null;
    target.tvPatientAge = null;
    target.tvPatientPhone = null;
    target.tvAddress = null;
    target.tvDateTime = null;
    target.tvProject = null;
    target.cbAgree = null;
    target.tvOption1 = null;
    target.tvOption2 = null;
    target.tvOption3 = null;
    target.tvOption4 = null;
    target.tvOption5 = null;
    target.llWait = null;
    target.clNurseLayout = null;
    target.llConsumables = null;
    target.llEvaluate = null;
    target.llPayLayout = null;
    target.clBottomPay = null;
    target.tvTotal = null;
    target.tvTraffic = null;
    target.llMiddleTotal = null;
    target.tvEvaluate = null;
    target.ratingBar = null;
    target.tvNursePhone = null;
    target.recyclerViewConsumeMaterial = null;
    target.tvTotalAmount = null;
    target.tvWaitPay = null;
    target.tvName = null;
    target.tvAgree = null;
    target.refreshLayout = null;

    // The anonymous listener captures target. Removing it stops the still-attached view from
    // holding on to the activity after unbind.
    viewBottomPay.setOnClickListener(null);
    viewBottomPay = null;
  }
}

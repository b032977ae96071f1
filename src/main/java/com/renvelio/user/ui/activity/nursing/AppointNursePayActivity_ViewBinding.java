/*
 * Binds AppointNursePayActivity's views and click handlers. The constructor looks up each required
 * view by id, stores it in the activity's field, and wires five views to activity methods: the
 * patient-name row, the agree text, the confirm button, the more button and the doctor-detail
 * text. Those five views are also kept in this binder's own fields so that unbind, after clearing
 * every activity field, can detach their click listeners. unbind throws if it is called a second
 * time.
 */
package com.renvelio.user.ui.activity.nursing;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelio.user.R;

public class AppointNursePayActivity_ViewBinding implements Unbinder {
  public AppointNursePayActivity target;

  /**
   * Kept only so unbind can remove the listener set here. The activity field for the same view has
   * already been nulled by then.
   */
  public View patientNameContainerView;

  public View agreeView;

  public View confirmView;

  public View moreView;

  public View doctorDetailView;

  @UiThread
  public AppointNursePayActivity_ViewBinding(AppointNursePayActivity target) {
    // With no root given, the lookups search the window's decor view, so the layout must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointNursePayActivity_ViewBinding(final AppointNursePayActivity target, View source) {
    this.target = target;

    // Reused for each view that both fills a field and takes a click, so the same instance gets
    // both the cast field and the listener.
    View view;
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_patient_name = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'tv_patient_name'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.edt_state = Utils.findRequiredViewAsType(source, R.id.edt_state, "field 'edt_state'", EditText.class);
    target.edt_past = Utils.findRequiredViewAsType(source, R.id.edt_past, "field 'edt_past'", EditText.class);
    target.edt_allergy = Utils.findRequiredViewAsType(source, R.id.edt_allergy, "field 'edt_allergy'", EditText.class);
    // These views are found untyped first so that one lookup serves both the listener and the
    // cast. The cast fails if the view is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.patient_name_container, "field 'patient_name_container' and method 'patient_name_container'");
    target.patient_name_container = Utils.castView(view, R.id.patient_name_container, "field 'patient_name_container'", RelativeLayout.class);
    patientNameContainerView = view;
    // ButterKnife's debouncing listener drops a repeat click that comes too soon after the last
    // one, and then forwards the click to the activity method without the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.patient_name_container();
      }
    });
    target.tvConsultCount = Utils.findRequiredViewAsType(source, R.id.tv_consult_count, "field 'tvConsultCount'", TextView.class);
    target.tv_skill = Utils.findRequiredViewAsType(source, R.id.tv_skill, "field 'tv_skill'", TextView.class);
    target.tv_star = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'tv_star'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'check'", CheckBox.class);
    target.tvDetailOneTitle = Utils.findRequiredViewAsType(source, R.id.tv_detail_one_title, "field 'tvDetailOneTitle'", TextView.class);
    target.tvRemainTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_remain_time_title, "field 'tvRemainTimeTitle'", TextView.class);
    target.tvDetailTwoTitle = Utils.findRequiredViewAsType(source, R.id.tv_detail_two_title, "field 'tvDetailTwoTitle'", TextView.class);
    target.payTitle = Utils.findRequiredViewAsType(source, R.id.pay_title, "field 'payTitle'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.experienceContainer = Utils.findRequiredViewAsType(source, R.id.experience_container, "field 'experienceContainer'", LinearLayout.class);
    // Tapping the agree text calls agree.
    view = Utils.findRequiredView(source, R.id.tv_agree, "field 'tvAgree' and method 'agree'");
    target.tvAgree = Utils.castView(view, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    agreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agree();
      }
    });
    // The confirm view is bound as a TextView and calls btn_confirm when tapped.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'btn_confirm'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_confirm();
      }
    });
    target.rlPayPhoto = Utils.findRequiredViewAsType(source, R.id.rl_pay_photo, "field 'rlPayPhoto'", RelativeLayout.class);
    target.btn_yes = Utils.findRequiredViewAsType(source, R.id.btn_yes, "field 'btn_yes'", RadioButton.class);
    target.btn_no = Utils.findRequiredViewAsType(source, R.id.btn_no, "field 'btn_no'", RadioButton.class);
    // Tapping the more view calls btn_more.
    view = Utils.findRequiredView(source, R.id.btn_more, "field 'btnMore' and method 'btn_more'");
    target.btnMore = Utils.castView(view, R.id.btn_more, "field 'btnMore'", TextView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_more();
      }
    });
    // The doctor-detail text forwards its click to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_doctor_detail, "field 'tvDoctorDetail' and method 'onViewClicked'");
    target.tvDoctorDetail = Utils.castView(view, R.id.tv_doctor_detail, "field 'tvDoctorDetail'", TextView.class);
    doctorDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.info1 = Utils.findRequiredViewAsType(source, R.id.info1, "field 'info1'", LinearLayout.class);
    target.info2 = Utils.findRequiredViewAsType(source, R.id.info2, "field 'info2'", LinearLayout.class);
    // Each remaining lookup only fills a field, and any missing id makes construction fail before
    // the binding is usable.
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollView, "field 'nestedScrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointNursePayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any field, so a failure partway through still makes a repeat
    // unbind throw.
    this.target = null;

    target.tv_name = null;
    target.tv_level = null;
    target.tv_price = null;
    target.tv_patient_name = null;
    target.recyclerView = null;
    target.edt_state = null;
    target.edt_past = null;
    target.edt_allergy = null;
    target.patient_name_container = null;
    target.tvConsultCount = null;
    target.tv_skill = null;
    target.tv_star = null;
    target.ratingBar = null;
    target.img_head = null;
    target.check = null;
    target.tvDetailOneTitle = null;
    target.tvRemainTimeTitle = null;
    target.tvDetailTwoTitle = null;
    target.payTitle = null;
    target.tvTitle = null;
    target.btnBack = null;
    target.title = null;
    target.experienceContainer = null;
    target.tvAgree = null;
    target.btnConfirm = null;
    target.rlPayPhoto = null;
    target.btn_yes = null;
    target.btn_no = null;
    target.btnMore = null;
    target.tvDoctorDetail = null;
    target.info1 = null;
    target.info2 = null;
    target.nestedScrollView = null;

    // Removing the listeners drops their hold on the activity through the captured target. This
    // runs last, because the views are reached through this binder's own fields and not the
    // cleared activity fields.
    patientNameContainerView.setOnClickListener(null);
    patientNameContainerView = null;
    agreeView.setOnClickListener(null);
    agreeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    doctorDetailView.setOnClickListener(null);
    doctorDetailView = null;
  }
}

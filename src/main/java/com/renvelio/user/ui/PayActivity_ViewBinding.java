/*
 * Connects a PayActivity to its layout. The constructors find each required view by id under a
 * source view, cast it to the declared widget type and store it in the matching activity field.
 * Three views also get debouncing click listeners that call activity methods. unbind undoes all of
 * this: it nulls every field the constructor set and detaches the three listeners. The constructor
 * must run before unbind, and unbind may run only once.
 */
package com.renvelio.user.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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
import com.hjq.shape.view.ShapeTextView;

public class PayActivity_ViewBinding implements Unbinder {
  /**
   * Target whose fields receive the views. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  public PayActivity activity;

  /**
   * Held apart from activity.patient_name_container because unbind nulls the activity fields
   * before it removes listeners, so it needs its own reference to the view.
   */
  public View patientNameContainerView;

  public View agreeView;

  public View confirmView;

  @UiThread
  public PayActivity_ViewBinding(PayActivity activity) {
    // Uses the window's decor view as the source, so every lookup searches the whole window
    // hierarchy.
    this(activity, activity.getWindow().getDecorView());
  }

  /**
   * A lookup throws if its id is missing under source or if the view is not the requested class.
   * The quoted text names the field, and the method where there is one, in that error. Binding
   * stops at the first failure, and any fields assigned before it stay set.
   */
  @UiThread
  public PayActivity_ViewBinding(final PayActivity activity, View source) {
    this.activity = activity;

    // Scratch holder for the three views that need both a typed field and a click listener.
    View view;
    activity.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    activity.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    activity.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    activity.tvPatientName = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'tvPatientName'", TextView.class);
    activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    activity.edtState = Utils.findRequiredViewAsType(source, R.id.edt_state, "field 'edtState'", EditText.class);
    activity.edtPast = Utils.findRequiredViewAsType(source, R.id.edt_past, "field 'edtPast'", EditText.class);
    activity.edtAllergy = Utils.findRequiredViewAsType(source, R.id.edt_allergy, "field 'edtAllergy'", EditText.class);
    // The view is fetched untyped first so the same instance can be cast into the field and also
    // kept in patientNameContainerView for unbind.
    view = Utils.findRequiredView(source, R.id.patient_name_container, "field 'patient_name_container' and method 'patient_name_container'");
    activity.patient_name_container = Utils.castView(view, R.id.patient_name_container, "field 'patient_name_container'", RelativeLayout.class);
    patientNameContainerView = view;
    // ButterKnife's debouncing listener ignores taps that arrive before its pending re-enable
    // runs. A quick double tap therefore calls the activity method only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.patient_name_container();
      }
    });
    activity.tv_hospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'tv_hospital'", TextView.class);
    activity.tv_star = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'tv_star'", TextView.class);
    activity.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    // The field name and the id differ here: check is bound to R.id.checkbox.
    activity.check = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'check'", CheckBox.class);
    activity.tvDetailOneTitle = Utils.findRequiredViewAsType(source, R.id.tv_detail_one_title, "field 'tvDetailOneTitle'", TextView.class);
    activity.tvRemainTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_remain_time_title, "field 'tvRemainTimeTitle'", TextView.class);
    activity.tvDetailTwoTitle = Utils.findRequiredViewAsType(source, R.id.tv_detail_two_title, "field 'tvDetailTwoTitle'", TextView.class);
    activity.payTitle = Utils.findRequiredViewAsType(source, R.id.pay_title, "field 'payTitle'", RelativeLayout.class);
    activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    activity.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    activity.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    activity.experienceContainer = Utils.findRequiredViewAsType(source, R.id.experience_container, "field 'experienceContainer'", LinearLayout.class);
    // A tap on the agreement text calls activity.agree; the view is kept in agreeView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_agree, "field 'tvAgree' and method 'agree'");
    activity.tvAgree = Utils.castView(view, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    agreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.agree();
      }
    });
    // The confirm control is typed as a TextView in the field, and a tap calls
    // activity.btn_confirm.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'btn_confirm'");
    activity.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.btn_confirm();
      }
    });
    activity.btn_yes = Utils.findRequiredViewAsType(source, R.id.btn_yes, "field 'btn_yes'", RadioButton.class);
    activity.btn_no = Utils.findRequiredViewAsType(source, R.id.btn_no, "field 'btn_no'", RadioButton.class);
    activity.info1 = Utils.findRequiredViewAsType(source, R.id.info1, "field 'info1'", LinearLayout.class);
    activity.info2 = Utils.findRequiredViewAsType(source, R.id.info2, "field 'info2'", LinearLayout.class);
    activity.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollView, "field 'nestedScrollView'", NestedScrollView.class);
    activity.flAllergy = Utils.findRequiredViewAsType(source, R.id.fl_allergy, "field 'flAllergy'", FrameLayout.class);
    // tvRecipel and tvTag must be ShapeTextView instances in the layout, or the type check throws.
    activity.tvRecipel = Utils.findRequiredViewAsType(source, R.id.tv_recipel, "field 'tvRecipel'", ShapeTextView.class);
    activity.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", ShapeTextView.class);
    activity.tvStateWordsNum = Utils.findRequiredViewAsType(source, R.id.tv_state_words_num, "field 'tvStateWordsNum'", TextView.class);
    activity.tvAllergyWordsNum = Utils.findRequiredViewAsType(source, R.id.tv_allergy_words_num, "field 'tvAllergyWordsNum'", TextView.class);
    activity.tvPastWordsNum = Utils.findRequiredViewAsType(source, R.id.tv_past_words_num, "field 'tvPastWordsNum'", TextView.class);
  }

  /**
   * Releases the views so the binding no longer keeps them alive. A second call throws
   * IllegalStateException instead of repeating the work.
   */
  @CallSuper
  @Override
  public void unbind() {
    PayActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first marks the binding as released before any field is touched.
    this.activity = null;

    activity.tvName = null;
    activity.tvDepartment = null;
    activity.tvPrice = null;
    activity.tvPatientName = null;
    activity.recyclerView = null;
    activity.edtState = null;
    activity.edtPast = null;
    activity.edtAllergy = null;
    activity.patient_name_container = null;
    activity.tv_hospital = null;
    activity.tv_star = null;
    activity.img_head = null;
    activity.check = null;
    activity.tvDetailOneTitle = null;
    activity.tvRemainTimeTitle = null;
    activity.tvDetailTwoTitle = null;
    activity.payTitle = null;
    activity.tvTitle = null;
    activity.btnBack = null;
    activity.title = null;
    activity.experienceContainer = null;
    activity.tvAgree = null;
    activity.btnConfirm = null;
    activity.btn_yes = null;
    activity.btn_no = null;
    activity.info1 = null;
    activity.info2 = null;
    activity.nestedScrollView = null;
    activity.flAllergy = null;
    activity.tvRecipel = null;
    activity.tvTag = null;
    activity.tvStateWordsNum = null;
    activity.tvAllergyWordsNum = null;
    activity.tvPastWordsNum = null;

    // The listeners are removed through the stored views because the activity fields were nulled
    // above. This drops each listener's reference to the activity.
    patientNameContainerView.setOnClickListener(null);
    patientNameContainerView = null;
    agreeView.setOnClickListener(null);
    agreeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}

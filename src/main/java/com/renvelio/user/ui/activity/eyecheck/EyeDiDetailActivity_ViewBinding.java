/*
 * Binds the record detail views of an EyeDiDetailActivity by id and connects the left image, right
 * image and submit button to its onViewClicked. Plain views are assigned straight into the
 * activity's fields. The three clickable views are also kept here, because unbind removes their
 * listeners after nulling every field it set. unbind throws if called a second time.
 */
package com.renvelio.user.ui.activity.eyecheck;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelio.user.R;

public class EyeDiDetailActivity_ViewBinding implements Unbinder {
  public EyeDiDetailActivity target;

  public View eyeLeftView;

  public View eyeRightView;

  public View submitView;

  @UiThread
  public EyeDiDetailActivity_ViewBinding(EyeDiDetailActivity target) {
    // Without a root, the search starts at the window's decor view, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EyeDiDetailActivity_ViewBinding(final EyeDiDetailActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class throws at once, naming the field, so every id
    // listed here must be in the layout.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.tvEyeType = Utils.findRequiredViewAsType(source, R.id.tv_eye_type, "field 'tvEyeType'", TextView.class);
    target.tvPatientName = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'tvPatientName'", TextView.class);
    target.tvEyeLeft = Utils.findRequiredViewAsType(source, R.id.tv_eye_left, "field 'tvEyeLeft'", TextView.class);
    target.tvLookTime = Utils.findRequiredViewAsType(source, R.id.tv_look_time, "field 'tvLookTime'", TextView.class);
    target.tvEyeHospitalName = Utils.findRequiredViewAsType(source, R.id.tv_eye_hospital_name, "field 'tvEyeHospitalName'", TextView.class);
    target.tvEyeDiLeft = Utils.findRequiredViewAsType(source, R.id.tv_eye_di_left, "field 'tvEyeDiLeft'", TextView.class);
    // Clickable views are found as plain Views first and then cast, so the same reference can be
    // kept for removing the listener in unbind.
    view = Utils.findRequiredView(source, R.id.iv_eye_left, "field 'ivEyeLeft' and method 'onViewClicked'");
    target.ivEyeLeft = Utils.castView(view, R.id.iv_eye_left, "field 'ivEyeLeft'", ImageView.class);
    eyeLeftView = view;
    // Debouncing drops a fast second tap on the image instead of opening BigImageActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEyeDiRight = Utils.findRequiredViewAsType(source, R.id.tv_eye_di_right, "field 'tvEyeDiRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_eye_right, "field 'ivEyeRight' and method 'onViewClicked'");
    target.ivEyeRight = Utils.castView(view, R.id.iv_eye_right, "field 'ivEyeRight'", ImageView.class);
    eyeRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvSaveEye is only bound; no listener is attached to it.
    target.tvSaveEye = Utils.findRequiredViewAsType(source, R.id.tv_save_eye, "field 'tvSaveEye'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    submitView = view;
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
    EyeDiDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the work below, so a repeated call fails on the null check.
    this.target = null;

    target.tvTitle = null;
    target.btnBack = null;
    target.tvEyeType = null;
    target.tvPatientName = null;
    target.tvEyeLeft = null;
    target.tvLookTime = null;
    target.tvEyeHospitalName = null;
    target.tvEyeDiLeft = null;
    target.ivEyeLeft = null;
    target.tvEyeDiRight = null;
    target.ivEyeRight = null;
    target.tvSaveEye = null;
    target.tvSubmit = null;

    // The listeners are removed because each anonymous listener captures target and would keep the
    // activity reachable from its view.
    eyeLeftView.setOnClickListener(null);
    eyeLeftView = null;
    eyeRightView.setOnClickListener(null);
    eyeRightView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}

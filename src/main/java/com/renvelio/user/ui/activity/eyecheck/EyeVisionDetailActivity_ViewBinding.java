/*
 * Connects the activity's annotated fields to the views in its layout and routes three of them to
 * onViewClicked. The constructor looks up each id and throws with the named field when a view is
 * missing or of the wrong type. It keeps the three clickable views so that unbind can remove their
 * listeners and clear every field.
 */
package com.renvelio.user.ui.activity.eyecheck;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelio.user.R;

public class EyeVisionDetailActivity_ViewBinding implements Unbinder {
  public EyeVisionDetailActivity target;

  public View ivEyeVisionMinioView;

  public View tvSaveEyeView;

  public View tvSubmitView;

  @UiThread
  public EyeVisionDetailActivity_ViewBinding(EyeVisionDetailActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EyeVisionDetailActivity_ViewBinding(final EyeVisionDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // text names the field in that message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvEyeType = Utils.findRequiredViewAsType(source, R.id.tv_eye_type, "field 'tvEyeType'", TextView.class);
    target.tvPatientName = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'tvPatientName'", TextView.class);
    target.tvEyeLeft = Utils.findRequiredViewAsType(source, R.id.tv_eye_left, "field 'tvEyeLeft'", TextView.class);
    target.tvLookTime = Utils.findRequiredViewAsType(source, R.id.tv_look_time, "field 'tvLookTime'", TextView.class);
    target.tvEyeHospitalName = Utils.findRequiredViewAsType(source, R.id.tv_eye_hospital_name, "field 'tvEyeHospitalName'", TextView.class);
    target.etVisionLeft = Utils.findRequiredViewAsType(source, R.id.et_vision_left, "field 'etVisionLeft'", EditText.class);
    target.tvVisionLeft = Utils.findRequiredViewAsType(source, R.id.tv_vision_left, "field 'tvVisionLeft'", TextView.class);
    target.etVisionRight = Utils.findRequiredViewAsType(source, R.id.et_vision_right, "field 'etVisionRight'", EditText.class);
    target.tvVisionRight = Utils.findRequiredViewAsType(source, R.id.tv_vision_right, "field 'tvVisionRight'", TextView.class);
    target.rvEyeYa = Utils.findRequiredViewAsType(source, R.id.rv_eye_ya, "field 'rvEyeYa'", RecyclerView.class);
    // The three clickable views are kept in their own fields because unbind needs them to detach
    // listeners after the activity fields are cleared.
    view = Utils.findRequiredView(source, R.id.iv_eye_vision_minio, "field 'ivEyeVisionMinio' and method 'onViewClicked'");
    target.ivEyeVisionMinio = Utils.castView(view, R.id.iv_eye_vision_minio, "field 'ivEyeVisionMinio'", ImageView.class);
    ivEyeVisionMinioView = view;
    // DebouncingOnClickListener drops taps that follow too quickly on an earlier one, so a double
    // tap cannot, for example, start two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save_eye, "field 'tvSaveEye' and method 'onViewClicked'");
    target.tvSaveEye = Utils.castView(view, R.id.tv_save_eye, "field 'tvSaveEye'", TextView.class);
    tvSaveEyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEyeVisionMinio = Utils.findRequiredViewAsType(source, R.id.tv_eye_vision_minio, "field 'tvEyeVisionMinio'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EyeVisionDetailActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds the view hierarchy.
    target.tvTitle = null;
    target.tvEyeType = null;
    target.tvPatientName = null;
    target.tvEyeLeft = null;
    target.tvLookTime = null;
    target.tvEyeHospitalName = null;
    target.etVisionLeft = null;
    target.tvVisionLeft = null;
    target.etVisionRight = null;
    target.tvVisionRight = null;
    target.rvEyeYa = null;
    target.ivEyeVisionMinio = null;
    target.tvSaveEye = null;
    target.tvSubmit = null;
    target.tvEyeVisionMinio = null;

    // Listeners are removed before the references are dropped, so the views stop calling back into
    // the activity.
    ivEyeVisionMinioView.setOnClickListener(null);
    ivEyeVisionMinioView = null;
    tvSaveEyeView.setOnClickListener(null);
    tvSaveEyeView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}

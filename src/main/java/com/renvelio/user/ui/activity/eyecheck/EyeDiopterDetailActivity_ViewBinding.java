/*
 * Binds the views of the diopter detail screen to fields of EyeDiopterDetailActivity and wires
 * three of them to its onViewClicked handler. The constructor looks up each view by id in the
 * source view, casts it to the declared type and assigns it to the activity, so the layout must
 * contain all of them. Unbind reverses this by clearing each field and detaching the three click
 * listeners, and it may run only once per binding.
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

public class EyeDiopterDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind so that a second call can tell the bindings were already cleared; it is null
   * afterwards.
   */
  public EyeDiopterDetailActivity target;
  /**
   * The three clickable views are kept here as well as in the activity, because unbind nulls the
   * activity fields first and still needs these views to remove the listeners.
   */
  public View viewSaveEye;
  public View viewSubmit;
  public View viewEyeDiopterMinio;

  @UiThread
  public EyeDiopterDetailActivity_ViewBinding(EyeDiopterDetailActivity target) {
    // When no explicit root is given, the whole window is searched, starting at the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EyeDiopterDetailActivity_ViewBinding(EyeDiopterDetailActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the quoted field, if the id is absent or the view has
    // another type, so a layout change fails here rather than as a later null.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.tvEyeType = Utils.findRequiredViewAsType(source, R.id.tv_eye_type, "field 'tvEyeType'", TextView.class);
    target.tvPatientName = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'tvPatientName'", TextView.class);
    target.tvEyeLeft = Utils.findRequiredViewAsType(source, R.id.tv_eye_left, "field 'tvEyeLeft'", TextView.class);
    target.tvLookTime = Utils.findRequiredViewAsType(source, R.id.tv_look_time, "field 'tvLookTime'", TextView.class);
    target.tvEyeHospitalName = Utils.findRequiredViewAsType(source, R.id.tv_eye_hospital_name, "field 'tvEyeHospitalName'", TextView.class);
    target.etQiujingLeft = Utils.findRequiredViewAsType(source, R.id.et_qiujing_left, "field 'etQiujingLeft'", EditText.class);
    target.tvQiujingLeft = Utils.findRequiredViewAsType(source, R.id.tv_qiujing_left, "field 'tvQiujingLeft'", TextView.class);
    target.etZhujingLeft = Utils.findRequiredViewAsType(source, R.id.et_zhujing_left, "field 'etZhujingLeft'", EditText.class);
    target.tvZhujingLeft = Utils.findRequiredViewAsType(source, R.id.tv_zhujing_left, "field 'tvZhujingLeft'", TextView.class);
    target.etZhouweiLeft = Utils.findRequiredViewAsType(source, R.id.et_zhouwei_left, "field 'etZhouweiLeft'", EditText.class);
    target.tvZhouweiLeft = Utils.findRequiredViewAsType(source, R.id.tv_zhouwei_left, "field 'tvZhouweiLeft'", TextView.class);
    target.etQiujingRight = Utils.findRequiredViewAsType(source, R.id.et_qiujing_right, "field 'etQiujingRight'", EditText.class);
    target.tvQiujingRight = Utils.findRequiredViewAsType(source, R.id.tv_qiujing_right, "field 'tvQiujingRight'", TextView.class);
    target.etZhujingRight = Utils.findRequiredViewAsType(source, R.id.et_zhujing_right, "field 'etZhujingRight'", EditText.class);
    target.tvZhujingRight = Utils.findRequiredViewAsType(source, R.id.tv_zhujing_right, "field 'tvZhujingRight'", TextView.class);
    target.etZhouweiRight = Utils.findRequiredViewAsType(source, R.id.et_zhouwei_right, "field 'etZhouweiRight'", EditText.class);
    target.tvZhouweiRight = Utils.findRequiredViewAsType(source, R.id.tv_zhouwei_right, "field 'tvZhouweiRight'", TextView.class);
    target.rvEyeYa = Utils.findRequiredViewAsType(source, R.id.rv_eye_ya, "field 'rvEyeYa'", RecyclerView.class);
    // Clickable views are found once as a plain View and then cast for the field, so the field and
    // the listener share one instance; the message names both uses for the error case.
    View view = Utils.findRequiredView(source, R.id.tv_save_eye, "field 'tvSaveEye' and method 'onViewClicked'");
    target.tvSaveEye = Utils.castView(view, R.id.tv_save_eye, "field 'tvSaveEye'", TextView.class);
    viewSaveEye = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // runs its posted re-enable step, which filters double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three listeners call the same handler, so onViewClicked must tell the views apart by
        // the view passed in, for example by its id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_eye_diopter_minio, "field 'ivEyeDiopterMinio' and method 'onViewClicked'");
    target.ivEyeDiopterMinio = Utils.castView(view, R.id.iv_eye_diopter_minio, "field 'ivEyeDiopterMinio'", ImageView.class);
    viewEyeDiopterMinio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvEyeDiopterMinio = Utils.findRequiredViewAsType(source, R.id.tv_eye_diopter_minio, "field 'tvEyeDiopterMinio'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EyeDiopterDetailActivity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above catches a repeat call even if the rest of this
    // method throws.
    this.target = null;

    target.tvTitle = null;
    target.btnBack = null;
    target.tvEyeType = null;
    target.tvPatientName = null;
    target.tvEyeLeft = null;
    target.tvLookTime = null;
    target.tvEyeHospitalName = null;
    target.etQiujingLeft = null;
    target.tvQiujingLeft = null;
    target.etZhujingLeft = null;
    target.tvZhujingLeft = null;
    target.etZhouweiLeft = null;
    target.tvZhouweiLeft = null;
    target.etQiujingRight = null;
    target.tvQiujingRight = null;
    target.etZhujingRight = null;
    target.tvZhujingRight = null;
    target.etZhouweiRight = null;
    target.tvZhouweiRight = null;
    target.rvEyeYa = null;
    target.tvSaveEye = null;
    target.tvSubmit = null;
    target.ivEyeDiopterMinio = null;
    target.tvEyeDiopterMinio = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so these views
    // stop referencing it.
    viewSaveEye.setOnClickListener(null);
    viewSaveEye = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewEyeDiopterMinio.setOnClickListener(null);
    viewEyeDiopterMinio = null;
  }
}

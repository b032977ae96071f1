/*
 * Binds the eye-detail activity's views into its fields and sends clicks on four of them to the
 * activity's single onViewClicked handler. The one-argument constructor uses the window's decor
 * view as the search root and passes it to the two-argument constructor. That constructor looks up
 * each view by id and throws if any view is absent or of the wrong class. Each clickable view is
 * also kept in a field of this binding, so unbind can detach its listener after clearing the
 * activity's fields; unbind may run only once.
 */
package com.renvelio.user.ui.activity.eyecheck;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelio.user.R;

public class EyeYaDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  public EyeYaDetailActivity target;

  /**
   * Clickable views are held here as well as on the activity, because unbind nulls the activity's
   * fields before it removes the listeners.
   */
  public View llEyeAddView;

  public View tvSaveEyeView;

  public View tvSubmitView;

  public View ivEyeYaMinioView;

  @UiThread
  public EyeYaDetailActivity_ViewBinding(EyeYaDetailActivity target) {
    // The decor view roots the whole window, so every id in the activity's content can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EyeYaDetailActivity_ViewBinding(final EyeYaDetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view is not the given class; the quoted
    // text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.btnAddFamily = Utils.findRequiredViewAsType(source, R.id.btn_add_family, "field 'btnAddFamily'", TextView.class);
    target.tvEyeType = Utils.findRequiredViewAsType(source, R.id.tv_eye_type, "field 'tvEyeType'", TextView.class);
    target.tvPatientName = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'tvPatientName'", TextView.class);
    target.tvEyeLeft = Utils.findRequiredViewAsType(source, R.id.tv_eye_left, "field 'tvEyeLeft'", TextView.class);
    target.tvLookTime = Utils.findRequiredViewAsType(source, R.id.tv_look_time, "field 'tvLookTime'", TextView.class);
    target.tvEyeHospitalName = Utils.findRequiredViewAsType(source, R.id.tv_eye_hospital_name, "field 'tvEyeHospitalName'", TextView.class);
    target.rvEyeYa = Utils.findRequiredViewAsType(source, R.id.rv_eye_ya, "field 'rvEyeYa'", RecyclerView.class);
    // Clickable views are first found as plain Views and then cast, so the same reference serves
    // as both the field value and the listener holder.
    view = Utils.findRequiredView(source, R.id.ll_eye_add, "field 'llEyeAdd' and method 'onViewClicked'");
    target.llEyeAdd = Utils.castView(view, R.id.ll_eye_add, "field 'llEyeAdd'", LinearLayout.class);
    llEyeAddView = view;
    // The debouncing listener drops taps that arrive in rapid succession, so a double tap does not
    // run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The same handler is shared by all four clickable views; the view passed in is the only
        // sign of which one was tapped.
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
    target.etEyeYaLeft = Utils.findRequiredViewAsType(source, R.id.et_eye_ya_left, "field 'etEyeYaLeft'", EditText.class);
    target.tvEyeYaLeft = Utils.findRequiredViewAsType(source, R.id.tv_eye_ya_left, "field 'tvEyeYaLeft'", TextView.class);
    target.etEyeYaRight = Utils.findRequiredViewAsType(source, R.id.et_eye_ya_right, "field 'etEyeYaRight'", EditText.class);
    target.tvEyeYaRight = Utils.findRequiredViewAsType(source, R.id.tv_eye_ya_right, "field 'tvEyeYaRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_eye_ya_minio, "field 'ivEyeYaMinio' and method 'onViewClicked'");
    target.ivEyeYaMinio = Utils.castView(view, R.id.iv_eye_ya_minio, "field 'ivEyeYaMinio'", ImageView.class);
    ivEyeYaMinioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEyeYaMinio = Utils.findRequiredViewAsType(source, R.id.tv_eye_ya_minio, "field 'tvEyeYaMinio'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EyeYaDetailActivity target = this.target;
    // The target is copied to a local first, so its fields can still be cleared after this.target
    // is nulled to block a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.btnBack = null;
    target.btnAddFamily = null;
    target.tvEyeType = null;
    target.tvPatientName = null;
    target.tvEyeLeft = null;
    target.tvLookTime = null;
    target.tvEyeHospitalName = null;
    target.rvEyeYa = null;
    target.llEyeAdd = null;
    target.tvSaveEye = null;
    target.tvSubmit = null;
    target.etEyeYaLeft = null;
    target.tvEyeYaLeft = null;
    target.etEyeYaRight = null;
    target.tvEyeYaRight = null;
    target.ivEyeYaMinio = null;
    target.tvEyeYaMinio = null;

    // Clearing the listeners stops these views from holding the anonymous listeners, which
    // reference the activity.
    llEyeAddView.setOnClickListener(null);
    llEyeAddView = null;
    tvSaveEyeView.setOnClickListener(null);
    tvSaveEyeView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    ivEyeYaMinioView.setOnClickListener(null);
    ivEyeYaMinioView = null;
  }
}

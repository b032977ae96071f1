/*
 * Binds the views of an EyeBookResultActivity to its fields and wires its submit button, and later
 * undoes both. The constructor looks up each view by id under a root view and assigns it into the
 * activity's fields. The submit view is also kept here so unbind can detach its click listener.
 * unbind may run only once; after it, the activity's view fields are null.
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

public class EyeBookResultActivity_ViewBinding implements Unbinder {
  public EyeBookResultActivity target;

  public View submitView;

  @UiThread
  public EyeBookResultActivity_ViewBinding(EyeBookResultActivity target) {
    // With no root given, the search starts at the activity window's decor view, so the layout's
    // views must already be in the window when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EyeBookResultActivity_ViewBinding(final EyeBookResultActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is absent or the view has another class, so
    // the layout must contain every id listed here.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.btnAddFamily = Utils.findRequiredViewAsType(source, R.id.btn_add_family, "field 'btnAddFamily'", TextView.class);
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'imgStatus'", ImageView.class);
    target.tvEyeOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_eye_order_num, "field 'tvEyeOrderNum'", TextView.class);
    target.tvPatientName = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'tvPatientName'", TextView.class);
    target.tvEyeLeft = Utils.findRequiredViewAsType(source, R.id.tv_eye_left, "field 'tvEyeLeft'", TextView.class);
    target.tvEyeHospitalName = Utils.findRequiredViewAsType(source, R.id.tv_eye_hospital_name, "field 'tvEyeHospitalName'", TextView.class);
    target.tvLookTime = Utils.findRequiredViewAsType(source, R.id.tv_look_time, "field 'tvLookTime'", TextView.class);
    // The submit view is fetched once as a plain View, then cast into the field and kept in
    // submitView, because unbind needs that reference to remove the listener.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    submitView = view;
    // The debouncing listener drops a click that comes right after another one, so a quick double
    // tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvEyeCheckList = Utils.findRequiredViewAsType(source, R.id.tv_eye_checkList, "field 'tvEyeCheckList'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EyeBookResultActivity target = this.target;
    // Setting this.target to null before the field resets makes a second unbind call hit the
    // exception above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.btnBack = null;
    target.btnAddFamily = null;
    target.imgStatus = null;
    target.tvEyeOrderNum = null;
    target.tvPatientName = null;
    target.tvEyeLeft = null;
    target.tvEyeHospitalName = null;
    target.tvLookTime = null;
    target.tvSubmit = null;
    target.tvEyeCheckList = null;

    // The listener is removed too, because it captures target and would otherwise keep the
    // activity reachable from the view.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}

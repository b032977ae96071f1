/*
 * Connects EyeBookActivity's fields to the views of its layout and sends clicks on five of those
 * views to its onViewClicked(View) method. The constructor finds each id under the source view and
 * assigns the result to the activity's field. For each clickable view it also keeps the view in a
 * field of this object and attaches a listener. unbind reverses both: it nulls the activity's
 * fields, then uses the kept views to remove the listeners. It can run once; a second call throws
 * because target is already null.
 */
package com.renvelio.user.ui.activity.eyecheck;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelio.user.R;

public class EyeBookActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here is how a repeated unbind is
   * detected.
   */
  public EyeBookActivity target;

  /**
   * This and the four fields below hold each clickable view apart from the activity's fields, so
   * unbind can still reach them to remove listeners after those fields are nulled.
   */
  public View llEyeHospitalView;

  public View rlEyeLeftView;

  public View rlPatientNameView;

  public View rlEyeTimeView;

  public View tvSubmitView;

  @UiThread
  public EyeBookActivity_ViewBinding(EyeBookActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EyeBookActivity_ViewBinding(final EyeBookActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvEyeHospitalName = Utils.findRequiredViewAsType(source, R.id.tv_eye_hospital_name, "field 'tvEyeHospitalName'", TextView.class);
    // Looked up once and then cast, because the same view both fills the field and receives the
    // listener; the description names both for the library's error message.
    view = Utils.findRequiredView(source, R.id.ll_eye_hospital, "field 'rlEyeHospital' and method 'onViewClicked'");
    target.rlEyeHospital = Utils.castView(view, R.id.ll_eye_hospital, "field 'rlEyeHospital'", LinearLayout.class);
    llEyeHospitalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five listeners call the same method with the clicked view, so the handler has to
        // tell them apart by the view itself, for example by its id.
        target.onViewClicked(v);
      }
    });
    target.tvEyeLeft = Utils.findRequiredViewAsType(source, R.id.tv_eye_left, "field 'tvEyeLeft'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_eye_left, "field 'rlEyeLeft' and method 'onViewClicked'");
    target.rlEyeLeft = Utils.castView(view, R.id.rl_eye_left, "field 'rlEyeLeft'", RelativeLayout.class);
    rlEyeLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPatientName = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'tvPatientName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_patient_name, "field 'rlPatientName' and method 'onViewClicked'");
    target.rlPatientName = Utils.castView(view, R.id.rl_patient_name, "field 'rlPatientName'", RelativeLayout.class);
    rlPatientNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvEyeType = Utils.findRequiredViewAsType(source, R.id.rv_eye_type, "field 'rvEyeType'", RecyclerView.class);
    target.tvLookTime = Utils.findRequiredViewAsType(source, R.id.tv_look_time, "field 'tvLookTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_eye_time, "field 'rlEyeTime' and method 'onViewClicked'");
    target.rlEyeTime = Utils.castView(view, R.id.rl_eye_time, "field 'rlEyeTime'", RelativeLayout.class);
    rlEyeTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvProject = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tvProject'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EyeBookActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvEyeHospitalName = null;
    target.rlEyeHospital = null;
    target.tvEyeLeft = null;
    target.rlEyeLeft = null;
    target.tvPatientName = null;
    target.rlPatientName = null;
    target.rvEyeType = null;
    target.tvLookTime = null;
    target.rlEyeTime = null;
    target.tvSubmit = null;
    target.tvProject = null;

    // Removing the listener drops the anonymous class that holds target, so these views no longer
    // keep the activity reachable.
    llEyeHospitalView.setOnClickListener(null);
    llEyeHospitalView = null;
    rlEyeLeftView.setOnClickListener(null);
    rlEyeLeftView = null;
    rlPatientNameView.setOnClickListener(null);
    rlPatientNameView = null;
    rlEyeTimeView.setOnClickListener(null);
    rlEyeTimeView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}

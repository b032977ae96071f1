/*
 * Wires the time, date, department and confirm views of a schedule row into
 * GeneralScheduleAdapter.ViewHolder. unbind() nulls them again and may run only once.
 */
package com.renvelio.user.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelio.user.R;
import com.hjq.shape.view.ShapeTextView;

public class GeneralScheduleAdapter$ViewHolder_ViewBinding implements Unbinder {
  public GeneralScheduleAdapter.ViewHolder target;

  @UiThread
  public GeneralScheduleAdapter$ViewHolder_ViewBinding(GeneralScheduleAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each id must exist in source with a compatible type; the quoted name only labels the lookup
    // error.
    target.tvScheduleTime = Utils.findRequiredViewAsType(source, R.id.tv_scheduleTime, "field 'tvScheduleTime'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvDeptName = Utils.findRequiredViewAsType(source, R.id.tv_dept_name, "field 'tvDeptName'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", ShapeTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneralScheduleAdapter.ViewHolder target = this.target;
    // Clearing this.target first makes a repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvScheduleTime = null;
    target.tvDate = null;
    target.tvDeptName = null;
    target.btnConfirm = null;
  }
}

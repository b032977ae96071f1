/*
 * Wires the background image and name views of a department row into HomeDeptAdapter.ViewHolder.
 * unbind() nulls both fields and throws on a repeated call.
 */
package com.renvelio.user.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelio.user.R;

public class HomeDeptAdapter$ViewHolder_ViewBinding implements Unbinder {
  public HomeDeptAdapter.ViewHolder target;

  @UiThread
  public HomeDeptAdapter$ViewHolder_ViewBinding(HomeDeptAdapter.ViewHolder target, View source) {
    this.target = target;

    // Both ids must be present in source with matching types, or the lookup raises an error naming
    // the quoted field.
    target.ivDeptBg = Utils.findRequiredViewAsType(source, R.id.iv_dept_bg, "field 'ivDeptBg'", ImageView.class);
    target.tvDeptName = Utils.findRequiredViewAsType(source, R.id.tv_dept_name, "field 'tvDeptName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeDeptAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDeptBg = null;
    target.tvDeptName = null;
  }
}

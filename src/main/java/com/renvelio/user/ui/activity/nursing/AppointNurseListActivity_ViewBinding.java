/*
 * Binds AppointNurseListActivity's five view fields. The constructor looks up each required view
 * by id from the given root, or from the window's decor view, and stores it in the matching field.
 * unbind clears the same fields and can run only once per binding.
 */
package com.renvelio.user.ui.activity.nursing;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelio.user.R;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class AppointNurseListActivity_ViewBinding implements Unbinder {
  public AppointNurseListActivity target;

  @UiThread
  public AppointNurseListActivity_ViewBinding(AppointNurseListActivity target) {
    // With no root given, the lookups search the whole window, so the activity's layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointNurseListActivity_ViewBinding(AppointNurseListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the id is missing or the view has another type, and
    // names the field in the error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.doctor_recyclerView = Utils.findRequiredViewAsType(source, R.id.doctor_recyclerView, "field 'doctor_recyclerView'", RecyclerView.class);
    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointNurseListActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.refreshLayout = null;
    target.doctor_recyclerView = null;
    target.edt_search = null;
    target.btnBack = null;
  }
}

/*
 * Binds the activity's five annotated view fields. Each view is looked up under its resource id in
 * a root view, checked against its expected type and assigned. unbind clears the fields again. The
 * one-argument constructor uses the window's decor view as that root, so the content view must
 * already be set.
 */
package com.renvelio.user.ui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelio.user.R;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class BookDailyDoctorByDateActivity_ViewBinding implements Unbinder {
  public BookDailyDoctorByDateActivity target;

  @UiThread
  public BookDailyDoctorByDateActivity_ViewBinding(BookDailyDoctorByDateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookDailyDoctorByDateActivity_ViewBinding(BookDailyDoctorByDateActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view has
    // another type; the quoted field name goes into that message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.doctor_recyclerView = Utils.findRequiredViewAsType(source, R.id.doctor_recyclerView, "field 'doctor_recyclerView'", RecyclerView.class);
    target.date_recyclerView = Utils.findRequiredViewAsType(source, R.id.date_recyclerView, "field 'date_recyclerView'", RecyclerView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookDailyDoctorByDateActivity target = this.target;
    // target is dropped before the fields are cleared, so a second unbind throws instead of
    // clearing them twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.doctor_recyclerView = null;
    target.date_recyclerView = null;
    target.btnBack = null;
    target.tvTitle = null;
  }
}

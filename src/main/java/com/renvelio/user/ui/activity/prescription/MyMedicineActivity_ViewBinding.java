/*
 * Binds the five screen-level views of the medicine order list into the activity's fields, looking
 * them up either in the activity's whole window or in a given root view, and clears them on
 * unbind.
 */
package com.renvelio.user.ui.activity.prescription;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelio.user.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyMedicineActivity_ViewBinding implements Unbinder {
  public MyMedicineActivity activity;

  @UiThread
  public MyMedicineActivity_ViewBinding(MyMedicineActivity activity) {
    // Uses the window's decor view as the root, so the content layout must already be set before
    // this constructor runs.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public MyMedicineActivity_ViewBinding(MyMedicineActivity activity, View source) {
    this.activity = activity;

    // Throws IllegalStateException naming the field when an id is missing, so activity_base_list
    // must hold all five ids with the stated view types.
    activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    activity.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    activity.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    activity.clEmpty = Utils.findRequiredViewAsType(source, R.id.cl_empty, "field 'clEmpty'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMedicineActivity target = activity;
    // Guards against a second unbind; the activity reference is nulled before the fields, so a
    // repeat call fails here at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.tvTitle = null;
    target.btnBack = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.clEmpty = null;
  }
}

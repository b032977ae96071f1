/*
 * Fills EyeBookListActivity's five view fields by id from its window and clears them in unbind; no
 * listeners are attached here, since the activity sets its refresh, load-more and row handlers
 * itself.
 */
package com.renvelio.user.ui.activity.eyecheck;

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

public class EyeBookListActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which throws if it is already null.
   */
  public EyeBookListActivity target;

  @UiThread
  public EyeBookListActivity_ViewBinding(EyeBookListActivity target) {
    // Uses the window's decor view as the search root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EyeBookListActivity_ViewBinding(EyeBookListActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type; the strings name the field in
    // the failure message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.clEmpty = Utils.findRequiredViewAsType(source, R.id.cl_empty, "field 'clEmpty'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EyeBookListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.btnBack = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.clEmpty = null;
  }
}

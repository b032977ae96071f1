/*
 * Binds the title, refresh layout and list of TeamListActivity into its fields, failing at bind
 * time if any id is missing. unbind nulls them again. No click listeners are attached, so unbind
 * only clears fields and rejects a second call.
 */
package com.renvelio.user.ui.activity.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelio.user.R;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class TeamListActivity_ViewBinding implements Unbinder {
  public TeamListActivity target;

  @UiThread
  public TeamListActivity_ViewBinding(TeamListActivity target) {
    // Searches the window's decor view, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamListActivity_ViewBinding(TeamListActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.doctor_recyclerView = Utils.findRequiredViewAsType(source, R.id.doctor_recyclerView, "field 'doctor_recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamListActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.refreshLayout = null;
    target.doctor_recyclerView = null;
  }
}

/*
 * Looks up the project-list activity's title text, header layout and recycler view by resource ID
 * and stores them in that activity's fields, then sets those fields back to null on unbind. The
 * one-argument constructor searches the whole window by passing its decor view to the two-argument
 * one.
 */
package com.renvelio.user.ui.activity.nursing;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelio.user.R;

public class AppointProjectListActivity_ViewBinding implements Unbinder {
  public AppointProjectListActivity target;

  @UiThread
  public AppointProjectListActivity_ViewBinding(AppointProjectListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointProjectListActivity_ViewBinding(AppointProjectListActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the ID is absent from the layout or the view has
    // another type, so the layout and the field types must stay in step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.clHead = Utils.findRequiredViewAsType(source, R.id.cl_head, "field 'clHead'", ConstraintLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_appoint_project, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointProjectListActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding is released once only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.clHead = null;
    target.recyclerView = null;
  }
}

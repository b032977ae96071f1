/*
 * Binds TeamDetailActivity's header views, list and refresh layout into its fields, and routes
 * clicks on the btn_more view to the activity's btn_more method. Every lookup is required, so the
 * constructor fails on a missing id. unbind clears the fields once and detaches the click listener
 * kept in btnMoreClickView.
 */
package com.renvelio.user.ui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelio.user.R;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class TeamDetailActivity_ViewBinding implements Unbinder {
  public TeamDetailActivity target;

  public View btnMoreClickView;

  /**
   * Searches the window's decor view, so the activity's layout must already be set.
   */
  @UiThread
  public TeamDetailActivity_ViewBinding(TeamDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamDetailActivity_ViewBinding(final TeamDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
    target.tv_hospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'tv_hospital'", TextView.class);
    target.tv_skill = Utils.findRequiredViewAsType(source, R.id.tv_skill, "field 'tv_skill'", TextView.class);
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    target.tv_star = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'tv_star'", TextView.class);
    // One lookup both becomes the btn_more field and carries the debounced click listener, so the
    // cast and the listener share the same view.
    view = Utils.findRequiredView(source, R.id.btn_more, "field 'btn_more' and method 'btn_more'");
    target.btn_more = Utils.castView(view, R.id.btn_more, "field 'btn_more'", TextView.class);
    btnMoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_more();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamDetailActivity target = this.target;
    // A second call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tv_name = null;
    target.tv_level = null;
    target.tv_hospital = null;
    target.tv_skill = null;
    target.img_head = null;
    target.tv_star = null;
    target.btn_more = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    // Detaching the listener drops the reference to the activity that the anonymous listener
    // holds.
    btnMoreClickView.setOnClickListener(null);
    btnMoreClickView = null;
  }
}

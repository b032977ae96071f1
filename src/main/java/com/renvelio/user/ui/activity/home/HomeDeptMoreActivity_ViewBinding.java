/*
 * Binds HomeDeptMoreActivity's four view fields, from the window's decor view or a supplied root,
 * and nulls them in unbind. No click listeners are installed.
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

public class HomeDeptMoreActivity_ViewBinding implements Unbinder {
  public HomeDeptMoreActivity target;

  @UiThread
  public HomeDeptMoreActivity_ViewBinding(HomeDeptMoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeDeptMoreActivity_ViewBinding(HomeDeptMoreActivity target, View source) {
    this.target = target;

    // The refresh layout is bound as the RefreshLayout interface, so the view with this id must
    // implement it. Any missing id makes the lookup throw.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.btnAddFamily = Utils.findRequiredViewAsType(source, R.id.btn_add_family, "field 'btnAddFamily'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeDeptMoreActivity target = this.target;
    // A second unbind finds target already nulled and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.tvTitle = null;
    target.btnAddFamily = null;
  }
}

/*
 * Binds DrugDirectoryActivity's five view fields by id, from the window's decor view or a given
 * root, and clears them in unbind. No click listeners are installed, so unbind only nulls fields.
 */
package com.renvelio.user.ui.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelio.user.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DrugDirectoryActivity_ViewBinding implements Unbinder {
  public DrugDirectoryActivity target;

  @UiThread
  public DrugDirectoryActivity_ViewBinding(DrugDirectoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrugDirectoryActivity_ViewBinding(DrugDirectoryActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another class, so the layout must
    // contain all five views.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrugDirectoryActivity target = this.target;
    // Because target is nulled before the fields are cleared, any second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.edt_search = null;
    target.recyclerView = null;
    target.tvEmpty = null;
    target.refreshLayout = null;
  }
}

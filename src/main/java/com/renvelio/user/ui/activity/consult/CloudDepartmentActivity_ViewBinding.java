/*
 * Looks up the four views that CloudDepartmentActivity declares with BindView under the given root
 * and stores them in its fields, and unbind sets them back to null. There are no click bindings,
 * so unbind only clears fields. A missing or mistyped id throws when the binding is built, and a
 * second unbind throws because target is nulled on the first call.
 */
package com.renvelio.user.ui.activity.consult;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelio.user.R;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class CloudDepartmentActivity_ViewBinding implements Unbinder {
  public CloudDepartmentActivity target;

  @UiThread
  public CloudDepartmentActivity_ViewBinding(CloudDepartmentActivity activity) {
    // Searches from the decor view, which covers the whole window.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public CloudDepartmentActivity_ViewBinding(CloudDepartmentActivity activity, View view) {
    this.target = activity;
    activity.tvTitile = Utils.findRequiredViewAsType(view, R.id.title, "field 'tvTitile'", TextView.class);
    activity.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    activity.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    activity.edt_search = Utils.findRequiredViewAsType(view, R.id.edt_search, "field 'edt_search'", EditText.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    CloudDepartmentActivity activity = this.target;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    activity.tvTitile = null;
    activity.refreshLayout = null;
    activity.recyclerView = null;
    activity.edt_search = null;
  }
}

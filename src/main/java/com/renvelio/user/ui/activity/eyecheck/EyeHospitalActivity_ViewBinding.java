/*
 * Binds the title, back button, hospital list and refresh layout of EyeHospitalActivity to its
 * fields and clears them on unbind. It sets up no click bindings, so unbind only has to null the
 * fields.
 */
package com.renvelio.user.ui.activity.eyecheck;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelio.user.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class EyeHospitalActivity_ViewBinding implements Unbinder {
  public EyeHospitalActivity target;

  @UiThread
  public EyeHospitalActivity_ViewBinding(EyeHospitalActivity target) {
    // Without a given root, views are looked up from the activity's decor view, so binding must
    // happen after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EyeHospitalActivity_ViewBinding(EyeHospitalActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    // Each lookup throws, naming the quoted field, if the id is missing from the layout or the
    // view has a different type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EyeHospitalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.btnBack = null;
    target.rvList = null;
    target.refreshLayout = null;
  }
}

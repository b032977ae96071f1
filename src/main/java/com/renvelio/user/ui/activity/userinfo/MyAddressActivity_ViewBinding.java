/*
 * Connects MyAddressActivity's annotated view fields to the views in its layout and routes taps on
 * the add button to btn_add_family. The constructor looks up each view by id under the given root
 * and stores it in the activity, throwing if a view is missing or of the wrong type. unbind
 * reverses this by clearing every field and the click listener, and it may be called only once.
 */
package com.renvelio.user.ui.activity.userinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelio.user.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyAddressActivity_ViewBinding implements Unbinder {
  public MyAddressActivity target;

  /**
   * Kept so that unbind can still remove the click listener after the activity's own field has
   * been set to null.
   */
  public View addFamilyView;

  @UiThread
  public MyAddressActivity_ViewBinding(MyAddressActivity target) {
    // Without an explicit root, the search covers the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAddressActivity_ViewBinding(final MyAddressActivity target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_family, "field 'btnAddFamily' and method 'btn_add_family'");
    target.btnAddFamily = Utils.castView(view, R.id.btn_add_family, "field 'btnAddFamily'", ImageView.class);
    addFamilyView = view;
    // The debouncing listener drops rapid repeat taps, so the add screen is not opened twice from
    // one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_add_family();
      }
    });
    target.clEmpty = Utils.findRequiredViewAsType(source, R.id.cl_empty, "field 'clEmpty'", ConstraintLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmptyTip = Utils.findRequiredViewAsType(source, R.id.tv_empty_tip, "field 'tvEmptyTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAddressActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.tvTitle = null;
    target.btnAddFamily = null;
    target.clEmpty = null;
    target.ivEmpty = null;
    target.tvEmptyTip = null;

    addFamilyView.setOnClickListener(null);
    addFamilyView = null;
  }
}

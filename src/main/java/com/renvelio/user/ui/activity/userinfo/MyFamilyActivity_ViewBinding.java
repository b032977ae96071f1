/*
 * Connects MyFamilyActivity to its layout. It fills the refresh layout and recycler view fields
 * from the given root view and routes clicks on the add-family button to btn_add_family. unbind
 * reverses this by clearing both fields and the listener.
 */
package com.renvelio.user.ui.activity.userinfo;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelio.user.R;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class MyFamilyActivity_ViewBinding implements Unbinder {
  public MyFamilyActivity target;

  public View view2131230869;

  @UiThread
  public MyFamilyActivity_ViewBinding(MyFamilyActivity target) {
    // Uses the window's decor view as the root, so the activity's content must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFamilyActivity_ViewBinding(final MyFamilyActivity target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_family, "method 'btn_add_family'");
    view2131230869 = view;
    // The debouncing listener drops taps that arrive in quick succession, which keeps rapid clicks
    // from stacking permission dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_add_family();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFamilyActivity target = this.target;
    // A second unbind fails at once because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;

    // Removing the listener drops its reference to the activity, so the view no longer holds it.
    view2131230869.setOnClickListener(null);
    view2131230869 = null;
  }
}

/*
 * Binds IMFragment's refresh layout, list and empty-state container, and sends clicks on the ask
 * button and the empty-state image to the fragment's onViewClicked. Only those two views get
 * listeners, so unbind detaches the two listeners and nulls the three fields, and a second unbind
 * throws.
 */
package com.renvelio.user.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelio.user.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class IMFragment_ViewBinding implements Unbinder {
  public IMFragment target;

  /**
   * Holds the view found under btn_ask, so unbind can remove its listener.
   */
  public View viewSearch;

  public View viewEmpty;

  @UiThread
  public IMFragment_ViewBinding(final IMFragment target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.clEmpty = Utils.findRequiredViewAsType(source, R.id.cl_empty, "field 'clEmpty'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_ask, "method 'onViewClicked'");
    // The views get listeners in the same order that IMFragment's onClick annotation lists their
    // ids.
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_empty, "method 'onViewClicked'");
    viewEmpty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IMFragment target = this.target;
    // A null target means unbind has already run; the method refuses to clear twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, IMFragment's asynchronous query callbacks skip their view updates
    // instead of touching views from a torn-down layout.
    target.refreshLayout = null;
    target.recyclerView = null;
    target.clEmpty = null;

    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewEmpty.setOnClickListener(null);
    viewEmpty = null;
  }
}

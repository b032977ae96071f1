/*
 * Attaches NurseConsultListFragment's fields to views in the inflated layout, routes taps on
 * tv_consult to onViewClicked, and undoes both in unbind. Each lookup throws if its id is missing
 * or the view has the wrong type. The tv_consult view is kept in consultView so that unbind can
 * remove its listener.
 */
package com.renvelio.user.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelio.user.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class NurseConsultListFragment_ViewBinding implements Unbinder {
  public NurseConsultListFragment target;

  /**
   * Held only so unbind can detach the click listener from this same view.
   */
  public View consultView;

  @UiThread
  public NurseConsultListFragment_ViewBinding(final NurseConsultListFragment target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.clEmpty = Utils.findRequiredViewAsType(source, R.id.cl_empty, "field 'clEmpty'", ConstraintLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_consult, "method 'onViewClicked'");
    consultView = view;
    // DebouncingOnClickListener drops a click that follows another before the main thread has
    // handled the first, so a quick double tap calls onViewClicked once.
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
    NurseConsultListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so a second unbind fails at the check above.
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.clEmpty = null;
    target.ivEmpty = null;

    // Removing the listener ends the view's reference to the fragment, which the anonymous
    // listener holds through target.
    consultView.setOnClickListener(null);
    consultView = null;
  }
}

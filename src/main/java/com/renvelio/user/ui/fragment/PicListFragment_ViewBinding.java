/*
 * Finds the refresh layout and list of a PicListFragment in its view and stores them in the
 * fragment's fields; unbind clears them again and can run only once.
 */
package com.renvelio.user.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelio.user.R;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class PicListFragment_ViewBinding implements Unbinder {
  public PicListFragment target;

  @UiThread
  public PicListFragment_ViewBinding(PicListFragment target, View source) {
    this.target = target;

    // Throws when the id is missing or the view has another type, naming the field in the message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicListFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}

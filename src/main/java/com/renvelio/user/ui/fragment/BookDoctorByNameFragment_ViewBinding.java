/*
 * Connects BookDoctorByNameFragment's annotated fields to views in its inflated layout and routes
 * clicks on the title and department buttons to btn_zhichen and btn_keshi. The constructor does
 * every lookup at once, and unbind, which can succeed only once, drops the fragment's view
 * references and detaches both click listeners.
 */
package com.renvelio.user.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelio.user.R;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class BookDoctorByNameFragment_ViewBinding implements Unbinder {
  public BookDoctorByNameFragment target;

  /**
   * The two button views are kept so unbind can remove their click listeners.
   */
  public View view2131230945;

  public View view2131230910;

  @UiThread
  public BookDoctorByNameFragment_ViewBinding(final BookDoctorByNameFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if the id is absent or the view has another type, naming the
    // field in the message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.doctor_recyclerView = Utils.findRequiredViewAsType(source, R.id.doctor_recyclerView, "field 'doctor_recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_zhichen, "field 'btn_zhichen' and method 'btn_zhichen'");
    target.btn_zhichen = Utils.castView(view, R.id.btn_zhichen, "field 'btn_zhichen'", TextView.class);
    view2131230945 = view;
    // DebouncingOnClickListener ignores a repeated tap that arrives before the previous one is
    // handled, so a quick double tap opens the popup once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_zhichen();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_keshi, "field 'btn_keshi' and method 'btn_keshi'");
    target.btn_keshi = Utils.castView(view, R.id.btn_keshi, "field 'btn_keshi'", TextView.class);
    view2131230910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_keshi();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookDoctorByNameFragment target = this.target;
    // Clearing target first makes a second unbind fail with this exception instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.doctor_recyclerView = null;
    target.btn_zhichen = null;
    target.btn_keshi = null;

    // Removing the listeners stops the views from calling back into the fragment.
    view2131230945.setOnClickListener(null);
    view2131230945 = null;
    view2131230910.setOnClickListener(null);
    view2131230910 = null;
  }
}

/*
 * Binds the fragment's views by id when the binding is constructed, and clears them on unbind. The
 * two buttons get debouncing click listeners that call the fragment's btn_zhichen and btn_keshi
 * methods. Their views are kept in fields so that unbind can remove those listeners. unbind may
 * run only once, and a second call throws.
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

public class BookDoctorByDateFragment_ViewBinding implements Unbinder {
  public BookDoctorByDateFragment target;

  public View zhichenView;

  public View keshiView;

  @UiThread
  public BookDoctorByDateFragment_ViewBinding(final BookDoctorByDateFragment target, View source) {
    this.target = target;

    // Each required lookup throws if source has no view with the id or the view has the wrong
    // type, and names the field in the message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.doctor_recyclerView = Utils.findRequiredViewAsType(source, R.id.doctor_recyclerView, "field 'doctor_recyclerView'", RecyclerView.class);
    target.date_recyclerView = Utils.findRequiredViewAsType(source, R.id.date_recyclerView, "field 'date_recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_zhichen, "field 'btn_zhichen' and method 'btn_zhichen'");
    target.btn_zhichen = Utils.castView(view, R.id.btn_zhichen, "field 'btn_zhichen'", TextView.class);
    zhichenView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
    // opens one pop-up.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_zhichen();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_keshi, "field 'btn_keshi' and method 'btn_keshi'");
    target.btn_keshi = Utils.castView(view, R.id.btn_keshi, "field 'btn_keshi'", TextView.class);
    keshiView = view;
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
    BookDoctorByDateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind fails the check above.
    this.target = null;

    target.refreshLayout = null;
    target.doctor_recyclerView = null;
    target.date_recyclerView = null;
    target.btn_zhichen = null;
    target.btn_keshi = null;

    // Removing the listeners stops the button views from keeping the fragment reachable through
    // the anonymous listeners.
    zhichenView.setOnClickListener(null);
    zhichenView = null;
    keshiView.setOnClickListener(null);
    keshiView = null;
  }
}

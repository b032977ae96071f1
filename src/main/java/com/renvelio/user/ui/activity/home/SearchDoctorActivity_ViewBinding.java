/*
 * Binds the views of SearchDoctorActivity's layout into its fields and routes four clickable views
 * to its handler methods, then undoes both in unbind. The constructor must run on the UI thread
 * after the layout is set. Every lookup is required, so it fails when an id is missing. Each
 * clickable view is also kept in a field of this class so that unbind can detach its listener.
 * target stays set until unbind, which may run only once.
 */
package com.renvelio.user.ui.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelio.user.R;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class SearchDoctorActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  public SearchDoctorActivity target;

  /**
   * Clickable views kept only so unbind can remove their listeners. Each is null after unbind.
   */
  public View llTypeClickView;

  public View keshiClickView;

  public View zhichenClickView;

  public View chufangClickView;

  /**
   * Convenience form that searches the whole window, so setContentView must already have run.
   */
  @UiThread
  public SearchDoctorActivity_ViewBinding(SearchDoctorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchDoctorActivity_ViewBinding(final SearchDoctorActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the given field when the id is
    // absent or the view has another type. A layout change therefore shows up here at bind time
    // rather than later.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.rvDoctor = Utils.findRequiredViewAsType(source, R.id.doctor_recyclerView, "field 'rvDoctor'", RecyclerView.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
    target.tvKeshi = Utils.findRequiredViewAsType(source, R.id.tv_keshi, "field 'tvKeshi'", TextView.class);
    target.tvZhichen = Utils.findRequiredViewAsType(source, R.id.tv_zhichen, "field 'tvZhichen'", TextView.class);
    target.tvChufang = Utils.findRequiredViewAsType(source, R.id.tv_chufang, "field 'tvChufang'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.icon1 = Utils.findRequiredViewAsType(source, R.id.icon1, "field 'icon1'", ImageView.class);
    target.icon2 = Utils.findRequiredViewAsType(source, R.id.icon2, "field 'icon2'", ImageView.class);
    target.icon3 = Utils.findRequiredViewAsType(source, R.id.icon3, "field 'icon3'", ImageView.class);
    target.icon4 = Utils.findRequiredViewAsType(source, R.id.icon4, "field 'icon4'", ImageView.class);
    // One lookup serves both the llType field and the tv_type click handler, so the same view is
    // cast to LinearLayout and given the listener.
    view = Utils.findRequiredView(source, R.id.btn_type, "field 'llType' and method 'tv_type'");
    target.llType = Utils.castView(view, R.id.btn_type, "field 'llType'", LinearLayout.class);
    llTypeClickView = view;
    // The debouncing listener filters rapid repeated clicks, so a quick double tap calls tv_type
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_type();
      }
    });
    // These three ids are bound only for clicks. The activity gets no field for them.
    view = Utils.findRequiredView(source, R.id.btn_keshi, "method 'btn_keshi'");
    keshiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_keshi();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_zhichen, "method 'btn_zhichen'");
    zhichenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_zhichen();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_chufang, "method 'tv_chufang'");
    chufangClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_chufang();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchDoctorActivity target = this.target;
    // Guards against a second unbind, which would otherwise reach the already-nulled click views
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.refreshLayout = null;
    target.rvDoctor = null;
    target.edtSearch = null;
    target.tvKeshi = null;
    target.tvZhichen = null;
    target.tvChufang = null;
    target.tvType = null;
    target.btnBack = null;
    target.icon1 = null;
    target.icon2 = null;
    target.icon3 = null;
    target.icon4 = null;
    target.llType = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // activity through the anonymous listener classes.
    llTypeClickView.setOnClickListener(null);
    llTypeClickView = null;
    keshiClickView.setOnClickListener(null);
    keshiClickView = null;
    zhichenClickView.setOnClickListener(null);
    zhichenClickView = null;
    chufangClickView.setOnClickListener(null);
    chufangClickView = null;
  }
}

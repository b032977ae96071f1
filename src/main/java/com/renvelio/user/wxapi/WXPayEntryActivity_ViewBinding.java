/*
 * ButterKnife binding for WXPayEntryActivity. The constructor finds each annotated view under the
 * given root and assigns it to the activity's fields, failing if a view is missing or has the
 * wrong type. It also routes btn_confirm clicks to the activity method. unbind nulls those fields,
 * detaches the click listener, and may run only once.
 */
package com.renvelio.user.wxapi;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelio.user.R;
import com.renvelio.user.ui.widget.YPayLoadingView;

public class WXPayEntryActivity_ViewBinding implements Unbinder {
  public WXPayEntryActivity target;

  public View btnConfirmView;

  @UiThread
  public WXPayEntryActivity_ViewBinding(WXPayEntryActivity target) {
    // The one-argument form uses the window's decor view as root, so setContentView must have run
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WXPayEntryActivity_ViewBinding(WXPayEntryActivity target, View source) {
    this.target = target;

    View view;
    target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
    target.tv_info2 = Utils.findRequiredViewAsType(source, R.id.tv_info2, "field 'tv_info2'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    // btn_confirm is fetched untyped first, so that the same View can be cast for the field, kept
    // for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'btn_confirm'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
    btnConfirmView = view;
    // The debouncing listener drops repeat taps that arrive before it re-enables itself, so a
    // quick double tap calls btn_confirm once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_confirm();
      }
    });
    target.ivPayResult = Utils.findRequiredViewAsType(source, R.id.iv_pay_result, "field 'ivPayResult'", ImageView.class);
    target.mPayLoadingView = Utils.findRequiredViewAsType(source, R.id.payLoadingView, "field 'mPayLoadingView'", YPayLoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WXPayEntryActivity target = this.target;
    // The first call nulls target, so any second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_result = null;
    target.tv_info = null;
    target.tv_info2 = null;
    target.tvTitle = null;
    target.btnBack = null;
    target.title = null;
    target.btnConfirm = null;
    target.ivPayResult = null;
    target.mPayLoadingView = null;

    // The anonymous listener holds the activity captured in the constructor, so removing it drops
    // that reference from the button.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}

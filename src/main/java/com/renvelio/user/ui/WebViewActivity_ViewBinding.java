/*
 * Binds WebViewActivity's five views by id into its fields and sends debounced back-button taps to
 * onViewClicked. unbind nulls those fields, removes the listener and throws if called a second
 * time.
 */
package com.renvelio.user.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelio.user.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  public WebViewActivity activity;

  /**
   * Kept so unbind can remove the click listener after activity.btnBack has been nulled.
   */
  public View backView;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity activity) {
    // Looks up every view under the window's decor view.
    this(activity, activity.getWindow().getDecorView());
  }

  /**
   * A lookup throws if its id is missing or the view has another type, so the layout must contain
   * all five views.
   */
  @UiThread
  public WebViewActivity_ViewBinding(final WebViewActivity activity, View source) {
    this.activity = activity;

    View view;
    activity.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    activity.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    activity.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked();
      }
    });
    activity.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // Clearing activity first marks the binding as released, so a repeat call throws.
    WebViewActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.webview = null;
    activity.progressBar = null;
    activity.tvTitle = null;
    activity.btnBack = null;
    activity.title = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}

/*
 * Binds the six views of the first booking step into the activity's fields by resource ID: the
 * title, appointment, name, subtitle and price texts and the WebView. It releases them again on
 * unbind. The one-argument constructor passes the window's decor view as the search root.
 */
package com.renvelio.user.ui.activity.nursing;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelio.user.R;

public class AppointStep1Activity_ViewBinding implements Unbinder {
  public AppointStep1Activity target;

  @UiThread
  public AppointStep1Activity_ViewBinding(AppointStep1Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointStep1Activity_ViewBinding(AppointStep1Activity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAppointment = Utils.findRequiredViewAsType(source, R.id.tv_appointment, "field 'tvAppointment'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointStep1Activity target = this.target;
    // Calling unbind twice throws, because target was nulled on the first call. After the first
    // call every view field is null, so the activity must not touch its views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvAppointment = null;
    target.tvName = null;
    target.tvSubtitle = null;
    target.tvPrice = null;
    target.webView = null;
  }
}

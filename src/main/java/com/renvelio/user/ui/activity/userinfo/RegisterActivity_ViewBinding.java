/*
 * Connects RegisterActivity's views and clicks. The constructor looks up each required view by id
 * under the source view, casts it and assigns it to the activity's field. For six ids it installs
 * a DebouncingOnClickListener that forwards to onViewClicked. unbind reverses this: it nulls the
 * activity's fields, detaches every listener and drops its own view references. A second unbind
 * throws IllegalStateException because target is cleared first.
 */
package com.renvelio.user.ui.activity.userinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelio.user.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  public RegisterActivity target;

  /**
   * These fields keep the clickable views so unbind can detach their listeners. For btn_back,
   * btn_register and ll_toLogin they are the only stored references, since the activity has no
   * field for them.
   */
  public View btnCodeView;

  public View ivPasswordHideView;

  public View ivPasswordAgainHideView;

  public View btnBackView;

  public View btnRegisterView;

  public View llToLoginView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's layout
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditText.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", EditText.class);
    target.edtPpasswordAgain = Utils.findRequiredViewAsType(source, R.id.edt_password_again, "field 'edtPpasswordAgain'", EditText.class);
    // Looks the view up once, then casts it for the field. The description names both field and
    // method so the error raised for a missing id says what needed it.
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onViewClicked'");
    target.btnCode = Utils.castView(view, R.id.btn_code, "field 'btnCode'", TextView.class);
    btnCodeView = view;
    // The debouncing listener drops rapid repeat clicks before calling the shared handler, which
    // matters for the code and register buttons that start network requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_password_hide, "field 'ivPasswordHide' and method 'onViewClicked'");
    target.ivPasswordHide = Utils.castView(view, R.id.iv_password_hide, "field 'ivPasswordHide'", ImageView.class);
    ivPasswordHideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_password_again_hide, "field 'ivPasswordAgainHide' and method 'onViewClicked'");
    target.ivPasswordAgainHide = Utils.castView(view, R.id.iv_password_again_hide, "field 'ivPasswordAgainHide'", ImageView.class);
    ivPasswordAgainHideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Back, register and ll_toLogin only need the click listener, so they are neither cast nor
    // assigned on the activity.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onViewClicked'");
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_toLogin, "method 'onViewClicked'");
    llToLoginView = view;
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
    RegisterActivity target = this.target;
    // Checking and clearing target first makes a repeated unbind fail fast instead of touching
    // views a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtName = null;
    target.tvTitle = null;
    target.edtPhone = null;
    target.edtPassword = null;
    target.edtPpasswordAgain = null;
    target.btnCode = null;
    target.edtCode = null;
    target.ivPasswordHide = null;
    target.ivPasswordAgainHide = null;

    btnCodeView.setOnClickListener(null);
    btnCodeView = null;
    ivPasswordHideView.setOnClickListener(null);
    ivPasswordHideView = null;
    ivPasswordAgainHideView.setOnClickListener(null);
    ivPasswordAgainHideView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    llToLoginView.setOnClickListener(null);
    llToLoginView = null;
  }
}

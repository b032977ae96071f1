/*
 * Connects LoginActivity's five annotated view fields and its onViewClicked handler to the views
 * in its layout. The constructor finds each required view by id under the given root and assigns
 * it, cast to the field's type. Each of the five clickable views gets a DebouncingOnClickListener
 * that forwards to target.onViewClicked and is kept in a field. unbind uses those fields to detach
 * the listeners after clearing the activity's view fields, and it throws if the binding was
 * already cleared.
 */
package com.renvelio.user.ui.activity.userinfo;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelio.user.R;
import com.renvelio.user.ui.widget.ClearEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; null after unbind, which is how a repeated unbind is detected.
   */
  public LoginActivity target;

  /**
   * View references kept only so unbind can remove their click listeners.
   */
  public View viewIvPasswordHide;

  public View viewBtnForgetPassword;

  public View viewBtnLogin;

  public View viewTvAgree;

  public View viewBtnRegister;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so any id in the activity's content is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", EditText.class);
    // The password view must be a ClearEditText; a missing id or another type makes the lookup
    // throw, naming this field.
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", ClearEditText.class);
    target.chkSave = Utils.findRequiredViewAsType(source, R.id.chk_save, "field 'chkSave'", CheckBox.class);
    target.chkAgree = Utils.findRequiredViewAsType(source, R.id.chk_agree, "field 'chkAgree'", CheckBox.class);
    // iv_password_hide is both a field and a click target, so one lookup serves both the cast
    // field and the listener.
    view = Utils.findRequiredView(source, R.id.iv_password_hide, "field 'ivPasswordHide' and method 'onViewClicked'");
    target.ivPasswordHide = Utils.castView(view, R.id.iv_password_hide, "field 'ivPasswordHide'", ImageView.class);
    viewIvPasswordHide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The next four views have no field in the activity and are bound only for clicks; debouncing
    // drops a repeat tap made before the first one is handled.
    view = Utils.findRequiredView(source, R.id.btn_forget_password, "method 'onViewClicked'");
    viewBtnForgetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onViewClicked'");
    viewBtnRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree, "method 'onViewClicked'");
    viewTvAgree = view;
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
    LoginActivity target = this.target;
    // A repeated call throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled, so they must not be used after unbind.
    target.username = null;
    target.password = null;
    target.chkSave = null;
    target.chkAgree = null;
    target.ivPasswordHide = null;

    // Removing each listener drops its reference to the activity before the view field is cleared.
    viewIvPasswordHide.setOnClickListener(null);
    viewIvPasswordHide = null;
    viewBtnForgetPassword.setOnClickListener(null);
    viewBtnForgetPassword = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewBtnRegister.setOnClickListener(null);
    viewBtnRegister = null;
    viewTvAgree.setOnClickListener(null);
    viewTvAgree = null;
  }
}

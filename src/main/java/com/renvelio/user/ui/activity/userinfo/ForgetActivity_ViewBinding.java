/*
 * Connects ForgetActivity's annotated fields and its onViewClicked handler to the views in its
 * layout. The constructor looks up each required view by id under the given root, casts it to the
 * field's type and assigns it. Each of the five clickable views also gets a
 * DebouncingOnClickListener that forwards to target.onViewClicked, and those views are kept in
 * fields so unbind can detach the listeners. unbind clears the activity's view fields and the
 * listeners, and it can succeed only once.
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
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;

public class ForgetActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which marks the binding as cleared.
   */
  public ForgetActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the same holds for the other view
   * fields below.
   */
  public View viewIvPasswordHide;

  public View viewIvPasswordAgainHide;

  public View viewBtnConfirm;

  public View viewBtnCode;

  public View viewBtnBack;

  @UiThread
  public ForgetActivity_ViewBinding(ForgetActivity target) {
    // Binds against the window's decor view, so any id in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetActivity_ViewBinding(final ForgetActivity target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType throws when the id is missing or the view has another type,
    // naming the field from this description in the message.
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditText.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", EditText.class);
    // btn_code is both a field and a click target, so it is fetched once as a plain View, cast for
    // the field, then reused for the listener.
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onViewClicked'");
    target.btnCode = Utils.castView(view, R.id.btn_code, "field 'btnCode'", TextView.class);
    viewBtnCode = view;
    // A DebouncingOnClickListener ignores a second click that arrives before the first one has
    // been handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edtCode'", EditText.class);
    target.edPasswordAgain = Utils.findRequiredViewAsType(source, R.id.edt_password_again, "field 'edPasswordAgain'", EditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.userContainer = Utils.findRequiredViewAsType(source, R.id.user_container, "field 'userContainer'", ShapeLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", ShapeTextView.class);
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_password_hide, "field 'ivPasswordHide' and method 'onViewClicked'");
    target.ivPasswordHide = Utils.castView(view, R.id.iv_password_hide, "field 'ivPasswordHide'", ImageView.class);
    viewIvPasswordHide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_password_again_hide, "field 'ivPasswordAgainHide' and method 'onViewClicked'");
    target.ivPasswordAgainHide = Utils.castView(view, R.id.iv_password_again_hide, "field 'ivPasswordAgainHide'", ImageView.class);
    viewIvPasswordAgainHide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btn_back has no field in the activity, only a click handler, so this reference exists just
    // to clear the listener later.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    viewBtnBack = view;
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
    ForgetActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so the activity must not use them once
    // unbound.
    target.edtPhone = null;
    target.edtPassword = null;
    target.btnCode = null;
    target.edtCode = null;
    target.edPasswordAgain = null;
    target.tvTitle = null;
    target.userContainer = null;
    target.btnConfirm = null;
    target.ivPasswordHide = null;
    target.ivPasswordAgainHide = null;

    // Detaching the listeners drops the anonymous listeners' references to the activity.
    viewBtnCode.setOnClickListener(null);
    viewBtnCode = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
    viewIvPasswordHide.setOnClickListener(null);
    viewIvPasswordHide = null;
    viewIvPasswordAgainHide.setOnClickListener(null);
    viewIvPasswordAgainHide = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}

/*
 * Connects UserInfoActivity's BindView fields and its onViewClicked handler to the views in its
 * layout, and undoes that in unbind. The constructor looks up each id under the source view and
 * assigns the typed view to the activity's field. For clickable ids it installs a debouncing
 * listener that forwards to onViewClicked, and it keeps those views in its own fields so unbind
 * can remove their listeners later. unbind nulls target first, so the bindings can be cleared only
 * once.
 */
package com.renvelio.user.ui.activity.userinfo;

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

public class UserInfoActivity_ViewBinding implements Unbinder {
  public UserInfoActivity target;

  /**
   * These eight references exist so unbind can detach listeners. For btnAddFamily, rlRules and
   * rlDeletePhone, which have no field in the activity, they are the only handle.
   */
  public View rlAvatarView;

  public View rlNameView;

  public View btnUpdatePasswordView;

  public View btnAddressView;

  public View btnLogoutView;

  public View btnAddFamilyView;

  public View rlRulesView;

  public View rlDeletePhoneView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // The window's decor view is the search root, so any id in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or of the wrong type, rather than leaving a null field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_avatar, "field 'rlAvatar' and method 'onViewClicked'");
    target.rlAvatar = Utils.castView(view, R.id.rl_avatar, "field 'rlAvatar'", RelativeLayout.class);
    rlAvatarView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable runs, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_name, "field 'rlName' and method 'onViewClicked'");
    target.rlName = Utils.castView(view, R.id.rl_name, "field 'rlName'", RelativeLayout.class);
    rlNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_update_password, "field 'btnUpdatePassword' and method 'onViewClicked'");
    target.btnUpdatePassword = Utils.castView(view, R.id.btn_update_password, "field 'btnUpdatePassword'", RelativeLayout.class);
    btnUpdatePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_address, "field 'btnAddress' and method 'onViewClicked'");
    target.btnAddress = Utils.castView(view, R.id.btn_address, "field 'btnAddress'", RelativeLayout.class);
    btnAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onViewClicked'");
    target.btnLogout = Utils.castView(view, R.id.btn_logout, "field 'btnLogout'", TextView.class);
    btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvManufacturer = Utils.findRequiredViewAsType(source, R.id.tv_manufacturer, "field 'tvManufacturer'", TextView.class);
    // Only a click is bound for this id; the activity holds no field for it.
    view = Utils.findRequiredView(source, R.id.btn_add_family, "method 'onViewClicked'");
    btnAddFamilyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_rules, "method 'onViewClicked'");
    rlRulesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_delete_phone, "method 'onViewClicked'");
    rlDeletePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.avatar = null;
    target.rlAvatar = null;
    target.tvUsername = null;
    target.tvPhone = null;
    target.rlName = null;
    target.btnUpdatePassword = null;
    target.btnAddress = null;
    target.btnLogout = null;
    target.tvVersion = null;
    target.tvManufacturer = null;

    // Detaching the listeners drops their references to the activity, since each anonymous
    // listener captures target.
    rlAvatarView.setOnClickListener(null);
    rlAvatarView = null;
    rlNameView.setOnClickListener(null);
    rlNameView = null;
    btnUpdatePasswordView.setOnClickListener(null);
    btnUpdatePasswordView = null;
    btnAddressView.setOnClickListener(null);
    btnAddressView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
    btnAddFamilyView.setOnClickListener(null);
    btnAddFamilyView = null;
    rlRulesView.setOnClickListener(null);
    rlRulesView = null;
    rlDeletePhoneView.setOnClickListener(null);
    rlDeletePhoneView = null;
  }
}

/*
 * Binds the registration activity's photo grid and state text box into its fields, and forwards
 * clicks on the confirm button to btn_confirm. Lookups throw if the layout lacks an id or the view
 * has the wrong class. The button is kept only in this binding, since the activity has no field
 * for it, so unbind can still detach its listener. unbind clears the fields and may run only once.
 */
package com.renvelio.user.ui.activity.home;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelio.user.R;

public class AddRegistrationActivity_ViewBinding implements Unbinder {
  public AddRegistrationActivity target;

  public View btnConfirmView;

  @UiThread
  public AddRegistrationActivity_ViewBinding(AddRegistrationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddRegistrationActivity_ViewBinding(final AddRegistrationActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.edt_state = Utils.findRequiredViewAsType(source, R.id.edt_state, "field 'edt_state'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'btn_confirm'");
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddRegistrationActivity target = this.target;
    // Copying the target to a local lets its fields be cleared after this.target is nulled, which
    // blocks a repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.edt_state = null;

    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}

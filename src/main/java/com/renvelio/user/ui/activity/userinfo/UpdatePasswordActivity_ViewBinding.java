/*
 * Looks up UpdatePasswordActivity's three password fields and its title by id, and wires the save
 * button's debounced click to btn_save; unbind clears all of them again. The activity has no field
 * for the save button, so its view is held here only so its listener can be detached later.
 */
package com.renvelio.user.ui.activity.userinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelio.user.R;

public class UpdatePasswordActivity_ViewBinding implements Unbinder {
    public UpdatePasswordActivity target;

    public View btnSaveView;

    @UiThread
    public UpdatePasswordActivity_ViewBinding(UpdatePasswordActivity target) {
        // The search starts from the window's decor view, so the layout must already be set when
        // this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpdatePasswordActivity_ViewBinding(final UpdatePasswordActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup is required and fails at bind time if the id or the view type does not match
        // the layout.
        target.edt_password = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edt_password'", EditText.class);
        target.edt_newPassword = Utils.findRequiredViewAsType(source, R.id.edt_newPassword, "field 'edt_newPassword'", EditText.class);
        target.edt_newPassword2 = Utils.findRequiredViewAsType(source, R.id.edt_newPassword2, "field 'edt_newPassword2'", EditText.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'btn_save'");
        btnSaveView = view;
        // The debounced listener drops a repeat tap that comes before the first is handled, so one
        // tap sends one changePassword request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_save();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdatePasswordActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edt_password = null;
        target.edt_newPassword = null;
        target.edt_newPassword2 = null;
        target.tvTitle = null;

        // Removing the listener breaks the button's reference back to the unbound activity.
        btnSaveView.setOnClickListener(null);
        btnSaveView = null;
    }
}

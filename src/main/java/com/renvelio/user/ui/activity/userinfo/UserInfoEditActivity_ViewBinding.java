/*
 * Binds UserInfoEditActivity's views by id, routes taps on tv_submit to onViewClicked(), and
 * undoes both in unbind(), which may run only once. Its fields are public, so other code can read
 * target and tvSubmitView; both are null after unbind().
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

/**
 * Binds UserInfoEditActivity's back button, title, edit field and the submit button.
 */
public class UserInfoEditActivity_ViewBinding implements Unbinder {
    public UserInfoEditActivity target;

    public View tvSubmitView;

    @UiThread
    public UserInfoEditActivity_ViewBinding(UserInfoEditActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserInfoEditActivity_ViewBinding(final UserInfoEditActivity target, View source) {
        this.target = target;

        View view;
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.edtUserinfo = Utils.findRequiredViewAsType(source, R.id.edt_userinfo, "field 'edtUserinfo'", EditText.class);
        // One lookup yields both the tvSubmit field and the click source. The handler gets no view
        // argument because only this view is wired.
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        tvSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserInfoEditActivity target = this.target;
        // A null target means unbind() already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnBack = null;
        target.tvTitle = null;
        target.edtUserinfo = null;
        target.tvSubmit = null;

        // Detaching the listener drops the listener's reference to the activity.
        tvSubmitView.setOnClickListener(null);
        tvSubmitView = null;
    }
}

/*
 * Looks up SettingActivity's views by id, stores them in its fields and installs debounced click
 * listeners that call onViewClicked; unbind undoes all of this. The constructor must run after the
 * activity's layout is set, because each lookup is required and fails when the id is absent. The
 * clicked views are kept in fields here so that unbind can later detach their listeners.
 */
package com.renvelio.user.ui.activity.userinfo;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelio.user.R;

public class SettingActivity_ViewBinding implements Unbinder {
    public SettingActivity target;

    public View edtSearchView;

    public View rlReplyView;

    public View rlAgreeView;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // The window's decor view is used as the search root, so any id in the activity's content
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // The description text only feeds the error message that ButterKnife raises when the view
        // is missing.
        view = Utils.findRequiredView(source, R.id.edt_search, "field 'edtSearch' and method 'onViewClicked'");
        target.edtSearch = Utils.castView(view, R.id.edt_search, "field 'edtSearch'", TextView.class);
        edtSearchView = view;
        // DebouncingOnClickListener ignores a second click that arrives before the first one is
        // handled, so a double tap does not start two activities.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_reply, "field 'rlReply' and method 'onViewClicked'");
        target.rlReply = Utils.castView(view, R.id.rl_reply, "field 'rlReply'", RelativeLayout.class);
        rlReplyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rvQuestion = Utils.findRequiredViewAsType(source, R.id.rv_question, "field 'rvQuestion'", RecyclerView.class);
        // rl_agree has no field in the activity, only a click handler, so its view is kept only in
        // rlAgreeView.
        view = Utils.findRequiredView(source, R.id.rl_agree, "method 'onViewClicked'");
        rlAgreeView = view;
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
        SettingActivity target = this.target;
        // target doubles as the bound flag: a second unbind finds it null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtSearch = null;
        target.rlReply = null;
        target.rvQuestion = null;

        // Detaching the listeners stops these views from keeping the activity reachable through
        // the click lambdas after unbind.
        edtSearchView.setOnClickListener(null);
        edtSearchView = null;
        rlReplyView.setOnClickListener(null);
        rlReplyView = null;
        rlAgreeView.setOnClickListener(null);
        rlAgreeView = null;
    }
}

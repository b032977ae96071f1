/*
 * Connects NurseConsultChatActivity to its layout. The constructor looks up each view by id under
 * a root view and stores it in the activity's matching field, then hooks four clickable views to
 * the activity's onViewClicked(View). unbind() reverses both steps. Because the single-argument
 * constructor searches the activity window, the content view must already be set when it runs.
 * Between construction and unbind() the activity's view fields are non-null, afterwards they are
 * null, and unbind() may run only once.
 */
package com.renvelio.user.ui.activity.nursing;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.renvelio.user.ui.widget.AudioRecorderButton;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelio.user.R;

/**
 * Binds the views of NurseConsultChatActivity onto its fields and its onViewClicked handler
 * (voice record, add photo, input bar, send), and releases them again in unbind().
 */
public class NurseConsultChatActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(), which treats null as the sign that bindings were
     * already released.
     */
    private NurseConsultChatActivity target;

    /**
     * Only views that got a click listener are kept, because unbind() must detach those listeners;
     * views bound just to fields need no reference here.
     */
    private View view_yuyin;
    private View view_btn_add_photo;
    private View view_cl_bottom;
    private View view_btn_context;

    @UiThread
    public NurseConsultChatActivity_ViewBinding(NurseConsultChatActivity target) {
        // The decor view as search root means ids are found anywhere in the activity's window;
        // with no content view set yet, the first lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NurseConsultChatActivity_ViewBinding(final NurseConsultChatActivity target, View source) {
        // Set before any lookup; if a lookup throws, the constructor stops there, leaving earlier
        // fields assigned and later ones unset.
        this.target = target;

        View view;
        // findRequiredViewAsType finds the id under source and casts it; an absent id or a view of
        // another class throws IllegalStateException, and the quoted text names the field in that
        // message.
        target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", LinearLayout.class);
        target.edt_context = Utils.findRequiredViewAsType(source, R.id.edt_context, "field 'edt_context'", EditText.class);
        target.tv_remain_time = Utils.findRequiredViewAsType(source, R.id.tv_remain_time, "field 'tv_remain_time'", TextView.class);
        target.tv_oneselfState = Utils.findRequiredViewAsType(source, R.id.tv_oneselfState, "field 'tv_oneselfState'", TextView.class);
        target.photo_recyclerView = Utils.findRequiredViewAsType(source, R.id.photo_recyclerView, "field 'photo_recyclerView'", RecyclerView.class);
        target.tv_pass = Utils.findRequiredViewAsType(source, R.id.tv_pass, "field 'tv_pass'", TextView.class);
        target.tv_allergy = Utils.findRequiredViewAsType(source, R.id.tv_allergy, "field 'tv_allergy'", TextView.class);
        // tv_wait is typed LinearLayout, not TextView, so the layout's tv_wait element must be a
        // LinearLayout or the type check throws.
        target.tv_wait = Utils.findRequiredViewAsType(source, R.id.tv_wait, "field 'tv_wait'", LinearLayout.class);
        target.tv_patient_detail = Utils.findRequiredViewAsType(source, R.id.tv_patient_detail, "field 'tv_patient_detail'", TextView.class);
        target.tv_close = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tv_close'", TextView.class);
        target.chat_recyclerView = Utils.findRequiredViewAsType(source, R.id.chat_recyclerView, "field 'chat_recyclerView'", RecyclerView.class);
        // The field btnYuyin holds the view with id btn_yuyin, which is a different view from the
        // click-only id yuyin wired below.
        target.btnYuyin = Utils.findRequiredViewAsType(source, R.id.btn_yuyin, "field 'btnYuyin'", AudioRecorderButton.class);
        target.pass_container = Utils.findRequiredViewAsType(source, R.id.pass_container, "field 'pass_container'", LinearLayout.class);
        target.allergy_container = Utils.findRequiredViewAsType(source, R.id.allergy_container, "field 'allergy_container'", LinearLayout.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollView, "field 'nestedScrollView'", NestedScrollView.class);
        target.btn_show = Utils.findRequiredViewAsType(source, R.id.btn_show, "field 'btn_show'", CheckBox.class);
        target.remain_time_container = Utils.findRequiredViewAsType(source, R.id.remain_time_container, "field 'remain_time_container'", ConstraintLayout.class);
        // RefreshLayout is an interface, so the check passes for any view class that implements
        // it.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // yuyin is bound only for its click: the activity gets no field for it, only this saved
        // reference used to clear the listener.
        view = Utils.findRequiredView(source, R.id.yuyin, "method 'onViewClicked'");
        view_yuyin = view;
        // The debouncing listener ignores a click that arrives before the main thread has
        // re-enabled clicks after the previous one, so a fast double tap reaches onViewClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on so the one handler can tell the four views apart
                // by id.
                target.onViewClicked(p0);
            }
        });
        // One lookup serves both the field and the listener; castView only checks and casts the
        // view already found.
        view = Utils.findRequiredView(source, R.id.btn_add_photo, "field 'btnAddPhoto' and method 'onViewClicked'");
        target.btnAddPhoto = Utils.castView(view, R.id.btn_add_photo, "field 'btnAddPhoto'", ImageView.class);
        view_btn_add_photo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_bottom, "field 'clBottom' and method 'onViewClicked'");
        target.clBottom = Utils.castView(view, R.id.cl_bottom, "field 'clBottom'", ConstraintLayout.class);
        view_cl_bottom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_context, "field 'btn_context' and method 'onViewClicked'");
        target.btn_context = Utils.castView(view, R.id.btn_context, "field 'btn_context'", TextView.class);
        view_btn_context = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * CallSuper: a subclass that overrides unbind() must call this one.
     */
    @Override
    @CallSuper
    public void unbind() {
        NurseConsultChatActivity target = this.target;
        // A second unbind() finds target already null and throws instead of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else, so the binding counts as released even if a later step
        // throws.
        this.target = null;

        // Nulls every field the constructor set, so the activity no longer references its views
        // once unbound.
        target.top = null;
        target.btnAddPhoto = null;
        target.edt_context = null;
        target.btn_context = null;
        target.tv_remain_time = null;
        target.tv_oneselfState = null;
        target.photo_recyclerView = null;
        target.tv_pass = null;
        target.tv_allergy = null;
        target.tv_wait = null;
        target.tv_patient_detail = null;
        target.tv_close = null;
        target.chat_recyclerView = null;
        target.btnYuyin = null;
        target.pass_container = null;
        target.allergy_container = null;
        target.clBottom = null;
        target.nestedScrollView = null;
        target.btn_show = null;
        target.remain_time_container = null;
        target.refreshLayout = null;
        target.tv_time = null;
        target.tv_title = null;

        // The listeners are removed too, because each anonymous listener holds the activity
        // through the captured target.
        view_yuyin.setOnClickListener(null);
        view_yuyin = null;
        view_btn_add_photo.setOnClickListener(null);
        view_btn_add_photo = null;
        view_cl_bottom.setOnClickListener(null);
        view_cl_bottom = null;
        view_btn_context.setOnClickListener(null);
        view_btn_context = null;
    }
}

/*
 * Binds ChatActivity's layout views to its fields and sends clicks on six views to its one
 * onViewClicked handler, and unbind undoes both. The constructor looks up each view by resource id
 * under a root view and fails at once if a required id is absent or has the wrong type. It keeps
 * the clicked views in its own fields so that their listeners can be removed later. The activity
 * uses its fields between construction and unbind. After unbind those fields are null.
 */
package com.renvelio.user.ui.activity.consult;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelio.user.R;
import com.renvelio.user.ui.widget.AudioRecorderButton;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class ChatActivity_ViewBinding implements Unbinder {
    public ChatActivity activity;
    /**
     * These references exist so that unbind can clear each view's click listener. The voice, add,
     * send and report views have no field on the activity at all.
     */
    public View addPhotoView;
    public View bottomView;
    public View voiceView;
    public View addView;
    public View sendView;
    public View reportView;

    @UiThread
    public ChatActivity_ViewBinding(ChatActivity activity) {
        // Uses the window's decor view as the search root, so every id below may sit anywhere in
        // the activity's window. Call this only after the content view is set, or the required
        // lookups fail.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public ChatActivity_ViewBinding(final ChatActivity target, View source) {
        // Stored first so that unbind can reach the target. Each lookup below throws
        // IllegalStateException naming the quoted field if its id is missing, so a layout that
        // drops one of these ids crashes the screen when it opens.
        this.activity = target;

        target.rvChat = Utils.findRequiredViewAsType(source, R.id.chat_recyclerView, "field 'rvChat'", RecyclerView.class);
        target.rvPhoto = Utils.findRequiredViewAsType(source, R.id.photo_recyclerView, "field 'rvPhoto'", RecyclerView.class);

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
        target.tvOneselfState = Utils.findRequiredViewAsType(source, R.id.tv_oneselfState, "field 'tvOneselfState'", TextView.class);
        target.tvPatientDetail = Utils.findRequiredViewAsType(source, R.id.tv_patient_detail, "field 'tvPatientDetail'", TextView.class);
        target.btnShow = Utils.findRequiredViewAsType(source, R.id.btn_show, "field 'btnShow'", FrameLayout.class);
        target.edtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", EditText.class);
        // RefreshLayout is an interface, so the view with this id must implement it or the typed
        // lookup fails.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        target.tvPass = Utils.findRequiredViewAsType(source, R.id.tv_pass, "field 'tvPass'", TextView.class);
        target.tvAllergy = Utils.findRequiredViewAsType(source, R.id.tv_allergy, "field 'tvAllergy'", TextView.class);
        target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tvClose'", TextView.class);
        target.llWait = Utils.findRequiredViewAsType(source, R.id.ll_wait, "field 'llWait'", LinearLayout.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);

        target.tvRemainTime = Utils.findRequiredViewAsType(source, R.id.tv_remain_time, "field 'tvRemainTime'", TextView.class);
        target.remainTimeContainer = Utils.findRequiredViewAsType(source, R.id.remain_time_container, "field 'remainTimeContainer'", ConstraintLayout.class);
        target.passContainer = Utils.findRequiredViewAsType(source, R.id.pass_container, "field 'passContainer'", LinearLayout.class);
        target.allergyContainer = Utils.findRequiredViewAsType(source, R.id.allergy_container, "field 'allergyContainer'", LinearLayout.class);

        target.btn_yuyin = Utils.findRequiredViewAsType(source, R.id.btn_yuyin, "field 'btn_yuyin'", AudioRecorderButton.class);

        // Found as a plain View first because this view serves both a field and a click handler.
        // castView then checks its type, and the quoted text names both uses in any error message.
        View view = Utils.findRequiredView(source, R.id.btn_add_photo, "field 'btnAddPhoto' and method 'onViewClicked'");
        target.btnAddPhoto = Utils.castView(view, R.id.btn_add_photo, "field 'btnAddPhoto'", ImageView.class);
        addPhotoView = view;
        // DebouncingOnClickListener drops rapid repeat clicks. Every listener here passes the
        // clicked view to the same onViewClicked, which has to tell the six views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.cl_bottom, "field 'clBottom' and method 'onViewClicked'");
        target.clBottom = Utils.castView(view, R.id.cl_bottom, "field 'clBottom'", ConstraintLayout.class);
        bottomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollView, "field 'nestedScrollView'", NestedScrollView.class);
        target.chkShow = Utils.findRequiredViewAsType(source, R.id.chk_show, "field 'chkShow'", CheckBox.class);
        target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'tvDoctorName'", TextView.class);

        target.tvLeftTime = Utils.findRequiredViewAsType(source, R.id.tv_left_time, "field 'tvLeftTime'", TextView.class);
        target.ivDoctorHead = Utils.findRequiredViewAsType(source, R.id.iv_doctor_head, "field 'ivDoctorHead'", ImageView.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);

        // This view is only listened to and is never stored on the activity, so the description
        // names just the method.
        view = Utils.findRequiredView(source, R.id.chk_voice, "method 'onViewClicked'");
        voiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_add, "method 'onViewClicked'");
        addView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_send, "method 'onViewClicked'");
        sendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_report, "method 'onViewClicked'");
        reportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // The first call nulls activity, so a second call throws instead of quietly clearing
        // again.
        ChatActivity target = activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        // Nulling the fields drops the activity's hold on its views. Activity code that runs after
        // unbind must not assume these fields are set.
        target.rvChat = null;
        target.rvPhoto = null;
        target.tvTitle = null;
        target.tvOneselfState = null;
        target.tvPatientDetail = null;
        target.btnShow = null;
        target.edtContent = null;
        target.refreshLayout = null;
        target.tvPass = null;
        target.tvAllergy = null;
        target.tvClose = null;
        target.llWait = null;
        target.tvTime = null;
        target.tvRemainTime = null;
        target.remainTimeContainer = null;
        target.passContainer = null;
        target.allergyContainer = null;
        target.btn_yuyin = null;
        target.btnAddPhoto = null;
        target.clBottom = null;
        target.nestedScrollView = null;
        target.chkShow = null;
        target.tvDoctorName = null;
        target.tvLeftTime = null;
        target.ivDoctorHead = null;
        target.linearLayout=null;

        // Each listener holds the activity through the captured target, so detaching it breaks
        // that link. The views are reached through the binding's own references, which is why
        // nulling the activity's fields first does no harm.
        addPhotoView.setOnClickListener(null);
        addPhotoView = null;
        bottomView.setOnClickListener(null);
        bottomView = null;
        voiceView.setOnClickListener(null);
        voiceView = null;
        addView.setOnClickListener(null);
        addView = null;
        sendView.setOnClickListener(null);
        sendView = null;
        reportView.setOnClickListener(null);
        reportView = null;
    }
}

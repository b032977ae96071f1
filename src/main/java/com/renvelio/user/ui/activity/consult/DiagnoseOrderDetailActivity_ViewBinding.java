/*
 * Wires the detail activity's layout to its fields and its click handler. The constructor looks up
 * nineteen views by id into the activity's fields and gives five views a debounced click listener
 * that forwards to onViewClicked. The clickable views are also kept in this object's own fields,
 * so unbind can remove their listeners after it has cleared the activity's fields. unbind drops
 * the activity reference first, so a second call throws IllegalStateException.
 */
package com.renvelio.user.ui.activity.consult;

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

public class DiagnoseOrderDetailActivity_ViewBinding implements Unbinder {
    public DiagnoseOrderDetailActivity activity;
    /**
     * These five references exist only so unbind can detach the click listeners and then release
     * the views.
     */
    public View btnBackView;
    public View chatContainerView;
    public View rlHistoryCaseView;
    public View evaluateContainerView;
    public View myPrescriptionView;

    @UiThread
    public DiagnoseOrderDetailActivity_ViewBinding(DiagnoseOrderDetailActivity activity) {
        // The decor view is used as the root, so ids are found anywhere in the window.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public DiagnoseOrderDetailActivity_ViewBinding(final DiagnoseOrderDetailActivity activity, View view) {
        this.activity = activity;
        activity.imgHead = Utils.findRequiredViewAsType(view, R.id.img_head, "field 'imgHead'", ImageView.class);
        activity.tvName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tvName'", TextView.class);
        activity.tvHospital = Utils.findRequiredViewAsType(view, R.id.tv_hospital, "field 'tvHospital'", TextView.class);
        activity.tvRecipel = Utils.findRequiredViewAsType(view, R.id.tv_recipel, "field 'tvRecipel'", TextView.class);
        activity.tvConsultType = Utils.findRequiredViewAsType(view, R.id.tv_consult_type, "field 'tvConsultType'", TextView.class);
        activity.tvDeptName = Utils.findRequiredViewAsType(view, R.id.tv_deptName, "field 'tvDeptName'", TextView.class);
        activity.tvDetail = Utils.findRequiredViewAsType(view, R.id.tv_detail, "field 'tvDetail'", TextView.class);
        activity.tvOneselfState = Utils.findRequiredViewAsType(view, R.id.tv_oneselfState, "field 'tvOneselfState'", TextView.class);
        activity.tvMain = Utils.findRequiredViewAsType(view, R.id.tv_main, "field 'tvMain'", TextView.class);
        activity.tvAdvice = Utils.findRequiredViewAsType(view, R.id.tv_advice, "field 'tvAdvice'", TextView.class);
        activity.tvTime = Utils.findRequiredViewAsType(view, R.id.tv_time, "field 'tvTime'", TextView.class);
        activity.more = Utils.findRequiredViewAsType(view, R.id.more, "field 'more'", ImageView.class);
        activity.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The view is looked up untyped and then cast, because it is needed both as the typed
        // btnBack field and as a click target; the description names both for the error message.
        View backView = Utils.findRequiredView(view, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
        activity.btnBack = Utils.castView(backView, R.id.btn_back, "field 'btnBack'", ImageView.class);
        btnBackView = backView;
        // The debouncing wrapper suppresses rapid repeat taps, so a double tap does not run
        // onViewClicked twice, for example starting ChatActivity twice.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onViewClicked(clickedView);
            }
        });
        View chatView = Utils.findRequiredView(view, R.id.chat_container, "field 'chatContainer' and method 'onViewClicked'");
        activity.chatContainer = Utils.castView(chatView, R.id.chat_container, "field 'chatContainer'", RelativeLayout.class);
        chatContainerView = chatView;
        chatView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onViewClicked(clickedView);
            }
        });
        View historyView = Utils.findRequiredView(view, R.id.rl_history_case, "field 'rlHistoryCase' and method 'onViewClicked'");
        activity.rlHistoryCase = Utils.castView(historyView, R.id.rl_history_case, "field 'rlHistoryCase'", RelativeLayout.class);
        rlHistoryCaseView = historyView;
        historyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onViewClicked(clickedView);
            }
        });
        View evaluateView = Utils.findRequiredView(view, R.id.evaluate_container, "field 'evaluateContainer' and method 'onViewClicked'");
        activity.evaluateContainer = Utils.castView(evaluateView, R.id.evaluate_container, "field 'evaluateContainer'", RelativeLayout.class);
        evaluateContainerView = evaluateView;
        evaluateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onViewClicked(clickedView);
            }
        });
        activity.tvEvaluate = Utils.findRequiredViewAsType(view, R.id.tv_evaluate, "field 'tvEvaluate'", TextView.class);
        activity.tvStar = Utils.findRequiredViewAsType(view, R.id.tv_star, "field 'tvStar'", TextView.class);
        // rl_my_prescription has no field in the activity, only a click target, so it is kept
        // solely here.
        myPrescriptionView = Utils.findRequiredView(view, R.id.rl_my_prescription, "method 'onViewClicked'");
        myPrescriptionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onViewClicked(clickedView);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        DiagnoseOrderDetailActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the reference before the fields are cleared lets the check above catch a
        // repeated unbind.
        this.activity = null;

        activity.imgHead = null;
        activity.tvName = null;
        activity.tvHospital = null;
        activity.tvRecipel = null;
        activity.tvConsultType = null;
        activity.tvDeptName = null;
        activity.tvDetail = null;
        activity.tvOneselfState = null;
        activity.tvMain = null;
        activity.tvAdvice = null;
        activity.tvTime = null;
        activity.more = null;
        activity.tvTitle = null;
        activity.btnBack = null;
        activity.chatContainer = null;
        activity.rlHistoryCase = null;
        activity.evaluateContainer = null;
        activity.tvEvaluate = null;
        activity.tvStar = null;

        // The constructor required all five clickable views, so none of them can be null here on
        // the first unbind.
        btnBackView.setOnClickListener(null);
        btnBackView = null;
        chatContainerView.setOnClickListener(null);
        chatContainerView = null;
        rlHistoryCaseView.setOnClickListener(null);
        rlHistoryCaseView = null;
        evaluateContainerView.setOnClickListener(null);
        evaluateContainerView = null;
        myPrescriptionView.setOnClickListener(null);
        myPrescriptionView = null;
    }
}

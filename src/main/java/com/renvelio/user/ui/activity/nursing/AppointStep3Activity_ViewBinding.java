/*
 * Binds AppointStep3Activity's views. The constructor looks up each view by id in a source view
 * and assigns the typed views to the activity's fields. It also gives ten views a debouncing click
 * listener that forwards to target.onViewClicked, and keeps those ten views in its own fields. A
 * missing id or a view of the wrong class makes the constructor throw. unbind() may run only once:
 * it nulls the activity's fields and detaches every listener.
 */
package com.renvelio.user.ui.activity.nursing;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.renvelio.user.ui.widget.ClearEditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelio.user.R;

/**
 * Binds the views of AppointStep3Activity onto its fields and its onViewClicked handler (questionnaire
 * rows, patient, time, card type, next), and releases them again in unbind().
 */
public class AppointStep3Activity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind. A null value means the bindings were already
     * released.
     */
    private AppointStep3Activity target;

    /**
     * Kept only so unbind can detach their click listeners. All ten forward to the one
     * onViewClicked.
     */
    private View view_rl_option1;
    private View view_rl_option2;
    private View view_rl_option3;
    private View view_rl_option4;
    private View view_rl_option5;
    private View view_rl_option7;
    private View view_tv_next;
    private View view_rl_select_patient;
    private View view_rl_select_time;
    private View view_rl_select_card;

    /**
     * Binds against the window's decor view, so the activity's layout must already be set;
     * otherwise the required lookups find nothing and throw.
     */
    @UiThread
    public AppointStep3Activity_ViewBinding(AppointStep3Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AppointStep3Activity_ViewBinding(final AppointStep3Activity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is absent from source or the view is not of
        // the given class. The quoted text names the field in that error message.
        target.tvOption1 = Utils.findRequiredViewAsType(source, R.id.tv_option1, "field 'tvOption1'", TextView.class);
        target.tvOption2 = Utils.findRequiredViewAsType(source, R.id.tv_option2, "field 'tvOption2'", TextView.class);
        target.tvOption3 = Utils.findRequiredViewAsType(source, R.id.tv_option3, "field 'tvOption3'", TextView.class);
        target.tvOption4 = Utils.findRequiredViewAsType(source, R.id.tv_option4, "field 'tvOption4'", TextView.class);
        target.tvOption5 = Utils.findRequiredViewAsType(source, R.id.tv_option5, "field 'tvOption5'", TextView.class);
        target.etPosition = Utils.findRequiredViewAsType(source, R.id.et_position, "field 'etPosition'", ClearEditText.class);
        target.llPosition = Utils.findRequiredViewAsType(source, R.id.ll_position, "field 'llPosition'", LinearLayout.class);
        target.tvOption7 = Utils.findRequiredViewAsType(source, R.id.tv_option7, "field 'tvOption7'", TextView.class);
        target.tvPatientName = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'tvPatientName'", TextView.class);
        target.tvCardtype = Utils.findRequiredViewAsType(source, R.id.tv_card_type, "field 'tvCardtype'", TextView.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.etAddressDetail = Utils.findRequiredViewAsType(source, R.id.et_address_detail, "field 'etAddressDetail'", EditText.class);
        target.tvDateTime = Utils.findRequiredViewAsType(source, R.id.tv_dateTime, "field 'tvDateTime'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The description string only names, in the failure message, the member that needed this
        // view.
        view = Utils.findRequiredView(source, R.id.rl_option1, "method 'onViewClicked'");
        view_rl_option1 = view;
        // A DebouncingOnClickListener ignores further clicks until the main thread runs its posted
        // re-enable, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The handler receives the clicked view itself, the one thing that tells the ten
                // sources apart.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_option2, "method 'onViewClicked'");
        view_rl_option2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_option3, "method 'onViewClicked'");
        view_rl_option3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_option4, "method 'onViewClicked'");
        view_rl_option4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_option5, "method 'onViewClicked'");
        view_rl_option5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // rl_option7 is both a field and a click source. It is found once, cast for the field, and
        // the same view is kept for unbind.
        view = Utils.findRequiredView(source, R.id.rl_option7, "field 'rlOption7' and method 'onViewClicked'");
        target.rlOption7 = Utils.castView(view, R.id.rl_option7, "field 'rlOption7'", RelativeLayout.class);
        view_rl_option7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_next is handled the same way as rl_option7: one lookup serves the tvNext field, the
        // listener and unbind.
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
        target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
        view_tv_next = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_select_patient, "method 'onViewClicked'");
        view_rl_select_patient = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_select_time, "method 'onViewClicked'");
        view_rl_select_time = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_select_card, "method 'onViewClicked'");
        view_rl_select_card = view;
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
        AppointStep3Activity target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first marks the binder released; the check above relies on this for a
        // repeated call.
        this.target = null;

        // After this, the activity's bound fields are null, so code running after unbind must not
        // use them.
        target.tvOption1 = null;
        target.tvOption2 = null;
        target.tvOption3 = null;
        target.tvOption4 = null;
        target.tvOption5 = null;
        target.etPosition = null;
        target.llPosition = null;
        target.tvOption7 = null;
        target.tvPatientName = null;
        target.tvCardtype = null;
        target.etPhone = null;
        target.tvAddress = null;
        target.etAddressDetail = null;
        target.tvNext = null;
        target.rlOption7 = null;
        target.tvDateTime = null;
        target.tvTitle = null;

        // Each anonymous listener captures target, so the listeners are removed from the views;
        // nulling the field then drops the binder's own reference to the view.
        view_rl_option1.setOnClickListener(null);
        view_rl_option1 = null;
        view_rl_option2.setOnClickListener(null);
        view_rl_option2 = null;
        view_rl_option3.setOnClickListener(null);
        view_rl_option3 = null;
        view_rl_option4.setOnClickListener(null);
        view_rl_option4 = null;
        view_rl_option5.setOnClickListener(null);
        view_rl_option5 = null;
        view_rl_option7.setOnClickListener(null);
        view_rl_option7 = null;
        view_tv_next.setOnClickListener(null);
        view_tv_next = null;
        view_rl_select_patient.setOnClickListener(null);
        view_rl_select_patient = null;
        view_rl_select_time.setOnClickListener(null);
        view_rl_select_time = null;
        view_rl_select_card.setOnClickListener(null);
        view_rl_select_card = null;
    }
}

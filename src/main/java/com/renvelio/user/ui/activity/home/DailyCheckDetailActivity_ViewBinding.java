/*
 * Butter Knife binding for DailyCheckDetailActivity. The constructor fills each @BindView field of
 * the activity from views found under a root, and hooks btn_confirm, btn_family and btn_must_know
 * to the activity's handlers through debounced click listeners. Those three clickable views are
 * also kept here so unbind can detach their listeners; unbind then nulls every field it set and
 * refuses a second call.
 */
package com.renvelio.user.ui.activity.home;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelio.user.R;
import com.hjq.shape.view.ShapeTextView;

public class DailyCheckDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null first.
     */
    public DailyCheckDetailActivity target;

    public View viewBtnConfirm;

    public View viewBtnFamily;

    public View viewBtnMustKnow;

    @UiThread
    public DailyCheckDetailActivity_ViewBinding(DailyCheckDetailActivity target) {
        // Without an explicit root, lookups search the whole window from its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DailyCheckDetailActivity_ViewBinding(final DailyCheckDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws when the id is missing or the view is not of the given
        // class, naming the field from the quoted text.
        target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
        target.tvDeptName = Utils.findRequiredViewAsType(source, R.id.tv_deptName, "field 'tvDeptName'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // tv_recipel and tv_tag are bound as ShapeTextView to match the activity's field types.
        target.tvRecipel = Utils.findRequiredViewAsType(source, R.id.tv_recipel, "field 'tvRecipel'",ShapeTextView .class);
        target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'",ShapeTextView .class);
        target.tvDeptName2 = Utils.findRequiredViewAsType(source, R.id.tv_dept_name2, "field 'tvDeptName2'", TextView.class);
        target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tvName2'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvWaitingNum = Utils.findRequiredViewAsType(source, R.id.tv_waiting_num, "field 'tvWaitingNum'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvPatientName = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'tvPatientName'", TextView.class);
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
        // btn_confirm is found once as a plain View, so the same instance both fills btnConfirm,
        // whose clickable flag the booking request toggles, and receives the listener.
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'btn_confirm'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
        viewBtnConfirm = view;
        // Debouncing drops rapid repeat taps, on top of the activity's own disabling of the button
        // while a request runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_confirm();
            }
        });
        // btn_family and btn_must_know have no field in the activity, so the only reference to
        // them is kept here.
        view = Utils.findRequiredView(source, R.id.btn_family, "method 'btn_family'");
        viewBtnFamily = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_family();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_must_know, "method 'btn_must_know'");
        viewBtnMustKnow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_must_know();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DailyCheckDetailActivity target = this.target;
        // A second call fails here because target was cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgHead = null;
        target.tvName = null;
        target.tvLevel = null;
        target.tvDeptName = null;
        target.tvTitle = null;
        target.tvRecipel = null;
        target.tvTag = null;
        target.tvDeptName2 = null;
        target.tvName2 = null;
        target.tvDate = null;
        target.tvTime = null;
        target.tvWaitingNum = null;
        target.tvPrice = null;
        target.tvPatientName = null;
        target.checkbox = null;
        target.btnConfirm = null;

        // Removing the listeners breaks the references from these views to the activity captured
        // by the anonymous classes.
        viewBtnConfirm.setOnClickListener(null);
        viewBtnConfirm = null;
        viewBtnFamily.setOnClickListener(null);
        viewBtnFamily = null;
        viewBtnMustKnow.setOnClickListener(null);
        viewBtnMustKnow = null;
    }
}

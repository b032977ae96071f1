/*
 * Binds MineFragment1's views from an inflated layout and routes their clicks to it, then detaches
 * both again on unbind. The constructor looks up each id in source and stores text, image and
 * frame views in the fragment's fields. For clickable views it also attaches a debouncing listener
 * that forwards the clicked view to the fragment's single onViewClicked handler. Each clickable
 * view is also kept in a field of this object so unbind can remove its listener. The constructor
 * must run before the fragment touches its fields, and unbind may run only once.
 */
package com.renvelio.user.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelio.user.R;

public class MineFragment1_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    public MineFragment1 target;

    /**
     * Clickable views are kept here, apart from the fragment's fields, only so unbind can clear
     * their listeners. ll_top, tv_my_nursing and tv_daily_record have no fragment field at all and
     * are held only in these.
     */
    public View viewTvFamily;
    public View viewTvGraphicConsultation;
    public View viewTvCloudClinic;
    public View viewTvMyMedicine;
    public View viewTvConsultationRecord;
    public View viewTvHelpCenter;
    public View viewTvUpdateVersion;
    public View viewFlPhone;
    public View viewLlTop;
    public View viewTvMyNursing;
    public View viewTvDailyRecord;

    @UiThread
    public MineFragment1_ViewBinding(final MineFragment1 target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when source has no view with the id
        // or the view is not of the given class, so the layout must contain every id used here.
        // The quoted text only names the member in that error.
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
        target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
        View view;
        // The view is fetched as a plain View first so one reference can be cast into the
        // fragment's field and also stored for listener removal.
        view = Utils.findRequiredView(source, R.id.tv_family, "field 'tvFamily' and method 'onViewClicked'");
        target.tvFamily = Utils.castView(view, R.id.tv_family, "field 'tvFamily'", TextView.class);
        viewTvFamily = view;
        // Every clickable view shares target.onViewClicked and passes itself in, so the fragment
        // must tell clicks apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.myOrder = Utils.findRequiredViewAsType(source, R.id.my_order, "field 'myOrder'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_graphic_consultation, "field 'tvGraphicConsultation' and method 'onViewClicked'");
        target.tvGraphicConsultation = Utils.castView(view, R.id.tv_graphic_consultation, "field 'tvGraphicConsultation'", TextView.class);
        viewTvGraphicConsultation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cloud_clinic, "field 'tvCloudClinic' and method 'onViewClicked'");
        target.tvCloudClinic = Utils.castView(view, R.id.tv_cloud_clinic, "field 'tvCloudClinic'", TextView.class);
        viewTvCloudClinic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_my_medicine, "field 'tvMyMedicine' and method 'onViewClicked'");
        target.tvMyMedicine = Utils.castView(view, R.id.tv_my_medicine, "field 'tvMyMedicine'", TextView.class);
        viewTvMyMedicine = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_consultation_record, "field 'tvConsultationRecord' and method 'onViewClicked'");
        target.tvConsultationRecord = Utils.castView(view, R.id.tv_consultation_record, "field 'tvConsultationRecord'", TextView.class);
        viewTvConsultationRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_help_center, "field 'tvHelpCenter' and method 'onViewClicked'");
        target.tvHelpCenter = Utils.castView(view, R.id.tv_help_center, "field 'tvHelpCenter'", TextView.class);
        viewTvHelpCenter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_update_version, "field 'tvUpdateVersion' and method 'onViewClicked'");
        target.tvUpdateVersion = Utils.castView(view, R.id.tv_update_version, "field 'tvUpdateVersion'", TextView.class);
        viewTvUpdateVersion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        // dot is stored without a cast, so a view of any class with this id is accepted.
        target.dot = Utils.findRequiredView(source, R.id.dot, "field 'dot'");
        view = Utils.findRequiredView(source, R.id.fl_phone, "field 'flPhone' and method 'onViewClicked'");
        target.flPhone = Utils.castView(view, R.id.fl_phone, "field 'flPhone'", FrameLayout.class);
        viewFlPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound only for its click: the fragment gets no field for ll_top.
        view = Utils.findRequiredView(source, R.id.ll_top, "method 'onViewClicked'");
        viewLlTop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_my_nursing, "method 'onViewClicked'");
        viewTvMyNursing = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_daily_record, "method 'onViewClicked'");
        viewTvDailyRecord = view;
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
        MineFragment1 target = this.target;
        // A second unbind finds target already null and throws, so it never reaches the view
        // fields that the first call nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment holds no references to the bound views.
        target.tv_name = null;
        target.tvAccount = null;
        target.img_head = null;
        target.tvFamily = null;
        target.myOrder = null;
        target.tvGraphicConsultation = null;
        target.tvCloudClinic = null;
        target.tvMyMedicine = null;
        target.tvConsultationRecord = null;
        target.tvHelpCenter = null;
        target.tvUpdateVersion = null;
        target.tvVersion = null;
        target.dot = null;
        target.flPhone = null;

        // Each anonymous listener captures target, so removing it stops the views from keeping the
        // fragment reachable and from delivering clicks after unbind.
        viewTvFamily.setOnClickListener(null);
        viewTvFamily = null;
        viewTvGraphicConsultation.setOnClickListener(null);
        viewTvGraphicConsultation = null;
        viewTvCloudClinic.setOnClickListener(null);
        viewTvCloudClinic = null;
        viewTvMyMedicine.setOnClickListener(null);
        viewTvMyMedicine = null;
        viewTvConsultationRecord.setOnClickListener(null);
        viewTvConsultationRecord = null;
        viewTvHelpCenter.setOnClickListener(null);
        viewTvHelpCenter = null;
        viewTvUpdateVersion.setOnClickListener(null);
        viewTvUpdateVersion = null;
        viewFlPhone.setOnClickListener(null);
        viewFlPhone = null;
        viewLlTop.setOnClickListener(null);
        viewLlTop = null;
        viewTvMyNursing.setOnClickListener(null);
        viewTvMyNursing = null;
        viewTvDailyRecord.setOnClickListener(null);
        viewTvDailyRecord = null;
    }
}

/*
 * Butter Knife binding for DoctorDetailActivity. The constructor looks up every bound view under a
 * root view, stores each in the matching activity field, and wires seven clickable views to the
 * activity. Six of them (btn_more, iv_doctor_photo, iv_doctor_cloud, tv_go, tv_cloud_go and
 * iv_doctor_offline) share one handler, onViewClicked, which receives the clicked view and must
 * tell them apart itself; schedule_container instead calls queryProtocol. The seven clickable
 * views are also kept in this object so unbind can strip their listeners after nulling the
 * activity's fields. unbind works only once per binding.
 */
package com.renvelio.user.ui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelio.user.R;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class DoctorDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; unbind clears it and uses that null to reject repeat
     * calls.
     */
    public DoctorDetailActivity target;

    /**
     * The seven view fields here exist only for unbind, which needs the clickable views after the
     * activity's own fields are nulled.
     */
    public View viewBtnMore;

    public View viewIvDoctorPhoto;

    public View viewIvDoctorCloud;

    public View viewTvGo;

    public View viewScheduleContainer;

    public View viewTvCloudGo;

    public View viewIvDoctorOffline;

    @UiThread
    public DoctorDetailActivity_ViewBinding(DoctorDetailActivity target) {
        // Uses the window's decor view as root so lookups cover the entire activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DoctorDetailActivity_ViewBinding(final DoctorDetailActivity target, View source) {
        this.target = target;

        View view;
        // Every required lookup throws if the id is absent under source or the view has another
        // class, and the quoted text names the field or method in that message. A layout missing
        // any of these ids therefore fails when binding.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
        target.tvHospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'tvHospital'", TextView.class);
        target.tvPrescriptionTag = Utils.findRequiredViewAsType(source, R.id.tv_prescription_tag, "field 'tvPrescriptionTag'", TextView.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
        target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
        target.tvStar = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'tvStar'", TextView.class);
        target.btnTuwen = Utils.findRequiredViewAsType(source, R.id.btn_tuwen, "field 'btnTuwen'", TextView.class);
        target.btnCloud = Utils.findRequiredViewAsType(source, R.id.btn_cloud, "field 'btnCloud'", TextView.class);
        target.rvCloud = Utils.findRequiredViewAsType(source, R.id.rv_cloud, "field 'rvCloud'", RecyclerView.class);
        // mtf_layout is bound as the RefreshLayout interface, so the view with that id must
        // implement it.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.mtf_layout, "field 'refreshLayout'", RefreshLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // Views that are both fields and click targets are looked up once as View and then cast,
        // so the field and the listener refer to the same instance.
        view = Utils.findRequiredView(source, R.id.btn_more, "field 'btnMore' and method 'onViewClicked'");
        target.btnMore = Utils.castView(view, R.id.btn_more, "field 'btnMore'", TextView.class);
        viewBtnMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view; passing it is what lets onViewClicked distinguish the
                // six views that share it.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_doctor_photo, "field 'ivDoctorPhoto' and method 'onViewClicked'");
        target.ivDoctorPhoto = Utils.castView(view, R.id.iv_doctor_photo, "field 'ivDoctorPhoto'", ImageView.class);
        viewIvDoctorPhoto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_doctor_cloud, "field 'ivDoctorCloud' and method 'onViewClicked'");
        target.ivDoctorCloud = Utils.castView(view, R.id.iv_doctor_cloud, "field 'ivDoctorCloud'", ImageView.class);
        viewIvDoctorCloud = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvShowOne = Utils.findRequiredViewAsType(source, R.id.tv_show_one, "field 'tvShowOne'", TextView.class);
        target.tvShowTwo = Utils.findRequiredViewAsType(source, R.id.tv_show_two, "field 'tvShowTwo'", TextView.class);
        target.tvShowThree = Utils.findRequiredViewAsType(source, R.id.tv_show_three, "field 'tvShowThree'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_go, "field 'tvGo' and method 'onViewClicked'");
        target.tvGo = Utils.castView(view, R.id.tv_go, "field 'tvGo'", TextView.class);
        viewTvGo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        // The schedule container is the only view routed to a handler with no arguments,
        // queryProtocol.
        view = Utils.findRequiredView(source, R.id.schedule_container, "field 'scheduleContainer' and method 'queryProtocol'");
        target.scheduleContainer = Utils.castView(view, R.id.schedule_container, "field 'scheduleContainer'", RelativeLayout.class);
        viewScheduleContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.queryProtocol();
            }
        });
        // tv_cloud_go goes to the same onViewClicked as tv_go, so only the passed view separates
        // the two.
        view = Utils.findRequiredView(source, R.id.tv_cloud_go, "field 'tvCloudGo' and method 'onViewClicked'");
        target.tvCloudGo = Utils.castView(view, R.id.tv_cloud_go, "field 'tvCloudGo'", TextView.class);
        viewTvCloudGo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.teamRecyclerView = Utils.findRequiredViewAsType(source, R.id.team_recyclerView, "field 'teamRecyclerView'", RecyclerView.class);
        target.teamContainer = Utils.findRequiredViewAsType(source, R.id.team_container, "field 'teamContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_doctor_offline, "field 'ivDoctorOffline' and method 'onViewClicked'");
        target.ivDoctorOffline = Utils.castView(view, R.id.iv_doctor_offline, "field 'ivDoctorOffline'", ImageView.class);
        viewIvDoctorOffline = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // A plain lookup with no listener, like teamRecyclerView and teamContainer above; these
        // are cleared in unbind but need no detach step.
        target.rvScheduleInfo = Utils.findRequiredViewAsType(source, R.id.rv_schedule_info, "field 'rvScheduleInfo'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DoctorDetailActivity target = this.target;
        // Reading target into a local and nulling the field before clearing views means a repeated
        // unbind throws instead of running on stale state.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field the constructor set is cleared, so the activity drops its view references.
        target.tvName = null;
        target.tvLevel = null;
        target.tvHospital = null;
        target.tvPrescriptionTag = null;
        target.tvInfo = null;
        target.imgHead = null;
        target.tvStar = null;
        target.btnTuwen = null;
        target.btnCloud = null;
        target.rvCloud = null;
        target.refreshLayout = null;
        target.tvTitle = null;
        target.btnMore = null;
        target.ivDoctorPhoto = null;
        target.ivDoctorCloud = null;
        target.tvShowOne = null;
        target.tvShowTwo = null;
        target.tvShowThree = null;
        target.tvGo = null;
        target.scrollView = null;
        target.scheduleContainer = null;
        target.tvCloudGo = null;
        target.teamRecyclerView = null;
        target.teamContainer = null;
        target.ivDoctorOffline = null;
        target.rvScheduleInfo = null;

        // Each stored view loses its listener, and with it the reference to the activity held by
        // the anonymous class; the stored field is then nulled too.
        viewBtnMore.setOnClickListener(null);
        viewBtnMore = null;
        viewIvDoctorPhoto.setOnClickListener(null);
        viewIvDoctorPhoto = null;
        viewIvDoctorCloud.setOnClickListener(null);
        viewIvDoctorCloud = null;
        viewTvGo.setOnClickListener(null);
        viewTvGo = null;
        viewScheduleContainer.setOnClickListener(null);
        viewScheduleContainer = null;
        viewTvCloudGo.setOnClickListener(null);
        viewTvCloudGo = null;
        viewIvDoctorOffline.setOnClickListener(null);
        viewIvDoctorOffline = null;
    }
}

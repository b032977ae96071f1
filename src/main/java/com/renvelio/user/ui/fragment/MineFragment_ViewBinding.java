/*
 * Binds MineFragment's views from an inflated layout and routes their clicks to it, then undoes
 * both on unbind. The constructor fills the fragment's fields: a tab layout, a view pager, four
 * unread-count text views and the clickable layouts. Each clickable view gets a debouncing
 * listener that calls the fragment's shared onViewClicked with the clicked view. This object keeps
 * its own reference to each clickable view so unbind can detach the listeners. unbind nulls the
 * fragment's fields and the stored views, and throws if it is called a second time.
 */
package com.renvelio.user.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.renvelio.user.R;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which makes a second unbind fail fast instead of dereferencing nulled
     * views.
     */
    public MineFragment target;

    /**
     * Kept only for unbind's listener removal. viewRlPrescription is the only route to
     * rl_prescription, since the fragment has no field for it.
     */
    public View viewTop;
    public View viewBtnDaizhfu2;
    public View viewBtnDaifahuo;
    public View viewBtnYifahuo;
    public View viewBtnYishouhuo;
    public View viewMyMedicine;
    public View viewBtnDailyRecord;
    public View viewBtnFamily;
    public View viewRlSetting;
    public View viewRlPrescription;

    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException when the id is missing from source or the view
        // has another class, so binding fails at once on a layout that lacks any of these ids.
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
        // The fragment field names differ from the layout ids (mTabLayout comes from
        // timeline_tablayout). The quoted string reports the field name, not the id, when the
        // lookup fails.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.timeline_tablayout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.timeline_viewpager, "field 'mViewPager'", ViewPager.class);
        // The four unread-count text views are filled only here. Setting their text and visibility
        // is left to the fragment.
        target.tvUnreadCountDzf = Utils.findRequiredViewAsType(source, R.id.tv_unreadCount_dzf, "field 'tvUnreadCountDzf'", TextView.class);
        target.tvUnreadCountDfh = Utils.findRequiredViewAsType(source, R.id.tv_unreadCount_dfh, "field 'tvUnreadCountDfh'", TextView.class);
        target.tvUnreadCountDsh = Utils.findRequiredViewAsType(source, R.id.tv_unreadCount_dsh, "field 'tvUnreadCountDsh'", TextView.class);
        target.tvUnreadCountYsh = Utils.findRequiredViewAsType(source, R.id.tv_unreadCount_ysh, "field 'tvUnreadCountYsh'", TextView.class);
        View view;
        // Found as a plain View so the same reference is cast into target.top and also stored for
        // unbind.
        view = Utils.findRequiredView(source, R.id.top, "field 'top' and method 'onViewClicked'");
        target.top = Utils.castView(view, R.id.top, "field 'top'", RelativeLayout.class);
        viewTop = view;
        // All clickable views share one handler, and the clicked View is passed through so
        // target.onViewClicked can branch on which one fired.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_daizhfu2, "field 'btnDaizhfu2' and method 'onViewClicked'");
        target.btnDaizhfu2 = Utils.castView(view, R.id.btn_daizhfu2, "field 'btnDaizhfu2'", LinearLayout.class);
        viewBtnDaizhfu2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_daifahuo, "field 'btnDaifahuo' and method 'onViewClicked'");
        target.btnDaifahuo = Utils.castView(view, R.id.btn_daifahuo, "field 'btnDaifahuo'", LinearLayout.class);
        viewBtnDaifahuo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_yifahuo, "field 'btnYifahuo' and method 'onViewClicked'");
        target.btnYifahuo = Utils.castView(view, R.id.btn_yifahuo, "field 'btnYifahuo'", LinearLayout.class);
        viewBtnYifahuo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_yishouhuo, "field 'btnYishouhuo' and method 'onViewClicked'");
        target.btnYishouhuo = Utils.castView(view, R.id.btn_yishouhuo, "field 'btnYishouhuo'", LinearLayout.class);
        viewBtnYishouhuo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_medicine, "field 'myMedicine' and method 'onViewClicked'");
        target.myMedicine = Utils.castView(view, R.id.my_medicine, "field 'myMedicine'", LinearLayout.class);
        viewMyMedicine = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_daily_record, "field 'btnDailyRecord' and method 'onViewClicked'");
        // btnDailyRecord and the two views after it are cast to RelativeLayout, while the order
        // buttons above are LinearLayout. A layout change to either class makes castView throw.
        target.btnDailyRecord = Utils.castView(view, R.id.btn_daily_record, "field 'btnDailyRecord'", RelativeLayout.class);
        viewBtnDailyRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_family, "field 'btnFamily' and method 'onViewClicked'");
        target.btnFamily = Utils.castView(view, R.id.btn_family, "field 'btnFamily'", RelativeLayout.class);
        viewBtnFamily = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_setting, "field 'rlSetting' and method 'onViewClicked'");
        target.rlSetting = Utils.castView(view, R.id.rl_setting, "field 'rlSetting'", RelativeLayout.class);
        viewRlSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Click-only binding: no fragment field receives rl_prescription.
        view = Utils.findRequiredView(source, R.id.rl_prescription, "method 'onViewClicked'");
        viewRlPrescription = view;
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
        MineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment's fields are nulled first, then the listeners below are removed.
        target.tv_name = null;
        target.img_head = null;
        target.mTabLayout = null;
        target.mViewPager = null;
        target.tvUnreadCountDzf = null;
        target.tvUnreadCountDfh = null;
        target.tvUnreadCountDsh = null;
        target.tvUnreadCountYsh = null;
        target.top = null;
        target.btnDaizhfu2 = null;
        target.btnDaifahuo = null;
        target.btnYifahuo = null;
        target.btnYishouhuo = null;
        target.myMedicine = null;
        target.btnDailyRecord = null;
        target.btnFamily = null;
        target.rlSetting = null;

        // Each listener captured target, so it is detached here to stop clicks from reaching the
        // fragment after unbind and to drop the views' path back to it.
        viewTop.setOnClickListener(null);
        viewTop = null;
        viewBtnDaizhfu2.setOnClickListener(null);
        viewBtnDaizhfu2 = null;
        viewBtnDaifahuo.setOnClickListener(null);
        viewBtnDaifahuo = null;
        viewBtnYifahuo.setOnClickListener(null);
        viewBtnYifahuo = null;
        viewBtnYishouhuo.setOnClickListener(null);
        viewBtnYishouhuo = null;
        viewMyMedicine.setOnClickListener(null);
        viewMyMedicine = null;
        viewBtnDailyRecord.setOnClickListener(null);
        viewBtnDailyRecord = null;
        viewBtnFamily.setOnClickListener(null);
        viewBtnFamily = null;
        viewRlSetting.setOnClickListener(null);
        viewRlSetting = null;
        viewRlPrescription.setOnClickListener(null);
        viewRlPrescription = null;
    }
}

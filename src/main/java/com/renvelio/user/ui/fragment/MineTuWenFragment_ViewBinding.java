/*
 * Wires MineTuWenFragment's views for the ids it uses, then undoes that on unbind. The constructor
 * fills the fragment's four badge text views. It gives four buttons debouncing listeners, each
 * calling its own no-argument method on the fragment. The button views are kept here so unbind can
 * remove their listeners after nulling the badge fields. Calling unbind twice throws.
 */
package com.renvelio.user.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelio.user.R;

public class MineTuWenFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind so a repeated call is caught by the null check.
     */
    public MineTuWenFragment target;

    /**
     * The buttons have no field in the fragment, so these references are the only handle unbind
     * has for removing their listeners.
     */
    public View viewBtnDaizhifu;
    public View viewBtnWeikaishi;
    public View viewBtnJinxingzhong;
    public View viewBtnDaipingjia;

    @UiThread
    public MineTuWenFragment_ViewBinding(final MineTuWenFragment target, View source) {
        this.target = target;

        // A missing id or a view that is not a TextView makes the lookup throw
        // IllegalStateException, so the layout must define all four badge ids.
        target.tvUnreadCountDzf = Utils.findRequiredViewAsType(source, R.id.tv_unreadCount_dzf, "field 'tvUnreadCountDzf'", TextView.class);
        target.tvUnreadCountJxz = Utils.findRequiredViewAsType(source, R.id.tv_unreadCount_jxz, "field 'tvUnreadCountJxz'", TextView.class);
        target.tvUnreadCountDpj = Utils.findRequiredViewAsType(source, R.id.tv_unreadCount_dpj, "field 'tvUnreadCountDpj'", TextView.class);
        target.tvUnreadCountYqx = Utils.findRequiredViewAsType(source, R.id.tv_unreadCount_yqx, "field 'tvUnreadCountYqx'", TextView.class);
        View view;
        // The quoted text names the handler method, which identifies this binding if the lookup
        // fails.
        view = Utils.findRequiredView(source, R.id.btn_daizhifu, "method 'btn_daizhifu'");
        viewBtnDaizhifu = view;
        // Unlike a shared click handler, each button calls a dedicated method that takes no view,
        // so the fragment never needs to inspect which view was clicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btn_daizhifu();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_weikaishi, "method 'btn_weikaishi'");
        viewBtnWeikaishi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btn_weikaishi();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_jinxingzhong, "method 'btn_jinxingzhong'");
        viewBtnJinxingzhong = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btn_jinxingzhong();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_daipingjia, "method 'btn_daipingjia'");
        viewBtnDaipingjia = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btn_daipingjia();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MineTuWenFragment target = this.target;
        // Guards against a second unbind, which would otherwise dereference the nulled button
        // views below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvUnreadCountDzf = null;
        target.tvUnreadCountJxz = null;
        target.tvUnreadCountDpj = null;
        target.tvUnreadCountYqx = null;

        // The listeners capture target, so removing them keeps the buttons from calling into the
        // fragment after unbind.
        viewBtnDaizhifu.setOnClickListener(null);
        viewBtnDaizhifu = null;
        viewBtnWeikaishi.setOnClickListener(null);
        viewBtnWeikaishi = null;
        viewBtnJinxingzhong.setOnClickListener(null);
        viewBtnJinxingzhong = null;
        viewBtnDaipingjia.setOnClickListener(null);
        viewBtnDaipingjia = null;
    }
}

/*
 * Connects BookDoctor2Activity's fields to views found under a root view and routes four views'
 * clicks to the activity's handler methods through DebouncingOnClickListener. Each clicked view is
 * also kept here so unbind can detach its listener. The one-argument constructor uses the activity
 * window's decor view as the root. unbind nulls the target's fields and the kept views; calling it
 * a second time throws, because target is already null.
 */
package com.renvelio.user.ui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelio.user.R;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class BookDoctor2Activity_ViewBinding implements Unbinder {
    public BookDoctor2Activity target;

    /**
     * Kept only so unbind can remove the click listeners after the target's fields are cleared.
     */
    public View viewBtnZhichen;
    public View viewBtnKeshi;
    public View viewTvChufang;
    public View viewBtnSearch;

    @UiThread
    public BookDoctor2Activity_ViewBinding(BookDoctor2Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BookDoctor2Activity_ViewBinding(final BookDoctor2Activity target, View source) {
        this.target = target;

        View view;
        // The required lookups throw with the given description if the view is absent or of the
        // wrong type, so the activity's fields are never silently null after binding.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        target.doctor_recyclerView = Utils.findRequiredViewAsType(source, R.id.doctor_recyclerView, "field 'doctor_recyclerView'", RecyclerView.class);
        // Views with both a field and a click method are looked up once, cast for the field, and
        // reused for the listener; the description names both for error messages.
        view = Utils.findRequiredView(source, R.id.btn_zhichen, "field 'btn_zhichen' and method 'btn_zhichen'");
        target.btn_zhichen = Utils.castView(view, R.id.btn_zhichen, "field 'btn_zhichen'", TextView.class);
        viewBtnZhichen = view;
        // ButterKnife's debouncing listener collapses rapid repeated clicks, so btn_zhichen runs
        // once per burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.btn_zhichen();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_keshi, "field 'btn_keshi' and method 'btn_keshi'");
        target.btn_keshi = Utils.castView(view, R.id.btn_keshi, "field 'btn_keshi'", TextView.class);
        viewBtnKeshi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.btn_keshi();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_chufang, "field 'tvChufang' and method 'tv_chufang'");
        target.tvChufang = Utils.castView(view, R.id.tv_chufang, "field 'tvChufang'", TextView.class);
        viewTvChufang = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.tv_chufang();
            }
        });
        // btnBack gets only a field binding here; no click handler is attached to it by this
        // class.
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'btn_search'");
        target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", ImageView.class);
        viewBtnSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.btn_search();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
        target.icon1 = Utils.findRequiredViewAsType(source, R.id.icon1, "field 'icon1'", ImageView.class);
        target.icon2 = Utils.findRequiredViewAsType(source, R.id.icon2, "field 'icon2'", ImageView.class);
        target.icon3 = Utils.findRequiredViewAsType(source, R.id.icon3, "field 'icon3'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BookDoctor2Activity target = this.target;
        // A null target means bindings were already cleared; failing here stops a second unbind
        // from touching released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.doctor_recyclerView = null;
        target.btn_zhichen = null;
        target.btn_keshi = null;
        target.tvChufang = null;
        target.btnBack = null;
        target.btnSearch = null;
        target.tvTitle = null;
        target.title = null;
        target.icon1 = null;
        target.icon2 = null;
        target.icon3 = null;

        // Listeners are removed through the kept views because the target's own fields were nulled
        // above.
        viewBtnZhichen.setOnClickListener(null);
        viewBtnZhichen = null;
        viewBtnKeshi.setOnClickListener(null);
        viewBtnKeshi = null;
        viewTvChufang.setOnClickListener(null);
        viewTvChufang = null;
        viewBtnSearch.setOnClickListener(null);
        viewBtnSearch = null;
    }
}

/*
 * Butter Knife binding for BookDoctorByDateActivity. The constructor looks up each required view
 * under a root view, writes it into the activity's fields, and attaches debounced click listeners
 * that forward to the activity's handler methods. Views that carry a listener are also kept in
 * this object's own fields, because unbind needs them again to detach the listeners after the
 * activity's fields have been nulled. unbind can run only once per binding; it clears every field
 * and listener the constructor set.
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

public class BookDoctorByDateActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, and that null is how a second unbind call is
     * detected.
     */
    public BookDoctorByDateActivity target;

    /**
     * Held only so unbind can remove the click listener; the same view also sits in
     * target.btnSearch, which unbind clears first.
     */
    public View viewBtnSearch;

    public View viewBtnKeshi;

    public View viewBtnZhichen;

    public View viewBtnChufang;

    @UiThread
    public BookDoctorByDateActivity_ViewBinding(BookDoctorByDateActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's layout
        // can be found by id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BookDoctorByDateActivity_ViewBinding(final BookDoctorByDateActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequired call throws if the id is absent under source or the view has the wrong
        // class; the quoted text only names the member in that error.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.mtf_layout, "field 'refreshLayout'", RefreshLayout.class);
        target.doctor_recyclerView = Utils.findRequiredViewAsType(source, R.id.doctor_recyclerView, "field 'doctor_recyclerView'", RecyclerView.class);
        target.date_recyclerView = Utils.findRequiredViewAsType(source, R.id.date_recyclerView, "field 'date_recyclerView'", RecyclerView.class);
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
        // The search button needs both a typed field and a listener, so the raw View is looked up
        // once and then cast rather than looked up twice.
        view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'btn_search'");
        target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", ImageView.class);
        viewBtnSearch = view;
        // The anonymous listener holds target, so the view keeps the activity reachable until
        // unbind sets the listener back to null.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_search();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
        target.icon1 = Utils.findRequiredViewAsType(source, R.id.icon1, "field 'icon1'", ImageView.class);
        target.icon2 = Utils.findRequiredViewAsType(source, R.id.icon2, "field 'icon2'", ImageView.class);
        target.icon3 = Utils.findRequiredViewAsType(source, R.id.icon3, "field 'icon3'", ImageView.class);
        target.tvKeshi = Utils.findRequiredViewAsType(source, R.id.tv_keshi, "field 'tvKeshi'", TextView.class);
        target.tvZhichen = Utils.findRequiredViewAsType(source, R.id.tv_zhichen, "field 'tvZhichen'", TextView.class);
        target.tvChufang = Utils.findRequiredViewAsType(source, R.id.tv_chufang, "field 'tvChufang'", TextView.class);
        // These three views get listeners only; the activity has no field for them, so the view
        // reference is kept solely in this binding.
        view = Utils.findRequiredView(source, R.id.btn_keshi, "method 'btn_keshi'");
        viewBtnKeshi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_keshi();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_zhichen, "method 'btn_zhichen'");
        viewBtnZhichen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_zhichen();
            }
        });
        // The btn_chufang view dispatches to the activity's tv_chufang method.
        view = Utils.findRequiredView(source, R.id.btn_chufang, "method 'tv_chufang'");
        viewBtnChufang = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_chufang();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BookDoctorByDateActivity target = this.target;
        // Reading target into a local and then clearing the field means a repeated unbind call
        // fails here instead of nulling views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.doctor_recyclerView = null;
        target.date_recyclerView = null;
        target.btnBack = null;
        target.btnSearch = null;
        target.tvTitle = null;
        target.title = null;
        target.icon1 = null;
        target.icon2 = null;
        target.icon3 = null;
        target.tvKeshi = null;
        target.tvZhichen = null;
        target.tvChufang = null;

        // Detaching each listener drops the view's hold on the activity that the anonymous class
        // captured.
        viewBtnSearch.setOnClickListener(null);
        viewBtnSearch = null;
        viewBtnKeshi.setOnClickListener(null);
        viewBtnKeshi = null;
        viewBtnZhichen.setOnClickListener(null);
        viewBtnZhichen = null;
        viewBtnChufang.setOnClickListener(null);
        viewBtnChufang = null;
    }
}

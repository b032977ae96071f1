/*
 * Fills the activity's tab layout and pager fields and routes the search button's clicks to
 * btn_search, then clears all of them in unbind. Views are looked up under the given root view.
 * The one-argument constructor uses the window's decor view, so the activity's content view must
 * already be set.
 */
package com.renvelio.user.ui.activity.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.renvelio.user.R;

public class BookDoctorActivity_ViewBinding implements Unbinder {
    public BookDoctorActivity activityTarget;
    public View searchButton;
    @UiThread
    public BookDoctorActivity_ViewBinding(BookDoctorActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }
    @UiThread
    public BookDoctorActivity_ViewBinding(final BookDoctorActivity activity, View view) {
        this.activityTarget = activity;
        // A required lookup throws if the id is missing or the view has another type, naming the
        // field in the message.
        activity.mTabLayout = Utils.findRequiredViewAsType(view, R.id.timeline_tablayout, "field 'mTabLayout'", TabLayout.class);
        activity.mViewPager = Utils.findRequiredViewAsType(view, R.id.timeline_viewpager, "field 'mViewPager'", ViewPager.class);
        this.searchButton = Utils.findRequiredView(view, R.id.btn_search, "method 'btn_search'");
        // The debouncing listener ignores repeat clicks that arrive before it re-enables itself,
        // so one tap starts one search.
        this.searchButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.btn_search();
            }
        });
    }
    @Override
    @CallSuper
    public void unbind() {
        BookDoctorActivity target = this.activityTarget;
        // A null target means unbind already ran, so a second call throws instead of silently
        // doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activityTarget = null;
            target.mTabLayout = null;
            target.mViewPager = null;
            this.searchButton.setOnClickListener(null);
            this.searchButton = null;
        }
    }
}

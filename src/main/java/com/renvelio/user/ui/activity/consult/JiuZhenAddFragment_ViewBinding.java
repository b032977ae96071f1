/*
 * Wires the fragment's tab layout and view pager from an inflated view and clears both fields
 * again on unbind.
 */
package com.renvelio.user.ui.activity.consult;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.renvelio.user.R;

public class JiuZhenAddFragment_ViewBinding implements Unbinder {
    public JiuZhenAddFragment target;

    @UiThread
    public JiuZhenAddFragment_ViewBinding(JiuZhenAddFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, naming
        // the field in its message.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.timeline_tablayout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.timeline_viewpager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JiuZhenAddFragment target = this.target;
        // A second unbind fails, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
    }
}

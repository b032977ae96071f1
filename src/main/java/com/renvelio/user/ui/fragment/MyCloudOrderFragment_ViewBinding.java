/*
 * Connects MyCloudOrderFragment's tab strip and pager fields to views in an inflated layout, and
 * clears them again. The constructor finds each view by id and casts it, throwing if the view is
 * absent or of another type. unbind nulls the fields and the stored target.
 */
package com.renvelio.user.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.renvelio.user.R;

public class MyCloudOrderFragment_ViewBinding implements Unbinder {
  public MyCloudOrderFragment target;

  @UiThread
  public MyCloudOrderFragment_ViewBinding(MyCloudOrderFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.timeline_tablayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.timeline_viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCloudOrderFragment target = this.target;
    // target is set to null just below, so a second unbind call reaches this check and throws
    // instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}

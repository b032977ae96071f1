/*
 * Binds MyAskActivity's tab layout and view pager fields to their layout views, throwing if either
 * is missing or of the wrong type, and clears both fields on unbind.
 */
package com.renvelio.user.ui.activity.userinfo;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.renvelio.user.R;

public class MyAskActivity_ViewBinding implements Unbinder {
  public MyAskActivity target;

  @UiThread
  public MyAskActivity_ViewBinding(MyAskActivity target) {
    // The window decor view serves as the root searched for both views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAskActivity_ViewBinding(MyAskActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.timeline_tablayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.timeline_viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAskActivity target = this.target;
    // Unbinding twice throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}

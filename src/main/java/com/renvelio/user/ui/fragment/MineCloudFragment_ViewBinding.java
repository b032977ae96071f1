/*
 * Binds views in the inflated layout to a MineCloudFragment. Four unread-count TextViews are
 * assigned onto the fragment's fields, and four clickable views get debounced listeners that call
 * the fragment's matching no-argument handler methods. The constructor does all the binding at
 * once on the UI thread. unbind reverses it and may run only once, because a second call finds the
 * target cleared and throws.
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

public class MineCloudFragment_ViewBinding implements Unbinder {
  public MineCloudFragment target;

  /**
   * The clickable views are kept here, not on the fragment, so unbind can detach their listeners
   * later.
   */
  public View btnDaizhifu;

  public View btnWeikaishi;

  public View btnJinxingzhong;

  public View btnDaipingjia;

  @UiThread
  public MineCloudFragment_ViewBinding(MineCloudFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not a TextView;
    // the quoted string names the field in that error.
    target.tvUnreadCountDzf = Utils.findRequiredViewAsType(source, R.id.tv_unreadCount_dzf, "field 'tvUnreadCountDzf'", TextView.class);
    target.tvUnreadCountWks = Utils.findRequiredViewAsType(source, R.id.tv_unreadCount_wks, "field 'tvUnreadCountWks'", TextView.class);
    target.tvUnreadCountJxz = Utils.findRequiredViewAsType(source, R.id.tv_unreadCount_jxz, "field 'tvUnreadCountJxz'", TextView.class);
    target.tvUnreadCountDpj = Utils.findRequiredViewAsType(source, R.id.tv_unreadCount_dpj, "field 'tvUnreadCountDpj'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_daizhifu, "method 'btn_daizhifu'");
    btnDaizhifu = view;
    // ButterKnife's debouncing listener ignores clicks until its re-enable post runs, so a fast
    // double tap calls btn_daizhifu only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_daizhifu();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_weikaishi, "method 'btn_weikaishi'");
    btnWeikaishi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_weikaishi();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_jinxingzhong, "method 'btn_jinxingzhong'");
    btnJinxingzhong = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_jinxingzhong();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_daipingjia, "method 'btn_daipingjia'");
    btnDaipingjia = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_daipingjia();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineCloudFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a repeated unbind fail at the null check above
    // instead of nulling the fields twice.
    this.target = null;

    target.tvUnreadCountDzf = null;
    target.tvUnreadCountWks = null;
    target.tvUnreadCountJxz = null;
    target.tvUnreadCountDpj = null;

    // Removing each listener drops the anonymous class's reference to the fragment that the view
    // was holding.
    btnDaizhifu.setOnClickListener(null);
    btnDaizhifu = null;
    btnWeikaishi.setOnClickListener(null);
    btnWeikaishi = null;
    btnJinxingzhong.setOnClickListener(null);
    btnJinxingzhong = null;
    btnDaipingjia.setOnClickListener(null);
    btnDaipingjia = null;
  }
}

/*
 * Binds the home screen layout's views to a HomeFragment's fields and sends clicks on ten views to
 * the fragment's single onViewClicked handler. The constructor looks up each view by resource id
 * in the inflated root and writes the typed views into the fragment. It also keeps its own
 * reference to every clickable view, so unbind can later detach the listeners. Construction must
 * run on the UI thread after the layout exists, and unbind may be called only once, because a
 * second call throws.
 */
package com.renvelio.user.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelio.user.R;
import com.jude.rollviewpager.RollPagerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * HomeFragment 的视图绑定类
 * ButterKnife 风格的绑定代码，负责将布局中的视图组件与 Java 代码中的对象绑定起来
 * 同时处理视图的点击事件监听
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /** 绑定的 HomeFragment 实例 */
  public HomeFragment target;

  // 各个视图的引用，用于点击事件处理和资源释放
  public View viewDrugDirectory;
  /**
   * Each of these holds the exact view that received a listener, including views that have no
   * field on the fragment, so unbind can still reach them after the fragment's fields are cleared.
   */
  public View viewDeptMore;
  public View viewMore;
  public View viewEntry;
  public View viewOutpatientAppointment;
  public View viewNursingAppointment;
  public View viewOnlineConsultation;
  public View viewCloudBasedClinic;
  public View viewTeamConsultation;
  public View viewHealthInsurance;

  /**
   * 构造函数，初始化视图绑定
   *
   * @param target HomeFragment 实例
   * @param source 包含视图的 View 对象
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    // The target reference also marks whether the bindings are live; unbind sets it to null and
    // checks for null on entry.
    this.target = target;

    // One scratch variable is reused by every clickable lookup below; each block copies it into
    // its own field before the next lookup overwrites it.
    View view;
    // 绑定医生列表 RecyclerView
    target.rvDoctor = Utils.findRequiredViewAsType(source, R.id.doctor_recyclerView, "field 'rvDoctor'", RecyclerView.class);
    
    // 绑定轮播图组件
    target.rpvBanner = Utils.findRequiredViewAsType(source, R.id.rpv_banner, "field 'rpvBanner'", RollPagerView.class);
    
    // 绑定刷新布局组件
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", RefreshLayout.class);
    
    // 绑定首页科室 RecyclerView
    target.rvHomeDept = Utils.findRequiredViewAsType(source, R.id.rv_home_dept, "field 'rvHomeDept'", RecyclerView.class);
    
    // 绑定未读消息标识图标
    target.ivUnread = Utils.findRequiredViewAsType(source, R.id.iv_unread, "field 'ivUnread'", ImageView.class);

    // 绑定药品目录按钮，并设置点击事件
    view = Utils.findRequiredView(source, R.id.tv_drug_directory, "field 'tvDrugDirectory' and method 'onViewClicked'");
    // castView checks that the found view really is a TextView, so a different widget under this
    // id fails binding instead of leaving a wrongly typed field.
    target.tvDrugDirectory = Utils.castView(view, R.id.tv_drug_directory, "field 'tvDrugDirectory'", TextView.class);
    viewDrugDirectory = view;
    // The debouncing listener ignores further clicks until the main thread has moved past the
    // current one, so a quick double tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view here calls the same fragment method and passes itself, so the
        // fragment must tell the views apart by view id.
        target.onViewClicked(p0);
      }
    });

    // 绑定科室列表"更多"按钮，并设置点击事件
    view = Utils.findRequiredView(source, R.id.btn_dept_more, "field 'btnDeptMore' and method 'onViewClicked'");
    target.btnDeptMore = Utils.castView(view, R.id.btn_dept_more, "field 'btnDeptMore'", TextView.class);
    viewDeptMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    // 绑定"更多"按钮，并设置点击事件
    view = Utils.findRequiredView(source, R.id.btn_more, "field 'btnMore' and method 'onViewClicked'");
    target.btnMore = Utils.castView(view, R.id.btn_more, "field 'btnMore'", TextView.class);
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    // 绑定入口视图，并设置点击事件
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onViewClicked'");
    // The search row gets no field on the fragment; this binding is the only holder of the view,
    // and it keeps the view only so the listener can be removed.
    viewEntry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    // 绑定门诊预约入口，并设置点击事件
    view = Utils.findRequiredView(source, R.id.ll_outpatient_appointment, "method 'onViewClicked'");
    // Like the search row, each service entry below is bound only for its click and is never
    // written into the fragment.
    viewOutpatientAppointment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    // 绑定护理预约入口，并设置点击事件
    view = Utils.findRequiredView(source, R.id.ll_nursing_appointment, "method 'onViewClicked'");
    viewNursingAppointment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    // 绑定在线咨询入口，并设置点击事件
    view = Utils.findRequiredView(source, R.id.ll_online_consultation, "method 'onViewClicked'");
    viewOnlineConsultation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    // 绑定云门诊入口，并设置点击事件
    view = Utils.findRequiredView(source, R.id.ll_cloud_based_clinic, "method 'onViewClicked'");
    viewCloudBasedClinic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    // 绑定团队会诊入口，并设置点击事件
    view = Utils.findRequiredView(source, R.id.ll_team_consultation, "method 'onViewClicked'");
    viewTeamConsultation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    // 绑定健康保险入口，并设置点击事件
    view = Utils.findRequiredView(source, R.id.ll_health_insurance, "method 'onViewClicked'");
    viewHealthInsurance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * 解绑视图，释放资源
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is copied into a local first, so the fragment's fields can still be cleared after
    // the binding's own reference has been dropped.
    HomeFragment target = this.target;
    // Calling unbind a second time is a usage error; the null target is the only record that the
    // bindings are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // 清空所有字段引用
    target.rvDoctor = null;
    target.rpvBanner = null;
    target.refreshLayout = null;
    target.rvHomeDept = null;
    target.ivUnread = null;
    // Views that have both a field and a click handler are cleared here as fields, and again below
    // as listener holders.
    target.tvDrugDirectory = null;
    target.btnDeptMore = null;
    target.btnMore = null;

    // 清空所有点击监听器和视图引用
    viewDrugDirectory.setOnClickListener(null);
    // Removing the listener drops the anonymous class and its captured reference to the fragment,
    // so the view no longer keeps the fragment reachable.
    viewDrugDirectory = null;
    viewDeptMore.setOnClickListener(null);
    viewDeptMore = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
    viewEntry.setOnClickListener(null);
    viewEntry = null;
    viewOutpatientAppointment.setOnClickListener(null);
    viewOutpatientAppointment = null;
    viewNursingAppointment.setOnClickListener(null);
    viewNursingAppointment = null;
    viewOnlineConsultation.setOnClickListener(null);
    viewOnlineConsultation = null;
    viewCloudBasedClinic.setOnClickListener(null);
    viewCloudBasedClinic = null;
    viewTeamConsultation.setOnClickListener(null);
    viewTeamConsultation = null;
    viewHealthInsurance.setOnClickListener(null);
    viewHealthInsurance = null;
  }
}

/*
 * Wires DoctorDetailOffLineActivity's view fields and click handlers to the views of its layout,
 * and undoes that wiring in unbind. The constructor finds each required view under a root view,
 * casts it into the matching field of the target, and gives clickable views a debouncing listener
 * that calls a method on the activity. The nine views that get listeners are also kept in this
 * binding's own fields. That lets unbind detach their listeners after it has cleared the
 * activity's fields. unbind may be called once only.
 */
package com.renvelio.user.ui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import androidx.core.widget.NestedScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelio.user.R;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class DoctorDetailOffLineActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is what makes a second unbind call throw.
   */
  public DoctorDetailOffLineActivity target;
  /**
   * Each view field here holds a view that got a click listener in the constructor. It is kept so
   * unbind can remove that listener even after the activity's own field for it has been nulled.
   */
  public View viewBtnTuwen;
  public View viewBtnCloud;
  public View viewBtnMore;
  public View viewIvDoctorPhoto;
  public View viewIvDoctorCloud;
  public View viewTvGo;
  public View viewScheduleContainer;
  public View viewTvCloudGo;
  public View viewIvDoctorOffline;

  @UiThread
  public DoctorDetailOffLineActivity_ViewBinding(DoctorDetailOffLineActivity target) {
    // Uses the window's decor view as the search root, so every id below must exist somewhere in
    // the activity's window. A missing id, or a view of the wrong class, makes the lookup throw
    // rather than leave a field null.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorDetailOffLineActivity_ViewBinding(DoctorDetailOffLineActivity target, View source) {
    this.target = target;
    View view;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
    target.tv_hospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'tv_hospital'", TextView.class);
    target.tv_skill = Utils.findRequiredViewAsType(source, R.id.tv_skill, "field 'tv_skill'", TextView.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    target.tv_star = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'tv_star'", TextView.class);
    // Clickable views are first fetched untyped so that one instance can be cast into the activity
    // field, stored for unbind and given a listener. The description string names both the field
    // and the method, for use in the error message if the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_tuwen, "field 'btn_tuwen' and method 'btn_tuwen'");
    target.btn_tuwen = Utils.castView(view, R.id.btn_tuwen, "field 'btn_tuwen'", TextView.class);
    viewBtnTuwen = view;
    // The debouncing listener lets rapid repeat taps result in a single call rather than several
    // back-to-back calls to btn_tuwen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_tuwen();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cloud, "field 'btn_cloud' and method 'btn_cloud'");
    target.btn_cloud = Utils.castView(view, R.id.btn_cloud, "field 'btn_cloud'", TextView.class);
    viewBtnCloud = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_cloud();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The refresh layout is looked up by mtf_layout, not by an id matching the field name. It is
    // bound as the RefreshLayout interface type, so the view with that id must implement it.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.mtf_layout, "field 'refreshLayout'", RefreshLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    // Six views share onViewClicked: btnMore, ivDoctorPhoto, ivDoctorCloud, tvGo, tvCloudGo and
    // ivDoctorOffline. Each passes the clicked view, so the activity must tell them apart by the
    // view it is given.
    view = Utils.findRequiredView(source, R.id.btn_more, "field 'btnMore' and method 'onViewClicked'");
    target.btnMore = Utils.castView(view, R.id.btn_more, "field 'btnMore'", TextView.class);
    viewBtnMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_doctor_photo, "field 'ivDoctorPhoto' and method 'onViewClicked'");
    target.ivDoctorPhoto = Utils.castView(view, R.id.iv_doctor_photo, "field 'ivDoctorPhoto'", ImageView.class);
    viewIvDoctorPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_doctor_cloud, "field 'ivDoctorCloud' and method 'onViewClicked'");
    target.ivDoctorCloud = Utils.castView(view, R.id.iv_doctor_cloud, "field 'ivDoctorCloud'", ImageView.class);
    viewIvDoctorCloud = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvShowOne = Utils.findRequiredViewAsType(source, R.id.tv_show_one, "field 'tvShowOne'", TextView.class);
    target.tvShowTwo = Utils.findRequiredViewAsType(source, R.id.tv_show_two, "field 'tvShowTwo'", TextView.class);
    target.tvShowThree = Utils.findRequiredViewAsType(source, R.id.tv_show_three, "field 'tvShowThree'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_go, "field 'tvGo' and method 'onViewClicked'");
    target.tvGo = Utils.castView(view, R.id.tv_go, "field 'tvGo'", TextView.class);
    viewTvGo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // The whole schedule RelativeLayout is made clickable and runs queryProtocol, so a tap
    // anywhere inside it that no child consumes triggers that call.
    view = Utils.findRequiredView(source, R.id.schedule_container, "field 'schedule_container' and method 'queryProtocol'");
    target.schedule_container = Utils.castView(view, R.id.schedule_container, "field 'schedule_container'", RelativeLayout.class);
    viewScheduleContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.queryProtocol();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cloud_go, "field 'tvCloudGo' and method 'onViewClicked'");
    target.tvCloudGo = Utils.castView(view, R.id.tv_cloud_go, "field 'tvCloudGo'", TextView.class);
    viewTvCloudGo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.team_recyclerView = Utils.findRequiredViewAsType(source, R.id.team_recyclerView, "field 'team_recyclerView'", RecyclerView.class);
    target.team_container = Utils.findRequiredViewAsType(source, R.id.team_container, "field 'team_container'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_doctor_offline, "field 'ivDoctorOffline' and method 'onViewClicked'");
    target.ivDoctorOffline = Utils.castView(view, R.id.iv_doctor_offline, "field 'ivDoctorOffline'", ImageView.class);
    viewIvDoctorOffline = view;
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
    DoctorDetailOffLineActivity target = this.target;
    // Guards against a double unbind. Because target is read and then nulled before anything else,
    // a second call sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views so those views are no longer kept alive through
    // the activity object.
    target.tv_name = null;
    target.tv_level = null;
    target.tv_hospital = null;
    target.tv_skill = null;
    target.tv_info = null;
    target.img_head = null;
    target.tv_star = null;
    target.btn_tuwen = null;
    target.btn_cloud = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.tvTitle = null;
    target.btnBack = null;
    target.title = null;
    target.btnMore = null;
    target.ivDoctorPhoto = null;
    target.ivDoctorCloud = null;
    target.tvShowOne = null;
    target.tvShowTwo = null;
    target.tvShowThree = null;
    target.tvGo = null;
    target.scrollView = null;
    target.schedule_container = null;
    target.tvCloudGo = null;
    target.ratingBar = null;
    target.team_recyclerView = null;
    target.team_container = null;
    target.ivDoctorOffline = null;

    // Each removed listener captured the target activity, so leaving it attached would keep the
    // activity reachable from the view. The listener is cleared before the stored view reference
    // is dropped, because the reference is needed to reach the view.
    viewBtnTuwen.setOnClickListener(null);
    viewBtnTuwen = null;
    viewBtnCloud.setOnClickListener(null);
    viewBtnCloud = null;
    viewBtnMore.setOnClickListener(null);
    viewBtnMore = null;
    viewIvDoctorPhoto.setOnClickListener(null);
    viewIvDoctorPhoto = null;
    viewIvDoctorCloud.setOnClickListener(null);
    viewIvDoctorCloud = null;
    viewTvGo.setOnClickListener(null);
    viewTvGo = null;
    viewScheduleContainer.setOnClickListener(null);
    viewScheduleContainer = null;
    viewTvCloudGo.setOnClickListener(null);
    viewTvCloudGo = null;
    viewIvDoctorOffline.setOnClickListener(null);
    viewIvDoctorOffline = null;
  }
}

/*
 * Assigns SearchHelpActivity's five view fields from the layout by id and nulls them on unbind. No
 * click listeners are set here, because the activity sets its own in initViews. The one-argument
 * constructor searches from the window's decor view. A second unbind throws IllegalStateException
 * because target is cleared before the fields.
 */
package com.renvelio.user.ui.activity.userinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelio.user.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SearchHelpActivity_ViewBinding implements Unbinder {
  public SearchHelpActivity target;

  @UiThread
  public SearchHelpActivity_ViewBinding(SearchHelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchHelpActivity_ViewBinding(SearchHelpActivity target, View source) {
    this.target = target;

    // Each lookup fails with the named field when the id is missing from activity_search_help or
    // holds a view of another type.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.rvHelpDetailList = Utils.findRequiredViewAsType(source, R.id.rv_help_detail_list, "field 'rvHelpDetailList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.edtSearch = null;
    target.title = null;
    target.rvHelpDetailList = null;
    target.refreshLayout = null;
  }
}

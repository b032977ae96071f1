/*
 * Looks up the StepView, the root LinearLayout, the title TextView and the record RecyclerView of
 * an AtyLogisticsActivity by resource ID. It stores each one in the matching target field and
 * nulls the four fields on unbind. unbind throws if called a second time.
 */
package com.renvelio.user.ui.activity.prescription;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelio.user.R;
import com.renvelio.user.ui.widget.StepView;

public class AtyLogisticsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null marks bindings as cleared.
   */
  public AtyLogisticsActivity target;

  @UiThread
  public AtyLogisticsActivity_ViewBinding(AtyLogisticsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyLogisticsActivity_ViewBinding(AtyLogisticsActivity target, View source) {
    this.target = target;

    // Each required lookup throws at bind time if the layout lacks the ID or the view has another
    // type.
    target.stepView = Utils.findRequiredViewAsType(source, R.id.stepView, "field 'stepView'", StepView.class);
    target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvEms = Utils.findRequiredViewAsType(source, R.id.rv_ems, "field 'rvEms'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyLogisticsActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulled before the fields so a repeat unbind throws instead of clearing twice.
    this.target = null;

    target.stepView = null;
    target.activityMain = null;
    target.tvTitle = null;
    target.rvEms = null;
  }
}

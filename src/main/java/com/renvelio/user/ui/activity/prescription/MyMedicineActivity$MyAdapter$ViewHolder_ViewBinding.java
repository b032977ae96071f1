/*
 * Copies the twelve views of one medicine order row from its inflated layout into the matching
 * ViewHolder fields, and clears them again on unbind. ButterKnife.bind(this, itemView) in the
 * ViewHolder constructor finds this class by the holder's binary name plus _ViewBinding, so this
 * constructor runs once for each created holder.
 */
package com.renvelio.user.ui.activity.prescription;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelio.user.R;

public class MyMedicineActivity$MyAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind runs; null afterwards marks the bindings as cleared.
   */
  public MyMedicineActivity.MyAdapter.ViewHolder viewHolder;

  @UiThread
  public MyMedicineActivity$MyAdapter$ViewHolder_ViewBinding(MyMedicineActivity.MyAdapter.ViewHolder target,
      View source) {
    this.viewHolder = target;

    // Each lookup searches source by id and throws IllegalStateException naming the quoted field
    // if the id is absent, so item_my_medicine must contain every id below with the stated view
    // type.
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvDrugname = Utils.findRequiredViewAsType(source, R.id.tv_drugname, "field 'tvDrugname'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvExpress = Utils.findRequiredViewAsType(source, R.id.tv_express, "field 'tvExpress'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    target.llPayTime = Utils.findRequiredViewAsType(source, R.id.ll_pay_time, "field 'llPayTime'", LinearLayout.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvLookWuliu = Utils.findRequiredViewAsType(source, R.id.tv_look_wuliu, "field 'tvLookWuliu'", TextView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMedicineActivity.MyAdapter.ViewHolder target = viewHolder;
    // A second unbind call fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a repeat call takes the failing branch above.
    viewHolder = null;

    // Dropping the references lets the row's views be collected even while the holder object
    // itself stays reachable.
    target.imgHead = null;
    target.tvName = null;
    target.tvDepartment = null;
    target.tvStatus = null;
    target.tvDrugname = null;
    target.tvPrice = null;
    target.tvExpress = null;
    target.tvDetail = null;
    target.llPayTime = null;
    target.tvCancel = null;
    target.tvLookWuliu = null;
    target.tvPay = null;
  }
}

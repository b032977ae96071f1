/*
 * Fills the two text fields of a hospital row holder from its item view and empties them again on
 * unbind; ButterKnife.bind in the holder's constructor reaches this class by its name.
 */
package com.renvelio.user.ui.activity.eyecheck;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelio.user.R;

public class EyeHospitalActivity$EyeHospitalAdapter$ViewHolder_ViewBinding implements Unbinder {
  public EyeHospitalActivity.EyeHospitalAdapter.ViewHolder target;

  @UiThread
  public EyeHospitalActivity$EyeHospitalAdapter$ViewHolder_ViewBinding(EyeHospitalActivity.EyeHospitalAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Both ids must exist in the row layout, or the lookup throws while the row is being created.
    target.tvHospitalName = Utils.findRequiredViewAsType(source, R.id.tv_hospital_name, "field 'tvHospitalName'", TextView.class);
    target.tvHospitalAddress = Utils.findRequiredViewAsType(source, R.id.tv_hospital_address, "field 'tvHospitalAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EyeHospitalActivity.EyeHospitalAdapter.ViewHolder target = this.target;
    // Unbinding a second time throws rather than clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHospitalName = null;
    target.tvHospitalAddress = null;
  }
}

/*
 * Fills the seven TextView fields of one list row's view holder from the row's view and clears
 * them again in unbind. Nothing here sets listeners; the adapter attaches the row and cancel
 * clicks itself each time a row is bound.
 */
package com.renvelio.user.ui.activity.eyecheck;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelio.user.R;

public class EyeBookListActivity$MyAdapter$ViewHolder_ViewBinding implements Unbinder {
  public EyeBookListActivity.MyAdapter.ViewHolder target;

  @UiThread
  public EyeBookListActivity$MyAdapter$ViewHolder_ViewBinding(
      EyeBookListActivity.MyAdapter.ViewHolder target, View source) {
    this.target = target;

    // source is the row's inflated item view, so every id is resolved within that single row.
    target.tvEyeType = Utils.findRequiredViewAsType(source, R.id.tv_eye_type, "field 'tvEyeType'", TextView.class);
    target.tvEyeBookNum = Utils.findRequiredViewAsType(source, R.id.tv_eye_book_num, "field 'tvEyeBookNum'", TextView.class);
    target.tvPatientName = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'tvPatientName'", TextView.class);
    target.tvEyeLeft = Utils.findRequiredViewAsType(source, R.id.tv_eye_left, "field 'tvEyeLeft'", TextView.class);
    target.tvLookTime = Utils.findRequiredViewAsType(source, R.id.tv_look_time, "field 'tvLookTime'", TextView.class);
    target.tvEyeHospitalName = Utils.findRequiredViewAsType(source, R.id.tv_eye_hospital_name, "field 'tvEyeHospitalName'", TextView.class);
    // The id constant comes from the cn.bertsir.zbar R class, matching the holder's own @BindView
    // for btnCancel.
    target.btnCancel = Utils.findRequiredViewAsType(source, cn.bertsir.zbar.R.id.btn_cancel, "field 'btnCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EyeBookListActivity.MyAdapter.ViewHolder target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEyeType = null;
    target.tvEyeBookNum = null;
    target.tvPatientName = null;
    target.tvEyeLeft = null;
    target.tvLookTime = null;
    target.tvEyeHospitalName = null;
    target.btnCancel = null;
  }
}

/*
 * Looks up sixteen views of an AtyHistoryCaseActivity by resource ID and stores each one in the
 * matching target field. There are no click listeners, so unbind only nulls those same fields and
 * drops the target. A second unbind call throws because the target is already null.
 */
package com.renvelio.user.ui.activity.prescription;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelio.user.R;

public class AtyHistoryCaseActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null marks bindings as cleared.
   */
  public AtyHistoryCaseActivity target;

  @UiThread
  public AtyHistoryCaseActivity_ViewBinding(AtyHistoryCaseActivity target) {
    // Searches from the window's decor view, so the activity's layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyHistoryCaseActivity_ViewBinding(AtyHistoryCaseActivity target, View source) {
    this.target = target;

    // Each required lookup throws at bind time if the ID is missing from the layout or the view
    // has another type, and the quoted text names the field in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvHospitaName = Utils.findRequiredViewAsType(source, R.id.tv_hospita_name, "field 'tvHospitaName'", TextView.class);
    target.tvDeptName = Utils.findRequiredViewAsType(source, R.id.tv_dept_name, "field 'tvDeptName'", TextView.class);
    target.tvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'tvIdCard'", TextView.class);
    target.tvPatientName = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'tvPatientName'", TextView.class);
    target.tvPatientSex = Utils.findRequiredViewAsType(source, R.id.tv_patient_sex, "field 'tvPatientSex'", TextView.class);
    target.tvPatientAge = Utils.findRequiredViewAsType(source, R.id.tv_patient_age, "field 'tvPatientAge'", TextView.class);
    target.tvMedhiszs = Utils.findRequiredViewAsType(source, R.id.tv_medhiszs, "field 'tvMedhiszs'", TextView.class);
    // The photo grid is bound as a RecyclerView, and initViews later sets its layout manager and
    // adapter on this field.
    target.rvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'rvPhotos'", RecyclerView.class);
    target.tvMedhisxbs = Utils.findRequiredViewAsType(source, R.id.tv_medhisxbs, "field 'tvMedhisxbs'", TextView.class);
    target.tvMedhisjws = Utils.findRequiredViewAsType(source, R.id.tv_medhisjws, "field 'tvMedhisjws'", TextView.class);
    target.tvEyespecial = Utils.findRequiredViewAsType(source, R.id.tv_eyespecial, "field 'tvEyespecial'", TextView.class);
    target.tvDiagnames = Utils.findRequiredViewAsType(source, R.id.tv_diagnames, "field 'tvDiagnames'", TextView.class);
    target.tvDiagnoseadvice = Utils.findRequiredViewAsType(source, R.id.tv_diagnoseadvice, "field 'tvDiagnoseadvice'", TextView.class);
    // ivSign is an ImageView, unlike the text fields around it, so the type check here differs
    // from theirs.
    target.ivSign = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'ivSign'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Kept in a local so the fields can still be cleared after this.target is nulled.
    AtyHistoryCaseActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulled before the fields so a repeat unbind hits the check above and throws.
    this.target = null;

    target.tvTitle = null;
    target.tvHospitaName = null;
    target.tvDeptName = null;
    target.tvIdCard = null;
    target.tvPatientName = null;
    target.tvPatientSex = null;
    target.tvPatientAge = null;
    target.tvMedhiszs = null;
    target.rvPhotos = null;
    target.tvMedhisxbs = null;
    target.tvMedhisjws = null;
    target.tvEyespecial = null;
    target.tvDiagnames = null;
    target.tvDiagnoseadvice = null;
    target.ivSign = null;
    target.tvTime = null;
  }
}

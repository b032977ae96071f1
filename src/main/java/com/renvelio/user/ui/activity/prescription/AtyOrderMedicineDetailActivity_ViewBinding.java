/*
 * Binds the order detail activity's view fields and later clears them. The constructor finds each
 * view under a source root by resource id, checks its type, and stores it in the matching field of
 * the activity. The one-argument constructor uses the window's decor view as that root, so the
 * lookups search the whole window. unbind drops the target and nulls every field. It may run only
 * once per binding, because a second call finds the target already cleared and throws.
 */
package com.renvelio.user.ui.activity.prescription;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelio.user.R;

public class AtyOrderMedicineDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs. A null value marks the binding as already cleared.
   */
  public AtyOrderMedicineDetailActivity target;

  @UiThread
  public AtyOrderMedicineDetailActivity_ViewBinding(AtyOrderMedicineDetailActivity target) {
    // The decor view is the top of the window's hierarchy, so every id in the inflated layout can
    // be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyOrderMedicineDetailActivity_ViewBinding(AtyOrderMedicineDetailActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has a different type. The
    // quoted field name is used in that error message, and each line here follows the same
    // pattern.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvChufangNumber = Utils.findRequiredViewAsType(source, R.id.tv_chufang_number, "field 'tvChufangNumber'", TextView.class);
    target.tvPatientName = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'tvPatientName'", TextView.class);
    target.tvPatientSex = Utils.findRequiredViewAsType(source, R.id.tv_patient_sex, "field 'tvPatientSex'", TextView.class);
    target.tvPatientAge = Utils.findRequiredViewAsType(source, R.id.tv_patient_age, "field 'tvPatientAge'", TextView.class);
    target.identityNum = Utils.findRequiredViewAsType(source, R.id.identity_num, "field 'identityNum'", TextView.class);
    target.tvPatientNo = Utils.findRequiredViewAsType(source, R.id.tv_patient_no, "field 'tvPatientNo'", TextView.class);
    target.tvDiagnose = Utils.findRequiredViewAsType(source, R.id.tv_diagnose, "field 'tvDiagnose'", TextView.class);
    target.ivOpenDoctorSignDate = Utils.findRequiredViewAsType(source, R.id.iv_openDoctorSign_date, "field 'ivOpenDoctorSignDate'", TextView.class);
    target.ivAuditorSignImgDate = Utils.findRequiredViewAsType(source, R.id.iv_auditorSignImg_date, "field 'ivAuditorSignImgDate'", TextView.class);
    target.tvTimeKaifeng = Utils.findRequiredViewAsType(source, R.id.tv_time_kaifeng, "field 'tvTimeKaifeng'", TextView.class);
    target.treatDepartment = Utils.findRequiredViewAsType(source, R.id.treat_department, "field 'treatDepartment'", TextView.class);
    target.rvMedicine = Utils.findRequiredViewAsType(source, R.id.rv_medicine, "field 'rvMedicine'", RecyclerView.class);
    target.tvAllPrice = Utils.findRequiredViewAsType(source, R.id.tv_all_price, "field 'tvAllPrice'", TextView.class);
    target.tvCompoundDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_compound_doctor_name, "field 'tvCompoundDoctorName'", TextView.class);
    target.tvDistributeDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_distribute_doctor_name, "field 'tvDistributeDoctorName'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvStyleName = Utils.findRequiredViewAsType(source, R.id.tv_style_name, "field 'tvStyleName'", TextView.class);
    target.tvReceiveName = Utils.findRequiredViewAsType(source, R.id.tv_receive_name, "field 'tvReceiveName'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
    target.clAddress = Utils.findRequiredViewAsType(source, R.id.cl_address, "field 'clAddress'", ConstraintLayout.class);
    target.ivAuditorSignImg = Utils.findRequiredViewAsType(source, R.id.iv_auditorSignImg, "field 'ivAuditorSignImg'", ImageView.class);
    target.ivOpenDoctorSignImg = Utils.findRequiredViewAsType(source, R.id.iv_openDoctorSignImg, "field 'ivOpenDoctorSignImg'", ImageView.class);
    // Uses the cn.bertsir.zbar id, the same one named in the activity's @BindView, so both sides
    // refer to one view.
    target.btnCancel = Utils.findRequiredViewAsType(source, cn.bertsir.zbar.R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnPay'", TextView.class);
    target.btnRefund = Utils.findRequiredViewAsType(source, R.id.btn_refund, "field 'btnRefund'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyOrderMedicineDetailActivity target = this.target;
    // Guards against unbinding twice, which would otherwise run the clearing on a null activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the guard above catches any later call.
    this.target = null;

    // After this point every bound field of the activity is null, and code that reads one later,
    // such as a delayed network callback, gets null instead of a view.
    target.tvTitle = null;
    target.tvChufangNumber = null;
    target.tvPatientName = null;
    target.tvPatientSex = null;
    target.tvPatientAge = null;
    target.identityNum = null;
    target.tvPatientNo = null;
    target.tvDiagnose = null;
    target.ivOpenDoctorSignDate = null;
    target.ivAuditorSignImgDate = null;
    target.tvTimeKaifeng = null;
    target.treatDepartment = null;
    target.rvMedicine = null;
    target.tvAllPrice = null;
    target.tvCompoundDoctorName = null;
    target.tvDistributeDoctorName = null;
    target.tvStatus = null;
    target.tvStyleName = null;
    target.tvReceiveName = null;
    target.tvNumber = null;
    target.tvCreateTime = null;
    target.tvPayTime = null;
    target.clAddress = null;
    target.ivAuditorSignImg = null;
    target.ivOpenDoctorSignImg = null;
    target.btnCancel = null;
    target.btnPay = null;
    target.btnRefund = null;
  }
}

/*
 * Displays one prescription order, looked up by the "orderId" intent extra, and lets the user
 * cancel it, pay for it or ask for a refund. initData passes the id to getMedicineOrderDetail,
 * whose onNext fills every view, stores preId and decides which of the three action buttons are
 * visible. Cancel and refund send a new status for preId through updatePrescriptionStatus. When
 * that call answers true, the code sets isUpdate and fetches the detail again, so the text and
 * buttons follow the new status. The list field is shared with the adapter and is refilled in
 * place on each fetch.
 */
package com.renvelio.user.ui.activity.prescription;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import io.reactivex.Observer;

import com.renvelio.user.R;

import app.api.RemoteApi;

import com.renvelio.user.adapter.AtyMedicineAdapter;
import com.renvelio.user.base.BaseActivity;
import com.renvelio.user.util.ImageLoader;
import com.renvelio.user.util.ToastUtils;
import com.rest.response.PrescriptionResponse;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 处方订单详情
 */
public class AtyOrderMedicineDetailActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_chufang_number)
    TextView tvChufangNumber;
    @BindView(R.id.tv_patient_name)
    TextView tvPatientName;
    @BindView(R.id.tv_patient_sex)
    TextView tvPatientSex;
    @BindView(R.id.tv_patient_age)
    TextView tvPatientAge;
    @BindView(R.id.identity_num)
    TextView identityNum;
    @BindView(R.id.tv_patient_no)
    TextView tvPatientNo;
    @BindView(R.id.tv_diagnose)
    TextView tvDiagnose;
    @BindView(R.id.iv_openDoctorSign_date)
    TextView ivOpenDoctorSignDate;
    @BindView(R.id.iv_auditorSignImg_date)
    TextView ivAuditorSignImgDate;
    @BindView(R.id.tv_time_kaifeng)
    TextView tvTimeKaifeng;
    @BindView(R.id.treat_department)
    TextView treatDepartment;
    @BindView(R.id.rv_medicine)
    RecyclerView rvMedicine;
    @BindView(R.id.tv_all_price)
    TextView tvAllPrice;
    @BindView(R.id.tv_compound_doctor_name)
    TextView tvCompoundDoctorName;
    @BindView(R.id.tv_distribute_doctor_name)
    TextView tvDistributeDoctorName;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_style_name)
    TextView tvStyleName;
    @BindView(R.id.tv_receive_name)
    TextView tvReceiveName;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.cl_address)
    ConstraintLayout clAddress;
    @BindView(R.id.iv_auditorSignImg)
    ImageView ivAuditorSignImg;
    @BindView(R.id.iv_openDoctorSignImg)
    ImageView ivOpenDoctorSignImg;
    /**
     * This id is taken from the cn.bertsir.zbar R class, not the app's R, and the binding class
     * looks the view up with that same id.
     */
    @BindView(cn.bertsir.zbar.R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.btn_pay)
    TextView btnPay;
    @BindView(R.id.btn_refund)
    TextView btnRefund;
   /**
    * Created in initViews around the same list instance, so onNext only has to change list and
    * notify the adapter.
    */
   AtyMedicineAdapter adapter;
    /**
     * Never reassigned. onNext clears and refills this instance because the adapter keeps a
     * reference to it.
     */
    List<PrescriptionResponse.Prescription> list = new ArrayList<>();
/**
 * Set once a status update succeeds and never cleared; both back paths then return RESULT_OK.
 */
boolean isUpdate;
   /**
    * Stays null until the first detail response arrives, and is overwritten on every fetch. Cancel
    * and refund send it as the record id.
    */
   private String preId;
    /**
     * Read once in initData. It is reused for each re-fetch and is passed on to
     * MedicineDetailActivity when pay is tapped.
     */
    private String orderId;
    private String hospitalPhone;
    private String receiverPhone;
    private String receiverAddress;

    @Override
    public int getLayoutResource() {
        return R.layout.aty_medicine_detail;
    }

    @Override
    public void initData() {
        // getStringExtra returns null when the extra is absent, and the value goes to
        // getPrescription as is.
        orderId = getIntent().getStringExtra("orderId");
        getMedicineOrderDetail(orderId);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initViews() {

        tvTitle.setText("订单详情");
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);//设置Recyclerview为垂直展示
        rvMedicine.setLayoutManager(mLinearLayoutManager);//设置Recyclerview布局管理器
        // Gets the same list object that onNext later clears and refills.
        adapter = new AtyMedicineAdapter(this,list);
        rvMedicine.setAdapter(adapter);


        btnCancel.setOnClickListener(v -> {
            // Sends status "7" for the current preId. The visible buttons change only after the
            // server answers true and the detail is fetched again.
            updatePrescriptionStatus(preId,"7");
        });
        btnPay.setOnClickListener(v -> {
            // Passes the order id under the key "orderId" and does not update this screen.
            Bundle bundle = new Bundle();
            bundle.putString("orderId", orderId);
            startActivity(MedicineDetailActivity.class,bundle);
        });
        btnRefund.setOnClickListener(v -> {
            // Same path as cancel, but with status "8".
            updatePrescriptionStatus(preId,"8");
        });
        // Mirrors onBackPressed: the toolbar back button and the system back key both report
        // RESULT_OK only when a status changed.
        btn_back.setOnClickListener(view -> {
            if (isUpdate) {
                setResult(RESULT_OK);

            }
            finish();
        });

    }

    private void getMedicineOrderDetail(String orderId) {
        // The dialog is dismissed in onNext or in onError, whichever the call reaches.
        showLoadingDialog(mContext);
        RemoteApi.getInstance().getPrescription(orderId, new Observer<PrescriptionResponse>() {

            @SuppressLint("SetTextI18n")
            @Override
            public void onNext(PrescriptionResponse mdata) {
                dismissLoadingDialog();
                // receiveType "3" shows the hospital name, and "0" blanks both fields. Any other
                // value, null included, shows the name, phone and address joined by commas, for
                // example "A,123,X"; a null part is rendered as the text "null".
                if ("3".equals(mdata.receiveType)) {
                    tvStyleName.setText("院内自取");
                    tvReceiveName.setText(mdata.hospitalName);
                } else if ("0".equals(mdata.receiveType)) {
                    tvStyleName.setText("");
                    tvReceiveName.setText("");
                } else {
                    tvStyleName.setText("物流配送");
                    tvReceiveName.setText(mdata.receiverName + "," + mdata.receiverPhone + "," + mdata.receiverAddress);
                }
                // Plain string concatenation, so a null field from the response appears as the
                // text "null" after the label.
                tvChufangNumber.setText("处方编号：" + mdata.preId);
                ImageLoader.getInstance().loadArgbImage(mContext, mdata.openDoctorSignImg, ivOpenDoctorSignImg);
                tvCompoundDoctorName.setText("调配：" + mdata.compoundDoctorName + " " + mdata.compoundTime);
                tvDistributeDoctorName.setText("发药：" + mdata.distributeDoctorName + " " + mdata.distributeTime);
                tvTimeKaifeng.setText("开方日期：" + mdata.preTime);
                tvAllPrice.setText(mdata.prescriptionAmount);
                hospitalPhone = mdata.hospitalPhone;

                tvPatientNo.setText("门诊病历号：" + mdata.medicalId);
                // The colour comes from the status code, while the text comes from the separate
                // statusName field.
                setStatusColor(tvStatus, mdata.status);
                tvStatus.setText(mdata.statusName);
                tvPatientName.setText("就诊人：" + mdata.patientName);
                tvPatientSex.setText("性别：" + mdata.patientSex);
                tvPatientAge.setText("年龄：" + mdata.patientAge + "岁");
                identityNum.setText("身份证：" + mdata.patientIdcard);
                treatDepartment.setText("就诊科室：" + mdata.openDoctorDept);
                ivOpenDoctorSignDate.setText(mdata.createTime);
                ivAuditorSignImgDate.setText(mdata.passTime);
                tvDiagnose.setText("主诊诊断：" + mdata.preAppend + "-" + mdata.icd + "-" + mdata.tailAppend);
                tvNumber.setText(mdata.orderId);
                tvCreateTime.setText(mdata.createTime);
                tvPayTime.setText(mdata.payTime);
                // Saved here so that later cancel or refund taps act on the prescription from the
                // latest response.
                preId = mdata.preId;
                // Status "1" shows cancel and pay, "3" or "6" shows refund only, and every other
                // status hides all three. So after a successful cancel, the re-fetch hides the
                // buttons unless the new status is one of these.
                if ("1".equals(mdata.status)){
                    btnCancel.setVisibility(View.VISIBLE);
                    btnPay.setVisibility(View.VISIBLE);
                    btnRefund.setVisibility(View.GONE);
                } else if ("3".equals(mdata.status)||"6".equals(mdata.status)){
                    btnCancel.setVisibility(View.GONE);
                    btnPay.setVisibility(View.GONE);
                    btnRefund.setVisibility(View.VISIBLE);
                } else {
                    btnCancel.setVisibility(View.GONE);
                    btnPay.setVisibility(View.GONE);
                    btnRefund.setVisibility(View.GONE);
                }
                // Replaces the whole medicine list instead of appending, so repeated fetches do
                // not duplicate rows. notifyDataSetChanged then redraws it.
                list.clear();
                list.addAll(mdata.westernNameDtoList);
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();

                // Error reporting is handed to ToastUtils. The views keep whatever the last
                // successful response put in them.
                ToastUtils.handleApiError(mContext, e);

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }

        });
    }


    /**
     * Maps 401 through 405 to fixed labels and returns an empty string for any other value.
     */
    private String getStatus(int type) {
        switch (type) {
            case 401:
                return "待支付";
            case 402:
                return "未发货";
            case 403:
                return "已发货";
            case 404:
                return "已收货";
            case 405:
                return "待领取";
            default:
                return "";
        }

    }
    /**
     * Status "5", "7" or "11" gets the ff999999 colour resource, and every other status gets
     * fff54c4c.
     */
    private void setStatusColor(TextView mTV, String state) {
        switch (state) {

            case "5":
                mTV.setTextColor(ContextCompat.getColor(mContext, R.color.ff999999));
                break;
            case "7":
                mTV.setTextColor(ContextCompat.getColor(mContext, R.color.ff999999));
                break;
            case "11":
                mTV.setTextColor(ContextCompat.getColor(mContext, R.color.ff999999));
                break;

            default:
                mTV.setTextColor(ContextCompat.getColor(mContext, R.color.fff54c4c));
                break;
        }
    }


   /**
    * The id is sent as "id", and callers pass preId.
    */
   private void updatePrescriptionStatus(String id, String status) {
         showLoadingDialog(mContext);
       // The request carries two keys: "id", holding the caller's preId, and "status", holding the
       // new code as a string.
       Map<String, Object> params = new HashMap<>();
       params.put("id", id);
       params.put("status", status);
       RemoteApi.getInstance().checkByParams(params, new Observer<Boolean>() {
           @Override
           public void onSubscribe(Disposable d) {

           }

           @Override
           public void onNext(Boolean response) {
               dismissLoadingDialog();
               // Only a true response marks the screen as changed and reloads it. A false response
               // dismisses the dialog and leaves the screen as it was, with no message.
               if (response) {
                   isUpdate = true;
                   // The reload shows the loading dialog again, and the order and buttons are
                   // redrawn from the new response.
                   getMedicineOrderDetail(orderId); }

           }

           @Override
           public void onError(Throwable e) {
               dismissLoadingDialog();
               ToastUtils.handleApiError(mContext, e);
           }

           @Override
           public void onComplete() {
               dismissLoadingDialog();
           }
       });
   }
    @Override
    public void onBackPressed() {
        // setResult has to run before super.onBackPressed, which finishes the activity, or the
        // caller would not receive RESULT_OK.
        if (isUpdate) {
            setResult(RESULT_OK);

        }
        super.onBackPressed();
    }


}

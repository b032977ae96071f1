/*
 * Confirms a booking with one doctor for one time slot. initData reads the doctor and slot details
 * from the launching Intent, initViews shows them, and the user picks a patient through
 * MyFamilyActivity before submitting. Submitting checks that a patient name is shown and the
 * notice box is ticked, then asks RemoteApi.queryScheduleNumber to book the slot for that patient.
 * On success it opens DailyDetailActivity with the returned schedule id and closes this screen.
 * The chosen patient is kept in myFamily and also written to the shared
 * BaseApplication.currentFamilyId.
 */
package com.renvelio.user.ui.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.Observer;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseActivity;
import com.renvelio.user.base.BaseApplication;
import com.renvelio.user.ui.activity.userinfo.MyFamilyActivity;
import com.renvelio.user.ui.dialog.RulesDialogFragment;
import com.renvelio.user.ui.kotlin.DailyDetailActivity;
import com.renvelio.user.util.ImageLoader;
import com.renvelio.user.util.ToastUtils;
import com.hjq.shape.view.ShapeTextView;
import com.rest.response.Doctor;
import com.rest.response.MyFamilyListResponse;
import com.rest.response.ScheduleResponse;

import app.api.RemoteApi;

import io.reactivex.disposables.Disposable;

public class DailyCheckDetailActivity extends BaseActivity {

    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_deptName)
    TextView tvDeptName;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_recipel)
    ShapeTextView  tvRecipel;
    @BindView(R.id.tv_tag)
    ShapeTextView  tvTag;
    @BindView(R.id.tv_dept_name2)
    TextView tvDeptName2;
    @BindView(R.id.tv_name2)
    TextView tvName2;

    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_waiting_num)
    TextView tvWaitingNum;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_patient_name)
    TextView tvPatientName;
    @BindView(R.id.checkbox)
    CheckBox checkbox;

    /**
     * doc comes from the "obj" extra; numberId is the id sent to the booking call, while number is
     * only displayed in tvWaitingNum.
     */
    Doctor doc;
    String numberId, time, scheduleTime, price, deptName, number;
    /**
     * Set only by a successful result from MyFamilyActivity; its patientId is sent with the
     * booking request.
     */
    private MyFamilyListResponse myFamily;

    private RulesDialogFragment mRulesDialogFragment;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_daily_check;
    }

    @Override
    public void initData() {
        // Every value comes from the launching Intent; initViews reads doc, so this method must
        // run before it.
        doc = (Doctor) getIntent().getSerializableExtra("obj");
        numberId = getIntent().getStringExtra("numberId");
        time = getIntent().getStringExtra("time");
        scheduleTime = getIntent().getStringExtra("scheduleTime");
        price = getIntent().getStringExtra("price");
        deptName = getIntent().getStringExtra("deptName");
        number = getIntent().getStringExtra("number");
        tvDate.setText(scheduleTime);
        // Keeps the first five characters of the slot time, so a value such as "08:30:00" shows as
        // "08:30"; time must hold at least five characters.
        tvTime.setText(time.substring(0, 5));
    }

    @Override
    public void initViews() {
        tvTitle.setText("预约");

        tvName.setText(doc.docName);
        tvDeptName.setText(deptName);
        tvLevel.setText(doc.jobTitleName);
        tvDeptName2.setText(deptName);
        tvName2.setText(doc.docName);
        // Both are plain string concatenation: price "50" shows as "￥50", and number "12" as
        // "12号".
        tvPrice.setText("￥" + price);
        tvWaitingNum.setText(number + "号");

        ImageLoader.getInstance().loadDefaultImage(this, doc.thumbnailUrl, imgHead);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from request code 1, the code btn_family uses, is handled; any other
        // result leaves the current patient unchanged.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 1:
                        myFamily = (MyFamilyListResponse) data.getSerializableExtra("obj_MyFamilyListResponse");
                        tvPatientName.setText(myFamily.name);
                        // Written to shared static state in BaseApplication in addition to
                        // myFamily.
                        BaseApplication.currentFamilyId = myFamily.patientId;
                        break;
                }
                break;
        }
    }

    @OnClick(R.id.btn_family)
    public void btn_family() {
        startActivityForResult(MyFamilyActivity.class, 1);
    }

    private void userSchedule() {
        // The shown patient name is the check for a chosen patient; an empty name stops here
        // before any request is made.
        if (TextUtils.isEmpty(tvPatientName.getText().toString())) {
            ToastUtils.showCenterToast(mContext,"请先选择就诊人");
            return;
        }

        if (!checkbox.isChecked()) {
            ToastUtils.showCenterToast(mContext,"请先阅读并勾选挂号须知");
            return;
        }
        // The loading dialog is dismissed in onNext and onError.
        showLoadingDialog(mContext);
        RemoteApi.getInstance().queryScheduleNumber(
                numberId,
                myFamily.patientId,
                new Observer<ScheduleResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Confirm is disabled from subscription until the request errors or
                        // completes, so a second tap cannot send a second booking.
                        btnConfirm.setClickable(false);
                    }

                    @Override
                    public void onNext(ScheduleResponse data) {
                        DailyCheckDetailActivity.this.dismissLoadingDialog();
                        Bundle bundle = new Bundle();
                        // The returned scheduleId is passed on under the key "outpId", and this
                        // screen finishes so back navigation does not return to it.
                        bundle.putString("outpId",data.scheduleId);
                        startActivity(DailyDetailActivity.class,bundle);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        DailyCheckDetailActivity.this.dismissLoadingDialog();
                        ToastUtils.handleApiError(DailyCheckDetailActivity.this, e);
                        btnConfirm.setClickable(true);
                    }

                    @Override
                    public void onComplete() {
                        btnConfirm.setClickable(true);

                    }
                }
        );
    }

    @OnClick(R.id.btn_confirm)
    public void btn_confirm() {
        userSchedule();
    }

    private void showRulesDialogFragment() {
        mRulesDialogFragment = RulesDialogFragment.newInstance("8");
        // Each call builds a fresh dialog and replaces the field; its listener only dismisses that
        // dialog.
        mRulesDialogFragment.setmListener(() -> mRulesDialogFragment.dismiss());
        mRulesDialogFragment.show(getSupportFragmentManager(), "mSchudeleDialogFragment");
    }

    @OnClick(R.id.btn_must_know)
    public void btn_must_know() {
        showRulesDialogFragment();
    }
}

/*
 * Shows one registration and lets a booked one be cancelled. initData reads the id and posts the
 * event, and initViews finds the views, wires the button and starts getDetail, whose result
 * showDetail writes into the views. The cancel button opens a confirm dialog; confirming runs
 * cancel, which on success calls getDetail again. Each request shows the loading dialog and
 * dismisses it in both callbacks.
 */
package com.renvelio.user.ui.kotlin;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseActivity;
import com.renvelio.user.eventbus.BookingRegisterSuccess;
import com.renvelio.user.ui.dialog.ConfirmDialog;
import com.renvelio.user.util.ToastUtils;
import com.rest.response.DailyRecordDetailResponse;

import org.greenrobot.eventbus.EventBus;

import app.api.RemoteApi;

import callback.ResponseCallback;

/**
 * Detail of one outpatient registration ("outpId"): state, doctor, department, patient and
 * visit time. A booked registration (flag 401) can be cancelled here. Opening it tells the
 * doctor page of the booking flow to close (BookingRegisterSuccess).
 */
public class DailyDetailActivity extends BaseActivity {

    /**
     * Key of the registration, sent by both the detail request and the cancel request.
     */
    private String outpId;

    private TextView tvStatus, tvDoctor, tvDept, tvPatient, tvTime, btnCancel;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_daily_detail;
    }

    @Override
    public void initData() {
        outpId = getIntent().getStringExtra("outpId");
        // Posted each time initData runs, before any request is made.
        EventBus.getDefault().post(new BookingRegisterSuccess());
    }

    @Override
    public void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.daily_detail_title);
        tvStatus = findViewById(R.id.tv_status);
        tvDoctor = findViewById(R.id.tv_doctor_name);
        tvDept = findViewById(R.id.tv_dept_name);
        tvPatient = findViewById(R.id.tv_patient_name);
        tvTime = findViewById(R.id.tv_visit_time);
        // The cancel button starts hidden or shown as the layout sets it; showDetail sets its
        // visibility once a detail has loaded.
        btnCancel = findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(v -> showConfirmDialog());
        // Called only after every view is found, because showDetail writes into all of them.
        getDetail();
    }

    /**
     * getDetail reads outpId, so it depends on initData having set it.
     */
    private void getDetail() {
        showLoadingDialog(mContext);
        RemoteApi.getInstance().getDailyRecordDetail(outpId, new ResponseCallback<DailyRecordDetailResponse>() {
            @Override
            public void onSuccess(DailyRecordDetailResponse detail) {
                dismissLoadingDialog();
                showDetail(detail);
            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                // On error the views keep whatever they showed before, and the toast is the only
                // feedback.
                ToastUtils.handleApiError(mContext, e);
            }
        });
    }

    private void showDetail(DailyRecordDetailResponse detail) {
        tvStatus.setText(detail.flagName);
        tvDoctor.setText(detail.docName);
        tvDept.setText(detail.deptName);
        tvPatient.setText(detail.patientName);
        // A null part becomes empty, so a date D with a null time shows "D  " and two nulls show
        // just the two spaces.
        tvTime.setText((detail.scheduleDate == null ? "" : detail.scheduleDate) + "  "
                + (detail.scheduleTime == null ? "" : detail.scheduleTime));
        // Same states as the record list: 401 booked, 402 cancelled, 403 finished.
        int color;
        switch (detail.flag) {
            case 401:
                color = R.color.mainBlue;
                break;
            case 402:
                color = R.color.ffcccccc;
                break;
            // Covers 403 and any flag not listed above.
            default:
                color = R.color.ff999999;
                break;
        }
        tvStatus.setTextColor(ContextCompat.getColor(mContext, color));
        // Only 401 shows the button, so the cancel path can be reached only for a booked
        // registration.
        btnCancel.setVisibility(detail.flag == 401 ? View.VISIBLE : View.GONE);
    }

    private void showConfirmDialog() {
        ConfirmDialog dialog = ConfirmDialog.newInstance("确定取消预约吗？", "");
        dialog.show(getSupportFragmentManager(), "ConfirmDialog");
        // The listener is set after show(); onCancel does nothing, so closing the dialog leaves
        // the registration as it is.
        dialog.setmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirmed() {
                cancel();
            }
        });
    }

    private void cancel() {
        showLoadingDialog(mContext);
        // The confirmed cancel is sent as completeOutpatient with outpId.
        RemoteApi.getInstance().completeOutpatient(outpId, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                dismissLoadingDialog();
                ToastUtils.showCenterToast(mContext, getString(R.string.daily_detail_cancelled));
                // Reloads the detail so the status text, its colour and the button show the
                // server's new state; if the flag is no longer 401 the button hides.
                getDetail();
            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                ToastUtils.handleApiError(mContext, e);
            }
        });
    }
}

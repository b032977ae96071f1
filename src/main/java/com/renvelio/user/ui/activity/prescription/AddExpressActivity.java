/*
 * Lets the user enter the return waybill for a prescription and submit it. initData reads
 * prescriptionId and status from the launching intent. Tapping tv_confirm runs
 * updatePrescriptionStatus, which checks both text fields and sends a checkByParams request. The
 * screen closes only when the server answers true.
 */
package com.renvelio.user.ui.activity.prescription;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.Observer;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseActivity;
import com.renvelio.user.util.ToastUtils;

import io.reactivex.disposables.Disposable;

import app.api.RemoteApi;

import java.util.HashMap;
import java.util.Map;

import utils.StringUtil;

public class AddExpressActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Bound to layout id edt_name and read as the courier company name. edtWaybillNo below is
     * bound to edt_id_card and read as the waybill number.
     */
    @BindView(R.id.edt_name)
    EditText edtCompany;
    @BindView(R.id.edt_id_card)
    EditText edtWaybillNo;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;


    /**
     * Both are filled from intent extras in initData. The request sends the hardcoded status "10",
     * not this field.
     */
    String prescriptionId;
    String status;


    @Override
    public int getLayoutResource() {
        return R.layout.aty_add_express;
    }

    @Override
    public void initData() {
        prescriptionId = getIntent().getStringExtra("prescriptionId");
        status = getIntent().getStringExtra("status");
    }

    @Override
    public void initViews() {
        tvTitle.setText("录入快递单");

    }

    @OnClick({R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                updatePrescriptionStatus();
                break;
        }
    }

    /**
     * 提交回寄的快递单号
     */
    private void updatePrescriptionStatus() {
        // Input is trimmed first, so text made only of spaces counts as empty and hits the
        // matching toast.
        String company = edtCompany.getText().toString().trim();
        String waybillNo = edtWaybillNo.getText().toString().trim();

        if (StringUtil.isEmpty(company)) {
            ToastUtils.showCenterToastDefault(mContext, "请录入快递公司名称");
            return;
        }
        if (StringUtil.isEmpty(waybillNo)) {
            ToastUtils.showCenterToastDefault(mContext, "请录入回寄的快递单号");
            return;
        }

        try {
            showLoadingDialog(mContext);
            // Only the id, the fixed status and backWaybillNo go into the request map. The company
            // name is used only for the empty check above.
            Map<String, Object> map = new HashMap<>();
            map.put("id", prescriptionId);
            map.put("status", "10");
            map.put("backWaybillNo", waybillNo);
            RemoteApi.getInstance().checkByParams(map, new Observer<Boolean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Boolean res) {
                    dismissLoadingDialog();
                    // A false answer hides the loading dialog but leaves the screen open with no
                    // message.
                    if (res) {
                        finish();
                    }

                }

                @Override
                public void onError(Throwable e) {
                    dismissLoadingDialog();
                    ToastUtils.handleApiError(mContext, e);
                }

                @Override
                public void onComplete() {
                    // The dialog can be dismissed twice: once in onNext and again here.
                    // dismissLoadingDialog therefore has to tolerate repeated calls.
                    dismissLoadingDialog();
                }
            });
        } catch (Exception e) {
            // This catch covers only exceptions thrown while the request is being set up. Failures
            // after the request starts arrive through onError.
            e.printStackTrace();
        }


    }

}

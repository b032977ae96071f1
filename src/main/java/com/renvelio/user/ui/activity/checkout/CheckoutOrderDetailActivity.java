/*
 * Shows one checkout order fetched from the remote API and lets the user act on it. initData reads
 * orderId and checkId from the launching Intent, then getCheckoutOrderDetail fills the patient
 * fields, the two item lists and the total, and hands the same response to setLayoutWithStatus.
 * That method sets the status badge, which time rows show and which action buttons appear. Clicks
 * go through onViewClicked: pay opens CheckoutPayActivity with orderId, while cancel (after a
 * confirm dialog), refund and cancel-refund call changeStatus with checkId and a flag, which
 * reloads the detail on success.
 */
package com.renvelio.user.ui.activity.checkout;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.Observer;

import com.renvelio.user.R;
import com.renvelio.user.adapter.CheckItemAdapter;
import com.renvelio.user.base.BaseActivity;
import com.renvelio.user.eventbus.BillingStatusChangeEvent;
import com.renvelio.user.ui.dialog.ConfirmDialog;
import com.renvelio.user.util.ToastUtils;
import com.hjq.shape.view.ShapeTextView;
import com.rest.response.BaseResponse;
import com.rest.response.CheckOrderDetailResponse;

import app.api.RemoteApi;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

import callback.ResponseCallback;

public class CheckoutOrderDetailActivity extends BaseActivity {
    /**
     * Read from the "orderId" Intent extra in initData; it keys the detail request and is the only
     * value passed to the pay screen.
     */
    private String orderId;
    /**
     * Read from the "checkId" extra; only changeStatus uses it, so fetching and status changes are
     * keyed by different ids.
     */
    private String checkId;
    /**
     * The bound fields are filled by CheckoutOrderDetailActivity_ViewBinding and set back to null
     * by its unbind, so they are only usable while bound.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_order_status)
    ShapeTextView tvOrderStatus;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_idcard)
    TextView tvIdcard;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_medical_record_no)
    TextView tvMedicalRecordNo;
    @BindView(R.id.tv_check_name)
    TextView tvCheckName;
    @BindView(R.id.tv_check_num)
    TextView tvCheckNum;
    @BindView(R.id.tv_medicine_price)
    TextView tvMedicinePrice;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.rv_jc)
    RecyclerView rvJc;
    @BindView(R.id.rv_jy)
    RecyclerView rvJy;
    @BindView(R.id.tv_total_amount)
    TextView tvTotalAmount;
    @BindView(R.id.iv_openDoctorSignImg)
    ImageView ivOpenDoctorSignImg;
    @BindView(R.id.tv_billing_time)
    TextView tvBillingTime;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.layout_pay_time)
    FrameLayout layoutPayTime;
    @BindView(R.id.tv_transaction_serial_no)
    TextView tvTransactionSerialNo;
    @BindView(R.id.layout_transaction_serial)
    FrameLayout layoutTransactionSerial;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_refund)
    TextView tvRefund;
    @BindView(R.id.tv_cancel_refund)
    TextView tvCancelRefund;
    @BindView(R.id.tv_jc)
    TextView tvJc;
    @BindView(R.id.tv_jy)
    TextView tvJy;
    @BindView(R.id.tv_billing_doctor)
    TextView tvBillingdoctor;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_checkout_order_detail;
    }

    @Override
    public void initViews() {
        tvTitle.setText("订单详情");
    }

    @Override
    public void initData() {
        // Both ids must be stored before the fetch, since getCheckoutOrderDetail and changeStatus
        // read these fields rather than taking parameters.
        orderId = getIntent().getStringExtra("orderId");
        checkId = getIntent().getStringExtra("checkId");
        getCheckoutOrderDetail();
    }


    /**
     * Status 1 hides the pay-time and serial rows; every other value shows them. Codes 2 and 3 get
     * their own colours, and every remaining code, including unknown ones, falls into the grey
     * branch.
     */
    private void setLayoutWithStatus(CheckOrderDetailResponse response) {

        if (1 == response.status) {
            //待支付
            tvOrderStatus.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(mContext, R.color.light_orange)).intoBackground();
            tvOrderStatus.getTextColorBuilder().setTextColor(ContextCompat.getColor(mContext, R.color.color_orange)).intoTextColor();
            tvOrderStatus.setText("待支付");
            layoutPayTime.setVisibility(View.GONE);
            layoutTransactionSerial.setVisibility(View.GONE);
        } else if (2 == response.status) {
            //已支付
            tvOrderStatus.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(mContext, R.color.light_bule)).intoBackground();
            tvOrderStatus.getTextColorBuilder().setTextColor(ContextCompat.getColor(mContext, R.color.mainBlue)).intoTextColor();
            tvOrderStatus.setText("已支付");
            layoutPayTime.setVisibility(View.VISIBLE);
            layoutTransactionSerial.setVisibility(View.VISIBLE);
            // The pay time is filled in wherever its row is shown.
            tvPayTime.setText(response.payTime);
            // The serial row shows response.orderNumber, while the order number line at the top
            // uses response.orderId.
            tvTransactionSerialNo.setText(response.orderNumber);
        } else if (3 == response.status) {
            //退费中
            tvOrderStatus.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(mContext, R.color.light_red)).intoBackground();
            tvOrderStatus.getTextColorBuilder().setTextColor(ContextCompat.getColor(mContext, R.color.color_F54C4C)).intoTextColor();
            tvOrderStatus.setText("退费中");
            layoutPayTime.setVisibility(View.VISIBLE);
            tvPayTime.setText(response.payTime);
            layoutTransactionSerial.setVisibility(View.VISIBLE);
            tvTransactionSerialNo.setText(response.orderNumber);
        } else {

            // Inside the grey branch only 4 and 5 get their own labels; any other code, such as 0
            // or 6, gets the third label.
            if (response.status == 4) {
                tvOrderStatus.setText("已退费");
            } else if (response.status == 5) {
                tvOrderStatus.setText("已撤销");
            } else {
                tvOrderStatus.setText("已取消");
            }

            //已退费 已撤销 已取消
            tvOrderStatus.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(mContext, R.color.light_gray)).intoBackground();
            tvOrderStatus.getTextColorBuilder().setTextColor(ContextCompat.getColor(mContext, R.color.white)).intoTextColor();
            layoutPayTime.setVisibility(View.VISIBLE);
            tvPayTime.setText(response.payTime);
            layoutTransactionSerial.setVisibility(View.VISIBLE);
            tvTransactionSerialNo.setText(response.orderNumber);
        }
        // Pay and cancel-refund follow the status code (pay only for 1, cancel-refund only for 3),
        // but refund and cancel follow the server flags canRefund and canCancel, so those two can
        // appear in any status the server allows.
        tvCancelRefund.setVisibility(response.status == 3 ? View.VISIBLE : View.GONE);
        tvPay.setVisibility(response.status == 1 ? View.VISIBLE : View.GONE);
        tvRefund.setVisibility(response.canRefund ? View.VISIBLE : View.GONE);
        tvCancel.setVisibility(response.canCancel ? View.VISIBLE : View.GONE);
        // createTime is written here and also into tvBillingTime by getCheckoutOrderDetail, so
        // both rows show the same value.
        tvCreateTime.setText(response.createTime);
    }

    /**
     * Requests the order by orderId and updates the views in onSuccess; no failure handler is
     * overridden here. It also runs after each successful changeStatus, so every view it sets is
     * rewritten on reload.
     */
    public void getCheckoutOrderDetail() {
        RemoteApi.getInstance().getCheckOrderDetail(orderId, new ResponseCallback<CheckOrderDetailResponse>() {
            @Override
            public void onSuccess(CheckOrderDetailResponse response) {
                // %s prints a null field as the text "null", so a missing patient name shows as
                // that word after the label.
                tvOrderNum.setText(String.format("订单编号：%s", response.orderId));
                tvName.setText(String.format("就诊人：%s", response.patientName));
                tvSex.setText(String.format("性别：%s", response.sex));
                tvAge.setText(String.format("年龄：%s", response.age));
                tvIdcard.setText(String.format("身份证：%s", response.idNumber));
                tvDepartment.setText(String.format("就诊科室：%s", response.deptName));
                tvMedicalRecordNo.setText(String.format("病历号：%s", response.medicalId));

                // A list is shown only when non-null and non-empty; otherwise its title and header
                // view are hidden. Each load sets a new LinearLayoutManager and adapter.
                if (response.jcList != null && response.jcList.size() > 0) {
                    rvJc.setLayoutManager(new LinearLayoutManager(mContext));
                    CheckItemAdapter adapter = new CheckItemAdapter(response.jcList);
                    rvJc.setAdapter(adapter);
                } else {
                    tvJc.setVisibility(View.GONE);
                    findViewById(R.id.header_jc).setVisibility(View.GONE);
                }

                if (response.jyList != null && response.jyList.size() > 0) {
                    rvJy.setLayoutManager(new LinearLayoutManager(mContext));
                    CheckItemAdapter adapter = new CheckItemAdapter(response.jyList);
                    rvJy.setAdapter(adapter);
                } else {
                    tvJy.setVisibility(View.GONE);
                    findViewById(R.id.header_jy).setVisibility(View.GONE);
                }

                tvBillingdoctor.setText(String.format("开单医生：%s", response.doctorName));
                tvBillingTime.setText(response.createTime);

                setLayoutWithStatus(response);
                // totalExpense is printed as it arrives after the currency sign, e.g. 12.5 shows
                // as ￥12.5, with no rounding.
                tvTotalAmount.setText(String.format("￥%s", response.totalExpense));
            }
        });
    }

    /**
     * Flags sent to changeStatus are 1 after a confirmed cancel, 2 for refund and 4 for
     * cancel-refund; pay changes no status and opens the pay screen instead.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_pay, R.id.tv_refund, R.id.tv_cancel_refund})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                showConfirmDialog();
                break;
            case R.id.tv_pay:
                Bundle bundle = new Bundle();
                bundle.putString("orderId", orderId);
                startActivity(CheckoutPayActivity.class, bundle);
                break;
            case R.id.tv_refund:
                changeStatus(2);
                break;
            case R.id.tv_cancel_refund:
                changeStatus(4);
                break;
        }
    }

    /**
     * Only onConfirmed calls changeStatus(1); choosing cancel in the dialog does nothing. The
     * listener is attached after show is called.
     */
    private void showConfirmDialog() {
        ConfirmDialog dialog = ConfirmDialog.newInstance("取消确认", "您确定要取消订单吗?");
        dialog.show(getSupportFragmentManager(), "ConfirmDialog");
        dialog.setmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirmed() {
                changeStatus(1);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Sends checkId and flag to changeJyStatus. On onNext it shows a toast, re-fetches the detail
     * so the badge and buttons match the new status, and posts a BillingStatusChangeEvent on the
     * default EventBus. On onError it shows the API error and changes nothing.
     */
    private void changeStatus(int flag) {
        RemoteApi.getInstance().changeJyStatus(checkId, flag, new Observer<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                ToastUtils.showCenterToast(mContext, "申请成功");
                getCheckoutOrderDetail();
                EventBus.getDefault().post(new BillingStatusChangeEvent());
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleApiError(mContext, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}

/*
 * Shows one order, loaded by the id passed in the launching intent, and lets the user pay for it.
 * initData fetches the order detail. Its success callback fills the patient fields, the two item
 * lists, the doctor image and the stored total, and then starts a countdown to the payment
 * deadline. Tapping pay sends the order id and that total to the pay endpoint. Depending on the
 * returned type it launches a WeChat pay request or shows a notice, then broadcasts a
 * billing-status event and closes with RESULT_OK.
 */
package com.renvelio.user.ui.activity.checkout;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvelio.user.R;
import com.renvelio.user.adapter.CheckItemAdapter;
import com.renvelio.user.base.BaseActivity;
import com.renvelio.user.base.BaseApplication;
import com.renvelio.user.eventbus.BillingStatusChangeEvent;
import com.renvelio.user.util.ImageLoader;
import com.renvelio.user.util.ToastUtils;
import com.hjq.shape.view.ShapeTextView;
import com.rest.response.CheckOrderDetailResponse;
import com.rest.response.PayResponse;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.api.RemoteApi;

import org.greenrobot.eventbus.EventBus;

import callback.ResponseCallback;

/**
 * 医技订单支付页
 */

public class CheckoutPayActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_medical_record_no)
    TextView tvMedicalRecordNo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_primary_diagnosis)
    TextView tvPrimaryDiagnosis;
    @BindView(R.id.tv_doctor_advice)
    TextView tvDoctorAdvice;
    @BindView(R.id.rv_jc)
    RecyclerView rvJc;
    @BindView(R.id.rv_jy)
    RecyclerView rvJy;
    @BindView(R.id.iv_openDoctorSignImg)
    ImageView ivOpenDoctorSignImg;
    @BindView(R.id.tv_order_status)
    ShapeTextView tvOrderStatus;
    @BindView(R.id.tv_billing_time)
    TextView tvBillingTime;
    @BindView(R.id.tv_total_amount)
    TextView tvTotalAmount;
    @BindView(R.id.tv_remain_time)
    TextView tvRemainTime;
    @BindView(R.id.tv_detail_one_title)
    TextView tvDetailOne;
    @BindView(R.id.tv_detail_two)
    TextView tvDetailTwo;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_jc)
    TextView tvJc;
    @BindView(R.id.tv_jy)
    TextView tvJy;
    @BindView(R.id.tv_billing_doctor)
    TextView tvBillingdoctor;

    /**
     * Read by both the detail request and the pay request, and copied into
     * BaseApplication.currentOrderId before paying.
     */
    private String orderId;
    /**
     * Created only after the detail response arrives, so it stays null until then; that is why
     * onDestroy checks it before cancelling.
     */
    private CountDownTimer timer;
    /**
     * Stays 0 until the detail response sets it from totalExpense, so a tap on pay before then
     * sends "0.0" as the amount.
     */
    private float totalPrice;
    /**
     * Created anew on each pay attempt with the appid the server returned.
     */
    private IWXAPI api;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_checkout_pay;
    }

    @Override
    public void initData() {
        // Null if the intent carries no "orderId" extra; the value is passed on unchanged to both
        // requests.
        orderId = getIntent().getStringExtra("orderId");

        getCheckoutOrderDetail();
    }

    @Override
    public void initViews() {
        tvTitle.setText("医技支付");
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops onTick from writing into the views after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Taps arrive through the binding class's debouncing listener, which drops repeat taps made
     * before the previous one is handled.
     */
    @OnClick({R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pay:
                createWechatOrder();
                break;
        }
    }

    /**
     * 下单,调用支付接口
     */
    private void createWechatOrder() {
        showLoadingDialog(mContext);
        BaseApplication.currentOrderId = orderId;
        // The amount is the float total as text, for example 12.5f becomes "12.5".
        RemoteApi.getInstance().payOrder(orderId, String.valueOf(totalPrice), "", "", new ResponseCallback<PayResponse>() {
            @Override
            public void onSuccess(PayResponse payResponse) {
                dismissLoadingDialog();
                //1唤起支付，2到药店自取，3到医院自取，4医保已全额报销
                switch (payResponse.getType) {
                    // Type 1 builds a WeChat PayReq from the server's signed fields, and types 2
                    // to 4 only show a toast. Any other value matches no case, yet every
                    // successful response still reaches the event post and finish below.
                    case 1:
                        //唤起支付
                        BaseApplication.diagnoseType = -1;
                        // The appid is kept in BaseApplication next to the order id, so both stay
                        // reachable after this activity finishes.
                        BaseApplication.currentWXId = payResponse.appid;
                        api = WXAPIFactory.createWXAPI(mContext, payResponse.appid);
                        PayReq request = new PayReq();
                        request.appId = payResponse.appid;
                        request.partnerId = payResponse.partnerid;
                        request.prepayId = payResponse.prepayid;
                        // packageValue is the fixed "Sign=WXPay" value that WeChat app pay
                        // expects. The other fields must be passed exactly as the server signed
                        // them, or sign verification fails.
                        request.packageValue = "Sign=WXPay";
                        request.nonceStr = payResponse.noncestr;
                        request.timeStamp = payResponse.timestamp;
                        request.sign = payResponse.sign;
                        // sendReq hands the request to the WeChat app and returns at once; the
                        // payment outcome does not come back to this method, and the activity
                        // finishes right after.
                        api.sendReq(request);
                        break;
                    case 2:
                        ToastUtils.showCenterToast(mContext, "请到药店自取");
                        break;
                    case 3:
                        ToastUtils.showCenterToast(mContext, "请到医院自取");
                        break;
                    case 4:
                        ToastUtils.showCenterToast(mContext, "医保已全额报销");
                        break;
                }
                //通知开单状态变更
                EventBus.getDefault().post(new BillingStatusChangeEvent());

                // RESULT_OK means the pay request succeeded, not that the payment completed.
                setResult(RESULT_OK);
                finish();

            }

            @Override
            public void onError(@NonNull Throwable e) {
                // The activity stays open, so the user can tap pay again.
                dismissLoadingDialog();
                ToastUtils.handleApiError(mContext, e);
            }
        });
    }

    /**
     * endTime is epoch milliseconds as a decimal string. The remaining time is its difference from
     * the device clock, so a wrong device clock shifts the countdown.
     */
    private void startCountDownTimer(String endTime) {
        long endTimeLong = Long.parseLong(endTime);
        long currentTime = System.currentTimeMillis();
        long result = endTimeLong - currentTime;
        Log.e("剩余时间===", result + "");

        // Ticks every 1000 ms from result down to zero. The reference is kept in the field so
        // onDestroy can cancel it.
        timer = new CountDownTimer(result, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {// 计时过程
                // Example: 3,725,000 ms left is 3725 s. That gives 3725/3600 = 1 hour, 3725/60 %
                // 60 = 2 minutes and 3725 % 60 = 5 seconds, shown as "1时2分5秒".
                tvRemainTime.setText(
                        millisUntilFinished / 1000 / 60 / 60 + "时" +
                                millisUntilFinished / 1000 / 60 % 60 + "分" +
                                millisUntilFinished / 1000 % 60 + "秒");
            }

            @Override
            public void onFinish() {// 计时完成
                tvRemainTime.setText("已超时");

                //关闭定时器
                timer.cancel();
                // Once the deadline passes, both detail text views are hidden, and the
                // remaining-time label keeps the timeout text.
                tvDetailOne.setVisibility(View.GONE);
                tvDetailTwo.setVisibility(View.GONE);
            }
        }.start();
    }
    /**
     * 获取医技订单详情
     */
    public void getCheckoutOrderDetail() {
        // The success callback sets up the whole page: text fields, lists, signature image and
        // amount, and then the countdown.
        RemoteApi.getInstance().getCheckOrderDetail(orderId, new ResponseCallback<CheckOrderDetailResponse>() {
            @Override
            public void onSuccess(CheckOrderDetailResponse checkOrderDetailResponse) {
                tvMedicalRecordNo.setText(String.format("病历号：%s", checkOrderDetailResponse.medicalId));
                tvName.setText(String.format("就诊人：%s", checkOrderDetailResponse.patientName));
                tvSex.setText(String.format("性别: %s", checkOrderDetailResponse.sex));
                tvAge.setText(String.format("年龄：%s", checkOrderDetailResponse.age));
                tvPrimaryDiagnosis.setText(String.format("主诊诊断：%s", checkOrderDetailResponse.diagnoseName));
                tvDoctorAdvice.setText(String.format("医生建议：%s", checkOrderDetailResponse.diagnoseResult));

                // A null or empty list hides both the section's label and its header, so no empty
                // section shows; the second list below follows the same rule.
                if (null == checkOrderDetailResponse.jcList || checkOrderDetailResponse.jcList.size() <= 0) {
                    tvJc.setVisibility(View.GONE);
                    findViewById(R.id.header_jc).setVisibility(View.GONE);
                } else {
                    rvJc.setLayoutManager(new LinearLayoutManager(mContext));
                    //检查
                    CheckItemAdapter checkItemAdapter = new CheckItemAdapter(checkOrderDetailResponse.jcList);
                    rvJc.setAdapter(checkItemAdapter);
                }

                if (null == checkOrderDetailResponse.jyList || checkOrderDetailResponse.jyList.size() <= 0) {
                    tvJy.setVisibility(View.GONE);
                    findViewById(R.id.header_jy).setVisibility(View.GONE);
                } else {
                    rvJy.setLayoutManager(new LinearLayoutManager(mContext));
                    //检验
                    CheckItemAdapter jyItemAdapter = new CheckItemAdapter(checkOrderDetailResponse.jyList);
                    rvJy.setAdapter(jyItemAdapter);
                }

                // Loads the image from the doctorImg value of the response into the signature
                // view.
                ImageLoader.getInstance().loadArgbImage(mContext, checkOrderDetailResponse.doctorImg, ivOpenDoctorSignImg);

                tvOrderStatus.setText(checkOrderDetailResponse.orderStatusName);
                tvBillingdoctor.setText(String.format("开单医生：%s", checkOrderDetailResponse.doctorName));
                tvBillingTime.setText(String.format("开单时间：%s", checkOrderDetailResponse.createTime));
                tvTotalAmount.setText(String.format("￥%s", checkOrderDetailResponse.totalExpense));

                // The displayed amount and the amount sent when paying both come from the same
                // totalExpense.
                totalPrice = checkOrderDetailResponse.totalExpense;
                // payEndTime is joined with "" to pass it as a string, which startCountDownTimer
                // parses back with Long.parseLong. The timer starts only after every field above
                // is set.
                startCountDownTimer(checkOrderDetailResponse.payEndTime + "");
            }
        });
    }
}

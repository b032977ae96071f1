/*
 * Opens Alipay for a prescription order's insurance payment and shows the payment's result.
 * initData registers with EventBus, builds a query string from intent extras and the session
 * token, and starts a one-second timer whose onFinish launches Alipay through a deep link. The
 * order is reloaded with getMedicineOrderDetail on each onResume and on each WebSocketWrapper
 * event with cmd 114. That reload fills the status views, the amounts and the fee list. onDestroy
 * drops pending requests, cancels the timer and unregisters from EventBus.
 */
package com.renvelio.user.ui.activity.prescription;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.Observer;

import com.renvelio.user.R;
import com.renvelio.user.adapter.AliPayFeeAdapter;
import com.renvelio.user.base.BaseActivity;
import com.renvelio.user.eventbus.AlipaySuccessEvent;
import com.renvelio.user.eventbus.WebSocketWrapper;
import com.renvelio.user.util.ToastUtils;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.rest.response.MedicineListResponse;
import com.rest.response.PrescriptionResponse;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import app.api.RemoteApi;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import session.UserSession;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import utils.LogUtil;
import utils.StringUtil;

/**
 * desc 配药后，通过支付宝支付医保 结果
 */
public class AtyAliPayResult extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_fee_total)
    TextView tvFeeTotal;
    @BindView(R.id.tv_medical_insurance)
    TextView tvMedicalInsurance;
    @BindView(R.id.tv_cash_pay)
    TextView tvCashPay;
    @BindView(R.id.tv_fee_other)
    TextView tvFeeOther;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.rv_fee_detail)
    RecyclerView rvFeeDetail;

    /**
     * Handed to AliPayFeeAdapter in initViews. getMedicineOrderDetail refills this same object
     * rather than replacing it, then notifies the adapter.
     */
    List<PrescriptionResponse.Prescription> listFee = new ArrayList<>();
    AliPayFeeAdapter aliPayFeeAdapter;
    @BindView(R.id.iv_alipay_status)
    ImageView ivAlipayStatus;
    @BindView(R.id.tv_alipay_status)
    TextView tvAlipayStatus;
    @BindView(R.id.sl_alipay_ing)
    ShapeLinearLayout slAlipayIng;
    @BindView(R.id.sl_alipay_success)
    ShapeLinearLayout slAlipaySuccess;

    /**
     * query is set only when orderId is non-empty, since it is built together with the timer.
     */
    private String orderId, receiveId, getType, query;

    private CountDownTimer timer;

    /**
     * Collects the subscription of each getPrescription call so that onDestroy can drop any
     * response that is still pending.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    private String prescriptionAmount;

    MedicineListResponse.MedicineOrder order;

    /**
     * Only statuses "3" and "6" set this flag, and nothing here resets it. Once true, it stays
     * true for the activity's lifetime.
     */
    private boolean isAlipaySucess;


    @Override
    public int getLayoutResource() {
        return R.layout.aty_alipay_result;
    }

    @Override
    public void initData() {
        // Registration must come before any cmd 114 or 115 event is expected. It is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
        orderId = getIntent().getStringExtra("orderId");
        receiveId = getIntent().getStringExtra("receiveId");
        getType = getIntent().getStringExtra("getType");
        if (!StringUtil.isEmpty(orderId)) {
            String token = UserSession.getInstance().token;
            // The values are joined unencoded; startAliPay encodes the whole string later.
            // Example: orderId A1, receiveId R, getType 2 and token T give
            // "orderId=A1&receiveId=R&getType=2&token=T". After encoding, its & and = become %26
            // and %3D, so Alipay receives it as one query value.
            query = "orderId=" + orderId + "&receiveId=" + receiveId + "&getType=" + getType + "&token=" + token;
            // With a 1000 ms total and a 1000 ms interval, onFinish fires once after about one
            // second, and that is when Alipay is launched. onTick does nothing.
            timer = new CountDownTimer(1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    String appId = "YOUR_ALIPAY_APP_ID";
                    // An empty path produces an empty page parameter in the link.
                    startAliPay(mContext, appId, "", query);
                }
            };
            timer.start();
        }

    }

    @Override
    @SuppressLint("SetTextI18n")
    public void initViews() {
        tvTitle.setText("支付结果");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvFeeDetail.setLayoutManager(layoutManager);

        aliPayFeeAdapter = new AliPayFeeAdapter(this, listFee);
        rvFeeDetail.setAdapter(aliPayFeeAdapter);

        btnBack.setOnClickListener(v -> onBackPressed());

    }

    @Override
    public void onBackPressed() {
        // The event is posted before super.onBackPressed, so subscribers receive it while this
        // screen is still finishing.
        if (isAlipaySucess) {
            LogUtil.log("支付宝医保支付成功");
            EventBus.getDefault().post(new AlipaySuccessEvent());
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing disposes pending requests, so onNext cannot touch views after destroy.
        // Cancelling the timer stops a late Alipay launch.
        disposables.clear();
        if (timer != null) {
            timer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called with orderId, both from onResume and from cmd 114.
     */
    private void getMedicineOrderDetail(String prescriptionId) {
        showLoadingDialog(mContext);
        RemoteApi.getInstance().getPrescription(prescriptionId, new Observer<PrescriptionResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onNext(PrescriptionResponse prescription) {
                dismissLoadingDialog();

                // "1" shows the in-progress panel. "3" or "6" hides it and shows success. "2"
                // shows failure but leaves that panel as it was. Any other status leaves the
                // status views unchanged.
                if ("1".equals(prescription.status)) {
                    slAlipayIng.setVisibility(View.VISIBLE);
                } else if ("3".equals(prescription.status) || "6".equals(prescription.status)) {
                    slAlipayIng.setVisibility(View.GONE);
                    ivAlipayStatus.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.succeed));
                    tvAlipayStatus.setText("支付成功");
                    slAlipaySuccess.setVisibility(View.VISIBLE);
                    isAlipaySucess = true;

                } else if ("2".equals(prescription.status)) {
                    ivAlipayStatus.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.failed));
                    tvAlipayStatus.setText("支付失败");
                }


                // The amounts are shown exactly as the server strings. prescriptionAmount is also
                // stored in a field.
                prescriptionAmount = prescription.prescriptionAmount;
                tvFeeTotal.setText(prescriptionAmount);
                tvMedicalInsurance.setText(prescription.recPayAmout);
                tvCashPay.setText(prescription.totalAmount);
                tvFeeOther.setText(prescription.discountAmout);


                listFee.clear();
                listFee.addAll(prescription.westernNameDtoList);
                aliPayFeeAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                ToastUtils.handleApiError(mContext, e);
            }

            // Nothing to do here, because onNext and onError already hide the dialog.
            @Override
            public void onComplete() {
            }
        });
    }

    public static void startAliPay(Context context, String appId, String path, String query) {
        try {
            // Only the query part is URL-encoded; UTF-8 is always available in Java, so only a
            // phone without an app for the link reaches the catch below.
            String url = "alipays://platformapi/startapp?appId=" + appId + "&page=" + path + "&query=" + URLEncoder.encode(query, "UTF-8");
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } catch (UnsupportedEncodingException | ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebSocketWrapper event) {
        // 114 triggers a full reload. 115 only swaps the icon and text. It neither clears
        // isAlipaySucess nor hides the in-progress panel.
        if (event.cmd == 114) { //114:重新查询订单状态
            getMedicineOrderDetail(orderId);
        } else if (event.cmd == 115) { //115:支付失败
            ivAlipayStatus.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.failed));
            tvAlipayStatus.setText("支付失败");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs both on the first display and on returning from the Alipay app, so the shown status
        // is refreshed each time.
        getMedicineOrderDetail(orderId);
    }

    @OnClick(R.id.tv_back)
    public void onViewClicked() {
        // Opens MyMedicineActivity without finishing this screen, so the back stack still contains
        // it.
        startActivity(new Intent(mContext, MyMedicineActivity.class));
    }
}

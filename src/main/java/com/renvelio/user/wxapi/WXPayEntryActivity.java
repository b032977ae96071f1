/*
 * Receives WeChat OpenSDK pay responses and shows the payment result screen. onCreate and
 * onNewIntent pass the intent to wxApi.handleIntent, which dispatches to onResp. A zero code calls
 * markPaySuccess and starts pollRunnable, which calls loadPayResult and reposts itself on
 * mainHandler until the query's success callback removes it. The order id, diagnose type, booking
 * text and nursing flags are static fields on BaseApplication, so they must be set before this
 * screen opens. btn_confirm chooses the next screen from resultCode, payFailed and those flags.
 */
package com.renvelio.user.wxapi;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.api.RemoteApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import callback.ResponseCallback;

import com.gyf.immersionbar.ImmersionBar;
import com.renvelio.user.R;
import com.renvelio.user.base.BaseApplication;
import com.renvelio.user.eventbus.Logout;
import com.renvelio.user.ui.MainActivity;
import com.renvelio.user.ui.activity.nursing.MyNursingOrderActivity;
import com.renvelio.user.ui.activity.nursing.NursingOrderDetailActivity;
import com.renvelio.user.ui.activity.userinfo.SettingActivity;
import com.renvelio.user.ui.widget.YPayLoadingView;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public IWXAPI wxApi;
    public static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    @BindView(R.id.tv_result)
    TextView tv_result;
    @BindView(R.id.tv_info)
    TextView tv_info;
    @BindView(R.id.tv_info2)
    TextView tv_info2;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;
    @BindView(R.id.iv_pay_result)
    ImageView ivPayResult;
    @BindView(R.id.payLoadingView)
    YPayLoadingView mPayLoadingView;

    /**
     * This holds the last pay errCode. It stays at the field default 0 when no pay response
     * arrives, as in a type 1 launch, and btn_confirm treats 0 as success.
     */
    public int resultCode;
    public int payType;
    /**
     * This is set only for errCodes other than 0 and -2. It sends the confirm button to
     * SettingActivity.
     */
    public boolean payFailed = false;


    /**
     * The handler is bound to the main looper, so the poll and its view updates run on the UI
     * thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    // Polls the pay result every 2 seconds until it succeeds
    public Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            loadPayResult();
            // The repost does not wait for the query's callback, so a new query starts every 2
            // seconds even if earlier ones have not answered.
            mainHandler.postDelayed(this, 2000);
        }
    };

    @OnClick(R.id.btn_confirm)
    public void btn_confirm() {
        // For a nursing payment, the flag is cleared first. From the order list the screen just
        // closes. Otherwise the detail screen is closed through its static closeSelf and the order
        // list opens in its place.
        if (BaseApplication.isNursingPay) {
            BaseApplication.isNursingPay = false;
            if (BaseApplication.isNursiningList) {
                finish();
                BaseApplication.isNursiningList = false;
            } else {
                NursingOrderDetailActivity.closeSelf();
                Intent intentNursingOrder = new Intent(WXPayEntryActivity.this, MyNursingOrderActivity.class);
                startActivity(intentNursingOrder);
                finish();
            }
        } else {
            // A code of 0 opens MainActivity and posts a sticky Logout(2), so subscribers that
            // register later still receive it. A failure opens SettingActivity. A cancel just
            // finishes.
            if (resultCode == 0) {
                Intent intent = new Intent(WXPayEntryActivity.this, MainActivity.class);
                startActivity(intent);
                EventBus.getDefault().postSticky(new Logout(2));
            } else if (payFailed) {
                startActivity(new Intent(WXPayEntryActivity.this, SettingActivity.class));
            }
            finish();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payresult);
        ButterKnife.bind(this);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true).statusBarColor(R.color.white).navigationBarColor(R.color.black).keyboardEnable(true).init();
        // The app id comes from BaseApplication.currentWXId, so it must be set before launch.
        // handleIntent forwards any pay response in the intent to onResp.
        wxApi = WXAPIFactory.createWXAPI(this, BaseApplication.currentWXId);
        wxApi.handleIntent(this.getIntent(), this);

        // An extra "type" of 1 skips the SDK result. It marks the payment and queries once,
        // without polling.
        payType = getIntent().getIntExtra("type", 0);
        if (payType == 1) {
            markPaySuccess();
            loadPayResult();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pollRunnable != null) {
            mainHandler.removeCallbacks(pollRunnable);
        }
    }

    @Override
    public void onBackPressed() {
        // 禁止回退
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this new intent instead of the first one.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // The spinner starts for every response. Cancel and failure then finish it with false
        // right away.
        mPayLoadingView.startLoading();
        Log.e("----->errCode------ ", baseResp.errCode + "--" + baseResp.errStr);
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            resultCode = baseResp.errCode;
            if (baseResp.errCode == 0) {
                ivPayResult.setVisibility(View.GONE);
                mPayLoadingView.setVisibility(View.VISIBLE);
                // The success icon is set while its view stays hidden. The loading view remains
                // visible until loadPayResult finishes it.
                ivPayResult.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_pay_success));
                markPaySuccess();
                // Calling run() directly makes the first query immediate. Each run then schedules
                // the next one.
                pollRunnable.run();
            } else if (-2 == baseResp.errCode) {
                mPayLoadingView.finishLoading(false);
                ivPayResult.setVisibility(View.VISIBLE);
                mPayLoadingView.setVisibility(View.GONE);
                ivPayResult.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.quxiao));
                tv_result.setText("支付取消");
            } else {
                mPayLoadingView.finishLoading(false);
                payFailed = true;
                ivPayResult.setVisibility(View.VISIBLE);
                mPayLoadingView.setVisibility(View.GONE);
                ivPayResult.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.quxiao));
                btnConfirm.setText("帮助中心");
                tv_result.setText("支付失败");
            }
        }
    }

    @Deprecated
    public final void queryOrderStatus() {
        RemoteApi.getInstance().queryOrderStatus(BaseApplication.currentOrderId, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String string) {
                tv_result.setText("支付成功");
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                tv_result.setText("支付失败");

            }
        });
    }

    public final void loadPayResult() {
        // On success, polling stops and loading finishes with true. Booking text follows
        // diagnoseType: 1 shows both info lines, 0 sets the first line's text only, and any other
        // value hides both.
        RemoteApi.getInstance().queryOrder(BaseApplication.currentOrderId, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String string) {
                if (pollRunnable != null) {
                    mainHandler.removeCallbacks(pollRunnable);
                }
                mPayLoadingView.finishLoading(true);
                int diagnoseType = BaseApplication.diagnoseType;
                if (diagnoseType == 1) {
                    tv_info.setText(BaseApplication.bookInfo);
                    tv_info2.setVisibility(View.VISIBLE);
                } else if (diagnoseType == 0) {
                    tv_info.setText(BaseApplication.bookInfo);
                } else {
                    tv_info.setVisibility(View.GONE);
                    tv_info2.setVisibility(View.GONE);
                }

                tv_result.setText("支付成功");
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                mPayLoadingView.finishLoading(false);
                tv_result.setText("支付失败");
            }
        });
    }

    public final void markPaySuccess() {
        // Sends currentOrderId to RemoteApi.cancelPayment and ignores the reply. It runs before
        // the first query in both the SDK success path and the type 1 launch.
        RemoteApi.getInstance().cancelPayment(BaseApplication.currentOrderId, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String string) {
            }
        });
    }

}

/*
 * Shows the first step of booking a nursing item. The item passed in the intent under "item" fills
 * the name and price, and its protocol text is fetched from the remote API and shown as HTML in a
 * WebView. The appointment button forwards the same item to the second step. A static weak
 * reference to the running instance lets other screens finish it through closeSelf.
 */
package com.renvelio.user.ui.activity.nursing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseActivity;
import com.renvelio.user.util.ToastUtils;
import com.rest.response.NursingProjectResponse;
import com.rest.response.QueryProtocolResponse;

import app.api.RemoteApi;

import java.lang.ref.WeakReference;

import callback.ResponseCallback;

import utils.StringUtil;

public class AppointStep1Activity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_appointment)
    TextView tvAppointment;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.webview)
    WebView webView;

    /**
     * Weak reference, so a later step can close this screen through closeSelf without keeping a
     * destroyed activity alive.
     */
    static WeakReference<Activity> mActivity;
    public static void closeSelf() {
        if (mActivity != null && mActivity.get() != null) {
            mActivity.get().finish();
        }
    }

    NursingProjectResponse.ChargeItemsBean chargeItemsBean;
    @Override
    public int getLayoutResource() {
        return R.layout.activity_nursing_appoint_step1;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        mActivity = new WeakReference<>(this);

        // The extra must be present and be a ChargeItemsBean; if it is missing, the calls below
        // throw a NullPointerException.
        chargeItemsBean = (NursingProjectResponse.ChargeItemsBean) getIntent().getSerializableExtra("item");
        tvName.setText(chargeItemsBean.getChargeItemName());
        // For example, if formatPrice returns "99" and the unit is "次", the label reads "99元/次起".
        tvPrice.setText(StringUtil.formatPrice(chargeItemsBean.getPrice()) + "元/"+chargeItemsBean.getUnit()+"起");

        RemoteApi.getInstance().getProtocol(chargeItemsBean.getChargeItemCode(), new ResponseCallback<QueryProtocolResponse>() {
            @Override
            public void onSuccess(QueryProtocolResponse response) {
                // The HTML is loaded with no base URL, so relative links inside it have nothing to
                // resolve against.
                webView.loadDataWithBaseURL(null,response.text, "text/html", "utf-8", null);
            }

            @Override
            public void onError(Throwable e) {
                // On failure the WebView stays empty and only the error is shown.
                ToastUtils.handleApiError(mContext, e);
            }
        });
    }

    @Override
    public void initViews() {
        tvTitle.setText("护理预约");

        tvAppointment.setOnClickListener( v -> {
            //跳转到第二步界面
            Bundle bundle = new Bundle();
            bundle.putSerializable("item",chargeItemsBean);
            // The bean goes forward under the same "item" key that AppointStep2Activity reads in
            // initMap.
            startActivity(AppointStep2Activity.class,bundle);
        });

        // 0 is a fully transparent color, so the layout behind the WebView shows through.
        webView.setBackgroundColor(0); // 设置背景色

        //不启用Js
        webView.getSettings().setJavaScriptEnabled(false);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // 300 renders page text at three times its normal size.
        webView.getSettings().setTextZoom(300);  //change font size
        webView.setVerticalScrollBarEnabled(false);//屏蔽滑动条
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setUseWideViewPort(true);//设置webview自适应屏幕大小属性：此语句必须和下面的语句一起用
        webView.getSettings().setLoadWithOverviewMode(true);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The reference is cleared only if it still points at this instance, so a newer instance
        // that has already replaced it stays reachable through closeSelf.
        if (mActivity != null && mActivity.get() == this) {
            // Clears the static reference so closeSelf does nothing once this instance is gone.
            mActivity.clear();
            mActivity = null;
        }
    }
}

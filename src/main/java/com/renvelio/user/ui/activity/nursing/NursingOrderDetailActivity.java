/*
 * Shows one nursing appointment order, loaded from the server by the appointmentId extra and
 * reloaded on pull-to-refresh. Each successful load fills the patient details, care-item answers,
 * rating and amount lines. It also picks which panels are visible from the appointment status and
 * stores the order id, amount, nurse phone and item code for later clicks. The bottom pay button
 * and each unpaid consumable row both go through nurseRequestPay, which sets shared flags on
 * BaseApplication and hands a WeChat Pay request to the WeChat SDK. A static weak reference lets
 * other screens finish this one through closeSelf().
 */
package com.renvelio.user.ui.activity.nursing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvelio.user.R;
import com.renvelio.user.adapter.ConsumeMaterialAdapter;
import com.renvelio.user.base.BaseActivity;
import com.renvelio.user.base.BaseApplication;
import com.renvelio.user.ui.dialog.RulesDialogFragment;
import com.renvelio.user.util.MaterialConverter;
import com.renvelio.user.util.ToastUtils;
import com.rest.response.MaterialBean;
import com.rest.response.NursingOrderDetailResponse;
import com.rest.response.WxPayBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.api.RemoteApi;
import callback.ResponseCallback;

public class NursingOrderDetailActivity extends BaseActivity {

    /**
     * Held statically so the other screens can close this one through closeSelf(). It is weak so a
     * destroyed activity is not kept alive. It is set in initData and cleared in onDestroy.
     */
    static WeakReference<Activity> mActivity;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_nurse_phone)
    TextView tvNursePhone;
    @BindView(R.id.cl_nurse_layout)
    ConstraintLayout clNurseLayout;

    @BindView(R.id.tv_patient_name)
    TextView tvPatientName;
    @BindView(R.id.tv_patient_sex)
    TextView tvPatientSex;
    @BindView(R.id.tv_patient_age)
    TextView tvPatientAge;
    @BindView(R.id.tv_patient_phone)
    TextView tvPatientPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_dateTime)
    TextView tvDateTime;
    @BindView(R.id.tv_project)
    TextView tvProject;
    @BindView(R.id.tv_option1)
    TextView tvOption1;
    @BindView(R.id.tv_option2)
    TextView tvOption2;
    @BindView(R.id.tv_option3)
    TextView tvOption3;
    @BindView(R.id.tv_option4)
    TextView tvOption4;
    @BindView(R.id.tv_option5)
    TextView tvOption5;
    @BindView(R.id.tv_evaluate)
    TextView tvEvaluate;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.ll_evaluate)
    LinearLayout llEvaluate;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.cb_agree)
    CheckBox cbAgree;
    @BindView(R.id.ll_pay_layout)
    LinearLayout llPayLayout;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_wait_pay)
    TextView tvWaitPay;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.cl_bottom_pay)
    ConstraintLayout clBottomPay;
    @BindView(R.id.tv_traffic)
    TextView tvTraffic;
    @BindView(R.id.tv_total_amount)
    TextView tvTotalAmount;
    @BindView(R.id.ll_middle_total)
    LinearLayout llMiddleTotal;
    @BindView(R.id.ll_wait)
    LinearLayout llWait;
    @BindView(R.id.ll_consumables)
    LinearLayout llConsumables;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView_consume_material)
    RecyclerView recyclerViewConsumeMaterial;

    private RulesDialogFragment mRulesDialogFragment;
    /**
     * Built in initViews over materialBeanList, the same list object each load clears and refills
     * in place. The adapter therefore only needs notifyDataSetChanged and never a new list.
     */
    ConsumeMaterialAdapter consumeMaterialAdapter;

    /**
     * Amount for the pay button, truncated from the order's orderAmount string. For example,
     * "1999.0" gives 1999, which onViewClicked sends as "1999".
     */
    int amount;
    String appointmentId;
    /**
     * Charge item code for the patient-notice dialog. It stays null until the first successful
     * load, so tapping the notice text before then does nothing.
     */
    String itemCode;
    String orderId;
    String nursePhone;

    IWXAPI wxApi;

    NursingOrderDetailResponse nursingOrderDetail;
    List<MaterialBean> materialBeanList = new ArrayList<>();

    /**
     * Does nothing when no instance has registered yet, when onDestroy has cleared the reference,
     * or when the activity has been garbage collected.
     */
    public static void closeSelf() {
        if (null != mActivity) {
            if (null != mActivity.get()) {
                mActivity.get().finish();
            }
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_nursing_order_detail;
    }

    @Override
    public void initData() {
        // The intent must carry the appointment id as a numeric string, because Long.parseLong
        // throws NumberFormatException on null or non-digits.
        mActivity = new WeakReference<>(this);
        appointmentId = getIntent().getStringExtra("appointmentId");
        getOrderDetail(Long.parseLong(appointmentId));
    }

    @Override
    public void initViews() {
        tvTitle.setText("订单详情");

        // Entering the order detail calls closeSelf on the project-list screen and the three step
        // screens.
        AppointProjectListActivity.closeSelf();
        AppointStep1Activity.closeSelf();
        AppointStep2Activity.closeSelf();
        AppointStep3Activity.closeSelf();

        tvNursePhone.setOnClickListener(v -> callPhone(nursePhone));

        consumeMaterialAdapter = new ConsumeMaterialAdapter(materialBeanList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerViewConsumeMaterial.setLayoutManager(layoutManager);
        recyclerViewConsumeMaterial.setAdapter(consumeMaterialAdapter);

        consumeMaterialAdapter.addChildClickViewIds(R.id.tv_consumeMaterials_pay);
        consumeMaterialAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Pays one consumables order, using that row's own orderId and orderAmount instead of
            // the main order's stored values.
            nurseRequestPay("" + materialBeanList.get(position).getOrderId(), materialBeanList.get(position).getOrderAmount());
        });

        tvAgree.setOnClickListener(v -> {
            // Guards the dialog until a load has supplied a non-empty item code.
            if (!TextUtils.isEmpty(itemCode)) {
                showRulesDialogFragment();
            }
        });

        refreshLayout.setEnableLoadMore(false);
        // Reloads with the same appointment id. Both callbacks of getOrderDetail call
        // finishRefresh, so the spinner stops on success and on failure.
        refreshLayout.setOnRefreshListener(refreshLayout -> getOrderDetail(Long.parseLong(appointmentId)));
    }


    /**
     * 获取订单详情
     *
     * @param appointmentId 预约ID
     */
    private void getOrderDetail(long appointmentId) {
        RemoteApi.getInstance().getNursingOrderDetail(appointmentId, new ResponseCallback<NursingOrderDetailResponse>() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onSuccess(NursingOrderDetailResponse response) {
                // Refresh state is closed first, before any field parsing, so the pull-to-refresh
                // indicator is dismissed even if a later step throws.
                refreshLayout.finishRefresh(true);
                nursingOrderDetail = response;
                itemCode = nursingOrderDetail.getChargeItemCode();
                materialBeanList.clear();
                materialBeanList.addAll(MaterialConverter.INSTANCE.toMaterialBeans(response.getConsumeMaterials()));
                consumeMaterialAdapter.notifyDataSetChanged();

                //患者信息
                tvPatientName.setText("姓名：" + response.getPatientName());
                tvPatientSex.setText("性别：" + response.getSex());
                tvPatientAge.setText("年龄：" + response.getAge() + "岁");
                tvPatientPhone.setText("联系方式：" + response.getPatientPhone());
                tvAddress.setText("地址：" + response.getAdress());
                tvDateTime.setText("预约时间：" + response.getAppointmentTime());

                //护理项目
                tvProject.setText(response.getProjectTitle());
                tvOption1.setText("眼睛是否红、肿、痛：" + (response.getIsEyeRed() == 0 ? "否" : "是"));
                tvOption2.setText("有无分泌物：" + (response.getIsSecretion() == 0 ? "无分泌物" : "有分泌物"));
                tvOption3.setText("睫毛有无倒睫：" + (response.getIsTrichiasis() == 0 ? "无倒睫" : "有倒睫"));
                tvOption4.setText("泪道是否通畅：" + (response.getIsUnobstructed() == 0 ? "不通畅" : "通畅"));
                tvOption5.setText("眼部是否有缝线：" + (response.getIsSuture() == 0 ? "无缝线" : "有缝线"));

                //评价
                tvEvaluate.setText(response.getCommentContent());
                int starCount = 0;
                String commentScore = response.getCommentScore();
                // An empty score gives zero stars, and any other value must be a whole-number
                // string for Integer.parseInt.
                if (!commentScore.isEmpty()) {
                    starCount = Integer.parseInt(commentScore);
                }
                ratingBar.setRating(starCount);

                // orderAmount is already in fen (shown divided by 100 below), so ll_pay sends it
                // as it is, like a consumables order's orderAmount.
                amount = (int) Float.parseFloat(response.getOrderAmount());
                orderId = response.getOrderId();
                nursePhone = response.getNursePhone();
                //0待支付 1待护士接单2待上门3护理中 4订单取消5待评价
                switch (nursingOrderDetail.getAppointmentStatus()) {
                    case 0:
                        //待付款
                        llPayLayout.setVisibility(View.VISIBLE);
                        clBottomPay.setVisibility(View.VISIBLE);
                        llWait.setVisibility(View.GONE);
                        clNurseLayout.setVisibility(View.GONE);
                        llEvaluate.setVisibility(View.GONE);
                        llMiddleTotal.setVisibility(View.GONE);
                        break;
                    case 1:
                    case 2:
                        //待护士接单/待上门
                        llPayLayout.setVisibility(View.GONE);
                        clBottomPay.setVisibility(View.GONE);
                        llWait.setVisibility(View.VISIBLE);
                        clNurseLayout.setVisibility(View.GONE);
                        llEvaluate.setVisibility(View.GONE);
                        llMiddleTotal.setVisibility(View.GONE);
                        break;
                    case 3:
                        //护理中
                        llPayLayout.setVisibility(View.GONE);
                        clBottomPay.setVisibility(View.GONE);
                        llWait.setVisibility(View.GONE);
                        clNurseLayout.setVisibility(View.VISIBLE);
                        tvName.setText(response.getNurseName());
                        llEvaluate.setVisibility(View.GONE);
                        llMiddleTotal.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        //取消订单
                        llPayLayout.setVisibility(View.GONE);
                        clBottomPay.setVisibility(View.GONE);
                        llWait.setVisibility(View.GONE);
                        clNurseLayout.setVisibility(View.GONE);
                        llEvaluate.setVisibility(View.GONE);
                        llMiddleTotal.setVisibility(View.GONE);
                        break;
                    case 5:
                        //待评价
                        llPayLayout.setVisibility(View.GONE);
                        clBottomPay.setVisibility(View.GONE);
                        llWait.setVisibility(View.GONE);
                        clNurseLayout.setVisibility(View.VISIBLE);
                        tvName.setText(response.getNurseName());
                        // Disables the nurse phone link for orders awaiting a review. No other
                        // branch sets it back to enabled.
                        tvNursePhone.setEnabled(false);
                        llEvaluate.setVisibility(View.VISIBLE);
                        llMiddleTotal.setVisibility(View.VISIBLE);
                        break;
                }
                // The consumables section is hidden when the list is empty. Otherwise the "pending
                // payment" note shows only when the adapter's show() reports something to pay,
                // with the adapter's waited total divided by 100.
                if (response.getConsumeMaterials().isEmpty()) {
                    llConsumables.setVisibility(View.GONE);
                    tvWaitPay.setVisibility(View.GONE);
                } else {
                    llConsumables.setVisibility(View.VISIBLE);
                    if (consumeMaterialAdapter.show()) {
                        tvWaitPay.setVisibility(View.VISIBLE);
                        tvWaitPay.setText("含" + consumeMaterialAdapter.getWaitedTotalAmount() / 100 + "元待支付");
                    } else {
                        tvWaitPay.setVisibility(View.GONE);
                    }
                }

                //金额
                SpannableStringBuilder totalNursing = new SpannableStringBuilder("合计：" +
                        Double.parseDouble(response.getOrderAmount()) / 100 + "元");
                // "合计：" is three characters, so the span runs from index 3 up to but not including
                // the final "元". For example, orderAmount "1999" gives 19.99 and the text
                // "合计：19.99元", with only "19.99" coloured.
                totalNursing.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_F54C4C)),
                        3, totalNursing.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                tvTotal.setText(totalNursing);
                SpannableStringBuilder traffic = new SpannableStringBuilder("含交通费" +
                        Double.parseDouble(response.getFare()) / 100 + "元");
                // "含交通费" is four characters, so the colour starts at index 4. For example, fare
                // "500" gives "含交通费5.0元", with "5.0" coloured.
                traffic.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_FBAF57)),
                        4, traffic.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                tvTraffic.setText(traffic);
                // The grand total adds the consumables amount from the adapter to the order
                // amount, both in fen, before dividing by 100. For example, 5000 plus 1200 gives
                // 6200, shown as "合计：62.0元", because a double always prints with a decimal part.
                double total = Double.parseDouble(response.getOrderAmount()) + consumeMaterialAdapter.getConsumeMaterialAmount();
                SpannableStringBuilder totalAll = new SpannableStringBuilder("合计：" + total / 100 + "元");
                totalAll.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_F54C4C)),
                        3, totalAll.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvTotalAmount.setText(totalAll);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                refreshLayout.finishRefresh(false);
                ToastUtils.handleApiError(NursingOrderDetailActivity.this, e);
            }
        });
    }

    /**
     * @param orderId 订单ID
     * @param amount  支付金额
     */
    private void nurseRequestPay(final String orderId, String amount) {
        // The three static fields on BaseApplication are written before the request and stay set
        // whether or not the pay-info call succeeds.
        BaseApplication.currentOrderId = orderId;
        BaseApplication.diagnoseType = -1;
        BaseApplication.isNursingPay = true;
        RemoteApi.getInstance().getWxPayInfo(orderId, amount, new ResponseCallback<WxPayBean>() {
            @Override
            public void onSuccess(WxPayBean data) {
                // Creates and registers a WeChat API handle with the app id the server returned,
                // then fills a PayReq from the server-signed fields. "Sign=WXPay" is the fixed
                // package value the WeChat app-pay SDK expects. sendReq only hands the request to
                // WeChat, and no pay result comes back to this method.
                wxApi = WXAPIFactory.createWXAPI(mContext, data.getAppid());
                wxApi.registerApp(data.getAppid());
                PayReq request = new PayReq();
                request.appId = data.getAppid();
                request.partnerId = data.getPartnerid();
                request.prepayId = data.getPrepayid();
                request.packageValue = "Sign=WXPay";
                request.nonceStr = data.getNoncestr();
                request.timeStamp = data.getTimestamp();
                request.sign = data.getSign();
                wxApi.sendReq(request);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Errors only show a toast, and the BaseApplication flags set above are left as
                // they are.
                ToastUtils.handleApiError(mContext, e);
            }
        });
    }

    /**
     * 弹窗-患者须知
     */
    private void showRulesDialogFragment() {
        // A new dialog is created on every tap, and its listener only dismisses it.
        mRulesDialogFragment = RulesDialogFragment.newInstance(itemCode);
        mRulesDialogFragment.setmListener(() -> mRulesDialogFragment.dismiss());
        mRulesDialogFragment.show(getSupportFragmentManager(), "mSchudeleDialogFragment");
    }

    /**
     * 打电话
     */
    public void callPhone(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call, so
        // no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the reference only when it still points at this instance. A newer instance that
        // has already replaced mActivity keeps its own registration.
        if (null != mActivity && mActivity.get() == this) {
            // Dropping the static reference stops closeSelf() from reaching this finished
            // instance.
            mActivity.clear();
            mActivity = null;
        }
    }

    @OnClick({R.id.ll_pay})
    public void onViewClicked() {
        // Payment requires the patient-notice checkbox to be ticked. It then sends the orderId and
        // truncated amount stored by the last successful load.
        if (!cbAgree.isChecked()) {
            ToastUtils.showCenterToast(mContext, "请先阅读并勾选患者须知");
        } else {
            nurseRequestPay(orderId, "" + amount);
        }
    }
}

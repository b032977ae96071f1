/*
 * Shows one consultation's detail, identified by the "diagnoseId" intent extra, by calling
 * RemoteApi.endDiagnose each time the activity resumes and writing the response into the bound
 * views. The response also sets orderId, canEvaluate and canChat, which onViewClicked reads to
 * decide whether the chat and rating taps do anything; before the first response they hold null or
 * 0, so those taps are inert. A rating tap opens an EvaluateDialog for orderId, and a submit with
 * both score and text nonempty calls rateOrder, after which the detail is reloaded and the dialog
 * dismissed. The other taps go back, open this diagnoseId's case history, or open the prescription
 * list.
 */
package com.renvelio.user.ui.activity.consult;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseActivity;
import com.renvelio.user.ui.activity.prescription.AtyHistoryCaseActivity;
import com.renvelio.user.ui.activity.prescription.MyMedicineActivity;
import com.renvelio.user.ui.dialog.EvaluateDialog;
import com.renvelio.user.util.ImageLoader;
import com.renvelio.user.util.ToastUtils;
import com.rest.response.DiagnoseOrderDetailResponse;

import app.api.RemoteApi;

import callback.ResponseCallback;

public class DiagnoseOrderDetailActivity extends BaseActivity {

    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_hospital)
    TextView tvHospital;
    @BindView(R.id.tv_recipel)
    TextView tvRecipel;
    @BindView(R.id.tv_consult_type)
    TextView tvConsultType;
    @BindView(R.id.tv_deptName)
    TextView tvDeptName;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.tv_oneselfState)
    TextView tvOneselfState;
    @BindView(R.id.tv_main)
    TextView tvMain;
    @BindView(R.id.tv_advice)
    TextView tvAdvice;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.more)
    ImageView more;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.chat_container)
    RelativeLayout chatContainer;
    @BindView(R.id.rl_history_case)
    RelativeLayout rlHistoryCase;
    @BindView(R.id.evaluate_container)
    RelativeLayout evaluateContainer;
    @BindView(R.id.tv_evaluate)
    TextView tvEvaluate;
    /**
     * Read from the intent in initData and passed on to the detail request, the chat screen and
     * the case-history screen.
     */
    String diagnoseId;
    /**
     * Set only from a successful detail response; both the rating dialog and rateOrder use it.
     */
    String orderId;
    @BindView(R.id.tv_star)
    TextView tvStar;
    /**
     * Only the value 1 lets the evaluate tap open the rating dialog; it is 0 until the detail has
     * loaded.
     */
    int canEvaluate = 0;
    /**
     * Same rule for chat: the chat tap works only when this is exactly 1, and it stays 0 until the
     * detail has loaded.
     */
    int canChat;
    /**
     * Kept so evaluateOrder can dismiss the dialog once the rating has been accepted.
     */
    private EvaluateDialog mEvaluateDialog;

    @Override
    public int getLayoutResource() {
        return R.layout.aty_diagnose_order_detail;
    }

    @Override
    public void initViews() {
        tvTitle.setText("详情");

    }

    @Override
    public void initData() {
        diagnoseId = getIntent().getStringExtra("diagnoseId");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the screen after returning from chat or the other
        // screens, and is how a new rating shows up.
        diagnoseOrderDetail();
    }

    public void diagnoseOrderDetail() {
        // Only onSuccess is overridden here, so on a failed request this code leaves the views as
        // they were.
        RemoteApi.getInstance().endDiagnose(diagnoseId, new ResponseCallback<DiagnoseOrderDetailResponse>() {
            @Override
            public void onSuccess(DiagnoseOrderDetailResponse response) {
                ImageLoader.getInstance().loadDefaultImage(DiagnoseOrderDetailActivity.this, response.avatar, imgHead);
                tvName.setText(response.docName);
                if (response.isPrescription == 0) {
                    tvRecipel.setVisibility(View.GONE);
                } else {
                    tvRecipel.setVisibility(View.VISIBLE);
                }
                // businessType overrides the prescription visibility chosen just above:
                // isPrescription 1 with businessType 1 ends GONE, and isPrescription 0 with
                // businessType 2 ends VISIBLE; only other business types keep the isPrescription
                // result.
                if (response.businessType == 1) {
                    tvConsultType.setText(R.string.string_consult);
                    tvRecipel.setVisibility(View.GONE);
                } else if (response.businessType == 2) {
                    tvConsultType.setText(R.string.string_referral);
                    tvRecipel.setVisibility(View.VISIBLE);
                }
                tvDeptName.setText(response.deptName);
                tvHospital.setText(response.hosName);
                tvDetail.setText(response.patientInfo);
                tvOneselfState.setText(response.descriptionInfo);
                tvMain.setText(response.mainDiagnosis);
                tvAdvice.setText(response.docProposal);
                tvTime.setText(response.endTime);
                // The score text is shown only when it is neither null nor empty; otherwise the
                // star view is hidden.
                if (!TextUtils.isEmpty(response.score)) {
                    tvStar.setText(response.score);
                    tvStar.setVisibility(View.VISIBLE);
                } else {
                    tvStar.setVisibility(View.GONE);
                }
                orderId = response.orderId;
                canEvaluate = response.canEvaluate;
                // The arrow is hidden only when canEvaluate is 0; any other value leaves its
                // visibility as the layout or an earlier load set it.
                if (canEvaluate == 0) {
                    more.setVisibility(View.INVISIBLE);
                }
                // An existing rating comment is shown, and the view is hidden when there is none.
                if (TextUtils.isEmpty(response.comment)) {
                    tvEvaluate.setVisibility(View.GONE);
                } else {
                    tvEvaluate.setVisibility(View.VISIBLE);
                    tvEvaluate.setText(response.comment);
                }
                canChat = response.canChat;
                ImageLoader.getInstance().loadDefaultImage(DiagnoseOrderDetailActivity.this, response.avatar, imgHead);
            }
        });
    }

    private void showEvaluateDialog() {
        // The dialog rates orderId, which is why showEvaluateDialog is reached only after a loaded
        // detail has set canEvaluate to 1.
        mEvaluateDialog = EvaluateDialog.newInstance(orderId);
        mEvaluateDialog.show(getSupportFragmentManager(), "EvaluateDialog");
        mEvaluateDialog.setmListener(new EvaluateDialog.EvaluateListener() {
            @Override
            public void onEvaluateSubmit(String rank, String content) {
                // An empty score or text only shows a toast and returns; the dialog stays open and
                // no request is sent.
                if (TextUtils.isEmpty(rank)) {
                    ToastUtils.showCenterToast(mContext, "请给医生打分");
                    return;
                }
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showCenterToast(mContext, "请输入评价内容");
                    return;
                }
                evaluateOrder(rank, content);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private void evaluateOrder(String score, String comment) {
        // On success the detail is fetched again, which refreshes canEvaluate, the comment and the
        // score, and then the dialog is closed.
        RemoteApi.getInstance().rateOrder(orderId, score, comment, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                diagnoseOrderDetail();
                mEvaluateDialog.dismiss();
            }
        });
    }

    /**
     * One handler serves five clickable views; the listeners that call it are registered by the
     * view binding.
     */
    @OnClick({R.id.btn_back, R.id.chat_container, R.id.evaluate_container, R.id.rl_history_case, R.id.rl_my_prescription})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.chat_container:
                //聊天
                if (canChat == 1) {
                    Bundle bundle = new Bundle();
                    // The id is stored as a Serializable under "diagnoseId" for ChatActivity.
                    bundle.putSerializable("diagnoseId", diagnoseId);
                    startActivity(ChatActivity.class, bundle);
                }
                break;
            case R.id.evaluate_container:
                //评价
                if (canEvaluate == 1) {
                    showEvaluateDialog();
                }
                break;
            case R.id.rl_history_case:
                //查看病例
                startActivity(new Intent(mContext, AtyHistoryCaseActivity.class)
                        .putExtra("diagnoseId", diagnoseId));
                break;
            case R.id.rl_my_prescription:
                //我的处方
                startActivity(new Intent(mContext, MyMedicineActivity.class));
                break;
        }
    }
}

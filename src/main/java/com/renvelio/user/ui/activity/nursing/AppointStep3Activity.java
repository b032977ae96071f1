/*
 * Collects the last details of a home nursing booking and submits it as an appointment: patient,
 * card type, phone, detailed address, service time and a set of eye-condition answers. initData
 * reads the chosen charge item, address, distance and coordinates from the launching intent and
 * starts an asynchronous fare lookup, and validate later requires its result. Click handling opens
 * choice dialogs that write the picked option back into text views. validate and
 * addNursingAppointment then read those texts again, so the option labels are the state these
 * methods share. A successful submission opens the order detail screen, and a static weak handle
 * lets closeSelf finish this screen from outside.
 */
package com.renvelio.user.ui.activity.nursing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseActivity;
import com.renvelio.user.ui.activity.userinfo.MyFamilyActivity;
import com.renvelio.user.ui.dialog.Choose2Dialog;
import com.renvelio.user.ui.dialog.CustomBottomDialog;
import com.renvelio.user.ui.widget.ClearEditText;
import com.renvelio.user.util.StringNumberUtils;
import com.renvelio.user.util.ToastUtils;
import com.rest.response.AddOrderResponse;
import com.rest.response.AppointMentBean;
import com.rest.response.MyFamilyListResponse;
import com.rest.response.NursingProjectResponse;

import app.api.RemoteApi;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import com.bigkoo.pickerview.view.TimePickerView;

import java.lang.ref.WeakReference;
import java.util.Calendar;

import callback.ResponseCallback;

import utils.DateUtil;
import utils.KeyboardUtils;
import util.PhoneUtils;

/**
 * 时间、地址、详细信息、患者、电话
 */
public class AppointStep3Activity extends BaseActivity {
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
    @BindView(R.id.et_position)
    ClearEditText etPosition;
    @BindView(R.id.ll_position)
    LinearLayout llPosition;
    @BindView(R.id.tv_option7)
    TextView tvOption7;
    @BindView(R.id.tv_patient_name)
    TextView tvPatientName;
    @BindView(R.id.tv_card_type)
    TextView tvCardtype;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.et_address_detail)
    EditText etAddressDetail;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.rl_option7)
    RelativeLayout rlOption7;
    @BindView(R.id.tv_dateTime)
    TextView tvDateTime;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * A new dialog is created on every tap, so each one starts from the current text of the row
     * that opened it.
     */
    private CustomBottomDialog mBottomChooseDialog;
    private Choose2Dialog mChooseDialog;
    private TimePickerView timePickerView = null;// 时间选择器
    private AppointMentBean appointMentBean;
    private MyFamilyListResponse myFamily;
    private String patientId;
    /**
     * 1 goes with the medical insurance card label and 2 with the self-pay label. It stays 0 until
     * a card is chosen in the dialog or comes from the selected patient, and it is sent as the
     * medical card id.
     */
    private int cardType;
    /**
     * Parsed from the selected family member's id string in onActivityResult, and 0 until a
     * patient is picked.
     */
    private long userId;
    private NursingProjectResponse.ChargeItemsBean chargeItemsBean;
    private String address;
    private String distance;
    /**
     * Set only by getCarFee when a distance band matches. It stays null until then, which makes
     * validate refuse submission.
     */
    private String fare;
    private String fareCode;
    private String longitude;
    private String latitude;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_nursing_appoint_step3;
    }

    @Override
    public void initData() {
        // The weak handle is stored first, so closeSelf can reach this instance for its whole
        // life.
        mActivity = new WeakReference<>(this);
        // These extras come from the previous step. distance is a numeric string that getCarFee
        // and addNursingAppointment parse later.
        chargeItemsBean = (NursingProjectResponse.ChargeItemsBean) getIntent().getSerializableExtra("item");
        address = getIntent().getStringExtra("address");
        distance = getIntent().getStringExtra("distance");
        longitude = getIntent().getStringExtra("longitude");
        latitude = getIntent().getStringExtra("latitude");

        tvAddress.setText(address);
        // The fare is fetched asynchronously, so fare and fareCode stay unset until the response
        // arrives.
        getCarFee();
    }

    @Override
    public void initViews() {
        tvTitle.setText("护理预约");
    }

    @OnClick({R.id.rl_option1, R.id.rl_option2, R.id.rl_option3, R.id.rl_option4, R.id.rl_option5,
            R.id.rl_option7, R.id.tv_next, R.id.rl_select_patient, R.id.rl_select_time,
            R.id.rl_select_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_select_time:
                KeyboardUtils.hideKeyboard(mContext);
                showTimePickerView();
                break;
            case R.id.rl_select_patient:
                // Request code 1 is the code onActivityResult checks before it reads the picked
                // family member.
                startActivityForResult(MyFamilyActivity.class, 1);
                break;
            case R.id.rl_select_card:
                showBottomChooseDialog(tvCardtype, "选择支付类型", "医保卡", "自费卡");
                break;
            case R.id.tv_next:
                // Submission happens only after every check in validate passes, and a failing
                // check has already shown its own toast.
                if (validate()) {
                    addNursingAppointment();
                }
                break;
            case R.id.rl_option1:
                showBottomChooseDialog(tvOption1, "请选择", "是", "否");
                break;
            case R.id.rl_option2:
                showBottomChooseDialog(tvOption2, "请选择", "有分泌物", "无分泌物");
                break;
            case R.id.rl_option3:
                showBottomChooseDialog(tvOption3, "请选择", "有倒睫", "无倒睫");
                break;
            case R.id.rl_option4:
                showBottomChooseDialog(tvOption4, "请选择", "通畅", "不通畅");
                break;
            case R.id.rl_option5:
                showBottomChooseDialog(tvOption5, "请选择", "有缝线", "无缝线");
                break;
            case R.id.rl_option7:
                showBottomChooseDialog(tvOption7, "请选择", "是", "否");
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are read, so backing out of the family list keeps the earlier
        // patient and card.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == 1) {
                    myFamily = (MyFamilyListResponse) data.getSerializableExtra("obj_MyFamilyListResponse");
                    // The family record's card codes are the reverse of this screen's. A record
                    // value of 1 becomes cardType 2 with the self-pay label, and 2 becomes
                    // cardType 1 with the medical insurance label. A value of 0 leaves the row
                    // untouched, and any other value only makes the row visible.
                    if (myFamily.cardType != 0) {
                        tvCardtype.setVisibility(View.VISIBLE);
                        if (myFamily.cardType == 1) {
                            cardType = 2;
                            tvCardtype.setText("自费卡");
                        } else if (myFamily.cardType == 2) {
                            cardType = 1;
                            tvCardtype.setText("医保卡");
                        }
                    }
                    tvPatientName.setText(myFamily.name);
                    patientId = myFamily.patientId;
                    userId = Long.parseLong(myFamily.id);
                }
                break;
        }
    }

    /***
     * 选择对话框
     */
    private void showBottomChooseDialog(final TextView textView, String title, final String optionOne, final String optionTwo) {
        // The current trimmed text is passed in so the dialog can start from the existing choice.
        // One listener shape serves every row, so it checks the chosen label to decide which extra
        // state to change.
        mBottomChooseDialog = CustomBottomDialog.newInstance(textView.getText().toString().trim());
        mBottomChooseDialog.show(getSupportFragmentManager(), "CustomBottomDialog");
        mBottomChooseDialog.setText(title, optionOne, optionTwo);
        mBottomChooseDialog.setmListener(new CustomBottomDialog.OptionListener() {
            @Override
            public void onOptionSelected(String option) {
                textView.setText(option);
                // Card labels also update cardType, so the submitted code follows the visible
                // text.
                if ("医保卡".equals(option)) {
                    cardType = 1;
                } else if ("自费卡".equals(option)) {
                    cardType = 2;
                }
                // Choosing sutures blanks option 7 and shows the position field and the removal
                // row, so validate makes the user fill both. Choosing no sutures presets option 7
                // to "否" and hides both, so validation passes without the hidden rows.
                if ("有缝线".equals(option)) {
                    tvOption7.setText("");
                    llPosition.setVisibility(View.VISIBLE);
                    rlOption7.setVisibility(View.VISIBLE);
                } else if ("无缝线".equals(option)) {
                    tvOption7.setText("否");
                    llPosition.setVisibility(View.GONE);
                    rlOption7.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /***
     * 选择对话框
     */
    private void showChooseDialog(final TextView textView, String title, final String optionOne, final String optionTwo) {
        // In this two-button form, confirm writes the first option and cancel writes the second.
        // It handles sutures like the bottom dialog but does not change the removal row's
        // visibility.
        mChooseDialog = Choose2Dialog.newInstance(textView.getText().toString());
        mChooseDialog.show(getSupportFragmentManager(), "optionDialog");
        mChooseDialog.setText(title, optionOne, optionTwo);
        mChooseDialog.setmListener(new Choose2Dialog.ChoiceListener() {
            @Override
            public void onConfirm() {
                textView.setText(optionOne);
                if ("有缝线".equals(optionOne)) {
                    tvOption7.setText("");
                    llPosition.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCancel() {
                textView.setText(optionTwo);
                if ("无缝线".equals(optionTwo)) {
                    tvOption7.setText("否");
                    llPosition.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 获取交通费
     */
    private void getCarFee() {
        RemoteApi.getInstance().getNursingProject("3", new ResponseCallback<NursingProjectResponse>() {
            @Override
            public void onSuccess(NursingProjectResponse result) {
                for (int i = 0; i < result.getChargeItems().size(); i++) {
                    // Takes the first charge item whose additionalInfo bound is greater than
                    // distance divided by 1000, so the list order decides the band. Example:
                    // distance "3500" gives 3.5, and with bounds "5" then "10" the first item (3.5
                    // < 5) supplies fare and fareCode. If no bound is larger, both stay null.
                    if (Double.parseDouble(distance) / 1000 < Double.parseDouble(result.getChargeItems().get(i).getAdditionalInfo())) {
                        fare = result.getChargeItems().get(i).getPrice();
                        fareCode = result.getChargeItems().get(i).getChargeItemCode();
                        break;
                    }
                }
            }
        });
    }

    /**
     * 时间选择器
     */
    private void showTimePickerView() {// 弹出时间选择器
        // The picker is built once on first use and then reused, so later openings keep its last
        // state.
        if (timePickerView == null) {
            Calendar selectedDate = Calendar.getInstance();
            selectedDate.setTimeInMillis(System.currentTimeMillis());
            // The type flags show year, month, day, hour and minute but not seconds. The chosen
            // date is formatted into tvDateTime, which both validate and the request read.
            timePickerView = new TimePickerBuilder(this, (date, v) -> tvDateTime.setText(DateUtil.formatDateTime(date)))
                    .setType(new boolean[]{true, true, true, true, true, false})
                    .setLineSpacingMultiplier(2.0f)
                    .setDate(selectedDate, null)
                    .setSubmitColor(ContextCompat.getColor(mContext, R.color.mainBlue))
                    .setCancelColor(ContextCompat.getColor(mContext, R.color.mainBlue))
                    .build();
        }
        timePickerView.show();
    }

    private Boolean validate() {
        // Checks run top to bottom and stop at the first failure, which shows one toast and
        // returns false.
        if (TextUtils.isEmpty(tvPatientName.getText().toString())) {
            ToastUtils.showCenterToast(mContext, "请选择就诊人");
            return false;
        }
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            ToastUtils.showCenterToast(mContext, "请填写联系方式");
            return false;
        }

        // The trimmed phone number must be exactly 11 characters and must also pass
        // PhoneUtils.isPhoneNumber.
        if (etPhone.getText().toString().trim().length() != 11 || !PhoneUtils.isPhoneNumber(etPhone.getText().toString().trim())) {
            ToastUtils.showCenterToast(mContext, "请输入正确的联系方式");
            return false;
        }

        if (TextUtils.isEmpty(etAddressDetail.getText().toString())) {
            ToastUtils.showCenterToast(mContext, "请填写详细住址");
            return false;
        }

        // The placeholder text counts as no time chosen.
        if (TextUtils.isEmpty(tvDateTime.getText().toString()) || "点击选择时间".equals(tvDateTime.getText().toString())) {
            ToastUtils.showCenterToast(mContext, "请选择服务时间");
            return false;
        }

        if (TextUtils.isEmpty(tvOption1.getText().toString())) {
            ToastUtils.showCenterToast(mContext, "请选择眼睛眼睛是否红、肿、痛");
            return false;
        }
        if (TextUtils.isEmpty(tvOption2.getText().toString())) {
            ToastUtils.showCenterToast(mContext, "请选择有无分泌物");
            return false;
        }
        if (TextUtils.isEmpty(tvOption3.getText().toString())) {
            ToastUtils.showCenterToast(mContext, "请选择睫毛有无倒睫");
            return false;
        }
        if (TextUtils.isEmpty(tvOption4.getText().toString())) {
            ToastUtils.showCenterToast(mContext, "请选择泪道是否通畅");
            return false;
        }
        if (TextUtils.isEmpty(tvOption5.getText().toString())) {
            ToastUtils.showCenterToast(mContext, "请选择眼部是否有缝线");
            return false;
        }
        // The suture position is required only when option 5 says sutures are present; otherwise
        // the field may stay empty.
        if (tvOption5.getText().toString().equals("有缝线") && TextUtils.isEmpty(etPosition.getText().toString())) {
            ToastUtils.showCenterToast(mContext, "请填写缝线位置");
            return false;
        }
        if (TextUtils.isEmpty(tvOption7.getText().toString())) {
            ToastUtils.showCenterToast(mContext, "请选择是否需要拆线");
            return false;
        }
        // Blocks submission until getCarFee has found a fare band, because the order total needs
        // the fare.
        if (TextUtils.isEmpty(fare)) {
            ToastUtils.showCenterToast(mContext, "交通费获取中，请稍后重试");
            return false;
        }

        return true;
    }

    private void addNursingAppointment() {
        appointMentBean = new AppointMentBean();
        // Item code, name, unit and price come from the charge item passed in by the previous
        // step.
        appointMentBean.setChargeItemCode(chargeItemsBean.getChargeItemCode());
        appointMentBean.setChargeItemName(chargeItemsBean.getChargeItemName());
        appointMentBean.setChargeItemType(1);
        appointMentBean.setUnit(chargeItemsBean.getUnit());
        // Prices are sent as integer units of one hundredth, rounded to the nearest unit. Example: "12.50"
        // becomes 1250.
        int price = (int) Math.round(Double.parseDouble(chargeItemsBean.getPrice()) * 100);
        appointMentBean.setPrice(price + "");
        appointMentBean.setPatientId(patientId);
        appointMentBean.setMedicalCardId(cardType);
        appointMentBean.setPhone(etPhone.getText().toString());
        // The map-picked address and the typed detail are joined with a single space.
        appointMentBean.setAdress(address + " " + etAddressDetail.getText().toString());

        appointMentBean.setAppointmentTime(tvDateTime.getText().toString());
        // Each yes/no flag is 0 only when the text equals the negative label and 1 otherwise, so
        // any other text counts as yes.
        appointMentBean.setIsEyeRed(tvOption1.getText().toString().equals("否") ? 0 : 1);
        appointMentBean.setIsSecretion(tvOption2.getText().toString().equals("无分泌物") ? 0 : 1);
        appointMentBean.setIsTrichiasis(tvOption3.getText().toString().equals("无倒睫") ? 0 : 1);
        appointMentBean.setIsUnobstructed(tvOption4.getText().toString().equals("不通畅") ? 0 : 1);
        appointMentBean.setIsSuture(tvOption5.getText().toString().equals("无缝线") ? 0 : 1);
        appointMentBean.setIsRemove(tvOption7.getText().toString().equals("否") ? 0 : 1);
        appointMentBean.setUserId(userId);
        appointMentBean.setSuturePosition(etPosition.getText().toString());
        appointMentBean.setHasFare(1);
        appointMentBean.setDistance(StringNumberUtils.formatDecimalUpTo5(distance));
        // The fare is converted the same way as the price, and the order amount is their sum.
        // Example: price "12.50" and fare "8.00" give 1250 + 800 = 2050.
        int fareInt = (int) Math.round(Double.parseDouble(fare) * 100);
        appointMentBean.setFare(fareInt);
        appointMentBean.setOrderAmount(price + fareInt);
        appointMentBean.setFareItemCode(fareCode);
        appointMentBean.setLatitude(latitude);
        appointMentBean.setLongitude(longitude);

        RemoteApi.getInstance().addAppointment(appointMentBean, new ResponseCallback<AddOrderResponse>() {
            @Override
            public void onSuccess(AddOrderResponse result) {
                Bundle bundle = new Bundle();
                bundle.putString("appointmentId", result.getAppointmentId());
                // The order detail screen opens with the new appointment id, and this screen is
                // not finished here.
                startActivity(NursingOrderDetailActivity.class, bundle);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Runs the callback's default error handling first, then shows the API error to
                // the user.
                super.onError(e);
                ToastUtils.handleApiError(AppointStep3Activity.this, e);
            }
        });
    }

    /**
     * A weak static handle lets closeSelf() finish this screen from elsewhere without keeping it
     * alive.
     */
    static WeakReference<Activity> mActivity;

    public static void closeSelf() {
        // Does nothing when no instance has registered or the activity the handle points to is
        // already gone.
        if (mActivity != null && mActivity.get() != null) {
            mActivity.get().finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing on destroy stops closeSelf() from reaching a finished instance.
        if (null != mActivity && mActivity.get() == this) {
            // The identity check above means only the instance that owns the handle clears it, so
            // a newer instance's handle survives when an older instance is destroyed.
            mActivity.clear();
            mActivity = null;
        }
    }
}

/*
 * Shows one prescription medicine order and lets the user pick how to receive the medicines
 * (express, pharmacy pickup or hospital pickup) and pay by WeChat or Alipay. initData reads the
 * order from the intent and calls getMedicineOrderDetail, whose response fills the views, starts a
 * countdown of the remaining pay time and then calls getAlipaySwitch. The radio group and the
 * address picker (request code 1) set the receiver fields that createWXOrder and the Alipay branch
 * send on. EventBus is registered in initData and unregistered in onDestroy, and an
 * AlipaySuccessEvent closes the screen.
 */
package com.renvelio.user.ui.activity.prescription;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.Observer;

import com.renvelio.user.R;
import com.renvelio.user.adapter.MedicineAdapter;
import com.renvelio.user.base.BaseActivity;
import com.renvelio.user.base.BaseApplication;
import com.renvelio.user.eventbus.AlipaySuccessEvent;
import com.renvelio.user.ui.activity.userinfo.MyAddressActivity;
import com.renvelio.user.ui.dialog.ALiPayDialog;
import com.renvelio.user.util.ToastUtils;
import com.rest.response.AddressResponse;
import com.rest.response.MedicineListResponse;
import com.rest.response.PayResponse;
import com.rest.response.PrescriptionResponse;
import com.rest.response.SwitchResponse;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.disposables.Disposable;

import app.api.RemoteApi;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import callback.ResponseCallback;

import org.greenrobot.eventbus.ThreadMode;

import utils.StringUtil;

public class MedicineDetailActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.tv_notice)
    TextView tv_notice;
    @BindView(R.id.tv_hospital)
    TextView tv_hospital;
    @BindView(R.id.tv_doctor)
    TextView tv_doctor;
    @BindView(R.id.tv_medicine_doctor)
    TextView tvMedicineDoctor;

    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_price2)
    TextView tv_price2;

    @BindView(R.id.tv_express_no)
    TextView tv_express_no;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_addr)
    TextView tv_addr;
    @BindView(R.id.tv_phone)
    TextView tv_phone;

    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tvTitle;
    @BindView(R.id.radio_group)
    RadioGroup radio_group;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;
    @BindView(R.id.express_container)
    ConstraintLayout express_container;
    @BindView(R.id.delivery_container)
    LinearLayout delivery_container;
    @BindView(R.id.position_container)
    ConstraintLayout positionContainer;
    @BindView(R.id.tv_phone_num)
    TextView tv_phone_num;
    @BindView(R.id.recycle_view)
    RecyclerView recyclerView;
    @BindView(R.id.btn_express)
    RadioButton btn_express;
    @BindView(R.id.btn_store_self)
    RadioButton btn_store_self;
    @BindView(R.id.btn_hospital_self)
    RadioButton btn_hospital_self;

    @BindView(R.id.tv_remain_time_title)
    TextView tvRemainTimeTitle;
    @BindView(R.id.tv_remain_time)
    TextView tv_remain_time;
    @BindView(R.id.tv_detail_two)
    TextView tvDetailTwo;
    @BindView(R.id.tv_detail_two_title)
    TextView tvDetailTwoTitle;
    @BindView(R.id.tv_detail_one)
    TextView tvDetailOne;
    @BindView(R.id.tv_detail_one_title)
    TextView tvDetailOneTitle;

    @BindView(R.id.tv_express_status)
    TextView tv_express_status;
    @BindView(R.id.tv_patient_name)
    TextView tv_patient_name;
    @BindView(R.id.tv_patient_detail)
    TextView tv_patient_detail;
    @BindView(R.id.tv_diagnose)
    TextView tv_diagnose;
    @BindView(R.id.tv_patient_no)
    TextView tv_patient_no;
    @BindView(R.id.tv_advice)
    TextView tv_advice;
    @BindView(R.id.pay_title)
    RelativeLayout payTitle;
    @BindView(R.id.pay_container)
    ConstraintLayout pay_container;

    @BindView(R.id.tv_alipay)
    TextView tvAlipay;

    /**
     * The same list instance is handed to the adapter in initViews, so the detail response clears
     * and refills it in place and only has to call notifyDataSetChanged.
     */
    List<PrescriptionResponse.Prescription> list = new ArrayList<>();
    MedicineAdapter adapter;
    /**
     * Comes from the "obj" extra; when it is null the plain orderId extra is used instead, both
     * for loading the detail and for paying.
     */
    MedicineListResponse.MedicineOrder order;
    AddressResponse address;
    String orderId;
    private String receiverName;
    private String receiverAddress;
    private String receiverPhone;
    /**
     * Starts empty so that express payment is refused until a receiver comes from the server
     * response or the address picker; both pickup branches of createWXOrder reset it to empty.
     */
    private String receiverId = "";
    private IWXAPI api;
    /**
     * Created in each detail response and cancelled in onDestroy so it stops ticking on views of a
     * closed screen.
     */
    private CountDownTimer timer;
    /**
     * Kept as the string the server returned and passed unchanged to payOrder.
     */
    private String prescriptionAmount;
    /**
     * Filled only by the detail response; the hospital pickup branches read this and hospitalPhone
     * to fill the name and address lines.
     */
    private String hospitalName;
    private String hospitalPhone;

    /**
     * Gates the address picker in position_container: true for express, set false by both pickup
     * choices.
     */
    private Boolean isChooseAddress = true;
    /**
     * Set in the detail response just before getAlipaySwitch, which shows the Alipay button only
     * for "2" or "3".
     */
    private String cardType;

    /**
     * Builds a VIEW intent for the alipays scheme; resolveActivity returns null when no installed
     * app can handle it, which is read as Alipay missing.
     */
    public static boolean checkAliPayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_medicine_detail;
    }

    @Override
    public void initData() {
        // Must be paired with the unregister in onDestroy, otherwise EventBus keeps a reference to
        // this finished activity.
        EventBus.getDefault().register(this);

        order = (MedicineListResponse.MedicineOrder) getIntent().getSerializableExtra("obj");
        orderId = getIntent().getStringExtra("orderId");
        if (order != null) {
            getMedicineOrderDetail(order.orderId);
            // 401 is the status getStatus shows as "待支付" (awaiting payment), so only then are the
            // delivery choice and pay section shown; any other status shows the express section.
            if (order.orderStatus == 401) {
                delivery_container.setVisibility(View.VISIBLE);
                express_container.setVisibility(View.GONE);
                pay_container.setVisibility(View.VISIBLE);
            } else {
                delivery_container.setVisibility(View.GONE);
                express_container.setVisibility(View.VISIBLE);
                pay_container.setVisibility(View.GONE);
            }
        } else {
            // Without an order object there is no status to check, so the screen is always laid
            // out as payable.
            getMedicineOrderDetail(orderId);
            delivery_container.setVisibility(View.VISIBLE);
            express_container.setVisibility(View.GONE);
            pay_container.setVisibility(View.VISIBLE);
        }


    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MedicineAdapter(this, list);
        recyclerView.setAdapter(adapter);

        // When express is chosen, the stored receiver is shown only if address is non-null, which
        // happens only after a pick in onActivityResult; otherwise the three lines are blanked.
        radio_group.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.btn_express:

                    if (address != null) {
                        tv_addr.setVisibility(View.VISIBLE);
                        tv_phone.setVisibility(View.VISIBLE);
                        tv_phone.setText(receiverPhone);
                        tv_name.setText(receiverName);
                        tv_addr.setText(receiverAddress);
                    } else {
                        tv_phone.setText("");
                        tv_name.setText("");
                        tv_addr.setText("");
                    }
                    isChooseAddress = true;
                    ToastUtils.showToast(mContext, "配送邮费将在收货时到付");
                    break;
                case R.id.btn_store_self:
                    tv_addr.setVisibility(View.VISIBLE);
                    tv_phone.setVisibility(View.INVISIBLE);
                    tv_name.setText("药店");
                    tv_addr.setText("示例市示例区示例路1号");
                    // Turning this off makes taps on the address area do nothing while a pickup
                    // option is selected.
                    isChooseAddress = false;
                    break;
                case R.id.btn_hospital_self:

                    tv_phone.setVisibility(View.INVISIBLE);
                    tv_addr.setVisibility(View.VISIBLE);
                    // For hospital pickup the address line carries the hospital phone number and
                    // the name line the hospital name.
                    tv_addr.setText(hospitalPhone);
                    tv_name.setText(hospitalName);
                    isChooseAddress = false;
                    break;
                default:
                    break;
            }

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the startActivityForResult call in position_container; the picked
        // AddressResponse comes back in the "obj" extra.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            address = (AddressResponse) data.getSerializableExtra("obj");
            // receiverId is what both payment paths send, so a picked address immediately unlocks
            // express payment.
            receiverId = address.id;
            receiverAddress = address.addr;
            receiverName = address.consigneeName;
            receiverPhone = address.consigneePhone;
            tv_name.setText(receiverName);
            tv_addr.setText(address.addr);
            tv_phone.setText(address.consigneePhone);
        }
    }

    private void getMedicineOrderDetail(String orderId) {
        showLoadingDialog(mContext);
        // Only onNext and onError act; onSubscribe keeps no Disposable, so the call cannot be
        // cancelled from here.
        RemoteApi.getInstance().getPrescription(orderId, new Observer<PrescriptionResponse>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onNext(PrescriptionResponse prescription) {
                dismissLoadingDialog();
                // receiveType "2" and "3" mirror the pharmacy and hospital radio branches; any
                // other value is treated as express and stores the server's receiver so payment
                // can proceed without picking again.
                if ("2".equals(prescription.receiveType)) {
                    tv_addr.setVisibility(View.VISIBLE);
                    tv_phone.setVisibility(View.INVISIBLE);
                    tv_name.setText("药店");
                    tv_addr.setText("示例市示例区示例路1号");
                } else if ("3".equals(prescription.receiveType)) {
                    tv_phone.setVisibility(View.INVISIBLE);
                    tv_addr.setVisibility(View.VISIBLE);
                    tv_addr.setText(hospitalPhone);
                    tv_name.setText(hospitalName);
                } else {
                    receiverName = prescription.receiverName;
                    receiverAddress = prescription.receiverAddress;
                    receiverPhone = prescription.receiverPhone;
                    receiverId = prescription.receiverId;
                    // Empty receiver fields leave whatever text the view already has.
                    if (!StringUtil.isEmpty(prescription.receiverName)) {
                        tv_name.setText(prescription.receiverName);
                    }
                    if (!StringUtil.isEmpty(prescription.receiverAddress)) {
                        tv_addr.setText(prescription.receiverAddress);
                    }
                    if (!StringUtil.isEmpty(prescription.receiverPhone)) {
                        tv_phone.setText(prescription.receiverPhone);
                    }
                }

                tv_notice.setText("用药嘱托:" + prescription.remark);
                tv_hospital.setText(prescription.hospitalName);
                tv_doctor.setText("医师：" + prescription.doctorName);
                tvMedicineDoctor.setText("药师：" + prescription.prescriptionDocName);
                tv_time.setText(prescription.preTime);
                tv_phone_num.setText(prescription.hospitalPhone);
                // Stored for createWXOrder, which sends this amount with the payment request.
                prescriptionAmount = prescription.prescriptionAmount;
                tv_price.setText("¥" + prescription.prescriptionAmount);
                tv_price2.setText("合计：¥" + prescription.prescriptionAmount);
                hospitalName = prescription.hospitalName;
                hospitalPhone = prescription.hospitalPhone;
                tv_patient_no.setText("病历号:" + prescription.medicalId);
                tv_express_status.setText(getStatus(prescription.orderStatus));
                tv_patient_name.setText(prescription.patientName);
                tv_patient_detail.setText(prescription.patientSex + "  " + prescription.patientAge);

                tv_diagnose.setText("主诊诊断:"+ prescription.preAppend + "-" + prescription.icd + "-" + prescription.tailAppend);
                tv_advice.setText("医生建议:" + prescription.diagnoseAdvice);

                // remainPayTime is in seconds and is turned into milliseconds, e.g. "90" gives
                // 90000 ms ticking every 1000 ms. parseInt throws on a null or non-numeric value,
                // and values above 2147483 seconds overflow the int product.
                int time = Integer.parseInt(prescription.remainPayTime) * 1000;
                timer = new CountDownTimer(time, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // For 3725 seconds left: 3725000 / 1000 / 60 = 62 minutes, so 1 hour and 2
                        // minutes, and 3725 % 60 = 5 seconds, shown as "1时2分5秒".
                        long totalMinutes = millisUntilFinished / 1000 / 60;
                        String hours = totalMinutes / 60 + "";
                        String minutes = totalMinutes % 60 + "";
                        String second = millisUntilFinished / 1000 % 60 + "";
                        String temp = hours + "时" + minutes + "分" + second + "秒";
                        tv_remain_time.setText(temp);
                        tvRemainTimeTitle.setText(temp);
                    }

                    @Override
                    public void onFinish() {
                        tv_remain_time.setText("已超时");
                        tvRemainTimeTitle.setText("已超时");
                        timer.cancel();
                        tvDetailOne.setVisibility(View.GONE);
                        tvDetailTwo.setVisibility(View.GONE);
                        tvDetailOneTitle.setVisibility(View.GONE);
                        tvDetailTwoTitle.setVisibility(View.GONE);
                        btnConfirm.setVisibility(View.GONE);
                    }

                };
                timer.start();

                // Clearing and adding into the existing list keeps the adapter pointed at the same
                // data.
                list.clear();
                list.addAll(prescription.westernNameDtoList);
                adapter.notifyDataSetChanged();
                // Once the order is past awaiting payment the address area is disabled.
                if (prescription.orderStatus != 401) {
                    positionContainer.setEnabled(false);
                }
                // The pharmacy pickup option is hidden on every response, so only express and
                // hospital pickup remain selectable.
                btn_store_self.setVisibility(View.GONE);
                cardType = prescription.cardType;
                // Called after cardType is assigned so the switch check sees this order's card
                // type.
                getAlipaySwitch();
            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                ToastUtils.handleApiError(mContext, e);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });
    }

    /**
     * Maps the order status codes 401 to 405 to their display labels; any other code gives an
     * empty label.
     */
    private String getStatus(int status) {
        switch (status) {
            case 401:
                return "待支付";
            case 402:
                return "未发货";
            case 403:
                return "已发货";
            case 404:
                return "已收货";
            case 405:
                return "待领取";
            default:
                return "";
        }
    }

    /**
     * Runs on the main thread because it finishes the activity; any posted AlipaySuccessEvent
     * closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlipaySuccessEvent(AlipaySuccessEvent event) {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        EventBus.getDefault().unregister(this);

    }

    @OnClick({R.id.btn_confirm, R.id.tv_alipay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The current order id is put in the global BaseApplication field before the WeChat
            // request goes out.
            case R.id.btn_confirm:
                if (order != null) {
                    BaseApplication.currentOrderId = order.orderId;
                    createWXOrder(order.orderId);
                } else {
                    BaseApplication.currentOrderId = orderId;
                    createWXOrder(orderId);
                }
                break;
            case R.id.tv_alipay:
                if (checkAliPayInstalled(mContext)) {
                    // This uses the same rules as the WeChat path: a delivery choice first, and
                    // express cannot proceed without a receiverId.
                    if (radio_group.getCheckedRadioButtonId() == -1) {
                        ToastUtils.showToast(this, "请先选择收货方式");
                        return;
                    }
                    if (btn_express.isChecked() && StringUtil.isEmpty(receiverId)) {
                        ToastUtils.showToast(mContext, "请选择收货地址");
                        return;
                    }
                    Intent alipayIntent = new Intent(mContext, AtyAliPayResult.class);
                    if (order != null) {
                        alipayIntent.putExtra("orderId", order.orderId);
                    } else {
                        alipayIntent.putExtra("orderId", orderId);

                    }
                    alipayIntent.putExtra("receiveId", receiverId);
                    // Only express ("1") or hospital pickup ("3") are possible here, since the
                    // pharmacy option is hidden by the detail response.
                    alipayIntent.putExtra("getType", btn_express.isChecked() ? "1" : "3");
                    startActivity(alipayIntent);
                } else {
                    // Shown instead of starting payment when no app handles the Alipay scheme.
                    ALiPayDialog.newInstance().show(getSupportFragmentManager(), "aLiPayDialog");
                }
                break;
            default:
                break;


        }
    }

    /**
     * Validates the delivery choice and then asks the server to pay the prescription. Express
     * keeps receiverId and sends an empty getType; pharmacy ("2") and hospital ("3") pickup clear
     * receiverId; no choice at all shows a toast and stops before any request.
     */
    private void createWXOrder(String prescriptionId) {
        String getType = "";
        if (btn_express.isChecked()) {
            if (StringUtil.isEmpty(receiverId)) {
                ToastUtils.showToast(mContext, "请选择收货地址");
                return;
            }
        } else if (btn_store_self.isChecked()) {
            getType = "2";
            receiverId = "";

        } else if (btn_hospital_self.isChecked()) {
            getType = "3";
            receiverId = "";

        } else {
            ToastUtils.showToast(this, "请先选择收货方式");
            return;
        }

        showLoadingDialog(mContext);
        RemoteApi.getInstance().payOrder(prescriptionId, prescriptionAmount, receiverId, getType, new ResponseCallback<PayResponse>() {
            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                ToastUtils.handleApiError(mContext, e);
            }

            @Override
            public void onNext(PayResponse payResponse) {

                dismissLoadingDialog();
                // getType in the response picks the outcome: 1 builds a WeChat pay request from
                // the server's signed fields, while 2, 3 and 4 only show a message for pharmacy
                // pickup, hospital pickup or full insurance cover.
                switch (payResponse.getType) {
                    case 1:
                        BaseApplication.diagnoseType = -1;
                        BaseApplication.currentWXId = payResponse.appid;
                        // The WeChat API object is created with the appid the server returned, and
                        // the same appid is stored in BaseApplication.currentWXId.
                        api = WXAPIFactory.createWXAPI(mContext, payResponse.appid);
                        PayReq request = new PayReq();
                        request.appId = payResponse.appid;
                        request.partnerId = payResponse.partnerid;
                        request.prepayId = payResponse.prepayid;
                        // "Sign=WXPay" is the fixed package value the WeChat SDK expects for app
                        // payments; the sign from the server covers the other fields as given.
                        request.packageValue = "Sign=WXPay";
                        request.nonceStr = payResponse.noncestr;
                        request.timeStamp = payResponse.timestamp;
                        request.sign = payResponse.sign;
                        api.sendReq(request);

                        break;
                    case 2:
                        ToastUtils.showMessage(mContext, "请到药店自取");
                        break;
                    case 3:
                        ToastUtils.showMessage(mContext, "请到医院自取");
                        break;
                    case 4:
                        ToastUtils.showMessage(mContext, "医保已全额报销");
                        break;

                    default:
                        break;
                }
                // Reached for every getType, including unknown ones, so the screen always closes
                // with RESULT_OK once the server answers; for WeChat it closes right after the
                // request is sent.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    @OnClick(R.id.position_container)
    public void position_container() {
        if (isChooseAddress) {
            Intent intent = new Intent(this, MyAddressActivity.class);
            intent.putExtra("isFromMine", false);
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Asks the server whether Alipay is enabled; only onNext is handled here, so on an error the
     * button keeps its layout visibility.
     */
    private void getAlipaySwitch() {
        RemoteApi.getInstance().queryAlipaySwitch(new ResponseCallback<SwitchResponse>() {
            @Override
            public void onNext(SwitchResponse response) {
                // The Alipay button needs both the server switch and a card type of "2" or "3";
                // any other card type hides it even when the switch is on.
                if (response.isFlag() && ("2".equals(cardType) || "3".equals(cardType))) {
                    tvAlipay.setVisibility(View.VISIBLE);
                } else {
                    tvAlipay.setVisibility(View.GONE);

                }
            }
        });
    }

}

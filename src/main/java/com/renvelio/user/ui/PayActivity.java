/*
 * Collects a patient's complaint, allergy and past history, plus photos, for a doctor
 * consultation, then creates or reopens an order and starts a WeChat payment for it. The integer
 * "type" extra picks the mode: 0 and 1 build a new order from editable fields, while 2, 3 and 5
 * load an existing order, mostly read-only. The confirm button validates the form and calls pay(),
 * which chains server calls (order or schedule registration, then cloud order) into createWXOrder.
 * createWXOrder then either shows the pay dialog or finishes, depending on the payment type. The
 * photo list, the fee string, the doctor, cloud and schedule fields and several BaseApplication
 * statics are the state these steps share.
 */
package com.renvelio.user.ui;

import androidx.annotation.NonNull;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.Observer;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseActivity;
import com.renvelio.user.base.BaseApplication;
import com.renvelio.user.eventbus.RefreshEvent;
import com.renvelio.user.ui.activity.eyecheck.BigImageActivity;
import com.renvelio.user.ui.activity.userinfo.MyAskActivity;
import com.renvelio.user.ui.activity.userinfo.MyFamilyActivity;
import com.renvelio.user.ui.dialog.ApplyPermissionDialog;
import com.renvelio.user.ui.dialog.DateTimeDialogFragment;
import com.renvelio.user.ui.dialog.PayDialog;
import com.renvelio.user.ui.dialog.PayTipDialog;
import com.renvelio.user.ui.dialog.RulesDialogFragment;
import com.renvelio.user.ui.dialog.SchudeleDialogFragment;
import com.renvelio.user.ui.dialog.SelectPicModeDialog;
import com.renvelio.user.util.ImageLoader;
import com.renvelio.user.util.ImageUploader;
import com.renvelio.user.util.PermissionChecker;
import com.renvelio.user.util.ToastUtils;
import com.renvelio.user.wxapi.WXPayEntryActivity;
import com.hjq.shape.view.ShapeTextView;
import com.rest.response.BaseJsonResponse;
import com.rest.response.CloudResponse;
import com.rest.response.Doctor;
import com.rest.response.MyFamilyListResponse;
import com.rest.response.OrderResponse;
import com.rest.response.PayResponse;
import com.rest.response.Photo;
import com.rest.response.PicUploadResponse;
import com.rest.response.RegistrationDetailResponse;
import com.rest.response.StringResponse;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.disposables.Disposable;

import app.api.RemoteApi;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import callback.ResponseCallback;

import common.Constants;
import common.FilePathResolver;
import utils.ListUtils;
import utils.StringUtil;

import com.tbruyelle.rxpermissions2.RxPermissions;

import org.greenrobot.eventbus.EventBus;

public class PayActivity extends BaseActivity {

    @BindView(R.id.pay_title)
    RelativeLayout payTitle;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_patient_name)
    TextView tvPatientName;
    @BindView(R.id.edt_state)
    EditText edtState;
    @BindView(R.id.tv_state_words_num)
    TextView tvStateWordsNum;
    @BindView(R.id.btn_yes)
    RadioButton btn_yes;
    @BindView(R.id.btn_no)
    RadioButton btn_no;
    @BindView(R.id.edt_allergy)
    EditText edtAllergy;
    @BindView(R.id.tv_allergy_words_num)
    TextView tvAllergyWordsNum;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.tv_remain_time_title)
    TextView tvRemainTimeTitle;
    @BindView(R.id.tv_detail_one_title)
    TextView tvDetailOneTitle;
    @BindView(R.id.tv_recipel)
    ShapeTextView tvRecipel;
    @BindView(R.id.tv_tag)
    ShapeTextView tvTag;
    @BindView(R.id.tv_detail_two_title)
    TextView tvDetailTwoTitle;
    @BindView(R.id.nested_scrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.tv_hospital)
    TextView tv_hospital;
    @BindView(R.id.info1)
    LinearLayout info1;
    @BindView(R.id.info2)
    LinearLayout info2;
    @BindView(R.id.fl_allergy)
    FrameLayout flAllergy;
    @BindView(R.id.tv_star)
    TextView tv_star;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.img_head)
    ImageView img_head;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_past_words_num)
    TextView tvPastWordsNum;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.edt_past)
    EditText edtPast;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;
    @BindView(R.id.patient_name_container)
    RelativeLayout patient_name_container;
    @BindView(R.id.checkbox)
    CheckBox check;
    @BindView(R.id.experience_container)
    LinearLayout experienceContainer;
    /**
     * Selected patient, from the intent or from MyFamilyActivity (request code 1). addOrder and
     * savePatientState read its id through BaseApplication.currentFamilyId, but userSchedule and
     * createCloudOrder read myFamily.patientId directly.
     */
    private MyFamilyListResponse myFamily;
    /**
     * Amount string passed to payOrder. Types 0 and 1 store yuan times 100 as a double string,
     * e.g. "50" becomes "5000.0". getDetail and getPicOrderDetail store cloud.orderAmount exactly
     * as received.
     */
    String fee;
    MyAdapter adapter;
    Doctor doctor;
    /**
     * orderId comes from the intent and is only read by the type 3 branch of initViews.
     */
    String resourceId,orderId;
    /**
     * Slot id picked in the date-time dialog. It stays empty until then and is reset to ""
     * whenever a new date is chosen, so pay() for type 1 keeps reopening the dialogs until a slot
     * is set.
     */
    String scheduleId;
    /**
     * Date entry picked in SchudeleDialogFragment; showDateTimeDialogFragment refuses to open
     * while it is null.
     */
    Doctor.Schedule schedule;
    /**
     * Existing order from the "cloudObj" extra; getDetail and getPicOrderDetail replace it with
     * the server copy. pay() reads cloud.orderId for every type other than 0 and 1.
     */
    CloudResponse cloud;
    /**
     * Created afresh in showPayDialog for each payment, using the app id returned by the server.
     */
    IWXAPI api;//微信

    /**
     * Set only by startCountDownTimer (types 2 and 5); onDestroy cancels it when present.
     */
    private CountDownTimer timer;
    /**
     * Mode from the intent, default 0. initViews handles 0, 1, 2, 3 and 5; pay() and the adapter
     * treat 0 and 1 as editable and everything else alike.
     */
    int type;
    private PayDialog mPayDialog;
    private RulesDialogFragment mRulesDialogFragment;
    private DateTimeDialogFragment mDateTimeDialogFragment = null;
    private SchudeleDialogFragment mSchudeleDialogFragment = null;
    /**
     * Camera output URI: a file URI below Android N, a FileProvider URI from N on.
     */
    public Uri imgUriOri;
    /**
     * Path of the image to upload. It is set by createOriImageFile before the camera opens, or
     * from the gallery result. Because it is static, the value survives a recreation of this
     * activity within the same process.
     */
    public static String imgPathOri;
    public ProgressDialog dialog;
    /**
     * Sent to addOrder; defaults to 1 and only 1 or 2 change the title text.
     */
    private int graphicType;
    /**
     * When non-empty, initData calls queryCheckDetail to prefill photos and the complaint.
     */
    String checkDetailId = "";

    private PermissionChecker mPermissionsChecker;
    /**
     * The same three permissions that getPermission requests; the adapter checks them before
     * opening the picture picker.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Request codes for the camera and gallery; request code 1 is used for the patient picker.
     */
    public static final int REQUEST_OPEN_CAMERA = 17;
    public static final int REQUEST_GALLERY = 34;

    /**
     * Photo slots shown in the grid. In types 0 and 1, index 0 is an empty Photo acting as the add
     * button, which is why the resource-id loops start at 1. In other types getRegistrationDetail
     * may replace the whole list, and index 0 is then a real image.
     */
    List<Photo> list = new ArrayList<>();
    private SelectPicModeDialog mSelectPicModeDialog = null;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_pay;
    }

    @Override
    public void initData() {
        // Values other than 1 and 2 leave the title as the layout defines it.
        graphicType = getIntent().getIntExtra("graphic_type", 1);
        if (graphicType == 1) {
            tvTitle.setText(R.string.graphic_type_consult);
        } else if (graphicType == 2) {
            tvTitle.setText(R.string.graphic_type_referral);
        }

        doctor = (Doctor) getIntent().getSerializableExtra("obj_Doctor");
        myFamily = (MyFamilyListResponse) getIntent().getSerializableExtra("obj_MyFamilyListResponse");
        // Without this extra the name stays empty, and btn_confirm blocks until a patient is
        // picked.
        if (myFamily != null) {
            tvPatientName.setText(myFamily.name);
            // Global copy of the patient id, read by addOrder and savePatientState.
            BaseApplication.currentFamilyId = myFamily.patientId;
        }

        cloud = (CloudResponse) getIntent().getSerializableExtra("cloudObj");
        type = getIntent().getIntExtra("type", 0);
        orderId = getIntent().getStringExtra("orderId");
        checkDetailId = getIntent().getStringExtra("checkDetailId");
        // Prefill is asynchronous: photos are appended and the complaint text is set when the
        // response arrives.
        if (!StringUtil.isEmpty(checkDetailId)){
            queryCheckDetail();
        }

    }
    @SuppressLint("SetTextI18n")
    @Override
    public void initViews() {
        // Three photos per row.
        RecyclerView.LayoutManager manager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(manager);
        adapter = new MyAdapter();
        // Disabled so the grid scrolls with the enclosing NestedScrollView instead of on its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Leaves a 1 pixel gap under each cell; onDraw adds nothing beyond the default.
                outRect.bottom = 1;
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });

        // Type 0 is a new graphic consultation priced by the doctor's fee. If the fee is empty,
        // getResourcePrice fetches it asynchronously and fills fee and the price label later.
        if (type == 0) {
            tvTitle.setVisibility(View.VISIBLE);
            payTitle.setVisibility(View.GONE);
            tvName.setText(doctor.docName);
            tvDepartment.setText(doctor.deptName);
            tvPrice.setText("¥" + doctor.fee);
            if (TextUtils.isEmpty(doctor.fee)) {
                getResourcePrice(doctor.id);
            } else {
                // Example: fee "30.5" gives 30.5 * 100 = 3050.0, so fee becomes "3050.0".
                fee = "" + (Double.parseDouble(doctor.fee) * 100);
            }
            // Adds the add-button placeholder at index 0.
            list.add(new Photo());
            adapter.notifyDataSetChanged();
            // Refreshes the header from the server and replaces the doctor field with the
            // response.
            getDoctorDetail(doctor.id);
            info2.setVisibility(View.GONE);


        } else if (type == 1) {
            tvTitle.setVisibility(View.VISIBLE);
            payTitle.setVisibility(View.GONE);
            tvName.setText(doctor.docName);
            tvDepartment.setText(doctor.deptName);
            list.add(new Photo());
            adapter.notifyDataSetChanged();
            getDoctorDetail(doctor.id);
            info1.setVisibility(View.GONE);
        } else if (type == 2) {
            tvTitle.setVisibility(View.GONE);
            payTitle.setVisibility(View.VISIBLE);
            unableViews();
            startCountDownTimer(cloud.remainPayTime);
            getDetail(cloud.orderId);
            getRegistrationDetail(cloud.diagnoseId);
            info1.setVisibility(View.GONE);
        }else if (type == 3){
            getDetail(orderId);
            getRegistrationDetail(cloud.diagnoseId);
        }else if (type == 5){
            tvTitle.setVisibility(View.GONE);
            payTitle.setVisibility(View.VISIBLE);
            unableViews();
            startCountDownTimer(cloud.remainPayTime);
            info2.setVisibility(View.GONE);
            getPicOrderDetail(cloud.orderId);
            getRegistrationDetail(cloud.diagnoseId);

        }

        // The allergy input is shown only while "yes" is checked. getRegistrationDetail checking a
        // button fires this listener as well.
        btn_yes.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked){
                flAllergy.setVisibility(View.VISIBLE);
            }else {
                flAllergy.setVisibility(View.GONE);
            }
        });

        // Used by the adapter's add-photo click to decide whether getPermission must run first.
        mPermissionsChecker = new PermissionChecker(mContext);
        edtState.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length in UTF-16 chars against the limit text,
                // e.g. 25 chars gives "25/300". It only displays the count and does not cut the
                // text.
                tvStateWordsNum.setText(s.toString().length()+"/300");
            }
        });
        edtPast.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvPastWordsNum.setText(s.toString().length()+"/100");
            }
        });
        edtAllergy.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvAllergyWordsNum.setText(s.toString().length()+"/50");
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void getDetail(String orderId) {
        // Loads the order by id and overwrites cloud, the header, the patient name and fee. Here
        // fee is the order amount as sent, not scaled.
        RemoteApi.getInstance().getCloudOrder(orderId, new ResponseCallback<CloudResponse>() {
            @Override
            public void onSuccess(CloudResponse response) {
                PayActivity.this.cloud = response;
                tvName.setText(cloud.doctorName);
                tvDepartment.setText(cloud.deptName);
                tvPrice.setText("¥" + cloud.orderAmount);
                tvPatientName.setText(cloud.patientName);
                fee = cloud.orderAmount;
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ToastUtils.handleApiError(mContext, e);
            }
        });
    }


    @SuppressLint("SetTextI18n")
    private void getPicOrderDetail(String orderId) {
        // Same as getDetail, but it reads the order through getCloudOrderDetail; used by type 5.
        RemoteApi.getInstance().getCloudOrderDetail(orderId, new ResponseCallback<CloudResponse>() {
            @Override
            public void onSuccess(CloudResponse response) {
                PayActivity.this.cloud = response;
                tvName.setText(cloud.doctorName);
                tvDepartment.setText(cloud.deptName);
                tvPrice.setText("¥" + cloud.orderAmount);
                tvPatientName.setText(cloud.patientName);
                fee = cloud.orderAmount;
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ToastUtils.handleApiError(mContext, e);
            }
        });
    }



    /**
     * Replaces the doctor field with the server copy, so later reads in pay() and addOrder use the
     * fetched values.
     */
    private void getDoctorDetail(String id) {
        RemoteApi.getInstance().getDoctor(id, new ResponseCallback<Doctor>() {
            @Override
            public void onSuccess(Doctor response) {
                PayActivity.this.doctor = response;
                tvName.setText(doctor.docName);
                tvDepartment.setText(doctor.deptName);
                tv_hospital.setText(doctor.hospitalName);
                // isPrescription 0 hides the tag; any other value shows it.
                if (doctor.isPrescription==0){
                    tvTag.setVisibility(View.GONE);
                }else {
                    tvTag.setVisibility(View.VISIBLE);

                }

                tv_star.setText(doctor.score);
                ImageLoader.getInstance().loadDefaultImage(mContext,doctor.thumbnailUrl,img_head);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleApiError(mContext, e);
            }
        });
    }
    /**
     * Called with doctor.id for type 0 and with a scheduleId from the date-time dialog.
     * response.price must be numeric text, because Double.parseDouble throws on anything else.
     * Only onSuccess is given here.
     */
    private void getResourcePrice(String id) {
        RemoteApi.getInstance().loadPrice(id, new ResponseCallback<StringResponse>() {
            public void onSuccess(StringResponse response) {
                fee = "" + (Double.parseDouble(response.price) * 100);
                tvPrice.setText("¥" + response.price);
            }
        });
    }



    @SuppressLint("CheckResult")
    private void getPermission() {
        // An explanatory dialog comes first; the system request starts only when the user confirms
        // it.
        ApplyPermissionDialog dialog = ApplyPermissionDialog.newInstance("3", true);
        dialog.show(getSupportFragmentManager(), "applyPermissionDialog");
        dialog.setmListener(new ApplyPermissionDialog.ApplyPermissionDialogListener() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onConfirm() {
                RxPermissions rxPermissions = new RxPermissions(PayActivity.this);
                // RxPermissions emits a single true only if all three permissions are granted.
                // Otherwise the user gets a toast and is sent to the settings screen.
                rxPermissions
                        .request(Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(granted -> {
                            if (granted) {
                                showSelectHeadPicDialog();

                            } else {
                                ToastUtils.showCenterToast(mContext, "请同意相册和存储权限，否则功能无法使用");
                                BaseActivity.startNotificationSetting(mContext);
                            }
                        });
            }

            @Override
            public void onCancel() {


            }
        });

    }

    @OnClick(R.id.btn_confirm)
    public void btn_confirm() {
        // Checks run in order and stop at the first failure: patient, complaint (plus allergy text
        // when "yes" is checked), then the consent checkbox.
        if (TextUtils.isEmpty(tvPatientName.getText().toString())) {
            ToastUtils.showCenterToast(mContext, "请先选择就诊人");
            return;
        }

        if (edtState.getText().toString().length()==0||(edtAllergy.getText().toString().length()==0&&btn_yes.isChecked())){
            ToastUtils.showCenterToast(mContext,"请填写主诉及过敏史");
            return;
        }
        if (!check.isChecked()){
            ToastUtils.showCenterToast(mContext,"请选择知情同意书及平台免责声明");
            return;
        }
        // Outside type 5, a complaint under 20 chars opens a tip dialog instead of paying, e.g. 12
        // chars shows the tip while 20 goes straight on. Confirming the tip still calls pay().
        if (type!=5){
            if ((edtState.getText().toString().length()<20)){
                showPayTipDialog();
                return;
            }
        }

        pay();


    }
    private void pay(){
        if (type == 0) {
            // The request is asynchronous. bookInfo and diagnoseType are set right away, before
            // the order exists, using the doctor fields loaded by now.
            addOrder();
            BaseApplication.bookInfo = "您成功预约了"+doctor.docName + " " + doctor.deptName + " " + doctor.jobTitleName+"的图文咨询届时医生会与您图文+视频对话";
            BaseApplication.diagnoseType = 0;

        } else if (type == 1) {

            // Chain: registration, then cloud order, then payment. scheduleId must already come
            // from the date-time dialog, opened here (date first) while none is picked.
            if (TextUtils.isEmpty(scheduleId)) {
                showScheduleDialogFragment();
                return;
            }
            // Starts the chain described above; diagnoseType and the hidden info1 are set
            // immediately, not on success.
            userSchedule();
            BaseApplication.diagnoseType = 1;
            info1.setVisibility(View.GONE);

        } else if (type == 2) {
            // Types 2, 3 and 5 (and any other value) pay the already existing order; for type 3,
            // cloud has been replaced by the getDetail response.
            createWXOrder(cloud.orderId);
        }else {
            createWXOrder(cloud.orderId);
        }
    }

    @OnClick(R.id.tv_agree)
    public void agree() {
        // Shows the rules text that the consent checkbox refers to.
        showRulesDialogFragment();
    }


    private void addOrder() {
        // On success, the record save and the payment request start together; payment does not
        // wait for savePatientState to finish.
        RemoteApi.getInstance().addOrder(graphicType, doctor.id, BaseApplication.currentFamilyId, doctor.fee, new ResponseCallback<OrderResponse>() {
            @Override
            public void onSuccess(OrderResponse response) {
                savePatientState(response.diagnoseId);
                createWXOrder(response.orderId);

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleApiError(mContext, e);
            }
        });
    }

    private void createCloudOrder() {
        // Joins the uploaded resource ids after the placeholder, each followed by a comma. Ids a
        // and b give "a,b,"; a list holding only the placeholder gives "".
        StringBuilder resourceIds = new StringBuilder();
        for (int i = 1; i < list.size(); i++) {
            resourceIds.append(list.get(i).resourceId);
            resourceIds.append(",");
        }
        // Sends the schedule slot, the patient, the three text fields and the resource ids; a
        // successful response goes straight to payment.
        RemoteApi.getInstance().submitOrder(BaseApplication.currentUserId, scheduleId, myFamily.patientId, edtState.getText().toString(), edtAllergy.getText().toString(), edtPast.getText().toString(), resourceIds.toString(), new ResponseCallback<OrderResponse>() {
            @Override
            public void onSuccess(OrderResponse response) {
                createWXOrder(response.orderId);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleApiError(mContext, e);
            }
        });
    }

    private void queryCheckDetail() {
        // Prefills from a check result. It adds up to three photos (left, right and one picture),
        // all with the same resourceId, and then writes a complaint built from the impressions.
        RemoteApi.getInstance().getCheckDetailResult(checkDetailId, new Observer<BaseJsonResponse>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseJsonResponse checkResult) {
                // Any exception is only printed, so photos added before the failure stay in the
                // list.
                try {
                    String left = checkResult.oS;
                    String right = checkResult.oD;
                    String picUrl = checkResult.url;
                    String checkcode = checkResult.checkItemCode;
                    if (!StringUtil.isEmpty(left)) {
                        Photo photo = new Photo();
                        photo.uri = left;
                        photo.resourceId = checkResult.resourceId;
                        list.add(photo);
                        adapter.notifyDataSetChanged();

                    }
                    if (!StringUtil.isEmpty(right)) {
                        Photo photo = new Photo();
                        photo.uri = right;
                        photo.resourceId = checkResult.resourceId;
                        list.add(photo);
                        adapter.notifyDataSetChanged();
                    }
                    if (!StringUtil.isEmpty(picUrl)) {
                        Photo photo = new Photo();
                        photo.uri = picUrl;
                        photo.resourceId = checkResult.resourceId;
                        list.add(photo);
                        adapter.notifyDataSetChanged();
                    }
                    List<BaseJsonResponse.Impression> impressionList = checkResult.impression;
                    StringBuilder temp = new StringBuilder();
                    if (!ListUtils.isEmpty(impressionList)) {


                        // Only code "102" uses this last entry; "104" and "105" walk the whole
                        // list, and other codes leave the complaint untouched.
                        BaseJsonResponse.Impression impression = impressionList.get(impressionList.size() - 1);
                        if ("102".equals(checkcode)) {  //眼压检查
                            // Falls back to a fixed heading when the impression has no title; each
                            // pressure is added only when present.
                            String title = !StringUtil.isEmpty(impression.title) ? impression.title + "--" : "眼压测量结果（平均数值)--";
                            temp.append(title);
                            if (!StringUtil.isEmpty(impression.osEyePressure)) {
                                temp.append("左眼眼压: " + impression.osEyePressure + ",");
                            }

                            if (!StringUtil.isEmpty(impression.odEyePressure)) {
                                temp.append("右眼眼压: " + impression.odEyePressure);
                            }
                            edtState.setText(temp.toString());
                        } else if ("104".equals(checkcode)) {//视力
                            for (BaseJsonResponse.Impression Impression : impressionList) {
                                temp.append(Impression.title);
                                // Each entry adds its title and vision value followed by a comma,
                                // so the text ends with a comma.
                                temp.append(Impression.eyeVision+",");
                            }
                            edtState.setText(temp.toString());
                        } else if ("105".equals(checkcode)) {  //验光
                            // Each entry adds its title, sphere, cylinder and axis, with the axis
                            // followed by a comma.
                            for (BaseJsonResponse.Impression Impression : impressionList) {
                                temp.append(Impression.title);
                                temp.append("--");
                                temp.append("球镜度数:");
                                temp.append(Impression.ballDegree);
                                temp.append("柱镜度数:");
                                temp.append(Impression.columnDegree);
                                temp.append("轴位:");
                                temp.append(Impression.axis+",");
                            }
                            edtState.setText(temp.toString());
                        }
                        Log.e("眼压集合---", "" + checkResult.impression.size());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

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

    private void createWXOrder(String orderId) {
        // The loading dialog is dismissed in onNext or onError; the order id is stored globally
        // before the request is sent.
        showLoadingDialog(mContext);
        BaseApplication.currentOrderId = orderId;
        // fee carries whichever form the current mode stored: the scaled double string for types 0
        // and 1, or the raw order amount after getDetail or getPicOrderDetail.
        RemoteApi.getInstance().payOrder(orderId, fee, "", "", new Observer<PayResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PayResponse payResponse) {
                dismissLoadingDialog();
                // Only type 1 goes on to WeChat. Types 2 and 3 close the screen with a pickup
                // note, and type 4 opens WXPayEntryActivity with type 1. Any other value only
                // removes the loading dialog.
                switch (payResponse.getType) {
                    case 1://微信
                        showPayDialog(payResponse);
                        break;
                    case 2://药店
                        ToastUtils.showCenterToast(mContext, "请到药店自取");
                        finish();
                        break;
                    case 3://医院
                        ToastUtils.showCenterToast(mContext, "请到医院自取");
                        finish();
                        break;
                    case 4://医保全额报销
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 1);
                        startActivity(WXPayEntryActivity.class, bundle);
                        ToastUtils.showCenterToast(mContext, "医保已全额报销");
                        finish();
                        break;
                }

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleApiError(mContext, e);
                dismissLoadingDialog();
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Binds the photo list to the grid. Index 0 is the add button in types 0 and 1, and every
     * later item gets a delete button. Clicks do something only in types 0 and 1.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {
        @NonNull
        @Override
        public MyAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MyAdapter.Holder(LayoutInflater.from(mContext).inflate(R.layout.item_photo, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MyAdapter.Holder holder, int position) {
            // Outside types 0 and 1, index 0 is an ordinary image, loaded from url first and from
            // uri otherwise.
            if (position == 0) {
                if (type==1||type==0){
                    holder.image.setImageResource(R.mipmap.btn_add_photo);
                    holder.btn_del_photo.setVisibility(View.GONE);
                }else {
                    if (!TextUtils.isEmpty(list.get(position).url)) {
                        ImageLoader.getInstance().loadArgbImage(mContext, list.get(position).url, holder.image);

                    } else if (!TextUtils.isEmpty(list.get(position).uri)) {
                        ImageLoader.getInstance().loadArgbImage(mContext, list.get(position).uri, holder.image);
                    }
                }
            } else {
                if (!TextUtils.isEmpty(list.get(position).url)) {
                    ImageLoader.getInstance().loadArgbImage(mContext, list.get(position).url, holder.image);

                } else if (!TextUtils.isEmpty(list.get(position).uri)) {
                    ImageLoader.getInstance().loadArgbImage(mContext, list.get(position).uri, holder.image);

                }
                holder.btn_del_photo.setVisibility(View.VISIBLE);
                // Removes the item at the position captured when it was bound;
                // notifyDataSetChanged rebinds every item, so the captured positions are refreshed
                // after each removal.
                holder.btn_del_photo.setOnClickListener(v -> {
                    list.remove(position);
                    notifyDataSetChanged();
                });


            }
            holder.image.setOnClickListener(v -> {
                if (type==1||type==0){
                    if (position == 0) {
                        // The size includes the placeholder, so the limit message appears once 20
                        // photos are present (size 21).
                        if (list.size() > 20) {
                            ToastUtils.showCenterToast(mContext, "上传图片数量已达20张");
                            return;
                        }
                        if (mPermissionsChecker.anyPermissionDenied(PERMISSIONS)) {
                            getPermission();
                        } else {
                            showSelectHeadPicDialog();

                        }
                    } else {

                        // A local uri is preferred for the preview; the bundle's type tells
                        // BigImageActivity which kind of address it gets, 1 for uri and 2 for url.
                        if (!TextUtils.isEmpty(list.get(position).uri)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", list.get(position).uri);
                            bundle.putInt("type", 1);
                            startActivity(BigImageActivity.class, bundle);
                        } else if (!TextUtils.isEmpty(list.get(position).url)) {

                            Bundle bundle = new Bundle();
                            bundle.putString("url", list.get(position).url);
                            bundle.putInt("type", 2);
                            startActivity(BigImageActivity.class, bundle);

                        }

                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class Holder extends RecyclerView.ViewHolder {
            ImageView image, btn_del_photo;

            public Holder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.image);
                btn_del_photo = itemView.findViewById(R.id.btn_del_photo);
            }
        }
    }

    private void userSchedule() {
        // Registers the patient for the chosen slot; its success is what triggers
        // createCloudOrder. Errors only show a toast, so the chain stops there.
        RemoteApi.getInstance().registerSchedule(scheduleId, myFamily.patientId, doctor.id, doctor.deptId, "1", new Observer<StringResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(StringResponse response) {
                createCloudOrder();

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


    @SuppressLint("SetTextI18n")
    private void getRegistrationDetail(String id) {
        // Refills the form from the saved registration. An empty allergy history checks "no",
        // anything else checks "yes" and fills the text. A non-empty server photo list replaces
        // the local one completely.
        RemoteApi.getInstance().getRegistrationByDiagnose(id, new ResponseCallback<RegistrationDetailResponse>() {
            @Override
            public void onSuccess(RegistrationDetailResponse response) {
                edtState.setText(response.oneselfState);
                edtPast.setText(response.pastHistory);
                if (TextUtils.isEmpty(response.allergyHistory)){
                    btn_no.setChecked(true);
                }else {
                    btn_yes.setChecked(true);
                    edtAllergy.setText(response.allergyHistory);
                }
                if(!ListUtils.isEmpty(response.resultList)){
                    PayActivity.this.list.clear();
                    PayActivity.this.list.addAll(response.resultList);
                    adapter.notifyDataSetChanged();
                }
                // The doctor header then comes from the registration's doctorId, not from the
                // intent.
                getDoctorDetail(response.doctorId);

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleApiError(mContext, e);
            }
        });
    }


    @OnClick(R.id.patient_name_container)
    public void patient_name_container() {
        // The intent can block reselection; otherwise the picker returns through onActivityResult
        // with request code 1.
        if (getIntent().getBooleanExtra("cannot_select_patient", false)) {
            ToastUtils.showCenterToast(this, getString(R.string.string_cannot_reselect_patient));
        } else {
            startActivityForResult(MyFamilyActivity.class, 1);
        }
    }

    private void startCountDownTimer(String remainPayTime) {
        Log.e("倒计时===",remainPayTime);
        // remainPayTime is in seconds and must be numeric. Example: "125" gives 125000 ms; a tick
        // at 125000 shows 125000/60000 = 2 minutes and (125000/1000) % 60 = 5 seconds, i.e.
        // "2分5秒".
        int time = Integer.parseInt(remainPayTime);
        timer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String time = "";
                time = time + millisUntilFinished / 60000L + "分";
                time = time + (millisUntilFinished / 1000L) % 60L + "秒";
                tvRemainTimeTitle.setText(time);

            }

            @Override
            public void onFinish() {
                // At zero the label shows the timeout text and both detail titles are hidden;
                // payment itself is not blocked here.
                tvRemainTimeTitle.setText("已超时");
                timer.cancel();
                tvDetailOneTitle.setVisibility(View.GONE);
                tvDetailTwoTitle.setVisibility(View.GONE);
            }
        }.start();
    }

    private void showSelectHeadPicDialog() {
        // The dialog and its listener are built once and reused. onStop nulls the field, so the
        // next call builds a fresh one.
        if (mSelectPicModeDialog == null) {
            mSelectPicModeDialog = SelectPicModeDialog.newInstance();
            mSelectPicModeDialog.setOnItemClickListener(new SelectPicModeDialog.PicModeListener() {
                @Override
                public void onPickFromAlbum() {
                    // Gallery results come back as REQUEST_GALLERY with a content URI in data.
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(intent, REQUEST_GALLERY);
                }

                @Override
                public void onTakePhoto() {
                    Intent intent = new Intent();
                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    File picFile = null;
                    try {
                        // createOriImageFile also sets imgPathOri, which the camera result later
                        // uploads; if the file cannot be made, the camera is not opened.
                        picFile = createOriImageFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (picFile == null) {
                        return;
                    }
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        imgUriOri = Uri.fromFile(picFile);
                    } else {
                        imgUriOri = FileProvider.getUriForFile(mContext, Constants.FILE_PROVIDER_AUTHORITY, picFile);
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);
                    // Lets the camera app write the photo into the given URI.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivityForResult(intent, REQUEST_OPEN_CAMERA);
                }
            });
        }
        mSelectPicModeDialog.show(getSupportFragmentManager(), "SelectPicModeDialog");
    }

    private void showPayDialog(PayResponse payResponse) {
        // Shows ownAmount when the server sends one, otherwise the price label text.
        if(TextUtils.isEmpty(payResponse.ownAmount)){
            mPayDialog = PayDialog.newInstance(tvPrice.getText().toString());
        }else {
            mPayDialog = PayDialog.newInstance(payResponse.ownAmount);

        }
        mPayDialog.show(getSupportFragmentManager(), "mPayDialog");
        mPayDialog.setmListener(new PayDialog.OnPayListener() {
            @Override
            public void callback() {
                // Builds the WeChat request from the server's prepay fields; "Sign=WXPay" is the
                // fixed package value the WeChat app-pay SDK expects.
                BaseApplication.currentWXId = payResponse.appid;
                api = WXAPIFactory.createWXAPI(mContext, payResponse.appid);
                api.registerApp(payResponse.appid);
                PayReq request = new PayReq();
                request.appId = payResponse.appid;
                request.partnerId = payResponse.partnerid;
                request.prepayId = payResponse.prepayid;
                request.packageValue = "Sign=WXPay";
                request.nonceStr = payResponse.noncestr;
                request.timeStamp = payResponse.timestamp;
                request.sign = payResponse.sign;
                api.sendReq(request);
                // Right after sending the request it posts a refresh and closes, without waiting
                // for the payment result.
                EventBus.getDefault().post(new RefreshEvent());
                finish();
            }

            @Override
            public void onCancel() {
                // Cancelling leaves the order unpaid, opens MyAskActivity on page 1 and closes
                // this screen.
                Bundle bundle = new Bundle();
                bundle.putInt("page", 1);
                startActivity(MyAskActivity.class, bundle);
                mPayDialog.dismiss();
                finish();
            }
        });
    }
    private void showDateTimeDialogFragment() {
        if (schedule == null) {
            ToastUtils.showCenterToast(mContext, "请先选择日期");
            return;
        }
        // Lists the time slots of the chosen date. The pick stores scheduleId and loads its price,
        // which also resets fee to the scaled value.
        mDateTimeDialogFragment = DateTimeDialogFragment.newInstance(doctor.id, schedule.deptId, schedule.scheduledata, schedule.timeInterval);
        mDateTimeDialogFragment.setmListener((date, scheduleId) -> {
            PayActivity.this.scheduleId = scheduleId;
            getResourcePrice(scheduleId);
            // This dismisses the schedule dialog field; the user then presses confirm again to run
            // pay() with the slot set.
            mSchudeleDialogFragment.dismiss();

        });
        mDateTimeDialogFragment.show(getSupportFragmentManager(), "DateTimeDialogFragment");
    }


    private void showScheduleDialogFragment() {
        mSchudeleDialogFragment = SchudeleDialogFragment.newInstance(doctor.id);
        // Choosing a date clears the price label and any previous slot before opening the time
        // dialog, so a slot from another date is never kept.
        mSchudeleDialogFragment.setmListener(schedule -> {
            PayActivity.this.schedule = schedule;
            tvPrice.setText("");
            PayActivity.this.scheduleId = "";
            mSchudeleDialogFragment.dismiss();
            showDateTimeDialogFragment();
        });
        mSchudeleDialogFragment.show(getSupportFragmentManager(), "mSchudeleDialogFragment");
    }

    private void showRulesDialogFragment() {
        mRulesDialogFragment = RulesDialogFragment.newInstance("1");
        // The dialog's only action closes it.
        mRulesDialogFragment.setmListener(() -> {
            mRulesDialogFragment.dismiss();
        });
        mRulesDialogFragment.show(getSupportFragmentManager(), "mSchudeleDialogFragment");
    }

    /**
     * 保存就诊人主诉
     */
    private void savePatientState(String diagnoseId) {
        // Same resource-id string as in createCloudOrder, skipping the placeholder at index 0.
        StringBuilder resourceIds = new StringBuilder();
        for (int i = 1; i < list.size(); i++) {
            resourceIds.append(list.get(i).resourceId);
            resourceIds.append(",");
        }
        // Runs alongside createWXOrder after addOrder; success is ignored and only errors are
        // shown.
        RemoteApi.getInstance().submitDiagnoseRecord(BaseApplication.currentFamilyId, doctor.id, edtState.getText().toString(), edtAllergy.getText().toString(), edtPast.getText().toString(), resourceIds.toString(), diagnoseId, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleApiError(mContext, e);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Assumes data is present and carries the chosen patient; the global family id
                    // is updated with it.
                    myFamily = (MyFamilyListResponse) data.getSerializableExtra("obj_MyFamilyListResponse");
                    tvPatientName.setText(myFamily.name);
                    BaseApplication.currentFamilyId = myFamily.patientId;
                    break;

                case REQUEST_OPEN_CAMERA:
                    // Uploads the file that createOriImageFile created before the camera opened.
                    // On success uploadImageSuccess appends it; on failure only the loading dialog
                    // goes away.
                    showLoadingDialog(mContext);
                    ImageUploader.uploadWithCallback("1", "15", imgPathOri, "0", new ImageUploader.UploadCallback() {
                        @Override
                        public void onUploadSuccess(PicUploadResponse response) {
                            uploadImageSuccess(response);
                        }

                        @Override
                        public void onUploadFailed() {
                            dismissLoadingDialog();
                        }
                    });
                    break;

                case REQUEST_GALLERY: // 系统相册返回
                    if (data == null) return;
                    // The gallery's content URI is turned into a file path before uploading, and
                    // that path is also what the new photo item displays.
                    imgPathOri = FilePathResolver.getPath(this, data.getData());
                    showLoadingDialog(mContext);
                    ImageUploader.uploadWithCallback("1", "15", imgPathOri, "0", new ImageUploader.UploadCallback() {
                        @Override
                        public void onUploadSuccess(PicUploadResponse response) {
                            uploadImageSuccess(response);
                        }

                        @Override
                        public void onUploadFailed() {
                            dismissLoadingDialog();
                        }
                    });
                    break;

            }
        }
    }


    /**
     * Creates an empty file in the app's external Pictures/OriPicture folder and records its path
     * in imgPathOri for the upload.
     */
    public File createOriImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "HomePic_" + timeStamp;
        File storageDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/OriPicture");
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        // createTempFile adds a random part between the time-stamped prefix and ".jpg", so two
        // photos in the same second still get different files.
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        imgPathOri = image.getAbsolutePath();
        return image;
    }

    private void uploadImageSuccess(PicUploadResponse response) {
        try {
            // Switches to the main thread because it changes the list and the adapter. The new
            // photo goes to the end, so the placeholder stays at index 0.
            runOnUiThread(() -> {
                Photo photo = new Photo();
                photo.uri = imgPathOri;
                photo.resourceId = response.resourceId;
                list.add(photo);
                adapter.notifyDataSetChanged();
                dismissLoadingDialog();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showPayTipDialog() {
        PayTipDialog payTipDialog = PayTipDialog.newInstance();
        // Confirming proceeds to pay() despite the short complaint.
        payTipDialog.setmListener(new PayTipDialog.OnPayTipListener() {
            @Override
            public void onConfirm() {
                pay();
            }

            @Override
            public void onCancel() {
                // Cancelling moves focus to the complaint and scrolls it into view so it can be
                // expanded.
                edtState.requestFocus();
                nestedScrollView.scrollTo(0,edtState.getTop());
            }
        });
        payTipDialog.show(getSupportFragmentManager(),"PayTipDialog");
    }
    private void unableViews(){
        // Locks the form for an existing order and pre-checks consent, so btn_confirm's checkbox
        // test passes without user input.
        patient_name_container.setEnabled(false);
        edtAllergy.setEnabled(false);
        edtPast.setEnabled(false);
        edtState.setEnabled(false);
        btn_no.setEnabled(false);
        btn_yes.setEnabled(false);
        check.setChecked(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer exists only in types 2 and 5; cancelling it stops ticks from touching views
        // after destroy.
        if(timer!=null){
            timer.cancel();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Each showing dialog is dismissed and its field nulled, so later calls build new
        // instances instead of reusing a dismissed one.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }

        if (mDateTimeDialogFragment != null && (mDateTimeDialogFragment.isShowing())) {
            mDateTimeDialogFragment.dismiss();
            mDateTimeDialogFragment = null;
        }
        if (mPayDialog != null && (mPayDialog.isShowing())) {
            mPayDialog.dismiss();
            mPayDialog = null;
        }
        if (mRulesDialogFragment != null && (mRulesDialogFragment.isShowing())) {
            mRulesDialogFragment.dismiss();
            mRulesDialogFragment = null;
        }
        if (mSchudeleDialogFragment != null && (mSchudeleDialogFragment.isShowing())) {
            mSchudeleDialogFragment.dismiss();
            mSchudeleDialogFragment = null;
        }
        if (mSelectPicModeDialog != null && (mSelectPicModeDialog.isShowing())) {
            mSelectPicModeDialog.dismiss();
            mSelectPicModeDialog = null;
        }
    }
}

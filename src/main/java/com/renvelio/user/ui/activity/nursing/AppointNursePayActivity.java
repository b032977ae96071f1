/*
 * Books a nurse consultation: it shows the chosen nurse's profile, collects the patient,
 * complaint, allergy and history text and attached photos, then submits the order. Each photo goes
 * from the add tile through a permission check, a pick-mode dialog and the camera or gallery into
 * onActivityResult. From there getPresignedUrl, uploadFileMinio and uploadFileTb run in that
 * order. That chain fills the shared photo list and the comma-joined resourceId string that
 * createAppointNurseOrder sends. Confirming validates the form, may show a short-complaint warning
 * first, and on success opens the nursing order list and finishes this screen.
 */
package com.renvelio.user.ui.activity.nursing;

import androidx.annotation.NonNull;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RatingBar;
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
import com.renvelio.user.ui.activity.eyecheck.BigImageActivity;
import com.renvelio.user.ui.activity.home.DoctorDetailActivity;
import com.renvelio.user.ui.activity.userinfo.MyFamilyActivity;
import com.renvelio.user.ui.dialog.ApplyPermissionDialog;
import com.renvelio.user.ui.dialog.DateTimeDialogFragment;
import com.renvelio.user.ui.dialog.PayDialog;
import com.renvelio.user.ui.dialog.PayTipDialog;
import com.renvelio.user.ui.dialog.RulesDialogFragment;
import com.renvelio.user.ui.dialog.SchudeleDialogFragment;
import com.renvelio.user.ui.dialog.SelectPicModeDialog;
import com.renvelio.user.util.ImageLoader;
import com.renvelio.user.util.PermissionChecker;
import com.renvelio.user.util.ToastUtils;
import com.rest.response.BaseResponse;
import com.rest.response.CloudResponse;
import com.rest.response.Doctor;
import com.rest.response.MyFamilyListResponse;
import com.rest.response.NurseListResponse;
import com.rest.response.Photo;
import com.rest.response.PicUploadResponse;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import io.reactivex.disposables.Disposable;

import app.api.RemoteApi;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import callback.ResponseCallback;

import common.Constants;
import common.FilePathResolver;

import com.tbruyelle.rxpermissions2.RxPermissions;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * @desc 护士预约下单
 */
public class AppointNursePayActivity extends BaseActivity {
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.pay_title)
    RelativeLayout payTitle;
    @BindView(R.id.nested_scrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.checkbox)
    CheckBox check;
    @BindView(R.id.btn_no)
    RadioButton btn_no;
    @BindView(R.id.btn_yes)
    RadioButton btn_yes;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_level)
    TextView tv_level;
    @BindView(R.id.tv_consult_count)
    TextView tvConsultCount;
    @BindView(R.id.tv_skill)
    TextView tv_skill;
    @BindView(R.id.btn_more)
    TextView btnMore;
    @BindView(R.id.edt_state)
    EditText edt_state;
    @BindView(R.id.edt_allergy)
    EditText edt_allergy;
    @BindView(R.id.edt_past)
    EditText edt_past;
    @BindView(R.id.tv_star)
    TextView tv_star;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.tv_patient_name)
    TextView tv_patient_name;
    @BindView(R.id.rl_pay_photo)
    RelativeLayout rlPayPhoto;
    @BindView(R.id.experience_container)
    LinearLayout experienceContainer;
    @BindView(R.id.tv_remain_time_title)
    TextView tvRemainTimeTitle;
    @BindView(R.id.tv_detail_one_title)
    TextView tvDetailOneTitle;
    @BindView(R.id.info1)
    LinearLayout info1;
    @BindView(R.id.tv_detail_two_title)
    TextView tvDetailTwoTitle;
    @BindView(R.id.info2)
    LinearLayout info2;
    @BindView(R.id.tv_doctor_detail)
    TextView tvDoctorDetail;
    @BindView(R.id.img_head)
    ImageView img_head;//头像
    @BindView(R.id.patient_name_container)
    RelativeLayout patient_name_container;
    private SchudeleDialogFragment mSchudeleDialogFragment = null;//排班日历弹窗
    private DateTimeDialogFragment mDateTimeDialogFragment = null;
    private RulesDialogFragment mRulesDialogFragment;
    private PayDialog mPayDialog;
    public ProgressDialog dialog;
    private CountDownTimer timer;
    String orderId;
    int type;
    Doctor.Schedule schedule;
    String checkDetailId = "";
    NursePayAdapter adapter;
    /**
     * Comma-joined resource ids of the uploaded photos, sent with the order; it must stay in step
     * with list entries from index 1 onward, so upload appends to it and delete rebuilds it.
     */
    private StringBuilder resourceId = new StringBuilder();
    /**
     * Photo grid data; index 0 is the empty Photo added in initViews, which renders as the add
     * tile, so real photos start at index 1.
     */
    List<Photo> list = new ArrayList<>();
    /**
     * Request code for the camera intent; onActivityResult reads the captured file from imgPathOri
     * rather than from the returned Intent.
     */
    public static final int REQUEST_OPEN_CAMERA = 17;//拍照
    public static final int REQUEST_GALLERY = 34;//selectPic
    public Uri imgUriOri;
    private SelectPicModeDialog mSelectPicModeDialog = null;
    /**
     * Path of the file handed to the camera, set by createOriImageFile and read back when the
     * camera result arrives.
     */
    public static String imgPathOri;
    NurseListResponse.RecordsBean recordsBean;
    CloudResponse cloud;
    private PermissionChecker mPermissionsChecker; // 权限检测器
    /**
     * The camera and storage permissions checked before the photo source dialog opens;
     * getPermission requests the same three.
     */
    static final String[] PERMISSIONS = new String[]{//相机
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    IWXAPI api;
    /**
     * Patient picked on the family screen (request code 1); the order is not submitted unless it
     * has a non-empty patient id.
     */
    private MyFamilyListResponse myFamily;
    String scheduleId;

    /**
     * Shows an explanation dialog first and asks the system for permissions only after the user
     * confirms; cancelling does nothing.
     */
    @SuppressLint("CheckResult")
    private void getPermission() {
        ApplyPermissionDialog applyPermissionDialog = ApplyPermissionDialog.newInstance("3", true);
        applyPermissionDialog.show(getSupportFragmentManager(), "applyPermissionDialog");
        applyPermissionDialog.setmListener(new ApplyPermissionDialog.ApplyPermissionDialogListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.O)
            public void onConfirm() {
                //获取权限
                RxPermissions rxPermissions = new RxPermissions(AppointNursePayActivity.this);
                // RxPermissions emits one combined boolean, true only when all three permissions
                // are granted.
                rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            onPermissionResult(granted);
                        });
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * On grant opens the photo source dialog; on denial shows a toast and calls
     * startNotificationSetting so the user can enable the permissions there.
     */
    private void onPermissionResult(Boolean granted) {
        if (granted) {
            showSelectHeadPicDialog();
        } else {
            ToastUtils.showCenterToast(mContext, "请同意相册和存储权限，否则功能无法使用");
            startNotificationSetting(mContext);
        }
    }

    /**
     * @doc 获取上传图片的presigned_url
     */
    private void getPresignedUrl(String filePath) {
        showLoadingDialog(this);
        RemoteApi.getInstance().getImageUrl("1", new Observer<String>() {
            @Override
            public void onNext(String presigned_url) {
                try {
                    String fileName = "";
                    // The file name is the last path segment before the query; for a URL whose
                    // path ends in "/abc.png?sig=1" it yields "abc.png". A URL without '?' starts
                    // no upload.
                    if (presigned_url.contains("?")) {
                        fileName = presigned_url.substring(0, presigned_url.indexOf("?"));
                        fileName = fileName.substring(fileName.lastIndexOf("/") + 1);
                        // The presigned URL itself is the PUT target, and fileName is later
                        // registered with the backend in uploadFileTb.
                        uploadFileMinio(filePath, fileName, presigned_url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                ToastUtils.handleApiError(mContext, e);
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });
    }

    /**
     * @doc 支付提醒
     */
    private void showPayTipDialog() {
        // Shown when the complaint is under 20 characters; confirming submits anyway, while
        // cancelling returns the user to the complaint field.
        PayTipDialog payTipDialog = PayTipDialog.newInstance();
        payTipDialog.setmListener(new PayTipDialog.OnPayTipListener() {
            @Override
            public void onConfirm() {
                createAppointNurseOrder();
            }

            @Override
            public void onCancel() {
                edt_state.requestFocus();
                // Scrolls the outer NestedScrollView because the field sits inside it and focus
                // alone may not bring it into view.
                nestedScrollView.scrollTo(0, edt_state.getTop());
            }
        });
        payTipDialog.show(getSupportFragmentManager(), "PayTipDialog");
    }

    /**
     * @doc 用户协议
     */
    private void showRulesDialogFragment() {
        // A fresh instance is built on each call, so nulling the field in onStop needs no extra
        // check here.
        mRulesDialogFragment = RulesDialogFragment.newInstance("1");
        mRulesDialogFragment.setmListener(() -> {
            mRulesDialogFragment.dismiss();
        });
        mRulesDialogFragment.show(getSupportFragmentManager(), "mSchudeleDialogFragment");
    }

    /**
     * @doc 创建护士预约单
     */
    private void createAppointNurseOrder() {
        // Without a selected patient id the call is skipped silently; btn_confirm checks the
        // displayed patient name first.
        if (myFamily != null && !TextUtils.isEmpty(myFamily.getPatientId())) {
            // Allergy flag is sent as "1" when btn_yes is checked, else "0"; resourceId carries
            // the comma-joined photo ids, empty if none were uploaded.
            RemoteApi.getInstance().submitNurseConsult(myFamily.getPatientId(), recordsBean.getDoctorId(),
                    edt_state.getText().toString(), btn_yes.isChecked() ? "1" : "0",
                    edt_allergy.getText().toString(), edt_past.getText().toString(),
                    recordsBean.getTbUserId(), resourceId.toString(), new Observer<BaseResponse>() {
                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            //跳转到护士预约订单列表
                            Bundle bundle = new Bundle();
                            // The flag tells MyNursingOrderActivity to open on its consultation
                            // view, and finish() removes this form from the back stack.
                            bundle.putBoolean("jumpToConsult", true);
                            startActivity(MyNursingOrderActivity.class, bundle);
                            finish();
                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Shows the raw exception message; the form stays filled so the user
                            // can retry.
                            ToastUtils.showCenterToast(mContext, e.getMessage());
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                        }
                    });
        }
    }

    /**
     * @desc 选择图片方式弹窗
     */
    private void showSelectHeadPicDialog() {
        // The dialog and its listener are built once and reused; onStop nulls the field when the
        // dialog was showing, so it is rebuilt on the next call.
        if (mSelectPicModeDialog == null) {
            mSelectPicModeDialog = SelectPicModeDialog.newInstance();
            mSelectPicModeDialog.setOnItemClickListener(new SelectPicModeDialog.PicModeListener() {
                @Override
                public void onPickFromAlbum() {
                    Intent intentPic = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intentPic.setType("image/*");
                    startActivityForResult(intentPic, REQUEST_GALLERY);
                }

                @Override
                public void onTakePhoto() {
                    // The camera writes the full image to imgUriOri through EXTRA_OUTPUT instead
                    // of returning it in the result Intent.
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File file = null;
                    try {
                        file = createOriImageFile();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // If createOriImageFile threw, file stays null and the capture is abandoned
                    // with a toast.
                    if (file == null) {
                        ToastUtils.showCenterToast(mContext, "无法创建图片文件");
                        return;
                    }
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        imgUriOri = Uri.fromFile(file);
                    } else {
                        imgUriOri = FileProvider.getUriForFile(mContext, Constants.FILE_PROVIDER_AUTHORITY, file);
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);
                    // The grant flags let the camera app write into the content Uri this app owns.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivityForResult(intent, REQUEST_OPEN_CAMERA);
                }
            });
        }
        mSelectPicModeDialog.show(AppointNursePayActivity.this.getSupportFragmentManager(), "SelectPicModeDialog");
    }

    /**
     * @doc 上传照片到minio
     */
    private void uploadFileMinio(String localPath, String fileName, String minRequestURL) {
        // Runs on a new thread because the FileInputStream size read is blocking I/O; the HTTP
        // call itself is enqueued asynchronously by OkHttp.
        new Thread(new Runnable() {
            public void run() {
                try {
                    Log.e("TAG-路径-----", localPath);
                    File file = new File(localPath);
                    FileInputStream f = new FileInputStream(file);
                    // available() on a freshly opened local file gives its byte length, which is
                    // later registered as the attachment size.
                    int size = f.available();
                    f.close();
                    Log.e("字节数---", size + "");
                    OkHttpClient client = new OkHttpClient();
                    // The body is labelled image/png whatever the source format, and is sent with
                    // PUT as the presigned URL requires.
                    RequestBody body = RequestBody.create(MediaType.parse("image/png"), file);
                    Request request = new Request.Builder()
                            .url(minRequestURL)
                            .put(body)
                            .build();

                    client.newCall(request).enqueue(new Callback() {

                        @Override
                        public void onFailure(@NonNull Call call, @NonNull IOException e) {
                            Log.e("TAG-失败：", e.toString() + "");
                            dismissLoadingDialog();
                        }

                        // OkHttp calls onResponse for any HTTP status on a background thread, so
                        // the attachment record is sent only when the server accepted the file.
                        @Override
                        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                            Log.e("minio成功---", response.body().toString() + "");
                            boolean ok = response.isSuccessful();
                            response.close();
                            if (!ok) {
                                dismissLoadingDialog();
                                return;
                            }
                            // Registers the uploaded object with the backend, carrying the local
                            // path so the grid can show the image from disk.
                            uploadFileTb(localPath, size + "", fileName);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // Errors before the request is enqueued, such as a missing file, are reported
                    // on the UI thread because dialogs and toasts need it.
                    runOnUiThread(() -> {
                        dismissLoadingDialog();
                        ToastUtils.showCenterToast(mContext, "图片上传失败");
                    });
                }
            }
        }).start();

    }

    /**
     * @doc 上传附件
     */
    final void uploadFileTb(String filePath, String size, String fileName) {
        // Records the uploaded object under the current user; the size travels as a decimal
        // string.
        RemoteApi.getInstance().uploadImageInfo("1", "15", fileName,
                BaseApplication.currentUserId, size, "0", new ResponseCallback<PicUploadResponse>() {
                    @Override
                    public void onSuccess(PicUploadResponse response) {
                        try {
                            // Posts to the UI thread because the list and adapter are also touched
                            // by the RecyclerView and must change on the main thread.
                            runOnUiThread(() -> {
                                Photo photo = new Photo();
                                photo.uri = TextUtils.isEmpty(filePath) ? "" : filePath;
                                photo.resourceId = response.getResourceId();
                                // Keeps resourceId comma-joined without a leading comma; after ids
                                // 7 and 9 it reads "7,9".
                                if (resourceId.length() == 0) {
                                    resourceId.append(response.getResourceId());
                                } else {
                                    resourceId.append(",").append(response.getResourceId());
                                }
                                // The new photo is appended after the add tile, so grid order
                                // matches the order of ids in resourceId.
                                list.add(photo);
                                adapter.notifyDataSetChanged();
                                dismissLoadingDialog();
                            });
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        ToastUtils.handleApiError(mContext, e);
                    }
                });
    }

    /**
     * Checks run in order: patient, complaint and allergy text, consent box; the first failure
     * shows a toast and stops submission.
     */
    @OnClick(R.id.btn_confirm)
    public void btn_confirm() { // 提交订单
        //判断患者不能为空
        if (TextUtils.isEmpty(tv_patient_name.getText().toString())) {
            ToastUtils.showCenterToast(mContext, "请先选择就诊人");
            return;
        }
        //判断主诉不为空，过敏史情况必选
        if (edt_state.getText().toString().length() == 0 || (edt_allergy.getText().toString().length() == 0 && btn_yes.isChecked())) {
            ToastUtils.showCenterToast(mContext, "请填写主诉及过敏史");
            return;
        }
        if (!check.isChecked()) {
            ToastUtils.showCenterToast(mContext, "请选择知情同意书及平台免责声明");
            return;
        }
        //开始下单
        if (edt_state.getText().toString().length() < 20) {
            showPayTipDialog();
        } else {
            createAppointNurseOrder();
        }
    }

    @OnClick(R.id.btn_more)
    public void btn_more() {
        // Toggles the intro between two lines and up to 100 lines, using the current max line
        // count as the expanded/collapsed state.
        if (tv_skill.getMaxLines() == 2) {
            btnMore.setText("点击收起>");
            tv_skill.setMaxLines(100);
        } else {
            btnMore.setText("点击展开>");
            tv_skill.setMaxLines(2);
        }
    }

    @OnClick(R.id.tv_agree)
    public void agree() {
        showRulesDialogFragment();
    }

    @OnClick(R.id.tv_doctor_detail)
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        // DoctorDetailActivity receives the nurse's doctor id under the key "id".
        bundle.putSerializable("id", recordsBean.getDoctorId());
        startActivity(DoctorDetailActivity.class, bundle);
    }

    @OnClick(R.id.patient_name_container)
    public void patient_name_container() { // 选择就诊人
        // Request code 1 is matched in onActivityResult to read the chosen family member.
        startActivityForResult(MyFamilyActivity.class, 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer may be null, so the check avoids a NullPointerException when the screen is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * @doc 生成原图的File
     */
    public File createOriImageFile() throws IOException {
        // The second-resolution timestamp alone could repeat, but createTempFile adds random
        // characters to the prefix so each call gets a new file.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "HomePic_" + timeStamp;
        // App-specific external storage needs no storage permission from API 19, and the
        // OriPicture subfolder is created on first use.
        String picPath = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/OriPicture";
        File image = null;
        File dir = new File(picPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                dir             /* directory */
        );

        //给imgPathOri赋值，以后方便使用该值
        imgPathOri = image.getAbsolutePath();
        return image;
    }

    /**
     * Renders the photo grid from list: position 0 is the add tile when type is 0 or 1, and later
     * positions show uploaded images with a delete button.
     */
    public class NursePayAdapter extends RecyclerView.Adapter<NursePayAdapter.Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_photo, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            Log.d("__adapter-1", "position = " + position + " type = " + type);
            // When type is neither 0 nor 1, position 0 is drawn like any photo from its url or
            // uri, and no delete button is set up for it.
            if (position == 0) {
                if (type == 1 || type == 0) {
                    holder.btn_del_photo.setVisibility(View.GONE);
                    holder.image.setImageResource(R.mipmap.btn_add_photo);
                } else {
                    // A remote url takes precedence over the local uri when both are present.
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
                holder.btn_del_photo.setOnClickListener(v -> {
                    // Removes the tapped photo, then rebuilds resourceId from index 1 on, skipping
                    // the add tile; for [add, 7, 9, 12], deleting position 2 leaves "7,12".
                    list.remove(position);
                    resourceId.setLength(0);
                    for (int i = 1; i < list.size(); i++) {
                        if (resourceId.length() > 0) {
                            resourceId.append(",");
                        }
                        resourceId.append(list.get(i).resourceId);
                    }
                    notifyDataSetChanged();
                });
            }
            holder.image.setOnClickListener(v -> {
                if (type == 1 || type == 0) {
                    if (position == 0) {
                        // list counts the add tile too, so adding stops once it holds 21 entries,
                        // that is 20 photos.
                        if (list.size() > 20) {
                            ToastUtils.showCenterToast(mContext, "上传图片数量已达20张");
                            return;
                        }
                        // Asks for permissions through the explanation dialog only when any of the
                        // three is missing; otherwise opens the source dialog directly.
                        if (mPermissionsChecker.anyPermissionDenied(PERMISSIONS)) {
                            getPermission();
                        } else {
                            showSelectHeadPicDialog();
                        }
                    } else {
                        // A local uri opens the viewer in mode 1 and a remote url in mode 2, so
                        // the viewer knows how to load it.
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
            // Includes the add tile, so an empty form still shows one item.
            return list.size();
        }

        /**
         * Caches the image and delete views of one grid cell.
         */
        public class Holder extends RecyclerView.ViewHolder {
            ImageView image, btn_del_photo;

            public Holder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.image);
                btn_del_photo = itemView.findViewById(R.id.btn_del_photo);
            }
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_appoint_nurse_pay;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initViews() {
        // Three columns; nested scrolling is disabled so the grid scrolls with the outer
        // NestedScrollView rather than on its own.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(manager);
        adapter = new NursePayAdapter();
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 1-pixel gap under each grid cell.
                outRect.bottom = 1;
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);

            }
        });
        // Inserts the add-tile placeholder at index 0 before any photo can be added; the upload
        // and delete code rely on it being there.
        list.add(new Photo());
        // The allergy text field is visible only while "yes" is checked.
        btn_yes.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                edt_allergy.setVisibility(View.VISIBLE);
            } else {
                edt_allergy.setVisibility(View.GONE);
            }
        });
        //权限获取
        mPermissionsChecker = new PermissionChecker(mContext);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        //接收上个页面传来的参数
        recordsBean = (NurseListResponse.RecordsBean) getIntent().getSerializableExtra("AppointNursePayParams");
        tv_name.setText(recordsBean.getName());
        tv_level.setText(recordsBean.getDeptName() + " " + recordsBean.getJobTitle());
        tv_skill.setText(recordsBean.getIntroduction());
        tvConsultCount.setText("咨询数：" + recordsBean.getConsultCount());
        // An empty score falls back to "0.0" because Float.parseFloat on an empty string throws
        // NumberFormatException.
        tv_star.setText(TextUtils.isEmpty(recordsBean.getScore()) ? "0.0" : recordsBean.getScore());
        ratingBar.setRating(Float.parseFloat(TextUtils.isEmpty(recordsBean.getScore()) ? "0.0" : recordsBean.getScore()));
        //获取护士头像
        ImageLoader.getInstance().loadDefaultImage(mContext, recordsBean.getDoctorPicture(), img_head);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and cameras return without data, so every case below assumes success.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                // 就诊人
                myFamily = (MyFamilyListResponse) data.getSerializableExtra("obj_MyFamilyListResponse");
                tv_patient_name.setText(myFamily.name);
                BaseApplication.currentFamilyId = myFamily.patientId;
                break;
            case REQUEST_OPEN_CAMERA:
                // The camera result Intent may carry no data when EXTRA_OUTPUT is used, so the
                // path saved by createOriImageFile is uploaded instead.
                getPresignedUrl(imgPathOri);
                break;
            case REQUEST_GALLERY:
                if (data != null) {
                    Uri uri = data.getData();
                    // Gallery picks return a content Uri; FilePathResolver turns it into a file
                    // path because the upload reads a File.
                    getPresignedUrl(FilePathResolver.getPath(this, uri));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Dismisses any open dialogs and drops their references when the screen leaves view, so a
     * later show builds a fresh instance where the code checks for null.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        if (mDateTimeDialogFragment != null && mDateTimeDialogFragment.isShowing()) {
            mDateTimeDialogFragment.dismiss();
            mDateTimeDialogFragment = null;
        }
        if (mPayDialog != null && mPayDialog.isShowing()) {
            mPayDialog.dismiss();
            mPayDialog = null;
        }
        if (mRulesDialogFragment != null && mRulesDialogFragment.isShowing()) {
            mRulesDialogFragment.dismiss();
            mRulesDialogFragment = null;
        }
        if (mSchudeleDialogFragment != null && mSchudeleDialogFragment.isShowing()) {
            mSchudeleDialogFragment.dismiss();
            mSchudeleDialogFragment = null;
        }
        if (mSelectPicModeDialog != null && mSelectPicModeDialog.isShowing()) {
            mSelectPicModeDialog.dismiss();
            mSelectPicModeDialog = null;
        }
    }
}

/*
 * Shows one check detail, looked up by the checkDetailId intent extra, and lets the user enter
 * values for each eye and attach a photo. initData calls queryCheckDetail, which fills the header
 * views and stores checkFlag and url. If the response has impression entries, it shows them
 * read-only; if not, it seeds mEyeYaList with two blank entries that DegreeTextWatcher instances
 * write into, and editCheckDetail sends them. A photo travels from the image tap through
 * permission handling and the picker dialog to onActivityResult, then to getPresignedUrl,
 * uploadFileMinio and uploadFileTb. The static fields resourceId and imgPathOri carry values
 * between those steps.
 */
package com.renvelio.user.ui.activity.eyecheck;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.api.RemoteApi;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.Observer;

import com.renvelio.user.R;
import com.renvelio.user.adapter.EyeYaDetailAdapter;
import com.renvelio.user.base.BaseActivity;
import com.renvelio.user.ui.activity.home.BookDoctor2Activity;
import com.renvelio.user.ui.dialog.ApplyPermissionDialog;
import com.renvelio.user.ui.dialog.SelectPicModeDialog;
import com.renvelio.user.util.ImageLoader;
import com.renvelio.user.util.PermissionChecker;
import com.renvelio.user.util.ToastUtils;
import com.rest.response.BaseJsonResponse;
import com.rest.response.PicUploadResponse;

import io.reactivex.disposables.Disposable;

import callback.ResponseCallback;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import common.Constants;
import common.FilePathResolver;
import utils.ListUtils;
import utils.StringUtil;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 视力详情
 */
public class EyeDiopterDetailActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_patient_name)
    TextView tvPatientName;
    @BindView(R.id.tv_eye_hospital_name)
    TextView tvEyeHospitalName;
    @BindView(R.id.tv_eye_type)
    TextView tvEyeType;
    @BindView(R.id.tv_look_time)
    TextView tvLookTime;
    @BindView(R.id.tv_eye_left)
    TextView tvEyeLeft;

    @BindView(R.id.tv_qiujing_left)
    TextView tvQiujingLeft;
    @BindView(R.id.tv_qiujing_right)
    TextView tvQiujingRight;

    @BindView(R.id.tv_zhujing_left)
    TextView tvZhujingLeft;
    @BindView(R.id.tv_zhujing_right)
    TextView tvZhujingRight;
    @BindView(R.id.tv_zhouwei_left)
    TextView tvZhouweiLeft;
    @BindView(R.id.tv_zhouwei_right)
    TextView tvZhouweiRight;

    @BindView(R.id.et_qiujing_left)
    EditText etQiujingLeft;
    @BindView(R.id.et_qiujing_right)
    EditText etQiujingRight;
    @BindView(R.id.et_zhujing_left)
    EditText etZhujingLeft;
    @BindView(R.id.et_zhujing_right)
    EditText etZhujingRight;
    @BindView(R.id.et_zhouwei_left)
    EditText etZhouweiLeft;
    @BindView(R.id.et_zhouwei_right)
    EditText etZhouweiRight;


    @BindView(R.id.tv_save_eye)
    TextView tvSaveEye;
    @BindView(R.id.iv_eye_diopter_minio)
    ImageView ivEyeDiopterMinio;
    @BindView(R.id.tv_eye_diopter_minio)
    TextView tvEyeDiopterMinio;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.rv_eye_ya)
    RecyclerView rvEyeYa;

    private EyeYaDetailAdapter eyeYaDetailAdapter;

    String checkDetailId;//检查申请单详情Id

    /**
     * The same three permissions are checked in onViewClicked before the picker opens, and
     * requested again in getPermission when any is denied.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Both checkFlag and url are set only when queryCheckDetail gets a response. Until then
     * checkFlag is null, which is not "2", so a tap on the image takes the upload branch.
     */
    String checkFlag;
    String url;
    /**
     * Index 0 holds the left eye and index 1 the right eye: queryCheckDetail adds them in that
     * order and DegreeTextWatcher writes by index. The list is seeded only when the response has
     * no impression entries.
     */
    List<BaseJsonResponse.Impression> mEyeYaList = new ArrayList<>();

    @Override
    public int getLayoutResource() {
        return R.layout.activity_eye_diopter_detail;
    }

    @Override
    public void initViews() {

        // The second argument is the side ("0" left, any other value right) and the third picks
        // the field ("0" ballDegree, "1" columnDegree, "2" axis). For example, typing in
        // etZhujingRight sets mEyeYaList.get(1).columnDegree.
        etQiujingLeft.addTextChangedListener(new DegreeTextWatcher(etQiujingLeft, "0", "0"));
        etZhujingLeft.addTextChangedListener(new DegreeTextWatcher(etZhujingLeft, "0", "1"));
        etZhouweiLeft.addTextChangedListener(new DegreeTextWatcher(etZhouweiLeft, "0", "2"));
        etQiujingRight.addTextChangedListener(new DegreeTextWatcher(etQiujingRight, "1", "0"));
        etZhujingRight.addTextChangedListener(new DegreeTextWatcher(etZhujingRight, "1", "1"));
        etZhouweiRight.addTextChangedListener(new DegreeTextWatcher(etZhouweiRight, "1", "2"));


        // Built here so that onViewClicked can check PERMISSIONS before the picker opens.
        mPermissionsChecker = new PermissionChecker(mContext);

    }

    @Override
    public void initData() {
        // The id is needed by the query below, by editCheckDetail, by the booking screen and by
        // uploadFileTb.
        checkDetailId = getIntent().getStringExtra("checkDetailId");
        queryCheckDetail();

    }

    @OnClick({R.id.tv_save_eye, R.id.tv_submit, R.id.iv_eye_diopter_minio})
    public void onViewClicked(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.iv_eye_diopter_minio:
                // When checkFlag is "2", a tap only opens BigImageActivity with the stored url,
                // and does nothing if url is empty. For any other value, or before the detail has
                // loaded, the tap starts the upload path: it requests permissions first if any are
                // denied, and otherwise shows the picker directly.
                if (!"2".equals(checkFlag)) {
                    if (mPermissionsChecker.anyPermissionDenied(PERMISSIONS)) {
                        getPermission();
                    } else {
                        showSelectHeadPicDialog();
                    }
                } else {
                    if (!StringUtil.isEmpty(url)) {
                        Bundle b = new Bundle();
                        b.putString("url", url);
                        b.putInt("type", 1);
                        startActivity(BigImageActivity.class, b);
                    }
                }
                break;
            case R.id.tv_save_eye:
                // Sends whatever the text watchers have written. The save button is hidden when
                // the response already has impression entries, so in practice it is only used
                // after the two blank entries are seeded.
                editCheckDetail();
                break;
            case R.id.tv_submit:
                // Hands the same checkDetailId, with type 1, to BookDoctor2Activity.
                bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putString("checkDetailId", checkDetailId);
                startActivity(BookDoctor2Activity.class, bundle);
                break;
        }
    }

    /**
     * 编辑检查调整结果
     */
    private void editCheckDetail() {

        // Sends the two-entry list. On a response it shows a toast and closes the screen; on an
        // error it leaves the screen open with the entered values.
        RemoteApi.getInstance().editCheckDetail(checkDetailId, mEyeYaList, new Observer<BaseJsonResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseJsonResponse baseJsonResponse) {
                try {

                    ToastUtils.showCenterToast(mContext, "保存成功");
                    finish();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onError(Throwable e) {
                ToastUtils.handleApiError(EyeDiopterDetailActivity.this, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 查询检查详情
     */
    private void queryCheckDetail() {

        RemoteApi.getInstance().getCheckDetailResult(checkDetailId, new Observer<BaseJsonResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseJsonResponse baseJsonResponse) {
                try {

                    // The title is the checkItem text followed by a fixed suffix, and the same
                    // checkItem also fills the type field.
                    tvTitle.setText(String.format("%s详情", baseJsonResponse.checkItem));
                    tvEyeType.setText(baseJsonResponse.checkItem);
                    tvPatientName.setText(baseJsonResponse.patientName);
                    tvEyeHospitalName.setText(baseJsonResponse.hosName);
                    tvLookTime.setText(baseJsonResponse.checkTime);
                    tvEyeLeft.setText(baseJsonResponse.checkSeries);
                    checkFlag = baseJsonResponse.checkFlag;
                    url = baseJsonResponse.url;
                    // When checkFlag is anything but "2", the placeholder icon and its caption are
                    // shown so the user can tap to upload. When it is "2", the stored url is
                    // loaded into the image view, or both views are hidden if url is empty.
                    if (!"2".equals(checkFlag)) {
                        ivEyeDiopterMinio.setVisibility(View.VISIBLE);
                        tvEyeDiopterMinio.setVisibility(View.VISIBLE);
                        ivEyeDiopterMinio.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_eye_error));
                    } else {
                        if (!StringUtil.isEmpty(url)) {
                            ImageLoader.getInstance().loadArgbImage(mContext, url, ivEyeDiopterMinio);
                        } else {
                            ivEyeDiopterMinio.setVisibility(View.GONE);
                            tvEyeDiopterMinio.setVisibility(View.GONE);
                        }
                    }

                    List<BaseJsonResponse.Impression> impression = baseJsonResponse.impression;
                    // Non-empty impression data switches the screen to read-only: text views
                    // replace the edit fields and the save button is hidden.
                    if (!ListUtils.isEmpty(impression)) {
                        etQiujingLeft.setVisibility(View.GONE);
                        etZhujingLeft.setVisibility(View.GONE);
                        etZhouweiLeft.setVisibility(View.GONE);
                        tvQiujingLeft.setVisibility(View.VISIBLE);
                        tvZhujingLeft.setVisibility(View.VISIBLE);
                        tvZhouweiLeft.setVisibility(View.VISIBLE);
                        etQiujingRight.setVisibility(View.GONE);
                        etZhujingRight.setVisibility(View.GONE);
                        etZhouweiRight.setVisibility(View.GONE);
                        tvQiujingRight.setVisibility(View.VISIBLE);
                        tvZhujingRight.setVisibility(View.VISIBLE);
                        tvZhouweiRight.setVisibility(View.VISIBLE);

                        Log.e("眼压集合---", "" + baseJsonResponse.impression.size());
                        tvSaveEye.setVisibility(View.GONE);
                        // A single entry fills only the left column and two entries fill both. Any
                        // other size leaves the text views empty.
                        if (impression.size() == 1) {
                            tvQiujingLeft.setText(impression.get(0).ballDegree);
                            tvZhujingLeft.setText(impression.get(0).columnDegree);
                            tvZhouweiLeft.setText(impression.get(0).axis);

                        } else if (impression.size() == 2) {
                            tvQiujingLeft.setText(impression.get(0).ballDegree);
                            tvZhujingLeft.setText(impression.get(0).columnDegree);
                            tvZhouweiLeft.setText(impression.get(0).axis);

                            tvQiujingRight.setText(impression.get(1).ballDegree);
                            tvZhujingRight.setText(impression.get(1).columnDegree);
                            tvZhouweiRight.setText(impression.get(1).axis);

                        }

                    } else {
                        etQiujingLeft.setVisibility(View.VISIBLE);
                        etZhujingLeft.setVisibility(View.VISIBLE);
                        etZhouweiLeft.setVisibility(View.VISIBLE);
                        tvQiujingLeft.setVisibility(View.GONE);
                        tvZhujingLeft.setVisibility(View.GONE);
                        tvZhouweiLeft.setVisibility(View.GONE);
                        etQiujingRight.setVisibility(View.VISIBLE);
                        etZhujingRight.setVisibility(View.VISIBLE);
                        etZhouweiRight.setVisibility(View.VISIBLE);
                        tvQiujingRight.setVisibility(View.GONE);
                        tvZhujingRight.setVisibility(View.GONE);
                        tvZhouweiRight.setVisibility(View.GONE);

                        // Blank strings, rather than null fields, mean that an eye the user never
                        // edits is still sent with empty values.
                        BaseJsonResponse.Impression leftEye = new BaseJsonResponse.Impression();
                        leftEye.title = "左眼屈光";
                        leftEye.ballDegree = "";
                        leftEye.columnDegree = "";
                        leftEye.axis = "";

                        // The left entry must be added first, because DegreeTextWatcher maps side
                        // "0" to index 0.
                        mEyeYaList.add(leftEye);

                        BaseJsonResponse.Impression rightEye = new BaseJsonResponse.Impression();
                        rightEye.ballDegree = "";
                        rightEye.columnDegree = "";
                        rightEye.axis = "";
                        rightEye.title = "右眼屈光";
                        mEyeYaList.add(rightEye);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }


            @Override
            public void onError(Throwable e) {
                ToastUtils.handleApiError(EyeDiopterDetailActivity.this, e);

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Created on first use in showSelectHeadPicDialog and reused afterwards, so its listener is
     * attached only once.
     */
    private SelectPicModeDialog mSelectPicModeDialog = null;

    @SuppressLint("CheckResult")
    private void getPermission() {
        // An explanatory dialog is shown first; the system permission request starts only when the
        // user confirms it.
        ApplyPermissionDialog applyPermissionDialog = ApplyPermissionDialog.newInstance("3", true);
        applyPermissionDialog.show(getSupportFragmentManager(), "applyPermissionDialog");
        applyPermissionDialog.setmListener(new ApplyPermissionDialog.ApplyPermissionDialogListener() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onConfirm() {
                // The RxPermissions request emits true only when all three permissions are
                // granted. Otherwise the user gets a toast and is sent to
                // startNotificationSetting.
                new RxPermissions(EyeDiopterDetailActivity.this).request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(granted -> {
                    if (granted) {
                        showSelectHeadPicDialog();
                    } else {
                        ToastUtils.showCenterToast(mContext, "请同意相册和存储权限，否则功能无法使用");
                        startNotificationSetting(mContext);
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });

    }

    private void getPresignedUrl(String filePath) {

        // The loading dialog opened here stays up through the upload steps and is dismissed by
        // their failure handlers or by showResult in uploadFileTb.
        showLoadingDialog(this);
        RemoteApi.getInstance().getImageUrl("1", new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String presignedUrl) {
                try {
                    // The object name is the last path segment before the query string. For
                    // example, a URL ending in /bucket/abc.png?sig=x gives objectUrl ending in
                    // /bucket/abc.png and objectName abc.png. A URL without "?" leads to no
                    // upload.
                    if (presignedUrl.contains("?")) {
                        String objectUrl = presignedUrl.substring(0, presignedUrl.indexOf("?"));
                        String objectName = objectUrl.substring(objectUrl.lastIndexOf("/") + 1);
                        // The assignment inside this log call is what sets resourceId, which
                        // uploadFileTb reads later. Removing the line would leave resourceId
                        // unset.
                        Log.e("presignedUrl -----", resourceId = objectName);


                        uploadFileMinio(filePath, presignedUrl);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }


            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                ToastUtils.handleApiError(EyeDiopterDetailActivity.this.mContext, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 上传到MinIO
     */
    private void uploadFileMinio(String filePath, String presignedUrl) {

        // File access and the request setup run off the main thread. The PUT itself is then
        // enqueued, so its callbacks arrive on OkHttp's own thread, not on this one.
        Thread thread = new Thread(() -> {
            try {
                Log.e("TAG-路径-----", filePath);
                File file = new File(filePath);
                FileInputStream fileInputStream = new FileInputStream(file);
                // For a local file, available() reports the bytes left to read, which here is the
                // whole file. It is read and the stream closed before the upload, and the value is
                // later passed on as a string.
                int available = fileInputStream.available();
                fileInputStream.close();
                Log.e("字节数---", "" + available);

                OkHttpClient client = new OkHttpClient();
                MediaType mediaType = MediaType.parse("image/png");
                // The file is sent as the body of an HTTP PUT to the presigned URL itself, so the
                // query string returned by getImageUrl goes with the request.
                RequestBody requestBody = RequestBody.create(mediaType, file);
                Request request = new Request.Builder().
                        url(presignedUrl).
                        put(requestBody).
                        build();
                Call call = client.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG-失败：", "" + e.toString());
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        Log.e("minio成功---", "" + response.body().toString());
                        // Closing the response first does not affect isSuccessful, which only
                        // reads the status code.
                        response.close();
                        // Any status outside 200 to 299 ends the flow here: the dialog is
                        // dismissed and a failure toast shown on the UI thread, and uploadFileTb
                        // is not called.
                        if (!response.isSuccessful()) {
                            runOnUiThread(() -> {
                                dismissLoadingDialog();
                                ToastUtils.showCenterToast(mContext, "图片上传失败");
                            });
                            return;
                        }
                        // This runs on the OkHttp callback thread after a successful response from the PUT.
                        // The byte count taken before the upload is passed on as the image size.
                        uploadFileTb(filePath, available + "");
                    }
                });


            } catch (Exception e) {
                // Reached when the file cannot be opened or the request cannot be built, for
                // example when the resolved path does not exist.
                e.printStackTrace();
                runOnUiThread(() -> {
                    dismissLoadingDialog();
                    ToastUtils.showCenterToast(mContext, "图片上传失败");
                });
            }
        });
        thread.start();
    }

    /**
     * Static so it outlives the anonymous observer: written in getPresignedUrl and read in
     * uploadFileTb.
     */
    public static String resourceId;

    private void uploadFileTb(String filePath, String available) {


        // Links the uploaded object name to this check detail, along with the byte count as a
        // string. The literal arguments are passed as they stand.
        RemoteApi.getInstance().uploadImageInfo("1", "14",
                resourceId, checkDetailId, available, "0", new ResponseCallback<PicUploadResponse>() {

                    private void showResult(PicUploadResponse data) {

                        dismissLoadingDialog();

                        // If shareUrl is empty the image view keeps whatever it showed before.
                        // Either way the loading dialog has already been dismissed.
                        if (!StringUtil.isEmpty(data.shareUrl)) {
                            ImageLoader.getInstance().loadDefaultImage(mContext, data.shareUrl, ivEyeDiopterMinio);
                        }

                    }

                    @Override
                    public void onSuccess(PicUploadResponse data) {
                        try {

                            // onSuccess may not arrive on the main thread, so the view update is
                            // posted with runOnUiThread.
                            runOnUiThread(() -> {
                                showResult(data);
                            });


                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable ex) {
                        dismissLoadingDialog();
                        ToastUtils.handleApiError(EyeDiopterDetailActivity.this.mContext, ex);

                    }
                });
    }

    /**
     * The output URI given to the camera app in onTakePhoto.
     */
    public Uri imgUriOri;

    /**
     * 创建临时文件
     */
    public File createOriImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The prefix is HomePic_ plus the current time formatted as yyyyMMdd_HHmmss.
        // createTempFile then adds a unique part and the .jpg suffix, so two photos taken in the
        // same second still get different files.
        String imgName = "HomePic_" + timeStamp;
        // An OriPicture folder inside the app's external pictures directory, created on first use.
        File dir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/OriPicture");
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File image;
        image = File.createTempFile(
                imgName,  /* prefix */
                ".jpg",         /* suffix */
                dir      /* directory */
        );

        // The path is kept so that, when the camera returns with request code 17, onActivityResult
        // can upload the file the camera wrote to.
        imgPathOri = image.getAbsolutePath();
        return image;
    }

    /**
     * Static, and also stored in the saved instance state, so the path is still available if the
     * activity is recreated while the camera app is open.
     */
    public static String imgPathOri;

    /**
     * 弹出选择头像dialog
     */
    private void showSelectHeadPicDialog() {
        if (mSelectPicModeDialog == null) {
            mSelectPicModeDialog = SelectPicModeDialog.newInstance();
            mSelectPicModeDialog.setOnItemClickListener(new SelectPicModeDialog.PicModeListener() {
                @Override
                public void onPickFromAlbum() {
                    Intent intentAlbum = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intentAlbum.setType("image/*");
                    // Request code 34 marks album picks in onActivityResult.
                    startActivityForResult(intentAlbum, 34);
                }

                @Override
                public void onTakePhoto() {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File file = null;
                    try {
                        file = createOriImageFile();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If the target file cannot be created, the camera is not launched.
                        return;
                    }
                    // Below API 24 a plain file URI is passed. From API 24 the file is exposed
                    // through the FileProvider authority in Constants, and the flags let the
                    // camera app write to it.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        imgUriOri = Uri.fromFile(file);
                    } else {
                        //兼容android7.0 使用共享文件的形式
                        imgUriOri = FileProvider.getUriForFile(mContext, Constants.FILE_PROVIDER_AUTHORITY, file);

                    }

                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    // Request code 17 marks camera results in onActivityResult.
                    startActivityForResult(intent, 17);
                }
            });
        }

        mSelectPicModeDialog.show(getSupportFragmentManager(), "SelectPicModeDialog");
    }

    private PermissionChecker mPermissionsChecker;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pending photo path along with the normal state.
        outState.putString("imgPathOri", imgPathOri);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The key is checked first, so a bundle without it leaves the static value unchanged.
        if (savedInstanceState.containsKey("imgPathOri")) {
            imgPathOri = savedInstanceState.getString("imgPathOri");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks stop here, so neither branch ever sees a missing result.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            //拍照
            case 17:
                // The camera writes into the file created before launch, so the stored path, not
                // the returned intent, locates the photo.
                getPresignedUrl(imgPathOri);
                break;
            //相册
            case 34:
                Log.e("相册头像---", data.toString());
                // The album returns a content URI, which FilePathResolver turns into a file path,
                // because uploadFileMinio reads from a File.
                String pathResult = FilePathResolver.getPath(this, data.getData());
                getPresignedUrl(pathResult);
                break;
        }

    }


    /**
     * Copies one edit field into one field of mEyeYaList after every change. It only works after
     * queryCheckDetail has seeded the list with its two entries.
     */
    public class DegreeTextWatcher implements TextWatcher {
        public EditText editText;
        public String eyeSide;
        public String degreeIndex;


        public DegreeTextWatcher(EditText mEditText, String eyeSide, String mDegreeIndex) {
            editText = mEditText;
            this.eyeSide = eyeSide;
            degreeIndex = mDegreeIndex;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the bound field rather than s (both hold the same text), and trims it before
            // storing. A degreeIndex other than "0", "1" or "2" changes nothing.
            String content = editText.getText().toString().trim();
            if ("0".equals(eyeSide)) {

                if ("0".equals(degreeIndex)) {
                    mEyeYaList.get(0).ballDegree = content;
                } else if ("1".equals(degreeIndex)) {
                    mEyeYaList.get(0).columnDegree = content;
                } else if ("2".equals(degreeIndex)) {
                    mEyeYaList.get(0).axis = content;

                }


            } else {
                // Every eyeSide other than "0" writes to index 1, the right-eye entry.
                if ("0".equals(degreeIndex)) {
                    mEyeYaList.get(1).ballDegree = content;
                } else if ("1".equals(degreeIndex)) {
                    mEyeYaList.get(1).columnDegree = content;
                } else if ("2".equals(degreeIndex)) {
                    mEyeYaList.get(1).axis = content;

                }


            }


        }
    }

}

/*
 * Shows the detail of one check, loaded by the "checkDetailId" intent extra, and lets the user
 * enter two vision values, save them and attach a photo. initData calls queryCheckDetail, which
 * fills the labels. When the server returns impressions, it shows them as read-only text.
 * Otherwise it shows editable fields backed by two placeholder entries in mEyeYaList; the
 * VisionInputWatcher instances keep those entries in sync and editCheckDetail sends them. A photo
 * from the camera or album reaches onActivityResult, then getPresignedUrl sets resourceId,
 * uploadFileMinio PUTs the file from a worker thread, and uploadFileTb registers the upload and
 * shows the returned image.
 */
package com.renvelio.user.ui.activity.eyecheck;

import android.Manifest;
import android.annotation.SuppressLint;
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

import app.api.RemoteApi;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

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

/**
 * 视力检查详情
 */
public class EyeVisionDetailActivity extends BaseActivity {

    /**
     * Checked by anyPermissionDenied before the picture picker opens; getPermission requests the
     * same three permissions by listing them again, so a change here must be repeated there.
     */
    static final String[] PERMISSIONS = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private PermissionChecker mPermissionsChecker;
    /**
     * Read from the intent in initData and used by queryCheckDetail, editCheckDetail, uploadFileTb
     * and the submit button.
     */
    String checkDetailId;
    /**
     * Copied from the detail response; the value "2" selects the show-image branch both in
     * queryCheckDetail and in the image click. It stays null until the response arrives, so an
     * early tap takes the picker branch.
     */
    String checkFlag;
    /**
     * Image URL from the detail response; it is only read when checkFlag is "2".
     */
    String url;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_eye_type)
    TextView tvEyeType;
    @BindView(R.id.tv_patient_name)
    TextView tvPatientName;
    @BindView(R.id.tv_eye_left)
    TextView tvEyeLeft;
    @BindView(R.id.tv_look_time)
    TextView tvLookTime;
    @BindView(R.id.tv_eye_hospital_name)
    TextView tvEyeHospitalName;
    @BindView(R.id.et_vision_left)
    EditText etVisionLeft;
    @BindView(R.id.tv_vision_left)
    TextView tvVisionLeft;
    @BindView(R.id.et_vision_right)
    EditText etVisionRight;
    @BindView(R.id.tv_vision_right)
    TextView tvVisionRight;
    @BindView(R.id.rv_eye_ya)
    RecyclerView rvEyeYa;
    @BindView(R.id.iv_eye_vision_minio)
    ImageView ivEyeVisionMinio;
    @BindView(R.id.tv_eye_vision_minio)
    TextView tvEyeVisionMinio;
    @BindView(R.id.tv_save_eye)
    TextView tvSaveEye;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    private EyeYaDetailAdapter eyeYaDetailAdapter;
    /**
     * Holds two placeholder entries (index 0 left eye, index 1 right eye) only when the detail had
     * no impressions. The watchers write into them and editCheckDetail sends the whole list.
     */
    List<BaseJsonResponse.Impression> mEyeYaList = new ArrayList<>();
    /**
     * Built on first use in showSelectHeadPicDialog and reused afterwards, so its listener is
     * attached only once.
     */
    private SelectPicModeDialog mSelectPicModeDialog = null;
    /**
     * Uri handed to the camera as EXTRA_OUTPUT, pointing at the file made by createOriImageFile.
     */
    public Uri imgUriOri;
    /**
     * Absolute path of the camera output file, set by createOriImageFile and read when request 17
     * returns. It is also written to the instance state, so it survives the activity being
     * recreated while the camera is open.
     */
    public static String imgPathOri;
    /**
     * Last path segment of the presigned URL. getPresignedUrl sets it before the upload starts and
     * uploadFileTb reads it afterwards.
     */
    public static String resourceId;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_eye_vision_detail;
    }

    @Override
    public void initViews() {
        // The index string picks the mEyeYaList entry each watcher writes: "0" is the first entry
        // and any other value the second.
        etVisionLeft.addTextChangedListener(new VisionInputWatcher(etVisionLeft, "0"));
        etVisionRight.addTextChangedListener(new VisionInputWatcher(etVisionRight, "1"));
        mPermissionsChecker = new PermissionChecker(mContext);
    }

    @Override
    public void initData() {
        checkDetailId = getIntent().getStringExtra("checkDetailId");
        queryCheckDetail();
    }


    /**
     * Loads the detail once and switches the screen between read-only and editable mode. Any
     * exception while filling views is only printed, which leaves the screen partly filled.
     */
    private void queryCheckDetail() {
        RemoteApi.getInstance().getCheckDetailResult(checkDetailId, new ResponseCallback<BaseJsonResponse>() {
            @Override
            public void onSuccess(BaseJsonResponse response) {
                try {

                    tvTitle.setText(String.format("%s详情", response.checkItem));
                    tvEyeType.setText(response.checkItem);
                    tvPatientName.setText(response.patientName);
                    tvEyeHospitalName.setText(response.hosName);
                    tvLookTime.setText(response.checkTime);
                    tvEyeLeft.setText(response.checkSeries);
                    checkFlag = response.checkFlag;
                    url = response.url;
                    // Any flag other than "2", including null, shows the image view with a fixed
                    // icon. A tap on it then leads to the permission check and the picture picker.
                    if (!"2".equals(checkFlag)) {
                        ivEyeVisionMinio.setVisibility(View.VISIBLE);
                        tvEyeVisionMinio.setVisibility(View.VISIBLE);
                        ivEyeVisionMinio.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_eye_error));
                    } else {
                        // With flag "2", the image is loaded only when url is non-empty; otherwise
                        // the image and its label are both hidden.
                        if (!StringUtil.isEmpty(url)) {
                            ImageLoader.getInstance().loadArgbImage(mContext, url, ivEyeVisionMinio);

                        } else {
                            ivEyeVisionMinio.setVisibility(View.GONE);
                            tvEyeVisionMinio.setVisibility(View.GONE);
                        }
                    }
                    List<BaseJsonResponse.Impression> impression = response.impression;
                    // With impressions present, the values are shown read-only and the save button
                    // is hidden. Size 1 fills only the left text and size 2 fills both; any other
                    // size leaves both texts unchanged.
                    if (!ListUtils.isEmpty(impression)) {
                        etVisionLeft.setVisibility(View.GONE);
                        etVisionRight.setVisibility(View.GONE);
                        tvVisionLeft.setVisibility(View.VISIBLE);
                        tvVisionRight.setVisibility(View.VISIBLE);
                        Log.e("眼压集合---", impression.size() + "");
                        tvSaveEye.setVisibility(View.GONE);
                        if (impression.size() == 1) {
                            tvVisionLeft.setText(impression.get(0).eyeVision);
                        } else if (impression.size() == 2) {
                            tvVisionLeft.setText(impression.get(0).eyeVision);
                            tvVisionRight.setText(impression.get(1).eyeVision);
                        }
                    } else {
                        // Without impressions, the edit fields are shown and two empty entries are
                        // appended in left-then-right order. The watchers depend on that order
                        // because they address the entries by position.
                        etVisionLeft.setVisibility(View.VISIBLE);
                        etVisionRight.setVisibility(View.VISIBLE);

                        tvVisionLeft.setVisibility(View.GONE);
                        tvVisionRight.setVisibility(View.GONE);
                        BaseJsonResponse.Impression impression1 = new BaseJsonResponse.Impression();
                        impression1.eyeVision = "";
                        impression1.title = "左眼视力";
                        mEyeYaList.add(impression1);
                        BaseJsonResponse.Impression impression2 = new BaseJsonResponse.Impression();
                        impression2.eyeVision = "";
                        impression2.title = "右眼视力";
                        mEyeYaList.add(impression2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleApiError(EyeVisionDetailActivity.this, e);
            }
        });
    }

    @OnClick({R.id.iv_eye_vision_minio, R.id.tv_save_eye, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_eye_vision_minio:
                // With flag "2", a tap opens BigImageActivity with url and type 1, and does
                // nothing when url is empty.
                if ("2".equals(checkFlag)) {
                    if (!StringUtil.isEmpty(url)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", url);
                        bundle.putInt("type", 1);
                        startActivity(BigImageActivity.class, bundle);
                    }
                } else {
                    // For any other flag, a tap asks for permissions when any is missing, else
                    // opens the picker directly.
                    if (mPermissionsChecker.anyPermissionDenied(PERMISSIONS)) {
                        getPermission();
                    } else {
                        showSelectHeadPicDialog();
                    }
                }
                break;
            case R.id.tv_save_eye:
                editCheckDetail();
                break;
            case R.id.tv_submit:
                // Opens BookDoctor2Activity with type 1 and this checkDetailId.
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putString("checkDetailId", checkDetailId);
                startActivity(BookDoctor2Activity.class, bundle);
                break;
        }
    }

    @SuppressLint("CheckResult")
    private void getPermission() {
        final ApplyPermissionDialog dialog = ApplyPermissionDialog.newInstance("3", true);
        dialog.show(getSupportFragmentManager(), "applyPermissionDialog");
        dialog.setmListener(new ApplyPermissionDialog.ApplyPermissionDialogListener() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onConfirm() {
                RxPermissions rxPermissions = new RxPermissions(EyeVisionDetailActivity.this);
                rxPermissions
                        .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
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

    /**
     * Offers album or camera. The result returns to onActivityResult under code 34 for the album
     * and code 17 for the camera.
     */
    private void showSelectHeadPicDialog() {
        if (mSelectPicModeDialog == null) {
            mSelectPicModeDialog = SelectPicModeDialog.newInstance();
            mSelectPicModeDialog.setOnItemClickListener(new SelectPicModeDialog.PicModeListener() {
                @Override
                public void onPickFromAlbum() {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(intent, 34);
                }

                @Override
                public void onTakePhoto() {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File cameraFile = null;
                    try {
                        // createOriImageFile also sets imgPathOri. If it fails, the camera is not
                        // started and nothing is shown to the user.
                        cameraFile = createOriImageFile();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    // From Android N on, file Uris cannot be handed to other apps, so a
                    // FileProvider content Uri is used there instead.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        imgUriOri = Uri.fromFile(cameraFile);
                    } else {
                        imgUriOri = FileProvider.getUriForFile(mContext, Constants.FILE_PROVIDER_AUTHORITY, cameraFile);
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);
                    // Grants the camera app read and write access to the content Uri so it can
                    // store the photo.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivityForResult(intent, 17);
                }
            });
        }
        mSelectPicModeDialog.show(getSupportFragmentManager(), "SelectPicModeDialog");
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imgPathOri", imgPathOri);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores only when the key was saved, leaving the static value unchanged otherwise.
        if (savedInstanceState.containsKey("imgPathOri")) {
            imgPathOri = savedInstanceState.getString("imgPathOri");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Cancelled or failed picks are ignored, so the loading dialog is never shown for them.
        if (resultCode != RESULT_OK) { //此处的 RESULT_OK 是系统自定义得一个常量
            return;
        }

        String path = "";

        switch (requestCode) {
            //相机结果
            case 17:
                // The camera wrote to the file at imgPathOri, so that path is uploaded rather than
                // anything from the result intent.
                getPresignedUrl(imgPathOri);
                break;
            case 34:
                Log.e("相册头像---", intent.toString());
                Uri uri = intent.getData();
                // The album returns a content Uri; FilePathResolver turns it into a file path that
                // uploadFileMinio can open.
                path = FilePathResolver.getPath(EyeVisionDetailActivity.this, uri);
                getPresignedUrl(path);
                break;
        }
    }


    /**
     * Shows the loading dialog, which is dismissed later by uploadFileMinio or uploadFileTb, or
     * here on error.
     */
    private void getPresignedUrl(String path) {
        showLoadingDialog(this);
        RemoteApi.getInstance().getImageUrl("1", new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String presignedUrl) {
                try {
                    // Example: "a/b/c.png?x=1" gives objectUrl "a/b/c.png" and objectName "c.png".
                    // A URL without "?" does not start the upload.
                    if (presignedUrl.contains("?")) {
                        String objectUrl = presignedUrl.substring(0, presignedUrl.indexOf("?"));
                        String objectName = objectUrl.substring(objectUrl.lastIndexOf("/") + 1);
                        resourceId = objectName;
                        Log.e("presignedUrl -----", objectName);
                        uploadFileMinio(path, presignedUrl);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                ToastUtils.handleApiError(mContext, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Runs on a new thread because it opens the file. The PUT is enqueued on OkHttp, whose
     * callbacks run off the UI thread, so UI updates in them go through runOnUiThread. On a
     * successful PUT it chains to uploadFileTb.
     */
    private void uploadFileMinio(String path, String presignedUrl) {
        new Thread(() -> {
            try {
                Log.e("TAG-路径-----", path);
                File file = new File(path);
                FileInputStream fis = new FileInputStream(file);
                // The byte count comes from available() on a fresh stream and is later sent as a
                // string, for example 20480 becomes "20480".
                int size = fis.available();
                fis.close();
                Log.e("字节数---", size + "");
                OkHttpClient okHttpClient = new OkHttpClient();
                // The body streams the whole file with content type image/png, whatever the file's
                // actual format.
                RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
                Request request = new Request.Builder()
                        .url(presignedUrl)
                        .put(fileBody)
                        .build();
                Call call = okHttpClient.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        //上传失败
                        Log.e("TAG-失败：", e.toString() + "");
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        response.close();
                        // A non-2xx status ends the flow with a toast; uploadFileTb is not called.
                        if (!response.isSuccessful()) {
                            runOnUiThread(() -> {
                                dismissLoadingDialog();
                                ToastUtils.showCenterToast(mContext, "图片上传失败");
                            });
                            return;
                        }
                        //上传成功
                        Log.e("minio成功---", response.body().toString() + "");
                        uploadFileTb(path, size + "");

                    }
                });
            } catch (Exception e) {
                // Exceptions before the request is enqueued, such as a missing file or a null
                // path, end the flow with a toast on the UI thread.
                e.printStackTrace();
                runOnUiThread(() -> {
                    dismissLoadingDialog();
                    ToastUtils.showCenterToast(mContext, "图片上传失败");
                });
            }
        }).start();
    }

    /**
     * Registers the uploaded object under resourceId for this checkDetailId, passing the byte
     * count. On success it shows shareUrl in the image view when that is non-empty.
     */
    private void uploadFileTb(String path, String countSize) {
        RemoteApi.getInstance().uploadImageInfo("1", "14", resourceId, checkDetailId, countSize, "0", new ResponseCallback<PicUploadResponse>() {
            @Override
            public void onSuccess(PicUploadResponse data) {
                try {
                    runOnUiThread(() -> {
                        dismissLoadingDialog();
                        if (!StringUtil.isEmpty(data.shareUrl)) {
                            ImageLoader.getInstance().loadDefaultImage(mContext, data.shareUrl, ivEyeVisionMinio);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {
                // On error the loading dialog is closed and the error is shown, leaving the
                // previous image in place.
                dismissLoadingDialog();
                ToastUtils.handleApiError(mContext, e);
            }
        });

    }

    /**
     * Builds the camera output file in the app's external Pictures/OriPicture folder, creating the
     * folder if needed. createTempFile adds random characters between the "HomePic_" timestamp
     * prefix and ".jpg", so two calls in the same second still get distinct files. Sets imgPathOri
     * as a side effect.
     */
    public File createOriImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "HomePic_" + timeStamp;
        File storageDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/OriPicture");
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        File image = File.createTempFile(
                imageFileName, /* prefix */
                ".jpg", /* suffix */
                storageDir /* directory */
        );
        imgPathOri = image.getAbsolutePath();
        return image;
    }

    /**
     * Copies the trimmed field text into one mEyeYaList entry after every edit. It requires the
     * list to hold two entries, which queryCheckDetail adds only in editable mode.
     */
    public class VisionInputWatcher implements TextWatcher {
        public EditText editText;
        public double spareValueD;
        public double spareValueE;
        public String spareText;
        public String eyeIndex;

        public VisionInputWatcher(EditText editText, String eyeIndex) {
            this.editText = editText;
            this.eyeIndex = eyeIndex;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = editText.getText().toString().trim();
            if ("0".equals(eyeIndex)) {
                mEyeYaList.get(0).eyeVision = text;
            } else {
                mEyeYaList.get(1).eyeVision = text;
            }
        }
    }

    /**
     * Sends mEyeYaList as it stands. On success it shows a toast and closes the screen; on error
     * it reports the error and the screen stays open for another try.
     */
    private void editCheckDetail() {
        RemoteApi.getInstance().editCheckDetail(checkDetailId, mEyeYaList, new Observer<BaseJsonResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseJsonResponse r) {
                try {
                    ToastUtils.showCenterToast(mContext, "保存成功");
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleApiError(EyeVisionDetailActivity.this, e);
            }

            @Override
            public void onComplete() {
            }
        });
    }
}

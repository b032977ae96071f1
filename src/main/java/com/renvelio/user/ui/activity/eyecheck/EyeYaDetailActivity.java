/*
 * Shows one eye-pressure check record and lets the user enter the pressure readings and attach an
 * image to it. queryCheckDetail fills the header and picks a mode from the response: an empty
 * impression list opens entry mode with one blank row and an average entry, and a non-empty list
 * is shown read-only. In entry mode, taps add rows, and saving sends the rows followed by the
 * average entry through editCheckDetail. An image from the album or camera goes through
 * getPresignedUrl, then uploadFileMinio (an HTTP PUT), then uploadFileTb; the static resourceId
 * carries the object name between these steps.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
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
 * des:眼压详情
 *
 */
public class EyeYaDetailActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_patient_name)
    TextView tvPatientName;
    @BindView(R.id.tv_eye_type)
    TextView tvEyeType;
    @BindView(R.id.tv_eye_hospital_name)
    TextView tvEyeHospitalName;
    @BindView(R.id.tv_look_time)
    TextView tvLookTime;
    @BindView(R.id.tv_eye_left)
    TextView tvEyeLeft;
    @BindView(R.id.tv_eye_ya_left)
    TextView tvEyeYaLeft;
    @BindView(R.id.tv_eye_ya_right)
    TextView tvEyeYaRight;
    @BindView(R.id.et_eye_ya_left)
    EditText etEyeYaLeft;
    @BindView(R.id.et_eye_ya_right)
    EditText etEyeYaRight;
    @BindView(R.id.rv_eye_ya)
    RecyclerView rvEyeYa;
    @BindView(R.id.ll_eye_add)
    LinearLayout llEyeAdd;
    @BindView(R.id.iv_eye_ya_minio)
    ImageView ivEyeYaMinio;
    @BindView(R.id.tv_eye_ya_minio)
    TextView tvEyeYaMinio;
    @BindView(R.id.tv_save_eye)
    TextView tvSaveEye;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.btn_add_family)
    TextView btnAddFamily;

    /**
     * checkDetailId comes from the launching intent and identifies the record in every remote
     * call; checkFlag is copied from the response and decides what a tap on the image does.
     */
    String checkDetailId, checkFlag;
    /**
     * Shared by reference with eyeYaDetailAdapter, so rows added or cleared here show up after
     * notifyDataSetChanged without handing the adapter a new list.
     */
    List<BaseJsonResponse.Impression> mEyeYaList = new ArrayList<>();
    /**
     * Holds the titled average entry created in entry mode; both PressureTextWatchers write into
     * its first element, and editCheckDetail appends it after the rows.
     */
    List<BaseJsonResponse.Impression> mEyeYaListAverage = new ArrayList<>();
    private EyeYaDetailAdapter eyeYaDetailAdapter;
    private PermissionChecker mPermissionsChecker;
    /**
     * Checked by mPermissionsChecker before the picture picker opens; the same three permissions
     * are requested in getPermission.
     */
    static final String[] PERMISSIONS = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private SelectPicModeDialog mSelectPicModeDialog = null;
    /**
     * Static and saved in onSaveInstanceState so that the camera result (request 17) can still
     * find the photo file if the activity was recreated while the camera app ran.
     */
    public static String imgPathOri;//原图路径
    public Uri imgUriOri;
    String url;
    /**
     * Set in getPresignedUrl from the presigned URL's last path segment and read later by
     * uploadFileTb, so it must be assigned before the upload callback fires.
     */
    public static String resourceId;
    @Override
    public int getLayoutResource() {
        return R.layout.activity_eye_ya_detail;
    }

    @Override
    public void initViews() {
        // A vertical list holds one row per impression; the adapter gets mEyeYaList itself, not a
        // copy.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvEyeYa.setLayoutManager(layoutManager);
        eyeYaDetailAdapter = new EyeYaDetailAdapter(mContext, mEyeYaList);
        rvEyeYa.setAdapter(eyeYaDetailAdapter);


        // Side "0" routes the left field into osEyePressure and side "1" routes the right field
        // into odEyePressure of the average entry.
        etEyeYaLeft.addTextChangedListener(new PressureTextWatcher(etEyeYaLeft,"0"));
        etEyeYaRight.addTextChangedListener(new PressureTextWatcher(etEyeYaRight,"1"));
        mPermissionsChecker = new PermissionChecker(mContext);
    }
    @Override
    public void initData() {
        // Must run before queryCheckDetail, which sends this id to the server.
        checkDetailId = getIntent().getStringExtra("checkDetailId");
        queryCheckDetail();
    }
    /**
     * 显示输入的患者信息
     */
    private void queryCheckDetail() {
        // Only onNext and onError do work here; an error just shows the API error toast and leaves
        // the views unfilled.
        RemoteApi.getInstance().getCheckDetailResult(checkDetailId, new Observer<BaseJsonResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onNext(BaseJsonResponse response) {
                try {
                    tvTitle.setText(response.checkItem+"详情");
                    tvEyeType.setText(response.checkItem);
                    tvPatientName.setText(response.patientName);
                    tvEyeHospitalName.setText(response.hosName);
                    tvLookTime.setText(response.checkTime);
                    tvEyeLeft.setText(response.checkSeries);
                    // Stored for onViewClicked, which reads it on every tap of the image.
                    checkFlag=response.checkFlag;
                    url=response.url;
                    // Any flag other than "2" shows the placeholder icon and makes the image a
                    // picker trigger; with "2" the stored url is loaded, and when it is empty the
                    // image and its label are hidden.
                    if (!"2".equals(response.checkFlag)){
                        ivEyeYaMinio.setVisibility(View.VISIBLE);
                        tvEyeYaMinio.setVisibility(View.VISIBLE);
                        ivEyeYaMinio.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_eye_error));
                    }
                    else {
                        if (!StringUtil.isEmpty(response.url)) {
                            ImageLoader.getInstance().loadArgbImage(mContext, url, ivEyeYaMinio);
                        } else {
                            ivEyeYaMinio.setVisibility(View.GONE);
                            tvEyeYaMinio.setVisibility(View.GONE);
                        }
                    }
                    List<BaseJsonResponse.Impression> impressionList = response.impression;
                    // Entry mode: the edit fields replace the read-only average texts, one blank
                    // row is added for input, and one average entry is created so that the
                    // PressureTextWatchers have an element at index 0.
                    if (ListUtils.isEmpty(impressionList)) {
                        etEyeYaLeft.setVisibility(View.VISIBLE);
                        etEyeYaRight.setVisibility(View.VISIBLE);
                        tvEyeYaLeft.setVisibility(View.GONE);
                        tvEyeYaRight.setVisibility(View.GONE);
                        BaseJsonResponse.Impression impression = new BaseJsonResponse.Impression();
                        impression.osEyePressure = "";
                        impression.odEyePressure = "";
                        mEyeYaList.add(impression);
                        BaseJsonResponse.Impression impression1 = new BaseJsonResponse.Impression();
                        impression1.osEyePressure = "";
                        impression1.odEyePressure = "";
                        impression1.title="眼压测量结果（平均数值)";
                        mEyeYaListAverage.add(impression1);
                        // Entry mode always passes "1" to the adapter, whatever checkFlag the
                        // server sent.
                        eyeYaDetailAdapter.setCheckFlag("1");
                        eyeYaDetailAdapter.notifyDataSetChanged();
                    } else {
                        Log.e("眼压集合---", impressionList.size()+"");
                        // Read-only mode: with more than one impression, the last one is treated
                        // as the average. Example: with 3 impressions, items 0 and 1 become rows
                        // and item 2 fills the two average texts. A single impression becomes one
                        // row, and the average texts keep their layout values.
                        mEyeYaList.clear();
                        if (impressionList.size()>1){
                            for (int i = 0; i < impressionList.size()-1; i++) {
                                mEyeYaList.add(impressionList.get(i));
                            }
                            etEyeYaLeft.setVisibility(View.GONE);
                            etEyeYaRight.setVisibility(View.GONE);
                            tvEyeYaLeft.setVisibility(View.VISIBLE);
                            tvEyeYaRight.setVisibility(View.VISIBLE);
                            tvEyeYaLeft.setText(impressionList.get(impressionList.size()-1).osEyePressure);
                            tvEyeYaRight.setText(impressionList.get(impressionList.size()-1).odEyePressure);

                        }else {
                            mEyeYaList.addAll(response.impression);
                        }

                        eyeYaDetailAdapter.setCheckFlag(checkFlag);
                        eyeYaDetailAdapter.notifyDataSetChanged();
                        // Adding rows and saving are hidden, because an existing result is only
                        // displayed.
                        llEyeAdd.setVisibility(View.GONE);
                        tvSaveEye.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleApiError(EyeYaDetailActivity.this, e);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @SuppressLint("CheckResult")
    private void getPermission() {
        // Shows an explanation dialog first; the system permission request starts only when the
        // user confirms it.
        ApplyPermissionDialog permissionDialog = ApplyPermissionDialog.newInstance("3", true);
        permissionDialog.show(getSupportFragmentManager(), "applyPermissionDialog");
        permissionDialog.setmListener(new ApplyPermissionDialog.ApplyPermissionDialogListener() {
            //点击确认申请权限
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onConfirm() {
                RxPermissions rxPermission = new RxPermissions(EyeYaDetailActivity.this);
                rxPermission.request(Manifest.permission
                                .CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            // The lambda gets one combined result, true only if all three
                            // permissions were granted; a refusal shows a toast and opens the
                            // settings screen through startNotificationSetting.
                            if (granted) {
                                //申请的权限全部允许
                                showSelectHeadPicDialog();
                            } else {
                                //只要有一个权限禁止，就会回调false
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
    /**
     * 显示头像选择对话框
     */
    private void showSelectHeadPicDialog() {
        // The dialog and its listener are built once and then reused on later taps.
        if (null == mSelectPicModeDialog) {
            mSelectPicModeDialog = SelectPicModeDialog.newInstance();
            mSelectPicModeDialog.setOnItemClickListener(new SelectPicModeDialog.PicModeListener() {
                @Override
                public void onPickFromAlbum() {
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    // Request code 34 marks an album pick; onActivityResult resolves the returned
                    // content Uri to a file path.
                    startActivityForResult(intent, 34);
                }

                @Override
                public void onTakePhoto() {

                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File file = null;
                    try {
                        // Also sets imgPathOri; if the file can't be created, the camera is not
                        // launched at all.
                        file = createOriImageFile();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    // Android 7.0 以下直接使用文件 Uri
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        // Below API 24 a plain file Uri is passed; from API 24 on, a FileProvider
                        // content Uri under Constants.FILE_PROVIDER_AUTHORITY is used instead.
                        imgUriOri = Uri.fromFile(file);
                    } else {
                        //兼容Android7.0，获取共享文件中的Content Uri
                        imgUriOri = FileProvider.getUriForFile(mContext, Constants.FILE_PROVIDER_AUTHORITY, file);
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);
                    // Lets the camera app read and write the content Uri it was handed.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    // Request code 17 marks a camera capture; the photo is written to imgUriOri,
                    // so the result handler uses imgPathOri and not the returned intent.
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
        // Only restores the path when it was saved, so a missing key leaves the static value
        // unchanged.
        if (savedInstanceState.containsKey("imgPathOri")) {
            imgPathOri = savedInstanceState.getString("imgPathOri");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or capture returns here and starts no upload.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {

            case 17:
                getPresignedUrl(imgPathOri);
                break;

            case 34:
                Log.e("相册头像---", data.toString());
                String filePath = FilePathResolver.getPath(this, data.getData());
                getPresignedUrl(filePath);
                break;

        }

    }
    @OnClick({R.id.iv_eye_ya_minio, R.id.ll_eye_add, R.id.tv_save_eye, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_eye_ya_minio:
                // With flag "2" a tap only opens the full-size viewer, and only if an image url
                // exists; any other flag starts the picture flow, asking for permissions first
                // when any is denied.
                if ("2".equals(checkFlag)){
                    if (!StringUtil.isEmpty(url)){
                        Bundle bundle = new Bundle();
                        bundle.putString("url",url);
                        bundle.putInt("type",1);
                        startActivity(BigImageActivity.class,bundle);
                    }
                }else {
                    if (mPermissionsChecker.anyPermissionDenied(PERMISSIONS)) {
                        getPermission();
                    } else {
                        showSelectHeadPicDialog();
                    }
                }

                break;
            case R.id.ll_eye_add:
                // Adds an empty Impression to the shared list so the adapter shows a new input
                // row.
                mEyeYaList.add(new BaseJsonResponse.Impression());
                eyeYaDetailAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_save_eye:
                editCheckDetail();
                break;
            case R.id.tv_submit:
                // Hands this record's id to the booking screen together with type 1.
                Bundle bundle = new Bundle();
                bundle.putInt("type",1);
                bundle.putString("checkDetailId",checkDetailId);
                startActivity(BookDoctor2Activity.class,bundle);
                break;

            default:
                break;
        }
    }

    /**
     * 编辑检查结果
     */
    private void editCheckDetail() {

        // Rows come first and the average entry last, which is the same order queryCheckDetail
        // relies on when it reads the last impression as the average.
        List<BaseJsonResponse.Impression> impressions = new ArrayList<>(mEyeYaList);
        impressions.addAll(mEyeYaListAverage);
        Log.e("editCheckDetail----", impressions.get(0).odEyePressure);
        RemoteApi.getInstance().editCheckDetail(checkDetailId, impressions, new Observer<BaseJsonResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseJsonResponse response) {
                try {
                    ToastUtils.showCenterToast(mContext, "保存成功");
                    // The screen closes only after the server confirms the save; errors leave it
                    // open with a toast.
                    finish();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleApiError(EyeYaDetailActivity.this, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }
    /**
     * 创建用于保存拍照照片的图片文件
     *
     * @return 图片文件
     */
    public File createOriImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // File.createTempFile appends a unique number to this prefix, so two photos taken in the
        // same second still get different files.
        String imageFileName = "HomePic_" + timeStamp;
        // The folder sits in the app-specific external Pictures directory and is created on first
        // use.
        File storageDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/OriPicture");
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        // Stores the path as a side effect, which the camera result (request 17) relies on.
        imgPathOri = image.getAbsolutePath();
        return image;
    }
    /**
     * 获取图片上传路径
     */
    private void getPresignedUrl(String imagePath) {
        // The loading dialog opened here is closed by the error paths of each later step or by
        // uploadFileTb.
        showLoadingDialog(EyeYaDetailActivity.this);
        RemoteApi.getInstance().getImageUrl("1", new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String presignedUrl) {
                try {
                    // Only a URL with a query string is handled. The object name is the text
                    // between the last "/" and the "?"; for example, "a/b/c.jpg?sig" gives
                    // "c.jpg". The full signed URL, query included, is still the one used for the
                    // upload.
                    if (presignedUrl.contains("?")) {
                        String objectUrl = presignedUrl.substring(0, presignedUrl.indexOf("?"));
                        resourceId = objectUrl.substring(objectUrl.lastIndexOf("/") + 1);
                        Log.e("presignedUrl -----", resourceId);
                        uploadFileMinio(imagePath, presignedUrl);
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
     * 上传图片文件到预签名地址
     */
    private void uploadFileMinio(String filePath, String url) {
        // A new thread runs the file access; the HTTP call itself is enqueued, so its callback
        // arrives on an OkHttp thread, and UI work goes through runOnUiThread.
        new Thread(() -> {
            try {


                Log.e("TAG-路径-----", filePath);
                File file = new File(filePath);
                FileInputStream fis = new FileInputStream(file);
                // The byte count read here is later sent as the file size in uploadFileTb.
                int available = fis.available();
                fis.close();
                Log.e("字节数---", available + "");
                OkHttpClient client = new OkHttpClient();
                // The file is sent as the raw request body of a PUT to the presigned URL, with an
                // image/png content type.
                RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
                Request request = new Request.Builder()
                        .url(url)
                        .put(fileBody)
                        .build();
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG-失败：", e.toString() + "");
                        dismissLoadingDialog();
                    }


                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            Log.e("minio成功---", response.body().toString()+"");
                            // A non-2xx status shows "upload failed" and stops, so uploadFileTb
                            // runs only after a successful PUT.
                            if (!response.isSuccessful()) {
                                runOnUiThread(() -> {
                                    dismissLoadingDialog();
                                    ToastUtils.showCenterToast(mContext, "图片上传失败");
                                });
                                return;
                            }
                        } finally {
                            // Closes the response on both paths before the metadata step starts.
                            response.close();
                        }
                        uploadFileTb(filePath, available+"");
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                // Catches failures before the call is enqueued, such as an unreadable path or a
                // malformed URL, and clears the loading state on the UI thread.
                runOnUiThread(() -> {
                    dismissLoadingDialog();
                    ToastUtils.showCenterToast(mContext, "图片上传失败");
                });
            }
        }).start();
    }

    private void uploadFileTb(String imagePath, String fileSizeFinal) {

        // Registers the uploaded object by passing resourceId and checkDetailId together with the
        // size string.
        RemoteApi.getInstance().uploadImageInfo("1", "14", resourceId,checkDetailId , fileSizeFinal,"0", new ResponseCallback<PicUploadResponse>() {
            @Override
            public void onSuccess(PicUploadResponse response) {
                try {
                    // The success path moves to the UI thread, closes the loading dialog and shows
                    // the image from the returned shareUrl.
                    runOnUiThread(() -> {
                        //关闭加载指示器对话框
                        dismissLoadingDialog();
                        if (!StringUtil.isEmpty(response.shareUrl)) {
                            ImageLoader.getInstance().loadDefaultImage(mContext, response.shareUrl, ivEyeYaMinio);
                        }


                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                //关闭加载指示器对话框
                dismissLoadingDialog();
                ToastUtils.handleApiError(mContext, e);
            }
        });

    }

    /**
     * Keeps the average entry in step with the two edit fields, one watcher per eye.
     */
    public class PressureTextWatcher implements TextWatcher {
        public String cachedText;
        public double peakValue;
        public double baseValue;
        public EditText editText;
        public String side;  // "0" 为左眼，其余为右眼

        public PressureTextWatcher(EditText editText, String side) {
            this.editText = editText;
            this.side = side;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            // The field text is trimmed, and an empty field stores an empty string.
            String content = editText.getText().toString().trim();

            // Index 0 must exist in mEyeYaListAverage; entry mode creates it, and the edit fields
            // are hidden in read-only mode.
            if ("0".equals(side)) {
                mEyeYaListAverage.get(0).osEyePressure=content;
            } else {
                mEyeYaListAverage.get(0).odEyePressure=content;
            }

        }
    }

}

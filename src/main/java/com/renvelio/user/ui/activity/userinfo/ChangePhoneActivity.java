/*
 * Lets a user submit a new phone number for a family record along with three uploaded images.
 * initData reads patientId, id and endPhoneNo from the intent and loads the record's details into
 * text views. Tapping one of the three image views records it in currentImageView, checks
 * permissions, then offers the album or the camera. The chosen image is uploaded in three steps:
 * fetch a presigned URL, PUT the file with OkHttp, then report the resource to the server and
 * store the returned id for the tapped view. btn_save sends the encrypted phone number and the
 * three ids only when every one is present; the fields dialog, resourceId, currentImageView and
 * imgPathOri carry state across these asynchronous steps.
 */
package com.renvelio.user.ui.activity.userinfo;

import androidx.annotation.NonNull;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.Observer;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseActivity;
import com.renvelio.user.base.BaseApplication;
import com.renvelio.user.ui.dialog.ApplyPermissionDialog;
import com.renvelio.user.ui.dialog.SelectPicModeDialog;
import com.renvelio.user.util.ImageLoader;
import com.renvelio.user.util.PermissionChecker;
import com.renvelio.user.util.ToastUtils;
import com.rest.response.MyFamilyResponse;
import com.rest.response.PicUploadResponse;

import io.reactivex.disposables.Disposable;

import app.api.RemoteApi;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import callback.ResponseCallback;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import common.Constants;
import util.CryptoUtil;
import common.FilePathResolver;
import utils.StringUtil;

import com.tbruyelle.rxpermissions2.RxPermissions;

@Deprecated
public class ChangePhoneActivity extends BaseActivity {
    /**
     * Request codes that onActivityResult uses to tell a camera result from a gallery result.
     */
    public static final int REQUEST_OPEN_CAMERA = 17;
    public static final int REQUEST_GALLERY = 34;

    @BindView(R.id.shenfenzheng1)
    ImageView shenfenzheng1;
    @BindView(R.id.shenfenzheng2)
    ImageView shenfenzheng2;
    @BindView(R.id.shenfenzheng3)
    ImageView shenfenzheng3;
    @BindView(R.id.edt_phone)
    EditText edt_phone;
    @BindView(R.id.tv_id_card)
    TextView tv_id_card;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_pre_phone)
    TextView tv_pre_phone;

    /**
     * Created on first use and then reused, so its listener is attached only once.
     */
    private SelectPicModeDialog mSelectPicModeDialog = null;
    public String patientId;
    public String id;
    String endPhoneNo;
    /**
     * Each of these three ids is filled by uploadFileTb for its matching image view; updatePhone
     * refuses to submit while any of them is empty.
     */
    String shenfenzheng1Id;
    String shenfenzheng2Id;
    String shenfenzheng3Id;

    /**
     * The last path segment of the presigned URL, set in getPresignedUrl and sent to the server in
     * uploadFileTb.
     */
    String resourceId;
    /**
     * Records which of the three image views the upload in progress belongs to; the click handlers
     * set it before the permission flow starts.
     */
    ImageView currentImageView;
    public Uri imgUriOri;
    /**
     * Static; createOriImageFile sets it and the camera branch of onActivityResult reads it,
     * because the camera's result intent carries no path.
     */
    public static String imgPathOri;
    /**
     * The upload progress dialog; each failure path across the three steps dismisses it.
     */
    public ProgressDialog dialog;
    /**
     * The same array is both checked by the permission checker and requested through
     * RxPermissions.
     */
    static final String[] PERMISSIONS = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    private PermissionChecker mPermissionsChecker; // 权限检测器


    @Override
    public int getLayoutResource() {
        return R.layout.activity_change_phone;
    }

    @Override
    public void initData() {
        // patientId is later passed to bindPhoneResource, while id selects the record that
        // getDetail loads.
        patientId = getIntent().getStringExtra("patientId");
        id=getIntent().getStringExtra("id");
        endPhoneNo=getIntent().getStringExtra("endPhoneNo");
        Log.e("手机号1111-----",endPhoneNo);

        // Loads the record asynchronously; the four text views are filled only on success, and a
        // failure only shows an error toast.
        getDetail();
    }

    private void getDetail(){
        RemoteApi.getInstance().getFamilyDetail(id, new ResponseCallback<MyFamilyResponse>() {
            @Override
            public void onSuccess(MyFamilyResponse familyDetailResponse) {
                tv_name.setText(familyDetailResponse.name);
                tv_address.setText(familyDetailResponse.addr);
                tv_id_card.setText(familyDetailResponse.idcard);
                tv_area.setText(familyDetailResponse.area);
            }

            @Override
            public void onError(Throwable error) {
                ToastUtils.handleApiError(ChangePhoneActivity.this, error);
            }
        });
    }
    @Override
    public void initViews() {
        // Shows the previous number taken from the intent, formatted by StringUtil.formatPhone.
        tv_pre_phone.setText(StringUtil.formatPhone(endPhoneNo));
        mPermissionsChecker = new PermissionChecker(mContext);
    }

    @SuppressLint("CheckResult")
    private void getPermission() {
        // 缺失权限，进入权限问询页面
        if (mPermissionsChecker.anyPermissionDenied(PERMISSIONS)) {

            ApplyPermissionDialog applyPermissionDialog = ApplyPermissionDialog.newInstance("3",true);
            applyPermissionDialog.show(getSupportFragmentManager(), "applyPermissionDialog");
            applyPermissionDialog.setmListener(new ApplyPermissionDialog.ApplyPermissionDialogListener() {
                @RequiresApi(api = Build.VERSION_CODES.O)
                @Override
                public void onConfirm() {
                    RxPermissions rxPermissions = new RxPermissions(ChangePhoneActivity.this);
                    rxPermissions.request(PERMISSIONS)
                            .subscribe
                                    (
                                            granted -> {
                                                // RxPermissions emits true only when every
                                                // permission in the array has been granted.
                                                if (granted) {
                                                    showSelectHeadPicDialog();
                                                } else {
                                                    ToastUtils.showCenterToast(mContext, "请同意相册和存储权限，否则功能无法使用");
                                                    BaseActivity.startNotificationSetting(mContext);
                                                }
                                            }
                                    );
                }

                @Override
                public void onCancel() {

                }
            });

        } else {
            showSelectHeadPicDialog();
        }
    }

    private void showSelectHeadPicDialog() {
        // The album and camera listeners are attached only when the dialog is first created; later
        // taps just show it again.
        if (null == mSelectPicModeDialog) {
            mSelectPicModeDialog = SelectPicModeDialog.newInstance();
            mSelectPicModeDialog.setOnItemClickListener(new SelectPicModeDialog.PicModeListener() {

                @Override
                public void onPickFromAlbum() {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(intent, REQUEST_GALLERY);
                }

                @Override
                public void onTakePhoto() {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    // If the output file can't be created, the camera isn't launched and the tap
                    // does nothing visible.
                    File imgFileOri = null;
                    try {
                        imgFileOri = createOriImageFile();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    if (Build.VERSION.SDK_INT < 24) {
                        imgUriOri = Uri.fromFile(imgFileOri);
                    } else {
                        imgUriOri = FileProvider.getUriForFile(ChangePhoneActivity.this, Constants.FILE_PROVIDER_AUTHORITY, imgFileOri);
                    }
                    // The camera writes the full image to this URI, so the result is read from
                    // imgPathOri and not from the returned intent.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);
                    // These flags let the camera app write to, and read from, the content URI it
                    // was given.
                    intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivityForResult(intent, REQUEST_OPEN_CAMERA);
                }
            });
        }
        mSelectPicModeDialog.show(getSupportFragmentManager(), "SelectPicModeDialog");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 图片选择返回
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_OPEN_CAMERA:
                getPresignedUrl(imgPathOri);

                break;
            case REQUEST_GALLERY:
                // The gallery returns a content URI, which FilePathResolver turns into a file path
                // for the upload.
                if (null != data) {
                    Uri imgUri = data.getData();
                    String imgPath = FilePathResolver.getPath(this, imgUri);
                    getPresignedUrl(imgPath);

                }
                break;
            default:

                break;
        }
    }

    /**
     * Step one of three: it shows the progress dialog and asks the server for a presigned upload
     * URL.
     */
    private void getPresignedUrl(final String path) {
        // The dialog is indeterminate and can't be cancelled by the user, so only the upload
        // callbacks close it.
        dialog= ProgressDialog.show(this, "提示", "正在上传中…", true, false,null);
        RemoteApi.getInstance().getImageUrl("1", new Observer<String>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(String presignedUrl) {
                try {
                    // Example: "a/b/c123?sig" gives resourceUrl "a/b/c123" and resourceId "c123". A
                    // URL without "?" starts no upload.
                    if (presignedUrl.contains("?")) {
                        String resourceUrl = presignedUrl.substring(0, presignedUrl.indexOf("?"));
                        resourceId = resourceUrl.substring(resourceUrl.lastIndexOf("/") + 1);
                        Log.e("presignedUrl -----", resourceId);
                        uploadFileMinio(path, presignedUrl);

                    } else {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }

            }

            @Override
            public void onError(Throwable e) {
                dialog.dismiss();
                ToastUtils.handleApiError(ChangePhoneActivity.this, e);
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    /**
     * Step two of three: it PUTs the file to the presigned URL and, on an HTTP success, moves on
     * to uploadFileTb.
     */
    private void uploadFileMinio(final String path, final String presignedUrl) {
        // A worker thread is used because the file is opened and measured before the request is
        // queued.
        new Thread(() -> {
            try {
                Log.e("TAG-路径-----", path);
                // 创建OkHttpClient对象
                // 创建一个待上传的File
                File file = new File(path);
                int byteCount;
                try (FileInputStream fis = new FileInputStream(file)) {
                    // The count from available() is kept as the file size and reported to the
                    // server in step three.
                    byteCount = fis.available();
                }
                Log.e("字节数---", byteCount+"");

                OkHttpClient httpClient = new OkHttpClient();

                // 创建RequestBody对象，将要上传的文件转化为RequestBody类型
                RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
                // 创建PUT请求
                Request pictureRequest = new Request.Builder().url(presignedUrl).put(requestBody).build();
                // 发送请求并获取响应
                httpClient.newCall(pictureRequest).enqueue(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        Log.e("TAG-失败：", "" + e.toString());
                        dismissLoadingDialog();
                        dialog.dismiss();
                    }

                    // OkHttp calls onResponse for any HTTP status, error codes included, so step 3
                    // runs only when the status is a success.
                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        Log.e("minio成功---", "" + response.body().toString());
                        // Closing frees the connection; the status code checked next stays
                        // readable after close.
                        response.close();
                        if (!response.isSuccessful()) {
                            dialog.dismiss();
                            return;
                        }
                        // Passes the byte count measured earlier as a string.
                        uploadFileTb(path,byteCount+"");
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                dialog.dismiss();
            }
        }).start();
    }


    /**
     * Step three of three: it registers the uploaded resource under resourceId with the current
     * user and the size, then shows the image returned by the server.
     */
    private void uploadFileTb(final String fileUrl,final String size) {
        RemoteApi.getInstance().uploadImageInfo("1", "15", resourceId,
                BaseApplication.currentUserId, size, "0", new Observer<PicUploadResponse>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(PicUploadResponse picUploadResponse) {
                        try {
                            // The image view and the id fields are updated on the main thread.
                            runOnUiThread(() -> {
                                dialog.dismiss();
                                ImageLoader.getInstance().loadArgbImage(ChangePhoneActivity.this, picUploadResponse.shareUrl, currentImageView);
                                // Reference comparison picks the field to fill: after a tap on
                                // shenfenzheng2, only shenfenzheng2Id receives the returned
                                // resourceId.
                                if (currentImageView == shenfenzheng1){
                                    shenfenzheng1Id=picUploadResponse.resourceId;
                                }
                                if (currentImageView==shenfenzheng2){
                                    shenfenzheng2Id=picUploadResponse.resourceId;
                                }
                                if (currentImageView==shenfenzheng3){
                                    shenfenzheng3Id=picUploadResponse.resourceId;
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dialog.dismiss();
                        ToastUtils.handleApiError(ChangePhoneActivity.this, e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });

    }

    /**
     * The phone is checked first, then the three ids, and the request is sent only when both
     * checks pass.
     */
    private void updatePhone() {
        if (StringUtil.isEmpty(edt_phone.getText().toString().trim())) {
            ToastUtils.showCenterToast(mContext, "手机号不能为空");
            return;
        }

        if (TextUtils.isEmpty(shenfenzheng1Id) ||
                TextUtils.isEmpty(shenfenzheng2Id) ||
                TextUtils.isEmpty(shenfenzheng3Id)){
            ToastUtils.showCenterToast(mContext, "请上传身份证照");
            return;
        }
        try {
            // The ids are joined with commas, so "r1", "r2" and "r3" become "r1,r2,r3". An
            // exception from encrypt is caught below, only logged, and no request is sent.
            RemoteApi.getInstance().bindPhoneResource(patientId,
                    CryptoUtil.encrypt(edt_phone.getText().toString(), "YOUR_ENCRYPTION_KEY"),
                    shenfenzheng1Id+","+shenfenzheng2Id+","+shenfenzheng3Id,new ResponseCallback<String>() {
                        @Override
                        public void onSuccess(String response) {
                            ToastUtils.showCenterToast(mContext,"提交成功，等待审核");
                            Bundle bundle=new Bundle();
                            // MyFamilyActivity is opened with type 1 in its bundle once the
                            // request succeeds.
                            bundle.putInt("type",1);
                            startActivity(MyFamilyActivity.class,bundle);
                        }

                        @Override
                        public void onError(Throwable error) {
                            ToastUtils.handleApiError(ChangePhoneActivity.this, error);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btn_save)
    public void btn_save() {
        updatePhone();
    }

    @OnClick(R.id.shenfenzheng1)
    public void shenfenzheng1() {
        // Set before getPermission so that the upload, when it finishes, fills this view and its
        // id.
        currentImageView = shenfenzheng1;
        getPermission();
    }

    @OnClick(R.id.shenfenzheng2)
    public void shenfenzheng2() {
        currentImageView = shenfenzheng2;
        getPermission();
    }

    @OnClick(R.id.shenfenzheng3)
    public void shenfenzheng3() {
        currentImageView = shenfenzheng3;
        getPermission();
    }

    /**
     * Creates an empty, uniquely named .jpg under the app's external Pictures directory and stores
     * its path in imgPathOri for the camera result.
     */
    public File createOriImageFile() throws IOException {
        // 创建图像文件
        String timeStamp = "HomePic_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()); // 定义名称
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir can return null; the resulting exception is caught in onTakePhoto,
        // which then skips the camera.
        Objects.requireNonNull(storageDir);
        String storagePath = storageDir.getAbsolutePath() + "/OriPicture";
        File dir = new File(storagePath);
        if (!dir.exists()) {
            // The result of mkdirs is ignored; if the directory is still missing, createTempFile
            // throws IOException.
            dir.mkdirs();
        }
        File imgFile = File.createTempFile(timeStamp, ".jpg", dir);
        imgPathOri = imgFile.getAbsolutePath();
        return imgFile;
    }
}

/*
 * Shows the signed-in user's profile screen and routes its taps. Name and phone edits open
 * UserInfoEditActivity and come back through onActivityResult. An avatar tap checks permissions,
 * opens the picture-source dialog and then the camera or gallery, and the chosen image is uploaded
 * before the avatar view and BaseApplication.avatar change. The camera flow passes the photo path
 * through the static imgPathOri, which createOriImageFile sets before capture and onActivityResult
 * reads afterwards, so the path is also saved and restored with instance state. Logout and account
 * cancellation both clear the stored token and session, stop WebSocketService and open
 * LoginActivity.
 */
package com.renvelio.user.ui.activity.userinfo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.Observer;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseActivity;
import com.renvelio.user.base.BaseApplication;
import com.renvelio.user.eventbus.Logout;
import com.renvelio.user.service.WebSocketService;
import com.renvelio.user.ui.WebViewActivity;
import com.renvelio.user.ui.dialog.ApplyPermissionDialog;
import com.renvelio.user.ui.dialog.ApplyQuitDialog;
import com.renvelio.user.ui.dialog.SelectPicModeDialog;
import com.renvelio.user.util.ImageLoader;
import com.renvelio.user.util.ImageUploader;
import com.renvelio.user.util.PermissionChecker;
import com.renvelio.user.util.ToastUtils;
import com.rest.response.PicUploadResponse;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import callback.ResponseCallback;

import app.api.RemoteApi;

import session.UserSession;

import org.greenrobot.eventbus.EventBus;

import common.AppUtil;
import common.Constants;
import common.FilePathResolver;
import common.SpUtil;
import utils.StringUtil;

import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * Fields marked with BindView are assigned by UserInfoActivity_ViewBinding, which also wires the
 * ids in the OnClick list to onViewClicked.
 */
public class UserInfoActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.rl_avatar)
    RelativeLayout rlAvatar;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.rl_name)
    RelativeLayout rlName;
    @BindView(R.id.btn_update_password)
    RelativeLayout btnUpdatePassword;
    @BindView(R.id.btn_address)
    RelativeLayout btnAddress;
    @BindView(R.id.btn_logout)
    TextView btnLogout;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_manufacturer)
    TextView tvManufacturer;

    /************************** 拍照的东西 ******************************/
    public static final int REQUEST_OPEN_CAMERA = 17;
    /**
     * Static, so the path written by createOriImageFile outlives this instance until the camera
     * returns; onActivityResult hands it to the uploader for REQUEST_OPEN_CAMERA.
     */
    public static String imgPathOri;
    /**
     * Holds a file URI or a FileProvider content URI, chosen in onTakePhoto and given to the
     * camera as EXTRA_OUTPUT.
     */
    public Uri imgUriOri;
    /**
     * Created on first use in showSelectHeadPicDialog and reused afterwards, so its listener is
     * attached only once.
     */
    private SelectPicModeDialog mSelectPicModeDialog = null;
    /**
     * onActivityResult picks its branch by request code alone, so the four codes must stay
     * distinct: 17, 0x22 = 34, 0x33 = 51 and 52.
     */
    public static final int REQUEST_GALLERY = 0x22;
    /**
     * Built in initViews; the avatar click calls it, so initViews must run before any click.
     */
    private PermissionChecker mPermissionsChecker;
    public static String resourceId;
    public ProgressDialog dialog;
    public static final int REQUEST_EDIT_NAME = 0x33;
    public static final int REQUEST_EDIT_MOBILE = 52;
    /**
     * Checked together on an avatar tap and requested together by getPermission.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Shows an explanation dialog first and asks the system only after the user confirms;
     * cancelling does nothing. RxPermissions.request emits one combined Boolean, which is true
     * only when all three permissions are granted.
     */
    @SuppressLint("CheckResult")
    private void getPermission() {
        ApplyPermissionDialog dialog = ApplyPermissionDialog.newInstance("3", true);
        dialog.show(getSupportFragmentManager(), "applyPermissionDialog");
        dialog.setmListener(new ApplyPermissionDialog.ApplyPermissionDialogListener() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onConfirm() {
                RxPermissions rxPermissions = new RxPermissions(UserInfoActivity.this);
                rxPermissions
                        .request(PERMISSIONS)
                        .subscribe(granted -> {
                            handlePermissionResult(granted);
                        });
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * When granted, this goes straight on to the picture-source dialog. When any permission is
     * refused, it shows a centred toast asking for album and storage permission and then calls
     * startNotificationSetting.
     */
    private void handlePermissionResult(Boolean granted) throws Exception {
        if (granted) {
            showSelectHeadPicDialog();
        } else {
            ToastUtils.showCenterToast(mContext, "请同意相册和存储权限，否则功能无法使用");
            startNotificationSetting(mContext);
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_userinfo;
    }

    @Override
    public void initViews() {
        tvTitle.setText("个人信息");
        tvVersion.setText(AppUtil.getVersionName(mContext));
        tvManufacturer.setText(Build.MANUFACTURER + " " + Build.MODEL);
        // A stored avatar URL is loaded as a circle image with a placeholder. Otherwise a default
        // icon is chosen by BaseApplication.sex: the woman's icon only when it equals "女", so null
        // or any other value gets the man's icon.
        if (!StringUtil.isEmpty(BaseApplication.avatar)) {
            ImageLoader.getInstance().loadCircleImageWithPlaceholder(mContext, avatar, BaseApplication.avatar);
        } else {
            if ("女".equals(BaseApplication.sex)) {
                avatar.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_head_user_woman));
            } else {
                avatar.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_head_user_man));
            }
        }
        // The name is set only when it is non-empty; otherwise the layout's own text stays.
        if (!StringUtil.isEmpty(BaseApplication.name)) {
            tvUsername.setText(BaseApplication.name);
        }
        mPermissionsChecker = new PermissionChecker(mContext);
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.rl_delete_phone, R.id.rl_name, R.id.btn_update_password, R.id.btn_address, R.id.btn_logout, R.id.rl_avatar, R.id.rl_rules, R.id.btn_add_family})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_delete_phone:
                //注销
                showApplyQuitDialog();
                break;
            case R.id.rl_name:
                // The editor returns the new value under "editData", and onActivityResult writes
                // it to tvUsername for REQUEST_EDIT_NAME.
                Intent intent = new Intent(mContext, UserInfoEditActivity.class);
                intent.putExtra("editType", "name");
                intent.putExtra("editData", BaseApplication.name);
                startActivityForResult(intent, REQUEST_EDIT_NAME);
                break;
            case R.id.btn_update_password:
                startActivity(UpdatePasswordActivity.class);
                break;
            case R.id.btn_address:
                Intent intent1 = new Intent(this, MyAddressActivity.class);
                intent1.putExtra("isFromMine", true);
                startActivity(intent1);
                break;
            case R.id.btn_logout:
                //退出登录了
                logOut();
                break;
            case R.id.rl_rules:
                startActivity(new Intent(mContext, WebViewActivity.class)
                        .putExtra("fromWhere", "LoginActivity")
                        .putExtra("rulesType", "7"));
                break;
            case R.id.rl_avatar:
                // When every permission is already held, the explanation dialog and system request
                // are skipped.
                boolean anyDenied = mPermissionsChecker.anyPermissionDenied(PERMISSIONS);
                if (anyDenied) {
                    getPermission();
                } else {
                    showSelectHeadPicDialog();
                }
                break;
            case R.id.rl_phone:
                // The result comes back under REQUEST_EDIT_MOBILE and is written to tvPhone.
                Intent intentPhone = new Intent(mContext, UserInfoEditActivity.class);
                intentPhone.putExtra("editType", "telphone");
                intentPhone.putExtra("editData", BaseApplication.mobile);
                startActivityForResult(intentPhone, REQUEST_EDIT_MOBILE);
                break;
            default:
                break;
        }
    }

    /**
     * Asks for confirmation before cancelling the account. Local state is cleared and the login
     * screen opened only on server success; on error handleApiError reports it and the user stays
     * on this screen.
     */
    private void showApplyQuitDialog() {
        ApplyQuitDialog dialog = ApplyQuitDialog.newInstance("1", true);
        dialog.show(getSupportFragmentManager(), "applyQuitDialog");
        dialog.setmListener(new ApplyQuitDialog.ApplyQuitDialogListener() {
            @Override
            public void onConfirm() {
                RemoteApi.getInstance().modifyUserStatus("", new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            // The token is blanked in both the saved preferences and the in-memory
                            // session before the session is cleared and the socket service
                            // stopped.
                            SpUtil.getInstance().putString(mContext, "accessToken", "");
                            UserSession.getInstance().accessToken = "";
                            stopService(new Intent(mContext, WebSocketService.class));
                            UserSession.getInstance().clear();
                            startActivity(new Intent(mContext, LoginActivity.class));
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.handleApiError(mContext, e);
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * The album option uses ACTION_PICK on external image content, and its result arrives as
     * REQUEST_GALLERY. The camera option writes to a file prepared beforehand, and its result
     * arrives as REQUEST_OPEN_CAMERA.
     */
    private void showSelectHeadPicDialog() {
        if (mSelectPicModeDialog == null) {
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
                    // 拍照前创建用于拍照后存放原图片的文件
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // If the file cannot be created, for example when getExternalFilesDir returns
                    // null and requireNonNull throws, the capture is abandoned after printing the
                    // stack trace.
                    File file = null;
                    try {
                        file = createOriImageFile();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    if (Build.VERSION.SDK_INT < 24) {
                        imgUriOri = Uri.fromFile(file);
                    } else {
                        imgUriOri = FileProvider.getUriForFile(UserInfoActivity.this, Constants.FILE_PROVIDER_AUTHORITY, file);
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);
                    // Grants the camera app read and write access to the URI so it can store the
                    // photo there.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivityForResult(intent, REQUEST_OPEN_CAMERA);
                }
            });
        }

        mSelectPicModeDialog.show(getSupportFragmentManager(), "SelectPicModeDialog");
    }

    /**
     * 创建拍照原始图片文件
     *
     * @return 创建的图片文件
     * @throws IOException 图片文件创建失败时抛出IO异常
     */
    public File createOriImageFile() throws IOException {
        // The name is "HomePic_" plus a yyyyMMdd_HHmmss timestamp. createTempFile adds its own
        // random digits before ".jpg", so two shots within the same second still get distinct
        // files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imgNameOri = "HomePic_" + timeStamp;
        File storageDirOri = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The folder is OriPicture inside the app's external Pictures directory, and it is created
        // when missing.
        storageDirOri = new File(Objects.requireNonNull(storageDirOri).getAbsolutePath() + "/OriPicture");
        if (!storageDirOri.exists()) {
            storageDirOri.mkdirs();
        }
        File imageOri = File.createTempFile(imgNameOri, ".jpg", storageDirOri);
        // Side effect that the camera result depends on: the static imgPathOri now names this
        // file.
        imgPathOri = imageOri.getAbsolutePath();
        return imageOri;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // If the process is killed while the camera app is in front, the static path is lost; this
        // bundle entry brings it back.
        outState.putString("imgPathOri", imgPathOri);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The bundle value is used only when the static field is null, so a path still held in
        // memory wins.
        if (imgPathOri == null) {
            imgPathOri = savedInstanceState.getString("imgPathOri");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled pick, capture or edit changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_OPEN_CAMERA:
                    // The loading dialog is closed by onUploadFailed here, or by
                    // uploadImageSuccess on success.
                    showLoadingDialog(mContext);
                    ImageUploader.uploadWithCallback("3", "30", imgPathOri, "0", new ImageUploader.UploadCallback() {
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
                case REQUEST_GALLERY:
                    Log.e("相册头像---", data.toString());
                    //解析图片路径
                    String imgPath = FilePathResolver.getPath(this, data.getData());
                    showLoadingDialog(mContext);
                    ImageUploader.uploadWithCallback("3", "30", imgPath, "0", new ImageUploader.UploadCallback() {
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
                case REQUEST_EDIT_NAME:
                    // Both edit results read the "editData" extra that UserInfoEditActivity puts
                    // before finishing.
                    tvUsername.setText(data.getStringExtra("editData"));
                    break;
                case REQUEST_EDIT_MOBILE:
                    tvPhone.setText(data.getStringExtra("editData"));
                    break;
            }
        }
    }

    /**
     * Work is posted to the UI thread, so the dialog and the view are touched on the main thread
     * whatever thread the upload callback uses. Only a non-empty shareUrl replaces
     * BaseApplication.avatar and reloads the image; an empty one just closes the dialog.
     */
    private void uploadImageSuccess(PicUploadResponse response) {
        try {
            runOnUiThread(() -> {
                dismissLoadingDialog();
                Log.e("头像---", String.valueOf(response.shareUrl));
                if (!StringUtil.isEmpty(response.shareUrl)) {
                    BaseApplication.avatar = response.shareUrl;
                    ImageLoader.getInstance().loadDefaultImage(mContext, response.shareUrl, avatar);
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On the server's response this stops the socket service, blanks the avatar and token, posts
     * two Logout events (codes 1 and 3), clears the session, opens the login screen and finishes.
     * On error handleApiError reports it and nothing is cleared.
     */
    private void logOut() {
        RemoteApi.getInstance().logOut(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String response) {
                stopService(new Intent(mContext, WebSocketService.class));
                BaseApplication.avatar = "";
                UserSession.getInstance().accessToken = "";
                SpUtil.getInstance().putString(mContext, "accessToken", "");
                EventBus.getDefault().post(new Logout(1));
                EventBus.getDefault().post(new Logout(3));
                UserSession.getInstance().clear();
                startActivity(LoginActivity.class);
                finish();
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

}

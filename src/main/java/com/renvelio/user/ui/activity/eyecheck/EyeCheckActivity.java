/*
 * Shows the eye check menu with three entries: booking, QR scanning and the record list. Booking
 * and records just open other activities. Scanning first checks storage and camera permissions; if
 * any is denied, an explanation dialog appears, and its confirm button asks for them through
 * RxPermissions before scanning. The scan result is cut after its first '=' and sent to
 * EyeBookActivity as the hosDevId extra. mPermissionsChecker is created in initViews and used on
 * each scan tap, so views must be set up before clicks arrive.
 */
package com.renvelio.user.ui.activity.eyecheck;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bertsir.zbar.Qr.ScanResult;
import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;

import com.renvelio.user.R;
import com.renvelio.user.adapter.HelpListAdapter;
import com.renvelio.user.base.BaseActivity;
import com.renvelio.user.ui.dialog.ApplyPermissionDialog;
import com.renvelio.user.util.PermissionChecker;
import com.renvelio.user.util.ToastUtils;

import utils.StringUtil;

import com.tbruyelle.rxpermissions2.RxPermissions;

public class EyeCheckActivity extends BaseActivity {

    @BindView(R.id.ll_eye_yuyue)
    LinearLayout llEyeYuyue;
    @BindView(R.id.ll_eye_zbar)
    LinearLayout llEyeZbar;
    @BindView(R.id.ll_eye_jilu)
    LinearLayout llEyeJilu;
    private HelpListAdapter helpListAdapter;
    private String hospitalId;
    private PermissionChecker mPermissionsChecker;
    /**
     * These are the permissions checked before scanning; getPermission requests the same three in
     * a different order.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA};

    @Override
    public int getLayoutResource() {
        return R.layout.activity_eye_type;
    }

    @Override
    public void initData() {


    }

    @Override
    public void initViews() {
        //创建权限检测器
        mPermissionsChecker = new PermissionChecker(mContext);
    }


    @OnClick({R.id.ll_eye_yuyue, R.id.ll_eye_zbar,R.id.ll_eye_jilu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_eye_yuyue:
                // This opens the booking screen with no extras, unlike the scan path, which passes
                // hosDevId.
                startActivity(new Intent(mContext, EyeBookActivity.class));
                break;
            case R.id.ll_eye_zbar:
                // If the checker reports even one of the listed permissions as denied, the user
                // sees the dialog instead of the scanner.
                if (mPermissionsChecker.anyPermissionDenied(PERMISSIONS)) {
                    getPermission();
                } else {
                    startScan();
                }
                break;
            case R.id.ll_eye_jilu:
                startActivity(EyeBookListActivity.class);
                break;
        }
    }

    @SuppressLint("CheckResult")
    private void getPermission() {
        // The dialog is shown before its listener is attached. Its cancel callback does nothing,
        // so cancelling leaves the user on this screen without scanning.
        final ApplyPermissionDialog dialog = ApplyPermissionDialog.newInstance("3",
                true);
        dialog.show(getSupportFragmentManager(), "applyPermissionDialog");
        dialog.setmListener(new ApplyPermissionDialog.ApplyPermissionDialogListener() {
            @Override
            public void onCancel() {
            }

            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onConfirm() {
                RxPermissions rxPermissions = new RxPermissions(EyeCheckActivity.this);
                rxPermissions
                        .request(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                startScan();
                            }else {
                                ToastUtils.showCenterToast(mContext,"请同意相册和存储权限，否则功能无法使用");
                                startNotificationSetting(mContext);
                            }
                        });
            }
        });
    }

    private void startScan() {
        // Configures the scanner view: red corner marks and scan line, a dark title bar with empty
        // text, sound and vibration, album picking with crop, light and zoom buttons, and no
        // looping. The looper wait works out to 5 * 1000 = 5000 ms.
        QrConfig qrConfig = new QrConfig.Builder()
                .setDesText("(识别二维码)")
                .setShowDes(true)
                .setShowLight(true)
                .setShowTitle(false)
                .setShowAlbum(true)
                .setNeedCrop(true)
                .setCornerColor(Color.parseColor("#E42E30"))
                .setLineColor(Color.parseColor("#E42E30"))
                .setLineSpeed(2000)
                .setScanType(1)
                .setScanViewType(1)
                .setCustombarcodeformat(57)
                .setPlaySound(true)
                .setDingPath(R.raw.qrcode)
                .setIsOnlyCenter(true)
                .setTitleText("")
                .setTitleBackgroudColor(Color.parseColor("#262020"))
                .setTitleTextColor(Color.WHITE)
                .setShowZoom(true)
                .setAutoZoom(false)
                .setFingerZoom(true)
                .setDoubleEngine(false)
                .setScreenOrientation(1)
                .setOpenAlbumText("选择要识别的图片")

                .setLooperScan(false)
                .setLooperWaitTime(Integer.parseInt("5") * 1000)
                .setScanLineStyle(2)
                .setAutoLight(false)
                .setShowVibrator(true)
                .create();

        // init hands the config to the shared QrManager, and startScan opens the scanner. The
        // lambda receives the result, and content that StringUtil.isEmpty reports as empty is
        // ignored.
        QrManager.getInstance().init(qrConfig).startScan(mContext,  (ScanResult result) -> {
            Log.e("onScanSuccess---", String.valueOf(result.getContent()));
            if (!StringUtil.isEmpty(result.getContent())) {
                try {
                    String presignedUrl = result.getContent();
                    // Takes everything after the first '='. For "x?id=42", indexOf gives 4 and
                    // substring(5) is "42". For "a=b=c" the result is "b=c". With no '=', indexOf
                    // returns -1, so substring(0) keeps the whole content.
                    hospitalId = presignedUrl.substring(presignedUrl.indexOf("=") + 1);
                    Log.e("presignedUrl -----", hospitalId);
                    Bundle bundle = new Bundle();
                    bundle.putString("hosDevId", hospitalId);
                    startActivity(EyeBookActivity.class, bundle);
                } catch (Exception e) {
                    ToastUtils.showCenterToast(mContext, "二维码识别失败");
                    startActivity(EyeBookActivity.class);
                }
            }
        });
    }


}

/*
 * Shows a doctor's name and picture taken from the launching intent, and reports RESULT_OK or
 * RESULT_CANCELED to the caller through two buttons, finishing in both cases. When the views are
 * set up it checks the overlay permission. If the permission is missing, a dialog offers either to
 * request it or to cancel, which also returns RESULT_CANCELED and finishes.
 */
package com.renvelio.user.ui.activity.consult;

import android.content.DialogInterface;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseActivity;
import com.renvelio.user.util.ImageLoader;

import permission.OverlayPermissionHelper;

public class PhoneActivity extends BaseActivity {

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.img_head)
    ImageView img_head;

    String name;
    String url;

    @OnClick(R.id.btn_accept)
    public void btn_accept() {
        setResult(RESULT_OK);
        finish();
    }

    @OnClick(R.id.btn_decline)
    public void btn_decline(){
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_phone;
    }

    @Override
    public void initData() {

        // Both values come from the launching intent's "doctor" and "doctorPicture" extras.
        name = getIntent().getStringExtra("doctor");
        url = getIntent().getStringExtra("doctorPicture");
        tv_name.setText(name);

        // R.mipmap.touxiang is the placeholder passed to the loader for the head image.
        ImageLoader.getInstance().loadArgbImageWithPlaceholder(this, url,img_head, R.mipmap.touxiang);
    }

    @Override
    public void initViews() {
        checkPermissionAndShow();


    }

    public void checkPermissionAndShow() {

        // With the permission granted, nothing happens and the screen stays as it is; without it,
        // the dialog is shown.
        if (!OverlayPermissionHelper.getInstance().checkPermission(this)) {
            new AlertDialog.Builder(this)
                    .setTitle("悬浮窗权限未开启")
                    .setMessage("你的手机没有授权" + getString(R.string.app_name) + "获得悬浮窗权限，视频悬浮窗功能将无法正常使用")
                    .setPositiveButton("开启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A failure to open the permission request is printed and swallowed,
                            // leaving the activity open with no result set.
                            try {
                                OverlayPermissionHelper.getInstance().applyPermission(PhoneActivity.this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .setNegativeButton("取消", (dialog, which) -> {
                        // Cancelling the dialog ends the screen in the same way as the decline
                        // button.
                        setResult(RESULT_CANCELED);
                        finish();
                    })
                    .show();
        }
    }


    
}

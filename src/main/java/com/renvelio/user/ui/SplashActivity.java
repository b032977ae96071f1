package com.renvelio.user.ui;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseActivity;
import com.renvelio.user.ui.activity.userinfo.LoginActivity;
import com.renvelio.user.ui.dialog.PermissionDialog;

import common.SpUtil;
import session.UserSession;
import utils.StringUtil;

/**
 * Launcher: the first-run privacy agreement, then login, or the main screen when a session is
 * stored.
 */
public class SplashActivity extends BaseActivity {

    @Override
    public int getLayoutResource() {
        return R.layout.activity_splash;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews() {
        if (SpUtil.getInstance().getBoolean(mContext, "isAgree")) {
            enter();
            return;
        }
        PermissionDialog dialog = PermissionDialog.newInstance();
        dialog.setmListener(new PermissionDialog.OnPermissionListener() {
            @Override
            public void onConfirm() {
                SpUtil.getInstance().putBoolean(mContext, "isAgree", true);
                enter();
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
        dialog.show(getSupportFragmentManager(), "PermissionDialog");
    }

    private void enter() {
        String token = SpUtil.getInstance().getString(mContext, "accessToken");
        if (StringUtil.isEmpty(token)) {
            startActivity(LoginActivity.class);
        } else {
            UserSession.getInstance().token = token;
            checkServiceRunning(mContext);
            startActivity(MainActivity.class);
        }
        finish();
    }
}

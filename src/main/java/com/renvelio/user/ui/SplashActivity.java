/*
 * Decides the first screen at launch. initViews checks the stored "isAgree" flag and shows
 * PermissionDialog only while it is unset. enter() opens login when no access token is stored.
 * Otherwise it puts the token in UserSession, calls checkServiceRunning and requests the user
 * info. MainActivity opens in onComplete, which onError also calls itself.
 */
package com.renvelio.user.ui;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseActivity;
import com.renvelio.user.base.BaseApplication;
import com.renvelio.user.ui.activity.userinfo.LoginActivity;
import com.renvelio.user.ui.dialog.PermissionDialog;
import com.rest.response.UserResponse;

import app.api.RemoteApi;
import callback.ResponseCallback;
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
        // Once agreed, the flag stays true, so the dialog is not shown on later launches.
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
                // Declining closes the splash without storing the flag, so the dialog comes back
                // on the next launch.
                finish();
            }
        });
        dialog.show(getSupportFragmentManager(), "PermissionDialog");
    }

    private void enter() {
        String token = SpUtil.getInstance().getString(mContext, "accessToken");
        // A missing or empty token means no stored session: login opens and the splash closes.
        if (StringUtil.isEmpty(token)) {
            startActivity(LoginActivity.class);
            finish();
            return;
        }
        // The stored token goes into the session before checkServiceRunning and getUserInfo run.
        UserSession.getInstance().token = token;
        checkServiceRunning(mContext);
        // The user's name, sex and avatar for 我的 and 个人信息, as login keeps them in BaseApplication
        // (which restores the rest of the session itself); then the main screen.
        RemoteApi.getInstance().getUserInfo(new ResponseCallback<UserResponse>() {
            @Override
            public void onSuccess(UserResponse data) {
                BaseApplication.name = data.nickName;
                BaseApplication.sex = data.sex;
                BaseApplication.avatar = data.avatar;
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Calling onComplete here means a failed request still leads to MainActivity, only
                // without the fresh name, sex and avatar.
                onComplete();
            }

            @Override
            public void onComplete() {
                startActivity(MainActivity.class);
                finish();
            }
        });
    }
}

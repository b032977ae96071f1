/*
 * Shows the phone-and-password login screen and signs the user in through RemoteApi. initData
 * restores both checkboxes and any saved credentials from SpUtil preferences. The login button
 * hides the keyboard, clears UserSession and calls login, which validates the input, shows a
 * spinner dialog and sends the encrypted account and password. On success the response fills
 * static BaseApplication fields, SpUtil preferences and UserSession's token, then MainActivity
 * starts and this screen finishes. onResume stops WebSocketService each time the screen comes to
 * the front, and the back key is ignored.
 */
package com.renvelio.user.ui.activity.userinfo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.renvelio.user.R;
import com.renvelio.user.base.BaseActivity;
import com.renvelio.user.base.BaseApplication;
import com.renvelio.user.service.WebSocketService;
import com.renvelio.user.ui.MainActivity;
import com.renvelio.user.ui.WebViewActivity;
import com.renvelio.user.ui.widget.ClearEditText;
import com.renvelio.user.util.ToastUtils;
import com.rest.response.LoginResponse;

import app.api.RemoteApi;

import session.UserSession;

import callback.ResponseCallback;

import util.CryptoUtil;
import utils.KeyboardUtils;
import common.SpUtil;
import utils.StringUtil;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.username)
    EditText username;
    @BindView(R.id.password)
    ClearEditText password;
    @BindView(R.id.chk_save)
    CheckBox chkSave;
    @BindView(R.id.chk_agree)
    CheckBox chkAgree;
    @BindView(R.id.iv_password_hide)
    ImageView ivPasswordHide;
    /**
     * Starts false, so the password field begins masked; toggled by the eye icon.
     */
    private boolean isShowPassword;
    /**
     * Created lazily by showLoginDialog and reused on later attempts.
     */
    private ProgressDialog mDialog;//登录时的对话框

    @Override
    public int getLayoutResource() {
        return R.layout.activity_login;
    }

    @Override
    public void doBeforeSetcontentView() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .navigationBarEnable(true)
                .navigationBarColor(R.color.black)
                .keyboardEnable(true).init();
    }

    @Override
    public void initData() {
        // Saved credentials are restored only when isSave is true. The stored password is an empty
        // string if the box was unchecked at the last successful login.
        if (SpUtil.getInstance().getBoolean(LoginActivity.this, "isSave")) {
            // 用户选择了保存密码
            chkSave.setChecked(true);
            username.setText(SpUtil.getInstance().getString(LoginActivity.this, "username"));
            password.setText(SpUtil.getInstance().getString(LoginActivity.this, "password"));
        } else {
            chkSave.setChecked(false);
        }
        // isAgree holds the agreement checkbox state from the last successful login.
        if (SpUtil.getInstance().getBoolean(LoginActivity.this, "isAgree")) {
            // 用户选择了同意
            chkAgree.setChecked(true);
        } else {
            chkAgree.setChecked(false);
        }
    }

    @Override
    public void initViews() {

    }


    /**
     * An empty override that does not call super, so pressing back on this screen does nothing.
     */
    @Override
    public void onBackPressed() {
        // 登录页屏蔽返回键
    }


    private void login() {
        // Both values are trimmed for validation and for the request, but the success callback
        // saves the untrimmed field text.
        String pwd = password.getText().toString().trim();
        String account = username.getText().toString().trim();
        // Checks run in order: a valid mobile number, a non-empty password, then the agreement
        // box. The first failure shows a toast and returns before any dialog appears.
        if (StringUtil.isEmpty(account) || !StringUtil.isMobile(account)) {
            ToastUtils.showCenterToastDefault(mContext, "请输入正确的手机号");
            return;
        } else if (StringUtil.isEmpty(pwd)) {
            ToastUtils.showCenterToastDefault(mContext, "密码不能为空");
            return;
        } else if (!chkAgree.isChecked()) {
            ToastUtils.showCenterToastDefault(mContext, "请先阅读并同意法律声明及隐私权政策");
            return;
        }

        showLoginDialog(getString(R.string.logining_msg));
        try {
            // Account and password are encrypted with CryptoUtil under the same key string, and
            // the third argument is an empty string.
            RemoteApi.getInstance().loginYsg(CryptoUtil.encrypt(account, "YOUR_AES_KEY_16B"), CryptoUtil.encrypt(pwd, "YOUR_AES_KEY_16B"), "", new ResponseCallback<LoginResponse>() {
                @Override
                public void onSuccess(LoginResponse data) {
                    dismissLoginDialog();
                    BaseApplication.currentUserId = data.userId;
                    BaseApplication.name = data.name;
                    BaseApplication.avatar = data.avatar;
                    BaseApplication.sex = data.sex;
                    BaseApplication.mobile = data.mobile;
                    // The response must carry a non-null videoAccountDTO; its account and password
                    // go both to BaseApplication and to preferences below.
                    BaseApplication.xyAccount = data.videoAccountDTO.account;
                    BaseApplication.xyPassword = data.videoAccountDTO.password;

                    SpUtil.getInstance().putString(mContext, "accessToken", data.token);
                    SpUtil.getInstance().putString(mContext, "userId", data.userId);
                    // The password is saved only while chkSave is checked; otherwise an empty
                    // string overwrites any earlier saved one.
                    SpUtil.getInstance().putString(mContext, "username", username.getText().toString());
                    SpUtil.getInstance().putString(mContext, "password", chkSave.isChecked() ? password.getText().toString() : "");
                    SpUtil.getInstance().putString(mContext, "mobile", data.mobile);
                    SpUtil.getInstance().putString(mContext, "xyAccount", data.videoAccountDTO.account);
                    SpUtil.getInstance().putString(mContext, "xyPassword", data.videoAccountDTO.password);
                    BaseApplication.userType = data.hosType;
                    UserSession.getInstance().token = data.token;

                    // The checkbox states are persisted only here, on success, so a failed attempt
                    // leaves the states restored at the next launch unchanged.
                    SpUtil.getInstance().putBoolean(LoginActivity.this, "isSave", chkSave.isChecked());
                    SpUtil.getInstance().putBoolean(LoginActivity.this, "isAgree", chkAgree.isChecked());
                    checkServiceRunning(mContext);
                    startActivity(MainActivity.class);
                    finish();
                }

                @Override
                public void onError(Throwable error) {
                    super.onError(error);
                    // The spinner is closed before the error toast so the form can be used again
                    // for a retry.
                    dismissLoginDialog();
                    ToastUtils.handleApiError(LoginActivity.this, error);
                }
            });
        } catch (Exception e) {
            // An exception from encryption or from issuing the request is only printed, and no
            // toast is shown.
            e.printStackTrace();
        }

    }

    /**
     * 显示登录对话框
     */
    public void showLoginDialog(String message) {
        // The dialog is built once; each call re-applies its title, style and outside-touch
        // setting, then shows it.
        if (mDialog == null) {
            mDialog = new ProgressDialog(this);
        }
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setTitle(message);
        mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mDialog.show();

    }

    /**
     * 隐藏登录对话框
     */
    public void dismissLoginDialog() {
        // Does nothing if the dialog was never created or is already hidden.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stops WebSocketService every time this screen resumes, including when it is first shown.
        Intent intent = new Intent(mContext, WebSocketService.class);
        stopService(intent);
    }

    @OnClick({R.id.btn_login, R.id.btn_forget_password, R.id.btn_register, R.id.tv_agree, R.id.iv_password_hide})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                KeyboardUtils.hideKeyboard(mContext);
                // The session is cleared before each attempt; only a successful login sets its
                // token again.
                UserSession.getInstance().clear();
                login();
                break;
            case R.id.btn_forget_password:
                startActivity(ForgetActivity.class);
                break;
            case R.id.iv_password_hide:
                if (isShowPassword) {
                    ivPasswordHide.setImageResource(R.mipmap.icon_password_open);
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    ivPasswordHide.setImageResource(R.mipmap.icon_password_hide);
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                isShowPassword = !isShowPassword;
                break;
            case R.id.btn_register:
                startActivity(RegisterActivity.class);
                break;
            case R.id.tv_agree:
                // Opens WebViewActivity with extras naming this screen as the source and rulesType
                // "7".
                startActivity(new Intent(mContext, WebViewActivity.class).putExtra("fromWhere", "LoginActivity").putExtra("rulesType", "7"));
                break;
        }
    }
}

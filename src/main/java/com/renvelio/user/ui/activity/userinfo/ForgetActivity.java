/*
 * Runs a password-reset screen where the user enters a phone number, requests an SMS code, then
 * enters the code and a new password twice and submits. onViewClicked sends each tap to the right
 * step. getCode starts a 60-second countdown on the code button, driven by a Handler and a
 * Runnable that re-posts itself. forget validates the input and sends the encrypted phone and
 * password, with the plain code, through RemoteApi. The countdown counter and runnable are shared
 * by the click handler, getCode and onDestroy, which cancels any pending tick.
 */
package com.renvelio.user.ui.activity.userinfo;

import android.os.Handler;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.renvelio.user.R;
import com.renvelio.user.base.BaseActivity;
import com.renvelio.user.util.ToastUtils;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;

import app.api.RemoteApi;

import callback.ResponseCallback;

import util.CryptoUtil;
import utils.StringUtil;

public class ForgetActivity extends BaseActivity {

    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.edt_password)
    EditText edtPassword;
    @BindView(R.id.btn_code)
    TextView btnCode;
    @BindView(R.id.edt_code)
    EditText edtCode;
    @BindView(R.id.edt_password_again)
    EditText edPasswordAgain;
    @BindView(R.id.btn_confirm)
    ShapeTextView btnConfirm;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_password_hide)
    ImageView ivPasswordHide;
    @BindView(R.id.iv_password_again_hide)
    ImageView ivPasswordAgainHide;
    @BindView(R.id.user_container)
    ShapeLinearLayout userContainer;
    /**
     * Starts false as a field default, so the password field begins masked; onViewClicked flips it
     * on each tap of the eye icon.
     */
    private boolean isShowPassword;
    private boolean isShowPasswordAgain = false;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_forget;
    }

    @Override
    public void doBeforeSetcontentView() {
        // Sets up the status and navigation bars before the layout is set; keyboardEnable asks the
        // bar library to handle the soft keyboard over the input fields.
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
    }

    @Override
    public void initViews() {
        tvTitle.setText("忘记密码");
    }

    /**
     * Checks run in order: a valid mobile number, a non-empty code, then the two password fields
     * being equal. The first failure shows one toast and returns. Only equality is checked, so two
     * empty password fields pass.
     */
    private void forget() {
        if (StringUtil.isEmpty(edtPhone.getText().toString()) || !StringUtil.isMobile(edtPhone.getText().toString())) {
            ToastUtils.showCenterToastDefault(mContext, "请输入正确的手机号");
            return;
        } else if (StringUtil.isEmpty(edtCode.getText().toString())) {
            ToastUtils.showCenterToastDefault(mContext, "请输入验证码");
            return;
        } else if (!edtPassword.getText().toString().equals(edPasswordAgain.getText().toString())) {
            ToastUtils.showCenterToast(mContext, "两次输入密码不一致");
            return;
        }

        try {
            // Phone and password are each encrypted with CryptoUtil under the same key string,
            // while the code is sent as typed; success closes the screen and failure is passed to
            // ToastUtils.handleApiError.
            RemoteApi.getInstance().forgetPassword(CryptoUtil.encrypt(edtPassword.getText().toString(), "YOUR_AES_KEY_16B"), edtCode.getText().toString(), CryptoUtil.encrypt(edtPhone.getText().toString(), "YOUR_AES_KEY_16B"), new ResponseCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    finish();
                }

                @Override
                public void onError(Throwable error) {
                    ToastUtils.handleApiError(ForgetActivity.this, error);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Created during construction, so it posts to the thread that built the activity, where the
     * countdown also updates btnCode.
     */
    private Handler mHandler = new Handler();
    /**
     * Seconds left in the countdown; onViewClicked resets it to 60 before each new request.
     */
    int second = 60;
    /**
     * Each tick decrements second and, until it reaches zero, re-posts itself one second later and
     * shows the remaining seconds. For example, the first tick shows 59. On the 60th tick second
     * hits 0: the button gets back its original label and is enabled, and nothing more is posted.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            second -= 1;
            if (second == 0) {
                btnCode.setText("发送验证码");
                btnCode.setEnabled(true);
            } else {
                mHandler.postDelayed(runnable, 1000);
                btnCode.setEnabled(false);
                btnCode.setText(second + "秒后重试");
            }
        }
    };

    /**
     * The button is disabled and the first tick scheduled before the request is issued, so the
     * countdown runs whether the SMS call succeeds, fails or throws.
     */
    private void getCode() {
        btnCode.setEnabled(false);
        mHandler.postDelayed(runnable, 1000);
        try {
            // The phone number is encrypted the same way as in forget; on error only a toast is
            // shown and the countdown keeps running.
            RemoteApi.getInstance().sendSms(CryptoUtil.encrypt(edtPhone.getText().toString(), "YOUR_AES_KEY_16B"), new ResponseCallback<String>() {
                @Override
                public void onSuccess(String data) {

                }

                @Override
                public void onError(Throwable error) {
                    ToastUtils.handleApiError(ForgetActivity.this, error);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * One handler for all five clickable views, which ForgetActivity_ViewBinding wires to it; the
     * view id selects the branch.
     */
    @OnClick({R.id.btn_back, R.id.btn_code, R.id.btn_confirm, R.id.iv_password_hide, R.id.iv_password_again_hide})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.iv_password_hide:
                // When the text is currently shown, mask it again and show the open-eye icon;
                // otherwise show plain text with the hide icon. The flag flips afterwards so it
                // matches the new state.
                if (isShowPassword) {
                    ivPasswordHide.setImageResource(R.mipmap.icon_password_open);
                    edtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    ivPasswordHide.setImageResource(R.mipmap.icon_password_hide);
                    edtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                isShowPassword = !isShowPassword;
                break;
            case R.id.iv_password_again_hide:
                if (isShowPasswordAgain) {
                    ivPasswordAgainHide.setImageResource(R.mipmap.icon_password_open);
                    edPasswordAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    ivPasswordAgainHide.setImageResource(R.mipmap.icon_password_hide);
                    edPasswordAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                isShowPasswordAgain = !isShowPasswordAgain;
                break;
            case R.id.btn_code:
                // Same phone check as in forget; an invalid number returns before second is reset,
                // so no countdown starts.
                if (StringUtil.isEmpty(edtPhone.getText().toString()) || !StringUtil.isMobile(edtPhone.getText().toString())) {
                    ToastUtils.showCenterToastDefault(mContext, "请输入正确的手机号");
                    return;
                }
                second = 60;
                getCode();
                break;
            case R.id.btn_confirm:
                forget();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing pending posts stops the countdown from updating btnCode after the activity is
        // destroyed.
        mHandler.removeCallbacks(runnable);
    }
}

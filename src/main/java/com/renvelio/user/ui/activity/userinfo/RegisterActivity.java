/*
 * Registration screen that collects a name, a phone number, an SMS code and a password typed
 * twice, checks them locally, then sends them to a remote register call. A single click handler
 * dispatches every bound control. The code button starts a 60-second countdown alongside the SMS
 * request. The countdown is a Runnable posted on a Handler that decrements the shared second field
 * and re-posts itself. Phone and password pass through CryptoUtil.encrypt before either request,
 * and onDestroy removes the pending countdown callback.
 */
package com.renvelio.user.ui.activity.userinfo;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;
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

import app.api.RemoteApi;

import callback.ResponseCallback;

import util.CryptoUtil;
import utils.StringUtil;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.edt_name)
    EditText edtName;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.edt_password)
    EditText edtPassword;
    @BindView(R.id.edt_password_again)
    EditText edtPpasswordAgain;
    @BindView(R.id.btn_code)
    TextView btnCode;
    @BindView(R.id.edt_code)
    EditText edtCode;
    @BindView(R.id.iv_password_hide)
    ImageView ivPasswordHide;
    @BindView(R.id.iv_password_again_hide)
    ImageView ivPasswordAgainHide;

    /**
     * True while the matching field shows plain text. The default false means the first tap on the
     * eye icon reveals the password; the click handler swaps icon and transformation first, then
     * flips the flag.
     */
    private boolean isShowPassword;
    private boolean isShowPasswordAgain = false;

    @Override
    public void doBeforeSetcontentView() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .navigationBarEnable(true)
                .navigationBarColor(R.color.black)
                .keyboardEnable(true)
                .init();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_register;
    }

    @Override
    public void initViews() {
        tvTitle.setText("注册");
    }

    @Override
    public void initData() {

    }


    private Handler mHandler = new Handler();
    /**
     * Remaining countdown seconds, shared by the click handler, which resets it to 60, and the
     * runnable, which counts it down.
     */
    int second = 60; //倒计时时长

    private Runnable runnable = new Runnable() {
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            // Decrement comes before the check. Starting from 60, the first tick one second after
            // the tap shows 59, and the 60th tick reaches 0, so the label runs 59 down to 1 before
            // the button is restored.
            second -= 1;
            //判断是否大于0，大于0延迟一秒并修改text显示
            if (second != 0) {
                // Re-posting this Runnable keeps one tick per second going; only reaching 0 stops
                // the chain.
                mHandler.postDelayed(this, 1000);
                btnCode.setEnabled(false);
                btnCode.setText(second + "秒后重试");

            } else {
                //否则text设为原来的，并可以继续点击
                btnCode.setText("发送验证码");
                btnCode.setEnabled(true);
            }
        }
    };

    @OnClick({R.id.btn_back, R.id.btn_code, R.id.btn_register, R.id.ll_toLogin, R.id.iv_password_again_hide, R.id.iv_password_hide})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_code:
                // The phone must be non-empty and match StringUtil's mobile format; otherwise only
                // a toast is shown and no countdown or request starts.
                if (!StringUtil.isEmpty(edtPhone.getText().toString()) && StringUtil.isMobile(edtPhone.getText().toString())) {
                    // Reset is needed because a finished countdown leaves second at 0. It cannot
                    // run mid-countdown, since the button stays disabled until the countdown ends.
                    second = 60;
                    getCode();
                } else {
                    ToastUtils.showCenterToastDefault(mContext, "请输入正确的手机号");
                    return;
                }
                break;
            case R.id.btn_register:
                register();
                break;
            case R.id.iv_password_hide://密码是否显示，不显示为密文
                // Current state decides the new one: plain text switches to
                // PasswordTransformationMethod, hidden switches to
                // HideReturnsTransformationMethod.
                if (isShowPassword) {
                    ivPasswordHide.setImageResource(R.mipmap.icon_password_open);
                    edtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());   //密文
                } else {
                    ivPasswordHide.setImageResource(R.mipmap.icon_password_hide);
                    edtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//明文
                }
                isShowPassword = !isShowPassword;
                break;
            case R.id.iv_password_again_hide://密码是否显示，不显示为密文
                if (isShowPasswordAgain) {
                    ivPasswordAgainHide.setImageResource(R.mipmap.icon_password_open);
                    edtPpasswordAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());   //密文
                } else {
                    ivPasswordAgainHide.setImageResource(R.mipmap.icon_password_hide);
                    edtPpasswordAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//明文
                }
                isShowPasswordAgain = !isShowPasswordAgain;
                break;
            case R.id.ll_toLogin:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // The button is disabled and the first tick scheduled before the request. The countdown
        // therefore runs whether or not the SMS call succeeds.
        btnCode.setEnabled(false);
        mHandler.postDelayed(runnable, 1000);
        try {
            String phone = edtPhone.getText().toString();
            // The phone is encrypted with a fixed key argument. Success needs no action. An error
            // only shows a toast, and an exception from encryption or the call is printed, so the
            // countdown keeps running in both cases.
            RemoteApi.getInstance().sendSms(CryptoUtil.encrypt(phone, "AES_KEY_16_CHARS"), new ResponseCallback<String>() {
                @Override
                public void onSuccess(String response) {

                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.handleApiError(RegisterActivity.this, e);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 注册
     */
    private void register() {
        // Checks run in order and the first failure returns after its toast. For example, an empty
        // name plus mismatched passwords shows only the name message.
        if (StringUtil.isEmpty(edtPhone.getText().toString()) || !StringUtil.isMobile(edtPhone.getText().toString())) {
            ToastUtils.showCenterToastDefault(mContext, "请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(edtName.getText().toString())) {
            ToastUtils.showCenterToast(mContext, "请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(edtCode.getText().toString())) {
            ToastUtils.showCenterToast(mContext, "验证码为空");
            return;
        }
        if (TextUtils.isEmpty(edtPassword.getText().toString())) {
            ToastUtils.showCenterToast(mContext, "请设置登录密码");
            return;
        }
        if (TextUtils.isEmpty(edtPpasswordAgain.getText().toString())) {
            ToastUtils.showCenterToast(mContext, "请再次输入密码");
            return;
        }
        // Exact comparison with no trimming, so a trailing space in one field counts as a
        // mismatch.
        if (!edtPassword.getText().toString().equals(edtPpasswordAgain.getText().toString())) {
            ToastUtils.showCenterToast(mContext, "两次输入密码不一致");
            return;
        }
        try {
            // Sends the plain name, encrypted password, raw code and encrypted phone, with empty
            // strings for the remaining arguments. Success shows a toast and closes the screen.
            RemoteApi.getInstance().registerUser(edtName.getText().toString(), "", CryptoUtil.encrypt(edtPassword.getText().toString(), "AES_KEY_16_CHARS"),
                    edtCode.getText().toString(), CryptoUtil.encrypt(edtPhone.getText().toString(), "AES_KEY_16_CHARS"),
                            "", "", "", "",
                            new ResponseCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    ToastUtils.showCenterToast(mContext, "注册成功");
                    finish();
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.handleApiError(RegisterActivity.this, e);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, a tick still queued on the Handler could run after the activity is
        // destroyed.
        mHandler.removeCallbacks(runnable);
    }
}

/*
 * Changes the user's password. When save is tapped, updatePassword reads the three fields and
 * checks them locally, then encrypts the old and new values with CryptoUtil and sends them through
 * RemoteApi.changePassword. A failed check shows a centred toast and returns before any network
 * call. A successful response shows a toast and closes the screen, while an error response goes to
 * ToastUtils.handleApiError and leaves the screen open.
 */
package com.renvelio.user.ui.activity.userinfo;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseActivity;
import com.renvelio.user.util.ToastUtils;

import app.api.RemoteApi;

import callback.ResponseCallback;

import util.CryptoUtil;
import utils.StringUtil;

public class UpdatePasswordActivity extends BaseActivity {

    @BindView(R.id.edt_password)
    EditText edt_password;
    @BindView(R.id.edt_newPassword)
    EditText edt_newPassword;
    @BindView(R.id.edt_newPassword2)
    EditText edt_newPassword2;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_update_password;
    }

    @Override
    public void initData() {

    }

    private void updatePassword() {
        // All three values are trimmed before the checks, so input made only of spaces counts as
        // empty.
        String password = edt_password.getText().toString().trim();
        String newPassword = edt_newPassword.getText().toString().trim();
        String newPassword2 = edt_newPassword2.getText().toString().trim();

        // The checks run in order and the first failure wins; for example, old "abc" with an empty
        // new password shows only the new-password message.
        if (StringUtil.isEmpty(password)) {
            ToastUtils.showCenterToast(mContext, "旧密码不能为空");
            return;
        }
        if (StringUtil.isEmpty(newPassword)) {
            ToastUtils.showCenterToast(mContext, "新密码不能为空");
            return;
        }
        // The comparison is exact and case-sensitive after trimming, so "pass " and "pass" match
        // but "Pass" and "pass" do not.
        if (!newPassword.equals(newPassword2)) {
            ToastUtils.showCenterToast(mContext, "两次输入密码不一致");
            return;
        }

        // Any exception thrown synchronously by encryption or by the call is only printed, and the
        // user sees no message.
        try {
            // The old password is encrypted as typed; the new password is the trimmed value checked above.
            RemoteApi.getInstance().changePassword(CryptoUtil.encrypt(edt_password.getText().toString(), "YOUR_ENCRYPTION_KEY"), CryptoUtil.encrypt(newPassword, "YOUR_ENCRYPTION_KEY"), new ResponseCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    ToastUtils.showCenterToast(mContext, "操作成功");
                    // The activity closes only on success, so after an error the fields keep their
                    // contents for another try.
                    finish();
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.handleApiError(UpdatePasswordActivity.this, e);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void initViews() {
        tvTitle.setText("修改密码");
    }

    @OnClick(R.id.btn_save)
    public void btn_save() {
        updatePassword();
    }

}

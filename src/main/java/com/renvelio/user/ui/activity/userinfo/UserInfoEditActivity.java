/*
 * Edits one profile value or sends feedback, chosen by the "editType" extra. initData reads
 * "editType" and "editData", fills the box and sets the title and hint. onViewClicked later reads
 * the stored editType to pick the request. A name change calls updateNickName and on success
 * updates BaseApplication.name and returns the value under "editData". Feedback calls
 * submitFeedback and closes with a toast. The "telphone" type sends no request and leaves the
 * screen open.
 */
package com.renvelio.user.ui.activity.userinfo;

import android.content.Intent;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseActivity;
import com.renvelio.user.base.BaseApplication;
import com.renvelio.user.util.ToastUtils;

import app.api.RemoteApi;

import callback.ResponseCallback;

import utils.StringUtil;

public class UserInfoEditActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edt_userinfo)
    EditText edtUserinfo;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * Stored in initData because onViewClicked picks the request from it.
     */
    private String editType;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_edit_userinfo;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        editType = getIntent().getStringExtra("editType");
        String editData = getIntent().getStringExtra("editData");
        Log.e("编辑类型----", String.valueOf(editType));
        // The box is filled only from a non-empty value.
        if (!StringUtil.isEmpty(editData)) {
            edtUserinfo.setText(editData);
        }
        if (!StringUtil.isEmpty(editType)) {
            if ("name".equals(editType)) {
                tvTitle.setText("姓名");
                // The hint appears only when there is no existing value, since text in the box
                // hides the hint anyway.
                if (StringUtil.isEmpty(editData)) {
                    edtUserinfo.setHint("请输入姓名");
                }
            } else if ("addFeedback".equals(editType)) {
                tvTitle.setText("意见反馈");
                // The feedback hint is always set; the box still shows editData if one was passed.
                edtUserinfo.setHint("如果您有好的意见或使用建议，请告诉我们\n我们将认真评估");
            } else if ("telphone".equals(editType)) {
                tvTitle.setText("电话");
                if (StringUtil.isEmpty(editData)) {
                    edtUserinfo.setHint("请输入电话");
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        // The trimmed text is tested, so input of only spaces gets the "please enter" toast and
        // nothing is sent.
        if (StringUtil.isEmpty(edtUserinfo.getText().toString().trim())) {
            ToastUtils.showCenterToast(mContext, "请输入相关内容");
            return;
        }
        // With no type, nothing is sent and no message is shown.
        if (StringUtil.isEmpty(editType)) {
            return;
        }

        if ("name".equals(editType)) {
            //修改用户姓名
            RemoteApi.getInstance().updateNickName(edtUserinfo.getText().toString().trim(), new ResponseCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    try {

                        Intent intent = new Intent();
                        // The name is written to BaseApplication.name before returning, so
                        // reopening the editor from the profile screen shows it. RESULT_OK with
                        // "editData" lets UserInfoActivity update tvUsername.
                        BaseApplication.name = edtUserinfo.getText().toString().trim();
                        intent.putExtra("editData", edtUserinfo.getText().toString().trim());
                        setResult(RESULT_OK, intent);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // On failure the error is reported and the screen stays open with the typed
                    // text.
                    ToastUtils.handleApiError(UserInfoEditActivity.this,e );
                }
            });
        } else if ("addFeedback".equals(editType)) {
            //提交意见反馈
            RemoteApi.getInstance().submitFeedback(edtUserinfo.getText().toString().trim(), new ResponseCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    try {
                        ToastUtils.showCenterToast(mContext, "提交成功,感谢您的宝贵意见");
                        // Finishes without setResult, so the caller receives RESULT_CANCELED and
                        // does not react.
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.handleApiError(UserInfoEditActivity.this,e);
                }
            });
        } else if ("telphone".equals(editType)) {
            // 电话类型不提交
        }
    }
}

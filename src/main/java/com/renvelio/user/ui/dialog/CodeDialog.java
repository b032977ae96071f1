/*
 * Shows a caller-supplied message next to a code field and lets the user request an SMS code and
 * submit it. Before the dialog is shown, the caller sets the message with setText and a
 * CodeListener with setmListener. onCreateView copies the message into tv_message once and wires
 * the buttons. The code button resets the counter and sends the request, and a successful send
 * starts a one-second countdown on mHandler that keeps the button disabled until it reaches zero.
 * Confirm passes a non-empty code to the listener and closes the dialog.
 */
package com.renvelio.user.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseDialogFragment;
import com.renvelio.user.util.ToastUtils;

import app.api.RemoteApi;

import callback.ResponseCallback;

import util.CryptoUtil;
import utils.StringUtil;

public class CodeDialog extends BaseDialogFragment {

    private Dialog mDialog;

    private Handler mHandler = new Handler();

    private TextView btn_code,btn_cancel, btn_confirm,tv_message;

    private EditText edt_code;

    public CodeDialog() {}

    /**
     * A failure in encryption or in the call is printed and sends nothing. A failed response shows
     * an error toast. In both cases the button stays enabled for another try.
     */
    private void getCode() {
        try {
            // the text shown in the message view is sent encrypted
            RemoteApi.getInstance().sendSms(CryptoUtil.encrypt(tv_message.getText().toString(), "YOUR_AES_KEY_16B"), new ResponseCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    btn_code.setEnabled(false);
                    // Clearing any queued tick first means only one countdown chain runs after a
                    // success.
                    mHandler.removeCallbacks(runnable);
                    mHandler.postDelayed(runnable, 1000);
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.handleApiError(getActivity(), e);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The arguments stay empty, so the message and the listener live only in fields. Both must be
     * set again if the fragment is recreated.
     */
    public static CodeDialog newInstance() {
        Bundle args = new Bundle();
        CodeDialog fragment = new CodeDialog();
        fragment.setArguments(args);
        return fragment;
    }

    private CodeListener mListener;
    public CodeListener getmListener() {
        return mListener;
    }

    public boolean isShowing() {
        // This is false until onCreateDialog has stored the dialog, and false again once it is
        // hidden.
        return mDialog != null && mDialog.isShowing();
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //去除dialog背景
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //对话框真正显示时候的宽度
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = super.onCreateDialog(savedInstanceState);
        // Back presses and outside touches cannot close the dialog, so only the buttons dismiss
        // it.
        setCancelable(false);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        Window window = mDialog.getWindow();

        if (window != null){
            window.setGravity(Gravity.CENTER);
        }
        return mDialog;
    }
    /**
     * 该方法在首次显示Dialog时触发并创建视图
     * @param inflater 布局加载器
     * @param container 父窗口
     * @param savedInstanceState 数据
     */
    @SuppressLint("WrongViewCast")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_code,container);
        btn_confirm = view.findViewById(R.id.btn_confirm);
        btn_cancel = view.findViewById(R.id.btn_cancel);
        tv_message = view.findViewById(R.id.tv_message);
        btn_code = view.findViewById(R.id.btn_code);
        edt_code = view.findViewById(R.id.edt_code);
        btn_cancel.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onCancel();
            }
            dismiss();
        });
        // An empty code shows a toast and keeps the dialog open. A non-empty code reaches the
        // listener before dismissal. Without a listener, confirm does nothing and only cancel
        // closes the dialog.
        btn_confirm.setOnClickListener(v -> {
            if (mListener != null) {
                if (!StringUtil.isEmpty(edt_code.getText().toString())) {
                    mListener.onCodeEntered(edt_code.getText().toString());
                    dismiss();
                } else {
                    ToastUtils.showCenterToast(mContext, "请先输入验证码");
                }
            }
        });
        btn_code.setOnClickListener(v -> {
            // The reset happens before the request, so a successful send always counts down from
            // 60.
            second = 60;
            getCode();
        });
        // This runs while the view is being built, so a later setText does not change the text
        // already shown.
        setInfo();
        return view;

    }
    /**
     * This holds the text for tv_message. It stays null until setText is called.
     */
    String message;

    public void setInfo() {
        tv_message.setText(message);
    }

    /**
     * This only stores the text. It must be called before the view is created for the text to
     * appear.
     */
    public void setText(String message) {
        this.message = message;
    }

    public void setmListener(CodeListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onDestroyView() {
        // Pending ticks are removed so that none runs against views that are being torn down.
        mHandler.removeCallbacks(runnable);
        super.onDestroyView();
    }

    int second = 60;
    /**
     * second starts at 60, and each tick subtracts one. Ticks 1 to 59 re-post themselves and show
     * 59 down to 1 seconds left. The sixtieth tick reaches zero, restores the label and re-enables
     * the button.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            second--;
            if (second == 0) {
                btn_code.setText("发送验证码");
                btn_code.setEnabled(true);
            } else {
                mHandler.postDelayed(runnable, 1000);
                btn_code.setEnabled(false);
                btn_code.setText(second + "秒后重试");
            }
        }
    };
    public interface CodeListener {
        void onCodeEntered(String code);
        void onCancel();
    }
}

/*
 * Asks the user to prove identity with a code sent to the phone number on record, which the
 * message shows after StringUtil.formatPhone formats it. newInstance stores the patient id, id and
 * phone in the arguments, and onCreateView reads them back, wires the buttons and then fills the
 * message. The code button resets the counter to 60 and requests an SMS. Only a successful send
 * starts the shared runnable, which ticks once a second on mHandler and keeps the button disabled.
 * Confirm hands the typed code to the listener, and the change-phone button opens a child
 * permission dialog that can start the phone change screen.
 */
package com.renvelio.user.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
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
import com.renvelio.user.ui.activity.userinfo.ChangePhoneActivity;
import com.renvelio.user.util.ToastUtils;

import app.api.RemoteApi;

import callback.ResponseCallback;

import util.CryptoUtil;
import utils.StringUtil;

public class CodeChangeDialog extends BaseDialogFragment {

    private Dialog mDialog;

    /**
     * Drives the countdown ticks on the thread that built the fragment. onDestroyView removes its
     * pending callbacks so that no tick touches btn_code after the views are gone.
     */
    private Handler mHandler = new Handler();

    private TextView tv_message, btn_code,btn_change_phone, btn_cancel, btn_confirm;

    private EditText edt_code;

    /**
     * These are null until onCreateView copies them from the arguments, and they stay null when
     * there are no arguments.
     */
    private String mPhone,patientId, id;

    public CodeChangeDialog() {}

    /**
     * Encryption runs before the request. If encryption or the call throws, the exception is
     * printed, no request goes out and the button stays enabled. A failed response shows an error
     * toast and also leaves the button enabled, so the user can try again.
     */
    private void getCode() {
        try {
            // the reserved phone number is sent encrypted
            RemoteApi.getInstance().sendSms(CryptoUtil.encrypt(mPhone, "YOUR_AES_KEY_16B"), new ResponseCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    btn_code.setEnabled(false);
                    // Removing any pending tick before posting keeps a single countdown chain,
                    // even if a second send succeeds while an earlier chain is still queued.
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
     * The arguments Bundle survives fragment recreation, unlike plain fields. The listener is not
     * stored there, so it has to be set again through setmListener.
     */
    public static CodeChangeDialog newInstance(String patientId, String id, String phone) {
        Bundle args = new Bundle();
        args.putString("patientId", patientId);
        args.putString("id", id);
        args.putString("phone", phone);
        CodeChangeDialog fragment = new CodeChangeDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("SetTextI18n")
    private void setInfo() {
        // This must run after mPhone has been read from the arguments, which is why onCreateView
        // calls it last.
        tv_message.setText("您在医院预留手机号为" + StringUtil.formatPhone(mPhone) + ",与您当前手机号不一致,系统将向您预留手机号发送验证码确认身份");
    }

    private CodeChangeListener mListener;

    public CodeChangeListener getmListener() {
        return mListener;
    }

    public boolean isShowing() {
        // This is false before onCreateDialog has run, and also once the dialog is hidden or
        // dismissed.
        return mDialog != null && mDialog.isShowing();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //去除dialog背景
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //对话框真正显示时候的宽度
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        mHandler.removeCallbacks(runnable);
        super.onDestroyView();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = super.onCreateDialog(savedInstanceState);
        // Both the fragment and the dialog are marked non-cancelable, and outside touches are off,
        // so back presses and taps around the dialog do not close it.
        setCancelable(false);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        Window window = mDialog.getWindow();

        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
        return mDialog;
    }

    /**
     * 该方法在首次显示Dialog时触发并创建视图
     *
     * @param inflater           布局加载器
     * @param container          父窗口
     * @param savedInstanceState 数据
     */
    @SuppressLint("WrongViewCast")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_change_code, container);
        btn_confirm = view.findViewById(R.id.btn_confirm);
        btn_cancel = view.findViewById(R.id.btn_cancel);
        tv_message = view.findViewById(R.id.tv_message);
        btn_code = view.findViewById(R.id.btn_code);
        btn_change_phone = view.findViewById(R.id.btn_change_phone);
        edt_code = view.findViewById(R.id.edt_code);
        if (getArguments() != null) {
            patientId = getArguments().getString("patientId");
            id = getArguments().getString("id");
            mPhone = getArguments().getString("phone");
        }
        // Cancel tells the listener when one is set, and always closes the dialog.
        btn_cancel.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onCancel();
            }
            dismiss();
        });
        // The typed text goes to the listener exactly as entered, and dismiss follows the
        // callback. If no listener is set, a tap does nothing at all, not even the empty-code
        // toast.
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
            // The counter is reset before the request, so each successful send counts down from 60
            // whatever value an earlier countdown left behind.
            second = 60;
            getCode();
        });

        btn_change_phone.setOnClickListener(v -> {
            // Using the child fragment manager ties the permission dialog to this dialog's
            // lifetime.
            ApplyPermissionDialog changeCodeDialog = ApplyPermissionDialog.newInstance("2", true);
            changeCodeDialog.show(getChildFragmentManager(), "applyPermissionDialog");
            // The listener is attached right after show. Because show commits its transaction
            // asynchronously, the listener is in place before the user can tap anything.
            changeCodeDialog.setmListener(new ApplyPermissionDialog.ApplyPermissionDialogListener() {

                @Override
                public void onConfirm() {
                    Intent intent = new Intent(getActivity(), ChangePhoneActivity.class);
                    intent.putExtra("patientId",patientId);
                    intent.putExtra("id",id);
                    Log.e("手机号-----",mPhone);
                    // The number on record is passed as "endPhoneNo". This dialog stays open while
                    // the phone change screen starts.
                    intent.putExtra("endPhoneNo",mPhone);
                    startActivity(intent);
                }

                @Override
                public void onCancel() {

                }
            });
        });

        setInfo();
        return view;

    }

    public void setmListener(CodeChangeListener mListener) {
        this.mListener = mListener;
    }

    int second = 60;
    /**
     * Each tick decrements second, starting from 60. While second is above zero, the tick re-posts
     * itself and shows the remaining seconds, so the first tick shows 59. The sixtieth tick, about
     * 60 seconds after the successful send, reaches zero, restores the label and re-enables the
     * button.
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

    /**
     * onCodeEntered only ever receives text that StringUtil.isEmpty rejects as empty. onCancel
     * fires from the cancel button just before dismissal.
     */
    public interface CodeChangeListener {
        void onCodeEntered(String code);
        void onCancel();
    }
}

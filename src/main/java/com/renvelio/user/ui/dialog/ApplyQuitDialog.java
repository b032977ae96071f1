package com.renvelio.user.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseDialogFragment;

/**
 * Asks the user to confirm a request that cannot simply be undone; the caller sends it on
 * confirm. type "1": cancelling the account (UserInfoActivity); "8": applying for a drug refund,
 * "12": withdrawing that application (MyMedicineActivity, which passes the status it will send).
 */
public class ApplyQuitDialog extends BaseDialogFragment {

    private ApplyQuitDialogListener mListener;

    /**
     * @param cancelable whether back and an outside touch close the dialog (as a cancel)
     */
    public static ApplyQuitDialog newInstance(String type, boolean cancelable) {
        ApplyQuitDialog fragment = new ApplyQuitDialog();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putBoolean("cancelable", cancelable);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setmListener(ApplyQuitDialogListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog mDialog = super.onCreateDialog(savedInstanceState);
        boolean cancelable = getArguments() == null || getArguments().getBoolean("cancelable", true);
        setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(cancelable);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
        return mDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_apply_quit, container);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent = view.findViewById(R.id.tv_content);
        String type = getArguments() == null ? null : getArguments().getString("type");
        if ("1".equals(type)) {
            tvTitle.setText("注销账号");
            tvContent.setText("注销后将无法使用该账号登录，账号下的个人信息、就诊人和订单记录将无法找回。确定要注销账号吗？");
        } else if ("8".equals(type)) {
            tvTitle.setText("申请退药");
            tvContent.setText("确定要申请退药吗？");
        } else if ("12".equals(type)) {
            tvTitle.setText("取消退药");
            tvContent.setText("确定要取消退药申请吗？");
        } else {
            tvTitle.setText("提示");
            tvContent.setText("确定要继续吗？");
        }
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onCancel();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onConfirm();
            }
        });
        return view;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (mListener != null) {
            mListener.onCancel();
        }
    }

    public interface ApplyQuitDialogListener {
        void onConfirm();

        void onCancel();
    }
}

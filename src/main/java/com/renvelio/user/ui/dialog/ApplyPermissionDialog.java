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
 * Tells the user why a permission or personal data is about to be asked for, before the system
 * request. Confirm lets the caller go on (it then asks the system); cancel stops there.
 * type "2": personal data of a patient (adding/editing a family member, changing the phone
 * number); "3": camera and storage (taking or choosing pictures); "4": microphone (voice
 * messages).
 */
public class ApplyPermissionDialog extends BaseDialogFragment {

    private Dialog mDialog;

    private ApplyPermissionDialogListener mListener;

    /**
     * @param cancelable whether back and an outside touch close the dialog (as a cancel)
     */
    public static ApplyPermissionDialog newInstance(String type, boolean cancelable) {
        ApplyPermissionDialog fragment = new ApplyPermissionDialog();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putBoolean("cancelable", cancelable);
        fragment.setArguments(bundle);
        return fragment;
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void setmListener(ApplyPermissionDialogListener mListener) {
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
        mDialog = super.onCreateDialog(savedInstanceState);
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
        View view = inflater.inflate(R.layout.dialog_apply_permission, container);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent = view.findViewById(R.id.tv_content);
        String type = getArguments() == null ? null : getArguments().getString("type");
        if ("2".equals(type)) {
            tvTitle.setText("个人信息使用说明");
            tvContent.setText("为了办理就诊人和手机号业务，我们需要收集就诊人的姓名、身份证号、手机号及证件照片，仅用于身份核验和医疗服务。");
        } else if ("3".equals(type)) {
            tvTitle.setText("相机和存储权限使用说明");
            tvContent.setText("为了拍照或从相册选择图片（上传检查资料、头像、证件照片等），需要使用您的相机和存储权限。");
        } else if ("4".equals(type)) {
            tvTitle.setText("麦克风权限使用说明");
            tvContent.setText("为了发送语音消息，需要使用您的麦克风和存储权限。");
        } else {
            tvTitle.setText("权限使用说明");
            tvContent.setText("为了使用该功能，需要获取相应的权限。");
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

    public interface ApplyPermissionDialogListener {
        void onConfirm();

        void onCancel();
    }
}

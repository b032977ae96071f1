/*
 * Shows a centered confirm-or-cancel permission dialog that reports the choice to a listener, plus
 * a text link that opens WebViewActivity. Touches outside do not close it. Each button reports and
 * dismisses only when a listener is set, while the link leaves the dialog open.
 */
package com.renvelio.user.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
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
import androidx.annotation.Nullable;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseDialogFragment;
import com.renvelio.user.ui.WebViewActivity;

import java.util.Objects;

public class PermissionDialog extends BaseDialogFragment {
    private Dialog mDialog;

    private OnPermissionListener mListener;

    /**
     * The bundle is empty, so getArguments is non-null even though nothing is read from it.
     */
    public static PermissionDialog newInstance() {
        PermissionDialog fragment = new PermissionDialog();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    public OnPermissionListener getmListener() {
        return mListener;
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called once the dialog and view exist. requireNonNull throws if the window is missing;
        // otherwise the window gets a transparent background, MATCH_PARENT width and WRAP_CONTENT
        // height.
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(-1, -2);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = super.onCreateDialog(savedInstanceState);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
        return mDialog;
    }

    @SuppressLint("WrongViewCast")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_permission, container);

        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);//取消按钮
        TextView tv_permission = view.findViewById(R.id.tv_permission);
        // The listener call and the dismiss both sit inside the null check, as on the confirm
        // button.
        tv_cancel.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onCancel();
                dismiss();
            }
        });

        tv_confirm.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onConfirm();
                dismiss();
            }
        });

        // Opens WebViewActivity using mContext from BaseDialogFragment and passes fromWhere
        // "PermissionDialog" and rulesType "7" as extras; the dialog is not dismissed.
        tv_permission.setOnClickListener(v -> startActivity(new Intent(mContext, WebViewActivity.class).putExtra("fromWhere", "PermissionDialog").putExtra("rulesType", "7")));
        return view;
    }

    public void setmListener(OnPermissionListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Each method is called just before the dialog dismisses itself.
     */
    public interface OnPermissionListener {
        void onConfirm();

        void onCancel();
    }
}

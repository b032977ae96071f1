/*
 * Shows a centered confirm-or-cancel prompt that takes no arguments and relays the choice to a
 * listener. The dialog ignores the first back press and outside touches, so closing goes through
 * the two buttons. Each button reports to the listener and dismisses only when a listener has been
 * set.
 */
package com.renvelio.user.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseDialogFragment;

import java.util.Objects;

public class PayTipDialog extends BaseDialogFragment {
    private Dialog mDialog;

    private OnPayTipListener mListener;

    /**
     * Returning true consumes a back press whose repeat count is 0, so the dialog does not react
     * to it. Any other key, or a repeated back event, returns false and gets default handling.
     */
    private DialogInterface.OnKeyListener keylistener = (dialog, keyCode, event) -> {  //监听返回键
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            return true;
        }
        return false;
    };

    /**
     * The bundle is empty; it only gives getArguments a non-null value.
     */
    public static PayTipDialog newInstance() {
        PayTipDialog fragment = new PayTipDialog();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    public OnPayTipListener getmListener() {
        return mListener;
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateDialog. The background is made transparent and setLayout(-1, -2) sets
        // MATCH_PARENT width and WRAP_CONTENT height, so the layout's own background defines what
        // is visible.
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

        mDialog.setOnKeyListener(keylistener);//添加监听键盘

        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
        return mDialog;
    }

    @SuppressLint("WrongViewCast")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_pay_tip, container);

        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);//取消按钮
        // Reporting and dismissing both depend on a listener having been set, and the confirm
        // button below works the same way.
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
        return view;
    }

    public void setmListener(OnPayTipListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Each method is called just before the dialog dismisses itself.
     */
    public interface OnPayTipListener {
        void onConfirm();

        void onCancel();
    }
}

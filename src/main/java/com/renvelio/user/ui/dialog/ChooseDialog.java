/*
 * A centered, non-cancelable two-button prompt inflated from dialog_finish. Its message and
 * captions come from setText, and each button calls its listener method and then dismisses.
 * onCreateView restores the texts from saved state when present, applies them through setInfo and
 * wires the buttons. onSaveInstanceState stores the texts so they survive recreation, but it does
 * not store the listener.
 */
package com.renvelio.user.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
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

import java.util.Objects;

public class ChooseDialog extends BaseDialogFragment {
    private Dialog mDialog;
    private ChoiceListener mListener;
    private TextView btn_confirm;
    private TextView btn_cancel;
    private TextView tv_message;
    private String message;
    private String confirm;
    private String cancel;

    /**
     * 接口
     */
    public interface ChoiceListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * An empty arguments bundle is attached, so getArguments returns a bundle rather than null.
     */
    public static ChooseDialog newInstance() {
        Bundle args = new Bundle();
        ChooseDialog fragment = new ChooseDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public ChoiceListener getmListener() {
        return mListener;
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The window background is made transparent and the window is sized to full width,
        // wrapping the content's height.
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = super.onCreateDialog(savedInstanceState);
        // Both the fragment and its dialog are made non-cancelable and outside touches are off, so
        // only the two buttons close it.
        setCancelable(false);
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
        View view = inflater.inflate(R.layout.dialog_finish, container);
        btn_confirm = view.findViewById(R.id.btn_confirm);
        btn_cancel = view.findViewById(cn.bertsir.zbar.R.id.btn_cancel);
        tv_message = view.findViewById(R.id.tv_message);
        if (savedInstanceState != null) {
            message = savedInstanceState.getString("message");
            confirm = savedInstanceState.getString("confirm");
            cancel = savedInstanceState.getString("cancel");
        }
        // setInfo runs only after the views are found and the saved texts are restored.
        setInfo();
        btn_cancel.setOnClickListener(v -> {
            // Without a listener, a tap only closes the dialog.
            if (mListener != null) {
                mListener.onCancel();
            }
            dismiss();
        });
        btn_confirm.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onConfirm();
            }
            dismiss();
        });


        return view;
    }

    public void setInfo() {
        tv_message.setText(message);
        btn_confirm.setText(confirm);
        btn_cancel.setText(cancel);
    }

    /**
     * This only stores the texts; they reach the views when onCreateView calls setInfo, so it is
     * called before showing.
     */
    public void setText(String message, String confirm, String cancel) {
        this.message = message;
        this.confirm = confirm;
        this.cancel = cancel;
    }

    public void setmListener(ChoiceListener mListener) {
        this.mListener = mListener;
    }

    /**
     * The texts saved here are read back in onCreateView when the fragment is recreated.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("message", message);
        outState.putString("confirm", confirm);
        outState.putString("cancel", cancel);
    }

}

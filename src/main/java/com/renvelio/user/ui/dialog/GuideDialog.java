/*
 * Shows a modal guide in the center of the screen that can be left only through its confirm
 * button. Outside touches are ignored, and the key listener consumes back-key presses. Confirm
 * calls the listener's onConfirm and then dismisses.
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
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseDialogFragment;

import java.util.Objects;

public class GuideDialog extends BaseDialogFragment {

    private GuideListener mListener;

    private Dialog mDialog;

    /**
     * An empty bundle is attached, so getArguments is non-null even though no values are stored.
     */
    public static GuideDialog newInstance(){
        Bundle args = new Bundle();

        GuideDialog fragment = new GuideDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public GuideListener getmListener() {
        return mListener;
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置dialog大小
        getDialog().getWindow().setLayout(-1, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        mDialog = super.onCreateDialog(savedInstanceState);
        //点击取消键和返回键无响应
        mDialog.setCancelable(false);//点击空白返回键无响应
        mDialog.setCanceledOnTouchOutside(false);//点击空白返回键无响应
        // The key listener is installed on the dialog itself, so it sees back-key events before
        // the dialog handles them.
        mDialog.setOnKeyListener(keylistener);

        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
        return mDialog;
    }

    /**
     * The down and up events of a single back press both have repeat count 0, so both are consumed
     * and the dialog stays open. Auto-repeat events from a held key, and all other keys, return
     * false and get the dialog's normal handling.
     */
    private DialogInterface.OnKeyListener keylistener = (dialog, keyCode, event) -> {

        if (keyCode == KeyEvent.KEYCODE_BACK) {//屏蔽点击手机后退键
            if (event.getRepeatCount() == 0) {
                return true;
            }
        }
        return false;
    };

    @SuppressLint("WrongViewCast")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_guide, container);

        TextView btnConfirm = view.findViewById(R.id.tv_confirm);

        // Confirm notifies the listener and then dismisses. Without a listener the tap does
        // nothing, which leaves the dialog with no way to close.
        btnConfirm.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onConfirm();
                dismiss();
            }
        });
        return view;
    }

    public void setmListener(GuideListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Only onConfirm is called from this class; onCancel is never invoked here.
     */
    public interface GuideListener {
        void onConfirm();

        void onCancel();
    }

}

/*
 * Shows a centered confirm-or-cancel dialog that cannot be closed with the back key or an outside
 * touch. newInstance stores an update flag and a boolean. onCreateView hides cancel when the flag
 * equals 1 and replaces the title and message when the boolean is true. Each button calls its
 * listener method and then dismisses, but only when a listener is set.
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

public class UpdateDialog extends BaseDialogFragment {

    private UpdateListener mListener;
    /**
     * Copied from the arguments in onCreateView; stays false when there are no arguments.
     */
    private boolean noUpdate=false;

    public static UpdateDialog newInstance(int update, boolean noUpdate) {
        Bundle bundle = new Bundle();
        bundle.putInt("isUpdate", update);
        bundle.putBoolean("noUpdate", noUpdate);
        UpdateDialog fragment = new UpdateDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    private Dialog mDialog;
    /**
     * Consumes the first back-key event (repeat count 0), so back cannot close the dialog.
     * Repeated events return false and go on to the dialog's default key handling.
     */
    private DialogInterface.OnKeyListener keylistener = (dialog, keyCode, event) -> {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        }
        return false;
    };

    public UpdateListener getmListener() {
        return mListener;
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = super.onCreateDialog(savedInstanceState);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        // Installed on the dialog so this listener sees key events before the dialog's default
        // handling.
        mDialog.setOnKeyListener(keylistener);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
        return mDialog;
    }

    @SuppressLint("WrongViewCast")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_update, container);
        TextView title = view.findViewById(R.id.tv_tips);
        TextView content = view.findViewById(R.id.tv_content);
        TextView btn_confirm = view.findViewById(R.id.btn_confirm);
        TextView btn_cancel = view.findViewById(cn.bertsir.zbar.R.id.btn_cancel);

        // With no listener set, neither button does anything and the dialog stays open.
        btn_cancel.setOnClickListener(v -> {
            if(mListener!=null){
                mListener.onCancel();
                dismiss();
            }
        });

        btn_confirm.setOnClickListener(v -> {
            if(mListener!=null){
                mListener.onUpdateConfirm();
                dismiss();
            }
        });

        // A flag of 1 leaves only confirm, so the user has no way to decline. Any other value,
        // including the default 0 when the key is missing, keeps cancel.
        if(getArguments()!=null&& getArguments().getInt("isUpdate")==1){
            btn_cancel.setVisibility(View.GONE);
        }

        if(getArguments()!=null){
            noUpdate = getArguments().getBoolean("noUpdate");
        }
        // When true, both texts are replaced; when false, the layout's default texts stay.
        if(noUpdate){
            title.setText("温馨提示");
            content.setText("确定要取消预约？");
        }

        return view;
    }

    public void setmListener(UpdateListener mListener) {
        this.mListener = mListener;
    }

    public interface UpdateListener {
        void onUpdateConfirm();
        void onCancel();
    }

}

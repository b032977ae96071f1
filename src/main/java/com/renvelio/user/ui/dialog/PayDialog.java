/*
 * Shows a bottom payment confirmation with the price string from newInstance and a checkbox that
 * must be ticked before confirming. Confirm calls the listener's callback and dismisses, and
 * cancel hands control to the listener or dismisses when none is set.
 */
package com.renvelio.user.ui.dialog;


import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseDialogFragment;

import java.util.Objects;

public class PayDialog extends BaseDialogFragment {
    private Dialog mDialog;

    private OnPayListener mListener;

    private ImageView btn_cancel;
    private TextView btn_confirm;

    private CheckBox checkbox;

    private TextView tv_price;

    /**
     * onCreateView shows the price exactly as given, with no formatting.
     */
    public static PayDialog newInstance(String price) {
        PayDialog fragment = new PayDialog();
        Bundle bundle = new Bundle();
        bundle.putString("price", price);
        fragment.setArguments(bundle);
        return fragment;
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = super.onCreateDialog(savedInstanceState);
        mDialog.setCancelable(false);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        return mDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false so the fragment attaches the returned view itself. Its
        // minimum width comes from mScreenWidth, inherited from BaseDialogFragment, because no
        // setLayout call is made on this dialog's window.
        View view = inflater.inflate(R.layout.dialog_pay, container, false);
        view.setMinimumWidth(mScreenWidth);

        checkbox = view.findViewById(R.id.checkbox);
        btn_confirm = view.findViewById(R.id.btn_confirm);
        btn_cancel = view.findViewById(cn.bertsir.zbar.R.id.btn_cancel);
        tv_price = view.findViewById(R.id.tv_price);

        // getArguments is read without a null check, so the dialog must come from newInstance.
        tv_price.setText(getArguments().getString("price"));
        btn_confirm.setOnClickListener(v -> {
            // With the checkbox unticked the click does nothing: there is no callback and no
            // dismiss.
            if (checkbox.isChecked()) {
                if (mListener != null) {
                    mListener.callback();
                }
                dismiss();
            }
        });

        // Cancel only notifies the listener and does not dismiss, so closing is left to the
        // listener. If no listener is set, cancel simply dismisses the dialog.
        btn_cancel.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onCancel();
            } else {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireNonNull throws if the fragment has no dialog; otherwise touches outside the
        // window no longer close it.
        Objects.requireNonNull(getDialog()).setCanceledOnTouchOutside(false);
    }

    public void setmListener(OnPayListener mListener) {
        this.mListener = mListener;
    }

    public interface OnPayListener {
        void callback();

        void onCancel();
    }
}

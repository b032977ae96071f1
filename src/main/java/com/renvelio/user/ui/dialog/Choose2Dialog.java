/*
 * A centered, non-cancelable two-button prompt whose message and button captions are set through
 * setText before it is shown. The string passed to newInstance picks which button is emphasized.
 * onCreateView restores the three texts from saved state when present and writes them to the views
 * through setInfo. It then wires each button to call its listener method and dismiss, and styles
 * the buttons by comparing the chosen string with the captions. onSaveInstanceState stores the
 * texts, but not the listener, so they survive recreation.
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
import androidx.core.content.ContextCompat;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseDialogFragment;

public class Choose2Dialog extends BaseDialogFragment {

    private Dialog mDialog;
    private ChoiceListener mListener;
    private TextView btn_confirm;
    private TextView btn_cancel;
    private TextView tv_message;
    private String select;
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
     * The select value travels in the arguments bundle, which the fragment keeps across
     * recreation; the texts set through setText need onSaveInstanceState instead.
     */
    public static Choose2Dialog newInstance(String select) {
        Bundle args = new Bundle();
        args.putString("select",select);
        Choose2Dialog fragment = new Choose2Dialog();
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
        // The window background is made transparent so the layout's own background shows, and the
        // window is sized to full width with its height wrapping the content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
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
        View view = inflater.inflate(R.layout.dialog_choose2, container);
        btn_confirm = view.findViewById(R.id.btn_confirm);
        btn_cancel = view.findViewById(cn.bertsir.zbar.R.id.btn_cancel);
        tv_message = view.findViewById(R.id.tv_message);
        if (savedInstanceState != null) {
            message = savedInstanceState.getString("message");
            confirm = savedInstanceState.getString("confirm");
            cancel = savedInstanceState.getString("cancel");
        }
        // setInfo needs the three views found above and any restored texts, so it has to run after
        // both.
        setInfo();
        btn_cancel.setOnClickListener(v -> {
            // Without a listener, a tap just closes the dialog.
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
        if (getArguments() != null) {
            select = getArguments().getString("select");
        }
        // If select matches the confirm caption, confirm gets white text on selector_button and
        // cancel is greyed; if it matches cancel, the looks are swapped; if neither, both are
        // greyed. Confirm is checked first, so it wins when both captions match. For example,
        // captions "Yes" and "No" with select "No" emphasize cancel.
        if (select.equals(confirm)) {
            btn_confirm.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
            btn_confirm.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.selector_button));
            btn_cancel.setTextColor(ContextCompat.getColor(requireContext(), R.color.commonGrey));
            btn_cancel.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.shape_grey));
        } else if (select.equals(cancel)) {
            btn_confirm.setTextColor(ContextCompat.getColor(requireContext(), R.color.commonGrey));
            btn_confirm.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.shape_grey));
            btn_cancel.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
            btn_cancel.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.selector_button));
        } else {
            btn_confirm.setTextColor(ContextCompat.getColor(requireContext(), R.color.commonGrey));
            btn_confirm.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.shape_grey));
            btn_cancel.setTextColor(ContextCompat.getColor(requireContext(), R.color.commonGrey));
            btn_cancel.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.shape_grey));
        }
        return view;
    }

    /**
     * Copies the stored texts onto the views, so it works only after onCreateView has bound them.
     */
    public void setInfo() {
        tv_message.setText(message);
        btn_confirm.setText(confirm);
        btn_cancel.setText(cancel);
    }

    /**
     * This only stores the texts, and onCreateView applies them through setInfo, so it must be
     * called before the dialog is shown.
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
     * Only the three texts are saved here, because select is already kept in the arguments.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("message", message);
        outState.putString("confirm", confirm);
        outState.putString("cancel", cancel);
    }

}

/*
 * The shared base for yes/no dialogs. A subclass supplies the title and body per type through
 * texts(), and the caller registers an Answer to learn the outcome. Arguments written by
 * withArguments pick the texts and the cancelable flag. The two buttons dismiss and then call the
 * listener directly, while back and outside touches reach it through onCancel, so each choice is
 * reported once.
 */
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
 * What ApplyPermissionDialog and ApplyQuitDialog share: a title and a text chosen by the "type"
 * argument, cancel and confirm. Back and an outside touch count as cancel when it is cancelable.
 */
public abstract class ApplyDialog extends BaseDialogFragment {

    /**
     * Kept only in this field, not in the arguments, so an instance the system recreates has no
     * listener and its buttons just dismiss.
     */
    private Answer mListener;

    /**
     * @param cancelable whether back and an outside touch close the dialog (as a cancel)
     */
    static <T extends ApplyDialog> T withArguments(T fragment, String type, boolean cancelable) {
        // Stored in the arguments so the type and the cancelable flag survive recreation of the
        // fragment.
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putBoolean("cancelable", cancelable);
        fragment.setArguments(bundle);
        return fragment;
    }

    void setListener(Answer mListener) {
        this.mListener = mListener;
    }

    /** The title and the text shown for the given type. */
    abstract String[] texts(String type);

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
        // Missing arguments or a missing flag mean cancelable. setCancelable(false) blocks back
        // and outside touches, and setCanceledOnTouchOutside keeps the outside touch in step with
        // it.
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
        View view = inflater.inflate(R.layout.dialog_apply, container);
        // Null is passed as the type when there are no arguments; texts() must still return at
        // least two strings, title first, then body.
        String[] texts = texts(getArguments() == null ? null : getArguments().getString("type"));
        ((TextView) view.findViewById(R.id.tv_title)).setText(texts[0]);
        ((TextView) view.findViewById(R.id.tv_content)).setText(texts[1]);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            // dismiss() does not go through onCancel, so this button causes exactly one onCancel
            // call on the listener.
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

    /**
     * The callback for the two outcomes; the subclasses' listener interfaces add nothing to it.
     */
    public interface Answer {
        void onConfirm();

        void onCancel();
    }
}

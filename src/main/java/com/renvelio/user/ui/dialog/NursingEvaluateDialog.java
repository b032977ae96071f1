/*
 * Shows a centered rating dialog for one appointment and posts the typed text and star score
 * through RemoteApi.commentAppointment. newInstance stores the appointment id in the arguments,
 * and onCreateView reads it back and wires the widgets. The rating bar keeps score current while
 * the user changes it. A successful post calls the listener's onSuccess and then dismisses, while
 * the cancel button calls onCancel instead.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.api.RemoteApi;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseDialogFragment;

import callback.ResponseCallback;

public class NursingEvaluateDialog extends BaseDialogFragment {
    private Dialog mDialog;

    private OnEvaluateListener mListener;

    private EditText etEvaluate;

    /**
     * Whole-star rating sent with the comment; it stays 0 if the user never touches the rating
     * bar.
     */
    private int score = 0;

    String appointmentId;

    /**
     * Sends the text and score current at click time. The dialog is dismissed only from onSuccess,
     * so it stays open until the server answers with success.
     */
    private void comment() {
        RemoteApi.getInstance().commentAppointment(appointmentId, etEvaluate.getText().toString(), score, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                if (mListener != null) {
                    mListener.onSuccess();
                }
                dismiss();
            }
        });
    }

    /**
     * Create the dialog through this factory, because onCreateView reads appointmentId from the
     * arguments without a null check.
     */
    public static NursingEvaluateDialog newInstance(String id) {
        NursingEvaluateDialog fragment = new NursingEvaluateDialog();
        Bundle bundle = new Bundle();
        bundle.putString("appointmentId", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    public OnEvaluateListener getmListener() {
        return mListener;
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateDialog and onCreateView. The transparent background lets the layout's
        // own shape show, and setLayout(-1, -2) means MATCH_PARENT width and WRAP_CONTENT height.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(-1, -2);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = super.onCreateDialog(savedInstanceState);
        mDialog.setCancelable(false);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
        return mDialog;
    }

    @SuppressLint("WrongViewCast")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_nursing_evaluate, container);

        appointmentId = getArguments().getString("appointmentId");
        final RatingBar ratingBar = view.findViewById(R.id.ratingBar);
        ImageView btnCancel = view.findViewById(cn.bertsir.zbar.R.id.btn_cancel);//评价取消按钮
        TextView tvSubmitComment = view.findViewById(R.id.tv_submit_comment);
        etEvaluate = view.findViewById(R.id.et_evaluate);

        // The notification and the dismiss both run only when a listener has been set.
        btnCancel.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onCancel();
                dismiss();
            }
        });

        tvSubmitComment.setOnClickListener(v -> comment());

        // The float rating is truncated to an int, so a rating of 3.5 would be stored as 3.
        ratingBar.setOnRatingBarChangeListener((ratingBar1, rating, fromUser) -> score = (int) rating);
        return view;
    }

    public void setmListener(OnEvaluateListener mListener) {
        this.mListener = mListener;
    }

    public interface OnEvaluateListener {
        void onSuccess();
        void onCancel();
    }
}

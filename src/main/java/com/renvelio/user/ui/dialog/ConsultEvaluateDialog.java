/*
 * Collects a star rating and a text comment for an appointment and submits them through
 * RemoteApi.submitOrderScore. newInstance stores the appointment id in the arguments. onCreateView
 * reads the id back, and the rating bar listener keeps score in step with the bar. Submit sends
 * the id, the text and the score. The listener hears onEvaluated and the dialog closes only after
 * the server accepts, while an error shows its message as a toast and leaves the dialog open for
 * another attempt.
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
import androidx.annotation.Nullable;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseDialogFragment;
import com.renvelio.user.util.ToastUtils;

import app.api.RemoteApi;

import callback.ResponseCallback;

public class ConsultEvaluateDialog extends BaseDialogFragment {

    private Dialog mDialog;

    private EditText etEvaluate;

    private String appointmentId;

    public ConsultEvaluateDialog() {}

    /**
     * This holds the last rating as a whole-number string. It has no value until the rating bar
     * first reports a change.
     */
    private String score;

    /**
     * The comment text is read when submit is tapped, so whatever is in the field at that moment
     * is sent. Success notifies the listener before dismissing.
     */
    private void evaluateConsultOrder() {
        RemoteApi.getInstance().submitOrderScore(appointmentId,etEvaluate.getText().toString(),score, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (mListener != null) {
                    mListener.onEvaluated();
                }
                dismiss();
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                ToastUtils.showCenterToast(mContext, e.getMessage());
            }
        });
    }

    /**
     * The dialog must be created here, because onCreateView reads the id from the arguments
     * without checking for null.
     */
    public static ConsultEvaluateDialog newInstance(String appointmentId) {
        Bundle args = new Bundle();
        args.putString("appointmentId", appointmentId);
        ConsultEvaluateDialog fragment = new ConsultEvaluateDialog();
        fragment.setArguments(args);
        return fragment;
    }

    private ConsultEvaluateListener mListener;

    public ConsultEvaluateListener getmListener() {
        return mListener;
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //去除dialog背景
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //对话框真正显示时候的宽度
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = super.onCreateDialog(savedInstanceState);
        // Only the dialog flag is set here, to stop the back key from cancelling it.
        mDialog.setCancelable(false);
        Window window = mDialog.getWindow();

        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
        return mDialog;
    }

    /**
     * 该方法在首次显示Dialog时触发并创建视图
     *
     * @param inflater           布局加载器
     * @param container          父窗口
     * @param savedInstanceState 数据
     */
    @SuppressLint("WrongViewCast")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_nurse_consult, container);
        appointmentId = getArguments().getString("appointmentId");
        RatingBar ratingBar = view.findViewById(R.id.ratingBar);
        ImageView iv_delete = view.findViewById(R.id.btn_cancel);
        TextView evaluate_tv = view.findViewById(R.id.evaluate_tv);
        TextView tv_submit_comment = view.findViewById(R.id.tv_submit_comment);
        etEvaluate = view.findViewById(R.id.et_evaluate);
        // The close icon notifies the listener and then dismisses. When no listener is set,
        // tapping it does nothing.
        iv_delete.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onCancel();
                dismiss();
            }
        });
        tv_submit_comment.setOnClickListener(v->{
            evaluateConsultOrder();
        });

        ratingBar.setOnRatingBarChangeListener((ratingBar1, rating, fromUser) -> {
            // The cast drops the fraction, so a rating of 3.5 becomes "3" and the label reads 3
            // followed by the star suffix.
            score = String.valueOf((int) rating);
            evaluate_tv.setText(score + "星");
        });
        return view;

    }

    public void setmListener(ConsultEvaluateListener mListener) {
        this.mListener = mListener;
    }

    public interface ConsultEvaluateListener {
        void onEvaluated();

        void onCancel();
    }
}

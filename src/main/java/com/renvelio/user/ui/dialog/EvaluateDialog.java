/*
 * Collects a star rating and a written comment for an order in a non-cancelable dialog at the
 * bottom of the screen. newInstance stores the order id, which onCreateView reads back. Rating-bar
 * changes update the score string and the star label. Confirm passes the score and the comment
 * text to EvaluateListener. Cancel calls the listener's onCancel and closes the dialog.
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
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseDialogFragment;

public class EvaluateDialog extends BaseDialogFragment {

    private TextView tvStar;
    private EditText etEvaluate;
    /**
     * The score stays null until the rating bar reports a change, so a confirm with no rating
     * passes null.
     */
    private String score;
    String orderId;

    private Dialog mDialog;
    private EvaluateListener mListener;

    public static EvaluateDialog newInstance(String orderId) {
        Bundle args = new Bundle();

        args.putString("orderId", orderId);

        EvaluateDialog fragment = new EvaluateDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public EvaluateListener getmListener() {
        return mListener;
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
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
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        return mDialog;
    }

    @SuppressLint({"WrongViewCast", "SetTextI18n"})
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_evaluate, container);


        // This reads the arguments without a null check, so the dialog relies on being created
        // through newInstance.
        orderId = getArguments().getString("orderId");

        RatingBar ratingBar = view.findViewById(R.id.ratingBar);
        tvStar = view.findViewById(R.id.tv_star);
        etEvaluate = view.findViewById(R.id.et_evaluate);
        TextView cancel = view.findViewById(cn.bertsir.zbar.R.id.btn_cancel);

        // Cancel notifies the listener when one is set and then always dismisses.
        cancel.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onCancel();
            }
            dismiss();
        });

        TextView tvConfirm = view.findViewById(R.id.btn_confirm);
        // Confirm does not dismiss, so closing after a submit is left to the listener.
        tvConfirm.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onEvaluateSubmit(score,etEvaluate.getText().toString());
            }
        });


        ratingBar.setOnRatingBarChangeListener((ratingBar1, v, b) -> {
            // The float rating becomes the score text; for example, 4.5 gives score "4.5" and the
            // label "4.5星".
            score = v+"";
            tvStar.setText(v + "星");
        });

        return view;
    }

    public void setmListener(EvaluateListener mListener) {
        this.mListener = mListener;
    }

    public interface EvaluateListener {
        void onEvaluateSubmit(String score,String content);

        void onCancel();
    }
}

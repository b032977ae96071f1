/*
 * Collects free-text feedback in a non-cancelable dialog centered on the screen. It takes no
 * arguments. onCreateView binds the layout's buttons and text field. The cancel image closes the
 * dialog, and the commit button hands the trimmed text to FeedbackListener.
 */
package com.renvelio.user.ui.dialog;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseDialogFragment;

public class FeedBackDialogFragment extends BaseDialogFragment {

    private Button btn_save;
    private Button btn_commit;
    private EditText edt_feedback;

    /**
     * This listener is set through setmListener only and is not kept in any bundle.
     */
    private FeedbackListener mListener;
    private ImageView btn_cancel;

    private Dialog mDialog;

    /**
     * No arguments bundle is attached, so getArguments returns null for this fragment.
     */
    public static FeedBackDialogFragment newInstance(){
        return new FeedBackDialogFragment();
    }

    public FeedbackListener getmListener() {
        return mListener;
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The transparent background and MATCH_PARENT width (-1) let the layout draw its own
        // centered card across the screen width.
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
            // Center gravity here, unlike the bottom-anchored pickers.
            window.setGravity(Gravity.CENTER);
        }
        return mDialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root_view = inflater.inflate(R.layout.dialog_feedback,container);

        btn_save = root_view.findViewById(R.id.btn_save);
        btn_commit = root_view.findViewById(R.id.btn_commit);
        edt_feedback = root_view.findViewById(R.id.edt_feedback);
        // The cancel control is an ImageView, bound to a resource id from a library R class.
        btn_cancel = root_view.findViewById(cn.bertsir.zbar.R.id.btn_cancel);

        // Cancel dismisses without calling the listener, so the typed text is discarded.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Submits the trimmed text, which may be empty. The dialog stays open, so closing it is
        // left to the listener; a dialog recreated without its listener closes itself.
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onFeedbackSubmit(edt_feedback.getText().toString().trim());
                } else {
                    dismiss();
                }
            }
        });
        return root_view;
    }

    /**
     * Set this before the user can tap commit; until it is set, commit just closes the dialog.
     */
    public void setmListener(FeedbackListener mListener) {
        this.mListener = mListener;
    }

    public interface FeedbackListener {
        void onFeedbackSubmit(String feedback);
    }

}

/*
 * Shows a title and optional content from the arguments, above confirm and cancel buttons that
 * report to a ConfirmListener and then close. newInstance stores both strings in the arguments.
 * onCreateView reads them back, hides the content view when the content is null or empty, and
 * wires the buttons.
 */
package com.renvelio.user.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseDialogFragment;

/**
 * A two-button confirmation. Back and outside touches are turned off, so only the buttons close
 * it.
 */
public class ConfirmDialog extends BaseDialogFragment {

    private Dialog mDialog;

    private TextView tvConfirm, tvCancel, tvTitle, tvContent;

    private String title, content;

    public ConfirmDialog() {}

    /**
     * The title and content are kept in the arguments so they survive recreation of the fragment.
     * The listener must be supplied separately through setmListener.
     */
    public static ConfirmDialog newInstance(String title, String content) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        ConfirmDialog fragment = new ConfirmDialog();
        fragment.setArguments(args);
        return fragment;
    }

    private ConfirmListener mListener;
    public ConfirmListener getmListener() {
        return mListener;
    }

    public boolean isShowing() {
        // This is false before onCreateDialog runs and after the dialog is hidden.
        return mDialog != null && mDialog.isShowing();
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //去除dialog背景
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //对话框真正显示时候的宽度
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = super.onCreateDialog(savedInstanceState);
        // The fragment flag and the dialog flags are both set, because back presses and outside
        // touches are turned off at both levels.
        setCancelable(false);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        Window window = mDialog.getWindow();

        if (window != null){
            window.setGravity(Gravity.CENTER);
        }
        return mDialog;
    }
    /**
     * 该方法在首次显示Dialog时触发并创建视图
     * @param inflater 布局加载器
     * @param container 父窗口
     * @param savedInstanceState 数据
     */
    @SuppressLint("WrongViewCast")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_confirm,container);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        tvCancel = view.findViewById(R.id.tv_cancel);
        tvTitle = view.findViewById(R.id.tv_title);
        tvContent = view.findViewById(R.id.tv_content);
        // The listener is told before dismissal. Without a listener (a fragment recreated after
        // rotation), a button only closes the dialog.
        tvCancel.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onCancel();
            }
            dismiss();
        });
        tvConfirm.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onConfirmed();
            }
            dismiss();
        });
        // Without arguments, the title and content views keep their layout defaults.
        if (getArguments()!=null) {
            title = getArguments().getString("title");
            content = getArguments().getString("content");
            tvTitle.setText(title);
            // TextUtils.isEmpty treats null and "" alike, so an absent content hides the view.
            // Setting GONE also removes its space, which keeps the dialog compact.
            if (TextUtils.isEmpty(content)) {
                tvContent.setVisibility(View.GONE);
            } else {
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(content);
            }
        }
        return view;

    }

    public void setmListener(ConfirmListener mListener) {
        this.mListener = mListener;
    }

    /**
     * onConfirmed and onCancel each fire at most once per tap, just before dismiss.
     */
    public interface ConfirmListener {
        void onConfirmed();
        void onCancel();
    }
}

/*
 * Shows a non-cancelable two-option picker anchored to the bottom of the screen, with a title and
 * a close icon. A caller creates it with newInstance, passing the currently selected value. It
 * then calls setText to supply the title and both option labels, and setmListener to receive the
 * choice. onCreateView reads the labels back, fills the views through setInfo and wires the
 * clicks. It then colors the option that matches the selection in the main blue and the other in
 * black. onActivityCreated then makes the window transparent and full width.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseDialogFragment;

public class CustomBottomDialog extends BaseDialogFragment {

    /**
     * These fields hold the labels between setText and onCreateView; the copies in the arguments
     * bundle take precedence when present.
     */
    private String title;
    private String option_one;
    private String option_two;

    private TextView tvTitle,tvOption1,tvOption2;
    private ImageView ivClose;

    /**
     * This is the label to highlight; it is read from the "select" argument each time the view is
     * built.
     */
    private String select;

    /**
     * The created dialog is kept so that isShowing can query it.
     */
    private Dialog mDialog;
    private OptionListener mListener;

    public static CustomBottomDialog newInstance(String s) {
        Bundle args = new Bundle();

        args.putString("select",s);

        CustomBottomDialog fragment = new CustomBottomDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public OptionListener getmListener() {
        return mListener;
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A transparent window background lets the layout's own background show; a width of -1 is
        // MATCH_PARENT, so the sheet spans the screen width.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置dialog大小
        getDialog().getWindow().setLayout(-1, WindowManager.LayoutParams.WRAP_CONTENT);

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Non-cancelable on both the fragment and the dialog, and bottom gravity.
        mDialog = super.onCreateDialog(savedInstanceState);
        //点击取消键和返回键无响应
        setCancelable(false);
        mDialog.setCancelable(false);//点击空白返回键无响应
        mDialog.setCanceledOnTouchOutside(false);//点击空白返回键无响应
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        return mDialog;
    }

    @SuppressLint("WrongViewCast")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_custom_bottom, container);


        tvTitle = view.findViewById(R.id.tv_title);
        tvOption1 = view.findViewById(R.id.tv_option1);
        tvOption2 = view.findViewById(R.id.tv_option2);
        ivClose = view.findViewById(R.id.iv_close);

        // getString with a default keeps the field's value when a key is absent. For example, if
        // setText ran before arguments existed, the fields still supply the labels.
        if (getArguments() != null) {
            title = getArguments().getString("title", title);
            option_one = getArguments().getString("option_one", option_one);
            option_two = getArguments().getString("option_two", option_two);
        }

        // setInfo needs the text views found above, so it is only valid once onCreateView has
        // bound them.
        setInfo();


        // The close icon dismisses without calling the listener.
        ivClose.setOnClickListener(v -> {
            dismiss();
        });
        // An option tap reports the label's displayed text. The dialog closes only when a listener
        // is set; otherwise the tap does nothing.
        tvOption1.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onOptionSelected(tvOption1.getText().toString());
                dismiss();
            }
        });
        tvOption2.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onOptionSelected(tvOption2.getText().toString());
                dismiss();
            }
        });

        if (getArguments() != null) {
            select = getArguments().getString("select");
        }
        // Worked example: with select "A", option_one "A" and option_two "B", the first option
        // turns blue and the second black. A select matching neither label leaves both black. If
        // both labels equal select, the first branch wins.
        if (select.equals(option_one)){
            tvOption1.setTextColor(ContextCompat.getColor(requireContext(), R.color.mainBlue));
            tvOption2.setTextColor(ContextCompat.getColor(requireContext(), R.color.commonBlack));
        }else if (select.equals(option_two)){
            tvOption1.setTextColor(ContextCompat.getColor(requireContext(), R.color.commonBlack));
            tvOption2.setTextColor(ContextCompat.getColor(requireContext(), R.color.mainBlue));
        }else {
            tvOption1.setTextColor(ContextCompat.getColor(requireContext(), R.color.commonBlack));
            tvOption2.setTextColor(ContextCompat.getColor(requireContext(), R.color.commonBlack));
        }

        return view;
    }


    public void setInfo() {
        tvTitle.setText(title);
        tvOption1.setText(option_one);
        tvOption2.setText(option_two);
    }

    /**
     * Stores the labels in the fields and, when arguments exist (always after newInstance), in the
     * bundle too, so a recreated fragment can rebuild the labels from its arguments.
     */
    public void setText( String title, String option_one, String option_two){
        this.title = title;
        this.option_one = option_one;
        this.option_two = option_two;
        if (getArguments() != null) {
            getArguments().putString("title", title);
            getArguments().putString("option_one", option_one);
            getArguments().putString("option_two", option_two);
        }
    }

    public void setmListener(OptionListener mListener) {
        this.mListener = mListener;
    }

    /**
     * onOptionSelected receives the tapped option's label text; this class never calls onCancel.
     */
    public interface OptionListener {
        void onOptionSelected(String tag);
        void onCancel();
    }
}

/*
 * A centered, full-width notice dialog whose single confirm button only closes it, sending nothing
 * back to the caller.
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

import androidx.annotation.NonNull;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseDialogFragment;

/**
 * Shown by MedicineDetailActivity when Alipay is chosen but not installed: the payment cannot be
 * made with Alipay on this phone.
 */
public class ALiPayDialog extends BaseDialogFragment {

    /**
     * Starts with an empty argument bundle, so getArguments() is non-null but holds no keys.
     */
    public static ALiPayDialog newInstance() {
        ALiPayDialog fragment = new ALiPayDialog();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getDialog() is null when the fragment shows no dialog, so the window is adjusted only
        // when one exists.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            // The transparent window background leaves the layout's own background visible;
            // setLayout fills the screen width and wraps the height.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            // Centers the window both vertically and horizontally.
            window.setGravity(Gravity.CENTER);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_alipay, container);
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> dismiss());
        return view;
    }
}

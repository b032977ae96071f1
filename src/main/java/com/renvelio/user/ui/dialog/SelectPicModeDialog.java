/*
 * Offers take-photo, pick-from-album and cancel choices in a bottom-anchored dialog that is at
 * least as wide as the screen. All three choices go through the single onClick method, which tells
 * them apart by view id. The two picks report to the listener set through setOnItemClickListener
 * and then dismiss.
 */
package com.renvelio.user.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseDialogFragment;

public class SelectPicModeDialog extends BaseDialogFragment implements View.OnClickListener {

    private PicModeListener mListener;

    public static SelectPicModeDialog newInstance() {
        // No arguments are set, so the caller must supply the listener after creating the dialog.
        return  new SelectPicModeDialog();
    }

    private Dialog mDialog;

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
        // Together with setCanceledOnTouchOutside in onViewCreated, this keeps back presses and
        // outside touches from closing the dialog, which leaves the rows as the only exit.
        mDialog.setCancelable(false);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        return mDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false; the dialog's window receives the view once the fragment returns
        // it.
        View view = inflater.inflate(R.layout.common_select_pic_mode_layout, container, false);
        // mScreenWidth comes from the base class. The minimum width keeps the sheet from shrinking
        // to the width of its content.
        view.setMinimumWidth(mScreenWidth);
        view.findViewById(R.id.txt_take_photo).setOnClickListener(this);
        view.findViewById(R.id.txt_pick_from_album).setOnClickListener(this);
        view.findViewById(R.id.txt_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set here because getDialog() is available only after onCreateDialog has run.
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Both choices notify the listener, if one is set, and then dismiss. Cancel only
            // dismisses.
            case R.id.txt_take_photo:
                if (mListener != null) {
                    mListener.onTakePhoto();
                }
                dismiss();
                break;
            case R.id.txt_pick_from_album:
                if (mListener != null) {
                    mListener.onPickFromAlbum();
                }
                dismiss();
                break;
            case R.id.txt_cancel:
                dismiss();
                break;
        }
    }

    public void setOnItemClickListener(PicModeListener listener) {
        this.mListener = listener;
    }

    public interface PicModeListener {
        void onTakePhoto();
        void onPickFromAlbum();
    }
}

/*
 * Dialog base class that records the host screen size in onCreate and applies the shared
 * common_selected_dialog style. Both standard show overloads route to the three-argument show with
 * state loss allowed. Because of that, showing the dialog after the host has saved its state
 * doesn't throw IllegalStateException, which a plain commit would throw.
 */
package com.renvelio.user.base;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renvelio.user.R;

public class BaseDialogFragment extends DialogFragment {

    protected int mScreenWidth;

    private int mScreenHeight;

    protected Activity mContext;

    @Override
    public void onAttach(@NonNull Context context) {
        // The cast throws ClassCastException if the fragment is attached to a Context that is not
        // an Activity.
        this.mContext = (Activity) context;
        super.onAttach(context);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = new DisplayMetrics();
        // Reads the display size in pixels; mScreenWidth is left for subclasses to size their
        // dialog.
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
        // setStyle has to run before the dialog is created, which is why it sits in onCreate.
        setStyle(STYLE_NORMAL,R.style.common_selected_dialog);
    }


    /**
     * 重写show方法
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        show(ft, tag, true);
    }

    /**
     * 重写show方法
     */
    @Override
    public int show(@NonNull FragmentTransaction transaction, String tag) {
        return show(transaction, tag, true);
    }

    /**
     * 添加到事务并提交，可选择允许状态丢失
     */
    public int show(FragmentTransaction transaction, String tag, boolean allowStateLoss) {
        transaction.add(this, tag);
        // With state loss allowed, the add can be lost if the host state is restored later.
        if (allowStateLoss) {
            return transaction.commitAllowingStateLoss();
        } else {
            return transaction.commit();
        }
    }



}

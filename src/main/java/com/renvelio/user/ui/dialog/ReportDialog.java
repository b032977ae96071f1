/*
 * Shows a bottom-anchored, non-cancelable sheet where the user picks or types a report reason and
 * then submits it. onCreateDialog sets the gravity and turns off cancelling, onCreateView fills a
 * list with four fixed reasons, and onActivityCreated makes the window transparent and full width.
 * Tapping a reason copies it into the text field. Confirm hands the field's current text, edited
 * or even empty, to the listener set through setmListener.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvelio.user.R;
import com.renvelio.user.adapter.ReportReasonAdapter;
import com.renvelio.user.base.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class ReportDialog extends BaseDialogFragment {

    private ReportListener mListener;
    /**
     * Rebuilt on every onCreateView. The adapter and the item click both read this same list, so
     * row positions match its indexes.
     */
    private List<String> datas = new ArrayList<>();

    public static ReportDialog newInstance() {
        Bundle bundle = new Bundle();
        ReportDialog fragment = new ReportDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    private Dialog mDialog;
    private EditText etRefundReason;
    private ReportReasonAdapter adapter;
    private RecyclerView recyclerView;
    private TextView btn_cancel, btn_confirm, tv_reason_one, tv_reason_two, tv_reason_three, tv_reason_four;

    public ReportListener getmListener() {
        return mListener;
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateDialog, so the window exists. A transparent background lets the
        // layout's own shape show, and MATCH_PARENT width with WRAP_CONTENT height makes a
        // full-width sheet.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = super.onCreateDialog(savedInstanceState);
        // Both the fragment and the dialog are made non-cancelable, so back presses and outside
        // touches leave it open.
        setCancelable(false);
        mDialog.setCancelable(false);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        return mDialog;
    }

    @SuppressLint("WrongViewCast")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_report, container);
        btn_confirm = view.findViewById(R.id.btn_confirm);
        recyclerView = view.findViewById(R.id.recyclerView);
        etRefundReason = view.findViewById(R.id.et_refund_reason);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Cleared first so a recreated view does not append the reasons again; the list always
        // ends with four entries.
        datas.clear();
        datas.add("政治敏感");
        datas.add("广告骚扰");
        datas.add("人身攻击");
        datas.add("诈骗");

        adapter = new ReportReasonAdapter(datas);
        recyclerView.setAdapter(adapter);

        // i is the adapter position and also the index into datas. Tapping the third row, for
        // example, puts the third reason into the text field and replaces whatever was typed.
        adapter.setOnItemClickListener((adapter, view1, i) -> etRefundReason.setText(datas.get(i)));

        btn_confirm.setOnClickListener(view1 -> {
            // dismiss sits inside this check, so with no listener set the click does nothing and
            // the dialog stays open.
            if (mListener != null) {
                mListener.onReasonSubmit(etRefundReason.getText().toString());
                dismiss();
            }
        });
        return view;
    }

    public void setmListener(ReportListener mListener) {
        this.mListener = mListener;
    }

    public interface ReportListener {
        void onReasonSubmit(String reason);
        void onCancel();
    }

}

/*
 * A bottom-anchored dialog shows a list between confirm and cancel buttons. Confirm calls the
 * registered callback and then dismisses, while cancel only dismisses. AddMedicineAdapter draws
 * one item_card row per entry of the list field, and an item decoration spaces the rows 1 dp
 * apart. Back presses and outside taps do not close the dialog: onCreateDialog turns off
 * cancelling and onViewCreated turns off outside touches. The caller registers the callback with
 * setOnItemClickListener before confirm is tapped.
 */
package com.renvelio.user.ui.dialog;

import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseDialogFragment;
import com.rest.response.PrescriptionResponse;

import java.util.ArrayList;
import java.util.List;

import utils.DensityUtil;

public class BindCardDialog extends BaseDialogFragment {
    /**
     * The dialog is kept so that isShowing can query it directly.
     */
    private Dialog mDialog;
    private OnCallbackListener mListener;
    private TextView btn_confirm;
    private TextView btn_cancel;
    private RecyclerView recyclerView;
    /**
     * These are the rows AddMedicineAdapter shows; its item count is this list's size.
     */
    List<String> list = new ArrayList<>();
    PrescriptionResponse.Prescription p = new PrescriptionResponse.Prescription();

    AddMedicineAdapter adapter;

    public static BindCardDialog newInstance() {
        return new BindCardDialog();
    }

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
        mDialog.setCancelable(false);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        return mDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bind_card, container, false);
        // The root is stretched to at least mScreenWidth, a field inherited from
        // BaseDialogFragment, so the bottom dialog spans that width.
        view.setMinimumWidth(mScreenWidth);

        btn_confirm = view.findViewById(R.id.btn_confirm);
        btn_cancel = view.findViewById(cn.bertsir.zbar.R.id.btn_cancel);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView = view.findViewById(R.id.recy_area);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new AddMedicineAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each row gets 1 dp of bottom space, converted to pixels for the current screen
                // by DensityUtil.dp2px.
                outRect.bottom = DensityUtil.dp2px(getActivity(), 1.0F);
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener (a fragment recreated after rotation), confirm only closes
                // the dialog.
                if (mListener != null) {
                    mListener.callback();
                }
                dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after the dialog exists and pairs with setCancelable(false) in onCreateDialog,
        // so that only the buttons close the dialog.
        getDialog().setCanceledOnTouchOutside(false);
    }
    /**
     * Takes its count from the enclosing dialog's list; its holder binds img_card from each
     * item_card row.
     */
    public class AddMedicineAdapter extends RecyclerView.Adapter<AddMedicineAdapter.Holder> {

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class Holder extends RecyclerView.ViewHolder {
            ImageView img_card;
            TextView tv_name;
            TextView tv_make;

            public Holder(View itemView) {
                super(itemView);
                img_card = itemView.findViewById(R.id.img_card);
            }
        }


        @Override
        public void onBindViewHolder(Holder holder, int position) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated with attachToRoot false because RecyclerView attaches rows
            // itself.
            return new Holder(LayoutInflater.from(getActivity()).inflate(R.layout.item_card, parent, false));
        }


    }

    /**
     * Sets the callback that confirm runs, replacing any earlier one.
     */
    public void setOnItemClickListener(OnCallbackListener mListener) {
        this.mListener = mListener;
    }


    /**
     * This is a single confirm callback with no arguments, and the dialog dismisses itself right
     * after calling it.
     */
    public interface OnCallbackListener {
        void callback();
    }
}

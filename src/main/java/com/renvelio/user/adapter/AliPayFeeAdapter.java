/*
 * Lists prescription entries in a RecyclerView, one row per entry, showing the name, the quantity
 * prefixed with "x", and the total expense. Rows are inflated from item_alipay_medicine. Each
 * holder fills its three annotated text views through ButterKnife.bind in its constructor, which
 * goes through the generated ViewBinding class. The list passed to the constructor is what both
 * the item count and the binding read, so it must not be null.
 */
package com.renvelio.user.adapter;

import androidx.annotation.NonNull;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvelio.user.R;
import com.rest.response.PrescriptionResponse;

import java.util.List;

public class AliPayFeeAdapter extends RecyclerView.Adapter<AliPayFeeAdapter.ViewHolder> {
    private Context context;
    private List<PrescriptionResponse.Prescription> list;

    public AliPayFeeAdapter(Context context, List<PrescriptionResponse.Prescription> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // The row count follows the held list directly, so the list must not be null when the
        // RecyclerView asks for it.
        return list.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvMedicineName.setText(list.get(position).name);
        // The quantity is shown after an "x", so a drugNumber of 3 appears as "x3".
        holder.tvMedicineNum.setText("x" + list.get(position).drugNumber);
        holder.tvMedicinePrice.setText(list.get(position).totalExpense);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is passed
        // only so the layout's size parameters are resolved against it.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_alipay_medicine, parent,false));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_medicine_name)
        TextView tvMedicineName;
        @BindView(R.id.tv_medicine_num)
        TextView tvMedicineNum;
        @BindView(R.id.tv_medicine_price)
        TextView tvMedicinePrice;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the three @BindView fields from itemView, so they are set before any
            // onBindViewHolder call uses them.
            ButterKnife.bind(this, itemView);
        }
    }
}

/*
 * Shows prescription entries one per row: the drug name, a line of dose, usage and route, the
 * expense followed by the yuan sign, and the quantity followed by the outpatient unit. Each row's
 * views are looked up once when the holder is created and are reused on every bind. Tapping the
 * name opens the entry's instructionUrl with an ACTION_VIEW intent. When that URL is empty or
 * null, it shows a centred toast instead.
 */
package com.renvelio.user.adapter;

import androidx.annotation.NonNull;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvelio.user.R;
import com.renvelio.user.util.ToastUtils;
import com.rest.response.PrescriptionResponse;

import java.util.List;

public class AtyMedicineAdapter extends RecyclerView.Adapter<AtyMedicineAdapter.Holder> {
    private Context context;
    private List<PrescriptionResponse.Prescription> list;

    public AtyMedicineAdapter(Context context, List<PrescriptionResponse.Prescription> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.tv_medicine_name.setText(list.get(position).name);
        // The three fields are joined with two spaces between each. For example, values a, b and c
        // show as "a  b  c", and a null field shows as the text "null" because of string
        // concatenation.
        holder.tv_medicine_num.setText(list.get(position).drugDose + "  " +
                list.get(position).drugUsing + "  " + list.get(position).drugChannel);
        holder.tv_medicine_price.setText(list.get(position).expense + "元");
        // The number and the unit are joined with no separator between them.
        holder.tv_number.setText(list.get(position).drugNumber + list.get(position).outPatientUnit);
        // A new listener is set on every bind, replacing the one the recycled row had. The lambda
        // looks the entry up through the position captured at bind time.
        holder.tv_medicine_name.setOnClickListener(view -> {
            // TextUtils.isEmpty treats both null and "" as empty, so either case takes the toast
            // branch.
            if (!TextUtils.isEmpty(list.get(position).instructionUrl)) {
                Uri uri = Uri.parse(list.get(position).instructionUrl);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(uri);
                context.startActivity(intent);
            } else {
                ToastUtils.showCenterToast(context, "说明书地址为空");
            }
        });
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_aty_medicine, parent, false));
    }

    public static class Holder extends RecyclerView.ViewHolder {
        TextView tv_medicine_name, tv_medicine_num, tv_medicine_price;
        TextView tv_number;

        public Holder(View itemView) {
            super(itemView);
            // The four views are found by id once here, so binding does not search the view tree
            // again.
            tv_medicine_name = itemView.findViewById(R.id.tv_medicine_name);
            tv_medicine_num = itemView.findViewById(R.id.tv_medicine_num);
            tv_medicine_price = itemView.findViewById(R.id.tv_medicine_price);
            tv_number = itemView.findViewById(R.id.tv_number);
        }
    }
}

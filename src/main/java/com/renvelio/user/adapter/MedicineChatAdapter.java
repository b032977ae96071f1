package com.renvelio.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvelio.user.R;
import com.rest.response.Prescription2Response;

import java.util.List;

/**
 * The western drugs of a prescription card in a chat: name and specification, dose and
 * frequency, price. Drawn with the same row and holder as the prescription drug list (MedicineAdapter).
 */
public class MedicineChatAdapter extends RecyclerView.Adapter<MedicineAdapter.Holder> {

    private Context context;
    private List<Prescription2Response.Prescription> list;

    public MedicineChatAdapter(Context context, List<Prescription2Response.Prescription> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public MedicineAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MedicineAdapter.Holder(LayoutInflater.from(context).inflate(R.layout.item_medicine, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MedicineAdapter.Holder holder, int position) {
        Prescription2Response.Prescription drug = list.get(position);
        holder.tv_medicine_name.setText(join(text(drug.name), text(drug.drugSpecification)));
        // e.g. "每次2片  每日3次  7天"; empty parts are left out.
        String dose = TextUtils.isEmpty(drug.drugNumber) ? "" : "每次" + drug.drugNumber + text(drug.drugDose);
        holder.tv_medicine_num.setText(join(join(dose, text(drug.drugFrequency)), text(drug.drugChannel)));
        holder.tv_medicine_price.setText(TextUtils.isEmpty(drug.expense) ? "" : drug.expense + "元");
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    private static String join(String a, String b) {
        if (a.isEmpty()) {
            return b;
        }
        return b.isEmpty() ? a : a + "  " + b;
    }
}

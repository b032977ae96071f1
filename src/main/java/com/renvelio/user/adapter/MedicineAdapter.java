/*
 * Lists the drugs of a prescription, one row each, showing the name, a usage line and a price line
 * built from PrescriptionResponse.Prescription fields. It finds its views with findViewById and
 * inflates rows with the context given to the constructor.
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

import com.renvelio.user.R;
import com.rest.response.PrescriptionResponse;

import java.util.List;

public class MedicineAdapter  extends RecyclerView.Adapter<MedicineAdapter.Holder> {

    private Context context;
    private List<PrescriptionResponse.Prescription> list;

    public MedicineAdapter(Context context, List<PrescriptionResponse.Prescription> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_medicine, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder( Holder holder, int position) {
        holder.itemView.setOnClickListener(v -> {
        });

        holder.tv_medicine_name.setText(list.get(position).name);
        // With drugUsing A, drugDose B and drugChannel C, the line reads "A  B/次  C". A null field
        // prints as "null".
        holder.tv_medicine_num.setText(list.get(position).drugUsing+"  "+list.get(position).drugDose+"/次  "+list.get(position).drugChannel);
        // Shows the stored totalExpense rather than computing it. For example, expense 5,
        // drugNumber 3 and totalExpense 15 give "5*3=15元".
        holder.tv_medicine_price.setText(list.get(position).expense+"*"+list.get(position).drugNumber+"="+list.get(position).totalExpense+"元");

    }

    public static class Holder extends RecyclerView.ViewHolder {
        TextView  tv_medicine_name,tv_medicine_num,tv_medicine_price;

        public Holder(View itemView) {
            super(itemView);
            tv_medicine_name=itemView.findViewById(R.id.tv_medicine_name);
            tv_medicine_num=itemView.findViewById(R.id.tv_medicine_num);
            tv_medicine_price=itemView.findViewById(R.id.tv_medicine_price);
        }
    }

}

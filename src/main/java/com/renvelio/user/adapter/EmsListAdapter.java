/*
 * Shows one row per EMSResponse: a waybill label and its tracking text. onBindViewHolder reads the
 * item at the position and hands its logistics string to formatLogistics, which turns a JSON array
 * of steps into one line per step and leaves any other text as it came. The constructor keeps the
 * caller's list itself, so getItemCount follows whatever the caller later puts in it.
 */
package com.renvelio.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.renvelio.user.R;
import com.rest.response.EMSResponse;

import java.util.List;

/**
 * One row per parcel of a prescription: its waybill number and its tracking steps.
 */
public class EmsListAdapter extends RecyclerView.Adapter<EmsListAdapter.Holder> {

    private Context context;
    private List<EMSResponse> list;

    public EmsListAdapter(Context context, List<EMSResponse> list) {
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
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_ems_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        EMSResponse ems = list.get(position);
        // A null waybill number leaves only the label, so the word null never appears.
        holder.tv_waybill_no.setText("运单号：" + (ems.waybillNo == null ? "" : ems.waybillNo));
        holder.tv_logistics.setText(formatLogistics(ems.logistics));
    }

    /**
     * logistics arrives as a string. A JSON array of steps becomes one line per step
     * ("time city description"); any other text is shown as it came.
     */
    static String formatLogistics(String logistics) {
        if (TextUtils.isEmpty(logistics)) {
            return "暂无物流信息";
        }
        String text = logistics.trim();
        // Only text that starts with '[' is tried as JSON; a plain status line is returned without
        // touching Gson.
        if (!text.startsWith("[")) {
            return text;
        }
        List<EMSResponse.Logistics> steps;
        try {
            steps = new Gson().fromJson(text, new TypeToken<List<EMSResponse.Logistics>>() {
            }.getType());
        } catch (JsonParseException e) {
            return text;
        }
        // An empty array such as "[]" gets the same placeholder as an empty string.
        if (steps == null || steps.isEmpty()) {
            return "暂无物流信息";
        }
        StringBuilder sb = new StringBuilder();
        for (EMSResponse.Logistics step : steps) {
            // The newline goes only between steps, so the result has no trailing line break.
            if (sb.length() > 0) {
                sb.append('\n');
            }
            // For example, opTime "08:00", no city and opDesc "已签收" give "08:00  已签收"; with
            // opOrgCity "上海" the line becomes "08:00  上海  已签收".
            sb.append(step.opTime == null ? "" : step.opTime).append("  ");
            if (!TextUtils.isEmpty(step.opOrgCity)) {
                sb.append(step.opOrgCity).append("  ");
            }
            sb.append(step.opDesc == null ? "" : step.opDesc);
        }
        return sb.toString();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        TextView tv_waybill_no, tv_logistics;

        public Holder(View itemView) {
            super(itemView);
            tv_waybill_no = itemView.findViewById(R.id.tv_waybill_no);
            tv_logistics = itemView.findViewById(R.id.tv_logistics);
        }
    }
}

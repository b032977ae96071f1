/*
 * Lists the time slots of one schedule and marks the selected one. A slot with flag 1 shows its
 * time, takes the highlight colour when its position equals the stored selection, and forwards
 * taps to the listener. Any other slot shows its time with " 已约" in grey and has no click handler.
 * The adapter never moves the selection on its own: the caller decides what a tap means and passes
 * the chosen index back through setPosition.
 */
package com.renvelio.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renvelio.user.R;
import com.rest.response.ScheduleListResponse;

import java.util.List;

/**
 * Time slots of one outpatient half-day. The chosen row (setPosition) is highlighted; booked
 * slots (flag 0) are greyed and do not report taps.
 */
public class OffLineAdapter extends RecyclerView.Adapter<OffLineAdapter.Holder> {

    private Context context;
    private List<ScheduleListResponse.Schedule> list;
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * Starts at 0 because the dialog preselects the first slot.
     */
    private int position = 0;

    public OffLineAdapter(Context context, List<ScheduleListResponse.Schedule> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.mOnItemClickLitener = onItemClickLitener;
    }

    /**
     * Only stores the index; nothing is notified here, so the caller has to refresh the rows for
     * the highlight to move.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_offline_time, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ScheduleListResponse.Schedule schedule = list.get(position);
        // Every flag other than 1, not only 0, is drawn as booked.
        if (schedule.flag == 1) {
            holder.tv_dateTime.setText(schedule.schTime);
            holder.tv_dateTime.setTextColor(ContextCompat.getColor(context,
                    position == this.position ? R.color.ff55b8a9 : R.color.commonBlack));
            holder.itemView.setOnClickListener(v -> {
                if (mOnItemClickLitener != null) {
                    // The position is read at tap time rather than captured at bind time, so a row
                    // shifted by later changes reports its current index; during a pending layout
                    // it can be NO_POSITION (-1), which is passed on unchanged.
                    mOnItemClickLitener.onItemClick(v, holder.getAdapterPosition());
                }
            });
        } else {
            holder.tv_dateTime.setText(schedule.schTime + " 已约");
            holder.tv_dateTime.setTextColor(ContextCompat.getColor(context, R.color.ff999999));
            // Holders are recycled, so without clearing the listener a row last bound as a free
            // slot would keep reporting taps.
            holder.itemView.setOnClickListener(null);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        TextView tv_dateTime;

        public Holder(View itemView) {
            super(itemView);
            tv_dateTime = itemView.findViewById(R.id.tv_dateTime);
        }
    }
}

/*
 * Lists schedule slots and lets the user pick one. Each row shows a time formatted by DateUtil, a
 * shortened date and the department name. Its button is styled as either fully booked or bookable,
 * based on isSchedule. Taps go to the listener registered through setOnItemClickLitener, which
 * receives the button and the row position.
 */
package com.renvelio.user.adapter;

import androidx.annotation.NonNull;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvelio.user.R;
import com.hjq.shape.view.ShapeTextView;
import com.rest.response.Doctor;

import java.util.List;

import utils.DateUtil;

public class GeneralScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Doctor.GeneralSchedule> list;
    private OnScheduleClickListener mOnItemClickLitener;

    public GeneralScheduleAdapter(Context context, List<Doctor.GeneralSchedule> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder mViewHolder = (ViewHolder) holder;

        mViewHolder.tvScheduleTime.setText(DateUtil.getScheduleTime(list.get(position).scheduledata, list.get(position).timeInterval));
        // substring(5) keeps everything from index 5 onward, so a ten-character value keeps its
        // last five characters. A null value, or one shorter than five characters, throws here.
        mViewHolder.tvDate.setText(list.get(position).scheduledata.substring(5));
        mViewHolder.tvDeptName.setText(list.get(position).deptName);
        //判断是否预约满了：0 表示已约满
        if (list.get(position).isSchedule == 0){
            mViewHolder.btnConfirm.setText("已约满");
            // Both branches set the text, fill and text colour on every bind, because a recycled
            // holder still carries the styling of the row it showed before.
            mViewHolder.btnConfirm.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(context, R.color.gray_f2)).intoBackground();
            mViewHolder.btnConfirm.getTextColorBuilder().setTextColor(ContextCompat.getColor(context,R.color.commonGrey)).intoTextColor();
        }else{
            // Any value other than 0, including negative ones, counts as bookable.
            mViewHolder.btnConfirm.setText("预约");
            mViewHolder.btnConfirm.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(context, R.color.color_4d7cfa)).intoBackground();
            mViewHolder.btnConfirm.getTextColorBuilder().setTextColor(ContextCompat.getColor(context,R.color.white)).intoTextColor();
        }

        // The click handler is attached only if a listener is already registered when the row
        // binds. setOnItemClickLitener therefore has to be called before the list is shown, and
        // rows bound earlier get no handler until they are rebound.
        if (mOnItemClickLitener != null) {
            mViewHolder.btnConfirm.setOnClickListener(view -> mOnItemClickLitener.onItemClick(mViewHolder.btnConfirm, position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_general_schedule, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_scheduleTime)
        TextView tvScheduleTime;

        @BindView(R.id.tv_date)
        TextView tvDate;

        @BindView(R.id.tv_dept_name)
        TextView tvDeptName;

        @BindView(R.id.btn_confirm)
        ShapeTextView btnConfirm;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setOnItemClickLitener(OnScheduleClickListener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public interface OnScheduleClickListener {
        void onItemClick(View view, int position);
    }
}

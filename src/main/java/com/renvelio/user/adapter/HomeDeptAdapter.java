/*
 * Shows departments as tiles, each with a rounded image and a name, and opens SearchDoctorActivity
 * for the tapped department. Images load through GlideImageLoader with ic_find_dept as the
 * placeholder, and the same drawable is set directly when the url is empty. The tap passes the
 * department's id and name, plus a type of 0, as extras.
 */
package com.renvelio.user.adapter;

import androidx.annotation.NonNull;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvelio.user.R;
import com.renvelio.user.ui.activity.home.SearchDoctorActivity;
import com.renvelio.user.util.GlideImageLoader;
import com.rest.response.HomeDeptResponse;

import java.util.List;

import utils.StringUtil;

public class HomeDeptAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    int Position;
    private Context mContext;
    private List<HomeDeptResponse> list;

    public HomeDeptAdapter(Context mContext, List<HomeDeptResponse> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder mViewHolder = (ViewHolder) holder;

        // An empty url skips Glide entirely. Setting the drawable also replaces whatever a
        // recycled tile showed before.
        if (!StringUtil.isEmpty(list.get(position).url)){
            GlideImageLoader.loadRoundedImageWithPlaceholder(mContext,list.get(position).url,mViewHolder.ivDeptBg,R.drawable.ic_find_dept);
        }else {
            mViewHolder.ivDeptBg.setImageResource(R.drawable.ic_find_dept);
        }

        mViewHolder.tvDeptName.setText(list.get(position).name);

        // The id and name are read from the list when the tile is tapped, using the position
        // captured at bind time.
        mViewHolder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, SearchDoctorActivity.class);
            intent.putExtra("deptId",list.get(position).id);
            intent.putExtra("deptName",list.get(position).name);
            // type is fixed at 0 for every tile opened from this list.
            intent.putExtra("type",0);
            mContext.startActivity(intent);
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_dept, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_dept_bg)
        ImageView ivDeptBg;

        @BindView(R.id.tv_dept_name)
        TextView tvDeptName;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}

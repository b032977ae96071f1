/*
 * Shows a list of help topics, each with an icon and a name, and opens SearchHelpActivity for the
 * tapped topic. The icon is loaded from the item's url through GlideImageLoader, with a bundled
 * icon used when the url is empty. The activity receives the topic's name and code as extras.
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
import com.renvelio.user.ui.activity.userinfo.SearchHelpActivity;
import com.renvelio.user.util.GlideImageLoader;
import com.rest.response.HomeDeptResponse;

import java.util.List;

import utils.StringUtil;

public class HelpListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context mContext;
    public List<HomeDeptResponse> list;

    /**
     * Both fields are public and the list is held by reference, so changes the caller makes show
     * up on the next bind.
     */
    public HelpListAdapter(Context mContext, List<HomeDeptResponse> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HelpListAdapter.ViewHolder mViewHolder = (HelpListAdapter.ViewHolder) holder;

        mViewHolder.tvQuestionName.setText(list.get(position).name);
        // The else branch sets the bundled icon explicitly, so a recycled row does not keep the
        // image loaded for an earlier topic.
        if (!StringUtil.isEmpty(list.get(position).url)) {
            GlideImageLoader.loadImage(mContext, list.get(position).url, mViewHolder.ivQuestionType);
        }else {
            mViewHolder.ivQuestionType.setImageResource(R.mipmap.icon_help_zhang);
        }

        mViewHolder.itemView.setOnClickListener(v -> {
            // The extras are read from the list at tap time, using the position captured when the
            // row was bound.
            Intent intent = new Intent(mContext, SearchHelpActivity.class);
            intent.putExtra("helpName", list.get(position).name);
            intent.putExtra("helpCode", list.get(position).code);
            mContext.startActivity(intent);
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_help_list, parent, false);
        return new HelpListAdapter.ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_question_type)
        ImageView ivQuestionType;

        @BindView(R.id.tv_question_name)
        TextView tvQuestionName;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}

package com.renvelio.user.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvelio.user.R;
import com.renvelio.user.util.GlideImageLoader;
import com.rest.response.HomeDeptResponse;

import java.util.List;

import utils.StringUtil;

/**
 * Department tiles of the "all departments" grid, drawn like the home page's tiles. The screen
 * handles taps through setOnItemClickListener.
 */
public class DeptAdapter extends BaseQuickAdapter<HomeDeptResponse, BaseViewHolder> {

    public DeptAdapter(List<HomeDeptResponse> data) {
        super(R.layout.item_home_dept, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HomeDeptResponse item) {
        ImageView ivDeptBg = helper.getView(R.id.iv_dept_bg);
        // A recycled tile never keeps the previous picture: no url shows the default icon.
        if (!StringUtil.isEmpty(item.url)) {
            GlideImageLoader.loadRoundedImageWithPlaceholder(getContext(), item.url, ivDeptBg, R.drawable.ic_find_dept);
        } else {
            ivDeptBg.setImageResource(R.drawable.ic_find_dept);
        }
        helper.setText(R.id.tv_dept_name, item.name);
    }
}

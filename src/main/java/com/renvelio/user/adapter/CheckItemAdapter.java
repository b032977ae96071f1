package com.renvelio.user.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvelio.user.R;
import com.rest.response.CheckListData;

import java.util.List;

/**
 * One row per ordered check (检查) or lab test (检验): name, count and price, under the list's
 * header columns.
 */
public class CheckItemAdapter extends BaseQuickAdapter<CheckListData.CheckItem, BaseViewHolder> {

    public CheckItemAdapter(List<CheckListData.CheckItem> data) {
        super(R.layout.item_check_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CheckListData.CheckItem item) {
        helper.setText(R.id.tv_check_name, item.name);
        helper.setText(R.id.tv_check_count, item.count);
        // Shown like the order total, e.g. "￥12.5".
        helper.setText(R.id.tv_check_expense, String.format("￥%s", item.expense));
    }
}

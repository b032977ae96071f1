/*
 * Shows each string of the given list as one item_report_reason row, text as-is, in list order.
 */
package com.renvelio.user.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvelio.user.R;

import java.util.List;

/**
 * The preset reasons of the report sheet, one line each.
 */
public class ReportReasonAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ReportReasonAdapter(List<String> data) {
        super(R.layout.item_report_reason, data);
    }

    /**
     * Called for every bind, so recycled rows take the new reason.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_reason, item);
    }
}

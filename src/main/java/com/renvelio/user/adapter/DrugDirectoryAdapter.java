/*
 * Binds each drug of the list to one item_drug_directory row, filling three text views from its
 * name, drugSpecification and manufacturer fields; the base adapter inflates rows and calls
 * convert for each bound position.
 */
package com.renvelio.user.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvelio.user.R;
import com.rest.response.DrugResponse;

import java.util.List;

/**
 * Rows of the internet drug catalogue: drug name, specification and maker.
 */
public class DrugDirectoryAdapter extends BaseQuickAdapter<DrugResponse.Drug, BaseViewHolder> {

    public DrugDirectoryAdapter(List<DrugResponse.Drug> data) {
        super(R.layout.item_drug_directory, data);
    }

    /**
     * Runs on every bind, recycled rows included, so all three views are set each time.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, DrugResponse.Drug item) {
        helper.setText(R.id.tv_drug_name, item.name);
        helper.setText(R.id.tv_drug_spec, item.drugSpecification);
        helper.setText(R.id.tv_drug_factory, item.manufacturer);
    }
}

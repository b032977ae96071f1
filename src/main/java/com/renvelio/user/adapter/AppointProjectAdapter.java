package com.renvelio.user.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvelio.user.R;
import com.rest.response.NursingProjectResponse;

import java.util.List;

import utils.StringUtil;

/**
 * Lists the nursing charge items that can be booked: name and starting price per unit.
 */
public class AppointProjectAdapter extends BaseQuickAdapter<NursingProjectResponse.ChargeItemsBean, BaseViewHolder> {

    public AppointProjectAdapter(List<NursingProjectResponse.ChargeItemsBean> data) {
        super(R.layout.item_appoint_project, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, NursingProjectResponse.ChargeItemsBean item) {
        helper.setText(R.id.tv_project_name, item.getChargeItemName());
        // Same wording as the booking screen: "25.00元/次起".
        helper.setText(R.id.tv_project_price, StringUtil.formatPrice(item.getPrice()) + "元/" + item.getUnit() + "起");
    }
}

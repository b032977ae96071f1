/*
 * Binds each PoiItem of an AMap search to one item_poi_search_result row, with getTitle as the
 * place name and getSnippet as the address line.
 */
package com.renvelio.user.adapter;

import androidx.annotation.NonNull;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvelio.user.R;

import java.util.List;

/**
 * Places found by the map search: the place name and its street address.
 */
public class PoiSearchResultAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {

    public PoiSearchResultAdapter(List<PoiItem> data) {
        super(R.layout.item_poi_search_result, data);
    }

    /**
     * Runs on every bind, so a recycled row always takes the new item's text.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, PoiItem item) {
        helper.setText(R.id.tv_poi_title, item.getTitle());
        helper.setText(R.id.tv_poi_address, item.getSnippet());
    }
}

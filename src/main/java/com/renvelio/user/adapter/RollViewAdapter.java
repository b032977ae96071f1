/*
 * Feeds the banner pager: getCount is the size of the banner list, and getView builds a fresh
 * ImageView for a page and loads that banner's imgUrl into it through ImageLoader.
 */
package com.renvelio.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.renvelio.user.util.ImageLoader;
import com.rest.response.BannerListResponse;

import java.util.List;

/**
 * Pages of the home banner: one full-size picture per banner. Taps are handled by the
 * RollPagerView's item click listener.
 */
public class RollViewAdapter extends StaticPagerAdapter {

    private Context context;
    private List<BannerListResponse.Header> list;

    public RollViewAdapter(Context context, List<BannerListResponse.Header> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // A new view on every call, sized to fill the page and center-cropped, so pictures of any
        // aspect ratio cover the page without being stretched.
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageLoader.getInstance().loadDefaultImage(context, list.get(position).imgUrl, imageView);
        return imageView;
    }

    @Override
    public int getCount() {
        return list.size();
    }
}

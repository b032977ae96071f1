// Stand-in for RollViewPager (not served by the registries here): a PagerAdapter whose pages come
// from getView(container, position); notifyDataSetChanged() rebuilds every page.
package com.jude.rollviewpager.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class StaticPagerAdapter extends PagerAdapter {

    public abstract View getView(ViewGroup container, int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(container, position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}

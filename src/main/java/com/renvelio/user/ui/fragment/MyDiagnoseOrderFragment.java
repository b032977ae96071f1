/*
 * Shows a scrollable tab strip over a ViewPager of six order lists, opening on a tab the caller
 * picks. newInstance stores type and page in the arguments Bundle, and initData reads page back.
 * initView attaches CloudFragmentAdapter to the pager, links the tabs to it and moves to that
 * page. The adapter maps each position to a type string for a PicListFragment and to a title.
 */
package com.renvelio.user.ui.fragment;

import androidx.annotation.NonNull;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.renvelio.user.R;
import com.renvelio.user.base.BaseFragment;

public class MyDiagnoseOrderFragment extends BaseFragment {

    @BindView(R.id.timeline_tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.timeline_viewpager)
    ViewPager mViewPager;

    /**
     * Tab index to open on. It is set in initData before initView reads it, and it stays 0 (the
     * first tab) otherwise.
     */
    private int page;

    /**
     * Values go into the arguments Bundle so they survive the system recreating the fragment.
     */
    public static MyDiagnoseOrderFragment newInstance(int type, int page) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("page", page);
        MyDiagnoseOrderFragment fragment = new MyDiagnoseOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_my_cloud;
    }

    @Override
    public void initData() {
        // Throws NullPointerException when no arguments were set, that is, when the fragment was
        // not built through newInstance.
        int type = getArguments().getInt("type");
        page = getArguments().getInt("page");
    }

    @Override
    public void initView() {
        mViewPager.setAdapter(new CloudFragmentAdapter(getActivity(), getChildFragmentManager()));
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mViewPager.setCurrentItem(page);
        // getTabAt returns null for a page outside 0..5, so select() then throws
        // NullPointerException.
        mTabLayout.getTabAt(page).select();
    }

    public static class CloudFragmentAdapter extends FragmentPagerAdapter {

        /**
         * Sets the tab count. getItem and getPageTitle switch on position, so a new count needs
         * matching cases in both.
         */
        private static final int PAGE_COUNT = 6;


        public CloudFragmentAdapter(Context context, FragmentManager fm) {
            super(fm);

        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            String type;
            switch (position) {
                case 0:
                    type = "0";
                    break;
                case 1:
                    type = "1";
                    break;
                case 2:
                    type = "3";
                    break;
                case 3:
                    type = "4";
                    break;
                case 4:
                    type = "5";
                    break;
                case 5:
                    type = "7";
                    break;
                default:
                    type = "6";
                    break;
            }
            return PicListFragment.newInstance(type);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title;
            switch (position) {
                case 0:
                    title = "全部";
                    break;
                case 1:
                    title = "待支付";
                    break;
                case 2:
                    title = "进行中";
                    break;
                case 3:
                    title = "待评价";
                    break;
                case 5:
                    title = "已结束";
                    break;
                default:
                    title = "已取消";
                    break;
            }
            return title;
        }
    }

}

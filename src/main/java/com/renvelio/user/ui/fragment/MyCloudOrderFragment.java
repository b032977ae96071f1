/*
 * Shows a scrollable tab strip over a ViewPager of seven order lists, opening on a tab the caller
 * picks. newInstance stores type and page in the arguments Bundle, and initData reads page back.
 * initView then attaches CloudFragmentAdapter to the pager, links the tabs to it and moves to that
 * page. The adapter maps each tab position to a type string for a CloudListFragment and to a fixed
 * title.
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

import java.util.Objects;

public class MyCloudOrderFragment extends BaseFragment {

    @BindView(R.id.timeline_tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.timeline_viewpager)
    ViewPager mViewPager;

    /**
     * Tab index to open on. initData reads it from the arguments and initView uses it, so it stays
     * 0 (the first tab) unless initData has run first.
     */
    private int page;

    /**
     * Both values go into the arguments Bundle rather than into fields. The system restores
     * arguments when it recreates the fragment, but fields are lost.
     */
    public static MyCloudOrderFragment newInstance(int type, int page) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("page", page);
        MyCloudOrderFragment fragment = new MyCloudOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_my_cloud;
    }

    @Override
    public void initData() {
        // getArguments() is null when the fragment was not built through newInstance, and then
        // this line throws NullPointerException.
        int type = getArguments().getInt("type");
        page = getArguments().getInt("page");
    }

    @Override
    public void initView() {
        // The child fragment manager ties the page fragments to this fragment's lifecycle instead
        // of the activity's.
        mViewPager.setAdapter(new CloudFragmentAdapter(getActivity(), getChildFragmentManager()));
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // setCurrentItem clamps an out-of-range index. getTabAt, however, returns null for it, so
        // requireNonNull throws NullPointerException for any page outside 0..6.
        mViewPager.setCurrentItem(page);
        Objects.requireNonNull(mTabLayout.getTabAt(page)).select();
    }

    public static class CloudFragmentAdapter extends FragmentPagerAdapter {

        /**
         * getItem and getPageTitle have cases for positions 0 to 5 and send 6 to default. Changing
         * this count needs matching cases in both methods.
         */
        private static final int PAGE_COUNT = 7;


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
                    type = "2";
                    break;
                case 3:
                    type = "3";
                    break;
                case 4:
                    type = "4";
                    break;
                case 5:
                    type = "7";
                    break;
                default:
                    type = "5";
                    break;
            }
            return CloudListFragment.newInstance(type);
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
                    title = "未开始";
                    break;
                case 3:
                    title = "进行中";
                    break;
                case 4:
                    title = "待评价";
                    break;
                case 5:
                    title = "已完成";
                    break;
                default:
                    title = "已取消";
                    break;
            }
            return title;
        }
    }

}

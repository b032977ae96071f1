/*
 * Hosts a tabbed doctor-booking screen. initViews gives the pager an adapter, links the tab strip
 * to it and selects the first tab, and a search button opens SearchDoctorActivity. The matching
 * binding class fills the layout view fields before initViews uses them. The adapter creates each
 * page fragment only when the pager asks for it.
 */
package com.renvelio.user.ui.activity.home;

import androidx.annotation.NonNull;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.renvelio.user.R;
import com.renvelio.user.base.BaseActivity;
import com.renvelio.user.ui.fragment.BookDoctorByDateFragment;
import com.renvelio.user.ui.fragment.BookDoctorByNameFragment;

import java.util.Objects;

@Deprecated
public class BookDoctorActivity extends BaseActivity {
    @BindView(R.id.timeline_tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.timeline_viewpager)
    ViewPager mViewPager;
    /**
     * Supplies the page fragments and tab titles; the Context argument is accepted but not stored.
     */
    public static class DoctorFragmentAdapter extends FragmentPagerAdapter {
        /**
         * With a count of 1 the pager only asks for position 0, so a single tab with the by-date
         * fragment appears.
         */
        private static final int PAGE_COUNT = 1;
        public DoctorFragmentAdapter(Context context, FragmentManager fm) {
            super(fm);
        }
        @Override
        public int getCount() {
            return PAGE_COUNT;
        }
        @Override
        @NonNull
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return BookDoctorByDateFragment.newInstance();
                case 1:
                default:
                    return BookDoctorByNameFragment.newInstance();
            }
        }
        @Override
        public CharSequence getPageTitle(int position) {
            // Position 1 gets its own title; every other position, including 0, falls through to
            // the second title.
            switch (position) {
                case 1:
                    return "院内挂号";
            }
            return "云门诊";
        }
    }
    @Override
    public int getLayoutResource() {
        return R.layout.activity_book_doctor_online;
    }
    @Override
    public void initData() {
    }
    String deptId;
    @Override
    public void initViews() {
        mViewPager.setAdapter(new DoctorFragmentAdapter(BookDoctorActivity.this, getSupportFragmentManager()));
        // Creates one tab per adapter page from getPageTitle, so it must run after setAdapter.
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
        TabLayout.Tab tab = mTabLayout.getTabAt(0);
        // getTabAt returns null when no tab exists at index 0; requireNonNull turns that into an
        // immediate exception.
        Objects.requireNonNull(tab).select();
    }
    @OnClick(R.id.btn_search)
    public void btn_search() {
        Bundle bundle = new Bundle();
        // The search screen receives the int 3 under the key "type".
        bundle.putInt("type", 3);
        startActivity(SearchDoctorActivity.class, bundle);
    }
}

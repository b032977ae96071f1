/*
 * Shows two tabbed pages, a MyCloudOrderFragment and a MyDiagnoseOrderFragment, in a ViewPager
 * linked to a TabLayout. The type extra picks the tab selected at start. The page extra is passed
 * to both fragments when the pager creates them.
 */
package com.renvelio.user.ui.activity.userinfo;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.renvelio.user.R;
import com.renvelio.user.base.BaseActivity;
import com.renvelio.user.ui.fragment.MyCloudOrderFragment;
import com.renvelio.user.ui.fragment.MyDiagnoseOrderFragment;

import java.util.Objects;

public class MyAskActivity extends BaseActivity {


    @BindView(R.id.timeline_tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.timeline_viewpager)
    ViewPager mViewPager;
    /**
     * Both are read from the intent in initData and default to 0. They must be set before
     * initViews builds the pager, because the adapter and the initial tab selection read them.
     */
    int page;
    int type;


    @Override
    public int getLayoutResource() {
        return R.layout.activity_my_ask;
    }

    @Override
    public void initViews() {

        mViewPager.setAdapter(new HistoryFragmentAdapter(this, getSupportFragmentManager()));
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(type);
        // getTabAt returns null for an index outside 0 to 1, so any type other than 0 or 1 makes
        // requireNonNull throw.
        Objects.requireNonNull(mTabLayout.getTabAt(type)).select();
    }

    @Override
    public void initData() {
        page = getIntent().getIntExtra("page", 0);
        type = getIntent().getIntExtra("type", 0);
    }


    public class HistoryFragmentAdapter extends FragmentPagerAdapter {
        private Context mContext;
        private static final int PAGE_COUNT = 2;

        public HistoryFragmentAdapter(Context context, FragmentManager fm) {
            super(fm);
            mContext = context;
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 yields the diagnose page. With PAGE_COUNT at 2, the pager
            // asks only for positions 0 and 1.
            if (position == 0) {
                return MyCloudOrderFragment.newInstance(1, page);
            }else{
                return MyDiagnoseOrderFragment.newInstance(2, page);
            }
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return "云门诊";
            }
            return "图文咨询";
        }
    }

}

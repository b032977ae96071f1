/*
 * Hosts a single-page tab strip and pager whose page is an IM list fragment built in the
 * constructor. The tab title lives in titleArrayList so the adapter can rewrite it with a count.
 * newInstance hands out one static instance, so the child fragments and the jump flags persist for
 * every caller. EventBus registration runs from initData to onDestroy. Each resume or unhide
 * clears alreadyJumpTo and calls getCloudList(1) and queryIMList(1) on the held fragments, while
 * jumpToPage and a sticky Logout event move the pager from outside.
 */
package com.renvelio.user.ui.activity.consult;

import androidx.annotation.NonNull;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.renvelio.user.R;
import com.renvelio.user.base.BaseFragment;
import com.renvelio.user.eventbus.Logout;
import com.renvelio.user.ui.fragment.DignoseOnlineFragment;
import com.renvelio.user.ui.fragment.IMFragment;
import com.renvelio.user.ui.fragment.NurseConsultListFragment;

import java.util.ArrayList;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import utils.LogUtil;

public class JiuZhenAddFragment extends BaseFragment {



    @BindView(R.id.timeline_tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.timeline_viewpager)
    ViewPager mViewPager;


    /**
     * Index of the page jumpToPage last moved to; together with alreadyJumpTo it decides whether a
     * later jump is allowed.
     */
    public int lastJumpIndex = 0;//跳到

    /**
     * Set by the first jumpToPage after a resume or unhide, and cleared again by onResume and by
     * onHiddenChanged(false).
     */
    public boolean alreadyJumpTo = false;

    /**
     * Titles the adapter reads by page index; setPageTitle overwrites entries in place, so the
     * list size bounds the page types it accepts.
     */
    public ArrayList<String> titleArrayList = new ArrayList<>();

    public IMFragment imFragment;
    public NurseConsultListFragment nurseConsultListFragment;
    public DignoseOnlineFragment dignoseOnlineFragment;

    public DoctorFragmentAdapter doctorFragmentAdapter;

    @SuppressLint("StaticFieldLeak")
    private  static JiuZhenAddFragment jiuZhenFragment;
    /**
     * Once an instance exists, every call returns that same object, so its child fragments and
     * fields are shared by all callers.
     */
    public static JiuZhenAddFragment newInstance(){
        if(jiuZhenFragment == null){
            jiuZhenFragment = new JiuZhenAddFragment();
        }
        return jiuZhenFragment;
    }

    /**
     * The child fragments are created here, before any view exists, so getItem can return them and
     * judgeDataPage can reach them.
     */
    public JiuZhenAddFragment() {
        this.imFragment = IMFragment.newInstance();
        nurseConsultListFragment = NurseConsultListFragment.newInstance();
        dignoseOnlineFragment = DignoseOnlineFragment.newInstance();
    }

    public DoctorFragmentAdapter getDoctorFragmentAdapter() {
        return doctorFragmentAdapter;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_jiuzhen;
    }

    @Override
    public void initData() {
        // The guard stops a repeated initData from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Entry 0 is the plain title the single page shows until setPageTitle adds a count to it.
        titleArrayList.add(getResources().getString(R.string.string_consult_graphic));
    }


    @Override
    public void initView() {

        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than the activity's.
        doctorFragmentAdapter = new DoctorFragmentAdapter(JiuZhenAddFragment.this, mContext, getChildFragmentManager());
        mViewPager.setAdapter(doctorFragmentAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
        // Selecting tab 0 keeps the strip in step with the pager's first page; requireNonNull
        // fails fast if setupWithViewPager produced no tab.
        Objects.requireNonNull(mTabLayout.getTabAt(0)).select();
    }

    /**
     * 跳转到指定页面（每次可见后只跳一次，除非目标页更靠前）
     */
    public synchronized void jumpToPage(int index){
        // lastJumpIndex is recorded on every accepted jump, so later calls compare against the
        // most recent target rather than the first one.
        if(index < lastJumpIndex||!alreadyJumpTo) {
            alreadyJumpTo = true;
            lastJumpIndex = index;
            mViewPager.setCurrentItem(index);
            Objects.requireNonNull(mTabLayout.getTabAt(index)).select();
        }
    }

    /**
     * 销毁
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from holding this instance and delivering events after
        // destruction.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 界面是否可见
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Clearing the flag before the refresh lets the next jumpToPage move the pager once more
        // after the fragment is shown.
        if (!hidden) {
            alreadyJumpTo = false;
            judgeDataPage();
        }
    }

    /**
     * 收到 logout 为 4 的事件时切换到第二页
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(Logout logout) {

        // Because the subscription is sticky, a Logout posted with postSticky before registration
        // is still delivered when initData registers.
        if (logout.logout == 4) {
            // Posting to the TabLayout moves the switch to a later main-loop pass, outside the
            // EventBus delivery, which for a sticky event happens inside register().
            mTabLayout.post(() -> {
                mViewPager.setCurrentItem(1);
                TabLayout.Tab tab = mTabLayout.getTabAt(1);
                // A missing tab is skipped here instead of throwing.
                if (tab != null) {
                    tab.select();
                }
            });
        }
    }

    /**
     * 返回 -- 重新刷新数据
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("JiuZhenFragment", "回调了onResume方法");
        judgeDataPage();
        // The flag is cleared after the refresh, so the next jumpToPage after resuming is allowed
        // to move the pager.
        alreadyJumpTo = false;
    }

    /**
     * 判断数据页面
     */
    private void judgeDataPage() {
        dignoseOnlineFragment.getCloudList(1);
        imFragment.queryIMList(1);
    }

    /**
     * 页面切换
     */
    public static class DoctorFragmentAdapter extends FragmentPagerAdapter {
        /**
         * There is a single page, so getItem and getPageTitle ignore the position.
         */
        private static final int PAGE_COUNT = 1;
        private Context context;
        private JiuZhenAddFragment jiuZhenFragment;

        public DoctorFragmentAdapter(JiuZhenAddFragment jiuZhenFragment, Context context, FragmentManager fm) {
            super(fm);
            this.context = context;
            this.jiuZhenFragment = jiuZhenFragment;
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @Override
        public @NonNull
        Fragment getItem(int position) {

            return jiuZhenFragment.imFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return jiuZhenFragment.titleArrayList.get(0);
        }

        /**
         * 刷新标题的数据
         */
        public void setPageTitle(int pageType, int size) {
            // Rejects any index outside titleArrayList before the switch runs.
            if(pageType >= jiuZhenFragment.titleArrayList.size()||pageType<0){
                return;
            }
            StringBuilder stringBuilder = new StringBuilder();
            // Example: setPageTitle(0, 3) stores the graphic-consult string followed by "(3)" at
            // index 0.
            switch (pageType) {
                case 0:
                    stringBuilder.append(context.getResources().getString(R.string.string_consult_graphic));
                    stringBuilder.append("(");
                    stringBuilder.append(size);
                    stringBuilder.append(")");
                    break;
                default:
                    break;
            }

            jiuZhenFragment.titleArrayList.set(pageType, stringBuilder.toString());
            // notifyDataSetChanged makes the TabLayout, linked by setupWithViewPager, rebuild its
            // tabs from getPageTitle, so the new text appears.
            notifyDataSetChanged();
        }
    }
}

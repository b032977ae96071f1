/*
 * Hosts a three-page tab strip and pager whose pages are the IM, nurse-consult and
 * online-diagnosis fragments. Their titles are kept in titleArrayList by page index so
 * setPageTitle can add counts. newInstance returns one static instance, so the same child
 * fragments and flags are shared by all callers. The adapter's instantiateItem writes back
 * whichever fragment the pager attaches, so the fields judgeDataPage uses point at the fragments
 * on screen. Resume and unhide clear alreadyJumpTo and refresh two pages, while jumpToPage and a
 * sticky Logout event switch pages from outside.
 */
package com.renvelio.user.ui.activity.consult;

import androidx.annotation.NonNull;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;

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

public class JiuZhenFragment extends BaseFragment {



    @BindView(R.id.timeline_tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.timeline_viewpager)
    ViewPager mViewPager;


    /**
     * Index of the page jumpToPage last moved to; together with alreadyJumpTo it decides whether
     * the next jump is allowed.
     */
    public int lastJumpIndex = 0;//跳到

    /**
     * Set by the first accepted jumpToPage, and cleared by onResume and by onHiddenChanged(false).
     */
    public boolean alreadyJumpTo = false;

    /**
     * Indexes 0, 1 and 2 hold the IM, nurse and online-diagnosis titles; getPageTitle and
     * setPageTitle both rely on this order.
     */
    public ArrayList<String> titleArrayList = new ArrayList<>();

    public IMFragment imFragment;
    public NurseConsultListFragment nurseConsultListFragment;
    public DignoseOnlineFragment dignoseOnlineFragment;

    public DoctorFragmentAdapter doctorFragmentAdapter;

    @SuppressLint("StaticFieldLeak")
    private static JiuZhenFragment jiuZhenFragment;
    /**
     * Once an instance exists, each call returns it, so the child fragments built in the
     * constructor are shared by every caller.
     */
    public static JiuZhenFragment newInstance(){
        if(jiuZhenFragment == null){
            jiuZhenFragment = new JiuZhenFragment();
        }
        return jiuZhenFragment;
    }

    /**
     * These instances serve getItem on first display; instantiateItem may later replace them with
     * the fragments the FragmentManager actually holds.
     */
    public JiuZhenFragment() {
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

        // Clearing first keeps exactly three entries if initData runs again on the shared
        // instance, so indexes 0 to 2 stay aligned with pages.
        titleArrayList.clear();
        titleArrayList.add(getResources().getString(R.string.string_consult_graphic));
        titleArrayList.add(getResources().getString(R.string.string_consult_nurse));
        titleArrayList.add(getResources().getString(R.string.string_consult_cloud));
    }


    @Override
    public void initView() {

        // The child fragment manager ties the three page fragments to this fragment's lifecycle
        // rather than the activity's.
        doctorFragmentAdapter = new DoctorFragmentAdapter(JiuZhenFragment.this, mContext, getChildFragmentManager());
        mViewPager.setAdapter(doctorFragmentAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
        Objects.requireNonNull(mTabLayout.getTabAt(0)).select();
    }

    /**
     * 跳转到指定页面（每次可见后只跳一次，除非目标页更靠前）
     */
    public synchronized void jumpToPage(int index){
        // Example: after onResume, jumpToPage(2) moves and records 2; jumpToPage(1) then moves
        // because 1 < 2; a following jumpToPage(2) is ignored until the flag is cleared.
        if(index < lastJumpIndex||!alreadyJumpTo) {
            alreadyJumpTo = true;
            lastJumpIndex = index;
            mViewPager.setCurrentItem(index);
            mTabLayout.getTabAt(index).select();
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
        // is delivered when initData registers.
        if (logout.logout == 4) {
            // Posting to the TabLayout runs the switch on a later main-loop pass, outside the
            // EventBus delivery, which for a sticky event happens inside register().
            mTabLayout.post(() -> {
                mViewPager.setCurrentItem(1);
                mTabLayout.getTabAt(1).select();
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
        // Cleared after the refresh, so the next jumpToPage after resuming is accepted.
        alreadyJumpTo = false;
    }

    /**
     * 判断数据页面
     */
    private void judgeDataPage() {
        // Both calls pass 1 and go to whichever diagnosis and IM instances instantiateItem last
        // stored.
        dignoseOnlineFragment.getCloudList(1);
        imFragment.queryIMList(1);
    }

    /**
     * 三个页面切换
     */
    public static class DoctorFragmentAdapter extends FragmentPagerAdapter {
        /**
         * Positions 0, 1 and 2 map to imFragment, nurseConsultListFragment and
         * dignoseOnlineFragment in getItem, instantiateItem and getPageTitle alike.
         */
        private static final int PAGE_COUNT = 3;
        private Context context;
        private JiuZhenFragment jiuZhenFragment;

        public DoctorFragmentAdapter(JiuZhenFragment jiuZhenFragment, Context context, FragmentManager fm) {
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
        Object instantiateItem(@NonNull ViewGroup container, int position) {
            // FragmentPagerAdapter returns a fragment the FragmentManager already holds, such as
            // one restored after recreation, and calls getItem only when none exists. Storing the
            // result keeps the outer fields on the attached instance.
            Object item = super.instantiateItem(container, position);
            switch (position){
                case 1:
                    jiuZhenFragment.nurseConsultListFragment = (NurseConsultListFragment) item;
                    break;
                case 2:
                    jiuZhenFragment.dignoseOnlineFragment = (DignoseOnlineFragment) item;
                    break;
                case 0:
                default:
                    // Any position outside 1 and 2 is treated as page 0, matching getItem and
                    // getPageTitle.
                    jiuZhenFragment.imFragment = (IMFragment) item;
                    break;
            }
            return item;
        }

        @Override
        public @NonNull
        Fragment getItem(int position) {

            switch (position){
                case 1:
                    return jiuZhenFragment.nurseConsultListFragment;
                case 2:
                    return jiuZhenFragment.dignoseOnlineFragment;
                case 0:
                default:
                    return jiuZhenFragment.imFragment;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {

            switch (position){
                case 1:
                    return jiuZhenFragment.titleArrayList.get(1);
                case 2:
                    return jiuZhenFragment.titleArrayList.get(2);
                case 0:
                default:
                    return jiuZhenFragment.titleArrayList.get(0);

            }
        }

        /**
         * 刷新标题的数据
         */
        public void setPageTitle(int pageType, int size) {
            // Rejects any index outside titleArrayList, so with three titles the accepted range is
            // 0 to 2.
            if(pageType >= jiuZhenFragment.titleArrayList.size()||pageType<0){
                return;
            }
            StringBuilder stringBuilder = new StringBuilder();
            // Example: setPageTitle(1, 5) stores the nurse-consult string followed by "(5)" at
            // index 1; types 0 and 2 do the same with the graphic and cloud strings.
            switch (pageType) {
                case 1:
                    stringBuilder.append(context.getResources().getString(R.string.string_consult_nurse));
                    stringBuilder.append("(");
                    stringBuilder.append(size);
                    stringBuilder.append(")");
                    break;
                case 2:
                    stringBuilder.append(context.getResources().getString(R.string.string_consult_cloud));
                    stringBuilder.append("(");
                    stringBuilder.append(size);
                    stringBuilder.append(")");
                    break;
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
            // tabs from getPageTitle, so the count appears.
            notifyDataSetChanged();
        }
    }
}

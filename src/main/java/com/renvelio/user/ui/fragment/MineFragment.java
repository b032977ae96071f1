/*
 * A deprecated profile page that shows the user's name and avatar from static BaseApplication
 * fields on each resume. On each resume it also asks the server for order counts, which feed badge
 * TextViews through setNum. Below these, a ViewPager with two tabs hosts the pages built by the
 * nested FragmentAdapter. onViewClicked routes taps on rows and order buttons to activities,
 * passing a "type" or "page" extra where needed. newInstance hands out one cached instance kept in
 * a static field.
 */
package com.renvelio.user.ui.fragment;

import androidx.annotation.NonNull;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.renvelio.user.R;
import com.renvelio.user.base.BaseApplication;
import com.renvelio.user.base.BaseFragment;
import com.renvelio.user.ui.activity.prescription.MyMedicineActivity;
import com.renvelio.user.ui.activity.userinfo.MyFamilyActivity;
import com.renvelio.user.ui.activity.userinfo.SettingActivity;
import com.renvelio.user.ui.activity.userinfo.UserInfoActivity;
import com.renvelio.user.ui.kotlin.DailyRecordListActivity;
import com.renvelio.user.util.ImageLoader;
import com.renvelio.user.util.ToastUtils;
import com.rest.response.OrderNumbersResponse;
import com.rest.response.UserResponse;

import app.api.RemoteApi;

import java.util.List;

import callback.ResponseCallback;

import utils.StringUtil;

@Deprecated
public class MineFragment extends BaseFragment {

    /**
     * Holds the instance that newInstance creates on its first call and returns on every later
     * call.
     */
    @SuppressLint("StaticFieldLeak")
    private static MineFragment mineFragment = null;
    @BindView(R.id.btn_family)
    RelativeLayout btnFamily;
    @BindView(R.id.btn_daily_record)
    RelativeLayout btnDailyRecord;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.img_head)
    ImageView img_head;
    @BindView(R.id.tv_unreadCount_dzf)
    TextView tvUnreadCountDzf;
    @BindView(R.id.tv_unreadCount_dfh)
    TextView tvUnreadCountDfh;
    @BindView(R.id.tv_unreadCount_ysh)
    TextView tvUnreadCountYsh;
    @BindView(R.id.tv_unreadCount_dsh)
    TextView tvUnreadCountDsh;
    @BindView(R.id.timeline_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.timeline_tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.top)
    RelativeLayout top;
    @BindView(R.id.my_medicine)
    LinearLayout myMedicine;
    @BindView(R.id.btn_daizhfu2)
    LinearLayout btnDaizhfu2;
    @BindView(R.id.btn_daifahuo)
    LinearLayout btnDaifahuo;
    @BindView(R.id.btn_yifahuo)
    LinearLayout btnYifahuo;
    @BindView(R.id.btn_yishouhuo)
    LinearLayout btnYishouhuo;
    @BindView(R.id.rl_setting)
    RelativeLayout rlSetting;


    /**
     * Serves exactly two pages, created on demand by getItem: position 0 is MineTuWenFragment, and
     * every other position, which with PAGE_COUNT 2 means only 1, is MineCloudFragment.
     */
    public static class FragmentAdapter extends FragmentPagerAdapter {
        private static final int PAGE_COUNT = 2;

        public FragmentAdapter(Context context, FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return MineTuWenFragment.newInstance();
            }
            return MineCloudFragment.newInstance();
        }


        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the same order as getItem, so tab 0 is the graphic-consultation page
            // and tab 1 the cloud-clinic page.
            if (position == 0)
                return "图文咨询";
            return "云门诊";
        }
    }

    //我的订单的数字设置
    private void getOrderNumbers() {
        // Only the response group with orderType 4 is read. Within it, status 401 feeds the dzf
        // badge, 402 the dfh badge and 403 the dsh badge, and other statuses are skipped. For
        // example, entries {401: 2, 403: 0} show "2" on the dzf badge and hide the dsh badge.
        RemoteApi.getInstance().listOrderNumbers(BaseApplication.currentUserId, new ResponseCallback<List<OrderNumbersResponse>>() {
            @Override
            public void onSuccess(List<OrderNumbersResponse> data) {
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).orderType == 4) {
                        for (int j = 0; j < data.get(i).orderNumbsers.size(); j++) {
                            // The three checks are independent, so if one status appears twice,
                            // the later entry's number is what stays on screen.
                            if (data.get(i).orderNumbsers.get(j).orderStatus == 401) {
                                setNum(tvUnreadCountDzf, data.get(i).orderNumbsers.get(j).number);
                            }
                            if (data.get(i).orderNumbsers.get(j).orderStatus == 402) {
                                setNum(tvUnreadCountDfh, data.get(i).orderNumbsers.get(j).number);
                            }
                            if (data.get(i).orderNumbsers.get(j).orderStatus == 403) {
                                setNum(tvUnreadCountDsh, data.get(i).orderNumbsers.get(j).number);
                            }
                        }

                    }
                }
            }
        });
    }

    private void getUserInfo() {
        RemoteApi.getInstance().getUserInfo(new ResponseCallback<UserResponse>() {
            @Override
            public void onSuccess(UserResponse data) {
            }

            @Override
            public void onError(Throwable e) {
                // A successful result is discarded; only a failure reaches the user, as a toast
                // built by ToastUtils.handleApiError.
                ToastUtils.handleApiError(mContext, e);
            }
        });
    }

    /**
     * The first call builds the fragment and stores it; later calls return that same object.
     */
    public static MineFragment newInstance() {
        if (null == mineFragment) {
            mineFragment = new MineFragment();
        }
        return mineFragment;
    }

    @SuppressLint("SetTextI18n")
    private void setNum(TextView tv, int number) {
        // Zero hides the badge with INVISIBLE, which keeps its layout space so neighbouring views
        // do not shift. Any other value, negatives included, is shown as decimal text; for
        // example, 12 becomes "12".
        if (number == 0) {
            tv.setVisibility(View.INVISIBLE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(number + "");
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView() {
        // The child fragment manager makes the two pages children of this fragment, and
        // setupWithViewPager then builds one tab per page from getPageTitle.
        mViewPager.setAdapter(new FragmentAdapter(mContext, getChildFragmentManager()));
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
        // getTabAt(0) is non-null here because setupWithViewPager has just created a tab for each
        // of the two pages.
        mTabLayout.getTabAt(0).select();
    }

    @Override
    public void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        //这里设置用户姓名
        if (!StringUtil.isEmpty(BaseApplication.name)) {
            // This runs on every resume, so edits made in other screens show on return; an empty
            // name leaves whatever text the view already had.
            tv_name.setText(BaseApplication.name);
        }

        //这里是设置头像
        if (!StringUtil.isEmpty(BaseApplication.avatar)) {
            ImageLoader.getInstance().loadCircleImageWithPlaceholder(mContext, img_head, BaseApplication.avatar);
        } else {
            // With no avatar URL, "女" picks the girl icon, and any other value, null included,
            // falls back to the boy icon.
            if ("女".equals(BaseApplication.sex)) {
                img_head.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_girl));
            } else {
                img_head.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_boy));
            }
        }

        getOrderNumbers();//刷新我的订单数字
    }

    /**
     * One handler serves every listed id. rl_prescription and my_medicine share the plain
     * MyMedicineActivity launch, while the four order buttons open the same activity with a "page"
     * extra.
     */
    @OnClick({R.id.top, R.id.rl_prescription, R.id.btn_family, R.id.btn_daizhfu2, R.id.btn_daifahuo, R.id.btn_yifahuo, R.id.btn_yishouhuo, R.id.rl_setting, R.id.btn_daily_record, R.id.my_medicine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top:
                startActivity(new Intent(mContext, UserInfoActivity.class));
                break;
            case R.id.btn_family:
                // MyFamilyActivity receives "type" 1 through BaseFragment's startActivity overload
                // that takes a class and a bundle.
                Bundle bundle2 = new Bundle();
                bundle2.putInt("type", 1);
                startActivity(MyFamilyActivity.class, bundle2);
                break;
            case R.id.rl_prescription:
            case R.id.my_medicine:
                startActivity(new Intent(mContext, MyMedicineActivity.class));
                break;
            // Page values 1 to 4 follow the button order: daizhfu2, daifahuo, yifahuo, yishouhuo.
            case R.id.btn_daizhfu2:
                Bundle bundle3 = new Bundle();
                bundle3.putInt("page", 1);
                startActivity(MyMedicineActivity.class, bundle3);
                break;
            case R.id.btn_daifahuo:
                Bundle bundle4 = new Bundle();
                bundle4.putInt("page", 2);
                startActivity(MyMedicineActivity.class, bundle4);
                break;
            case R.id.btn_yifahuo:
                Bundle bundle5 = new Bundle();
                bundle5.putInt("page", 3);
                startActivity(MyMedicineActivity.class, bundle5);
                break;
            case R.id.btn_yishouhuo:
                Bundle bundle6 = new Bundle();
                bundle6.putInt("page", 4);
                startActivity(MyMedicineActivity.class, bundle6);
                break;
            case R.id.rl_setting:
                startActivity(SettingActivity.class);
                break;
            case R.id.btn_daily_record:
                startActivity(DailyRecordListActivity.class);
                break;
            default:
                break;
        }
    }
}

package com.renvelio.user.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseActivity;
import com.renvelio.user.base.BaseApplication;
import com.renvelio.user.base.BaseFragment;
import com.renvelio.user.eventbus.Logout;
import com.renvelio.user.eventbus.RefreshEvent;
import com.renvelio.user.eventbus.VersionUpdateEvent;
import com.renvelio.user.ui.activity.consult.JiuZhenAddFragment;
import com.renvelio.user.ui.activity.userinfo.LoginActivity;
import com.renvelio.user.ui.fragment.CheckRecordFragment;
import com.renvelio.user.ui.fragment.HomeFragment;
import com.renvelio.user.ui.fragment.IMFragment;
import com.renvelio.user.ui.fragment.MineFragment1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main screen: the home, consult, card and mine tabs, shown and hidden in one container. It is
 * singleTask (manifest): the tabs are process-wide singletons, so there is one main screen, which a
 * later start (the pay result's 确定, a login) brings forward.
 */
public class MainActivity extends BaseActivity {

    private final BaseFragment[] tabs = {HomeFragment.newInstance(), JiuZhenAddFragment.newInstance(),
            CheckRecordFragment.newInstance(), MineFragment1.newInstance()};

    private RadioGroup rgTab;
    /** The user the tabs were loaded for. */
    private String userId = BaseApplication.currentUserId;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_main;
    }

    @Override
    public void initData() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initViews() {
        rgTab = findViewById(R.id.rg_tab);
        rgTab.setOnCheckedChangeListener((group, checkedId) -> showTab(group.indexOfChild(group.findViewById(checkedId))));
        rgTab.check(R.id.rb_home);
    }

    /**
     * Brought forward. After a cancelled account another user logs in on the login screen above:
     * the tabs load again for that user, from the home tab.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (!TextUtils.equals(userId, BaseApplication.currentUserId)) {
            userId = BaseApplication.currentUserId;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (Fragment tab : tabs) {
                if (tab.isAdded()) {
                    transaction.remove(tab);
                }
            }
            transaction.commitNowAllowingStateLoss();
            rgTab.clearCheck();
            rgTab.check(R.id.rb_home);
        }
    }

    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            if (i == index) {
                if (!tabs[i].isAdded()) {
                    // BaseFragment keeps its view for a later main screen: one hidden in an earlier one is still GONE
                    if (tabs[i].rootView != null) {
                        tabs[i].rootView.setVisibility(View.VISIBLE);
                    }
                    transaction.add(R.id.fl_content, tabs[i]);
                }
                transaction.show(tabs[i]);
            } else if (tabs[i].isAdded()) {
                transaction.hide(tabs[i]);
            }
        }
        transaction.commitNowAllowingStateLoss();
    }

    /**
     * 1: signed out or signed in elsewhere, back to login; 2: paid, to the consult tab;
     * 3: signed out, close.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onLogout(Logout logout) {
        if (logout.logout == 2) {
            EventBus.getDefault().removeStickyEvent(logout);
            rgTab.check(R.id.rb_consult);
        } else if (logout.logout == 1) {
            startActivity(LoginActivity.class);
            finish();
        } else if (logout.logout == 3) {
            finish();
        }
    }

    /**
     * HomeFragment checks the version when the main screen opens, before the mine tab exists:
     * kept sticky, so that tab shows the version on its first visit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVersionUpdate(VersionUpdateEvent event) {
        if (EventBus.getDefault().getStickyEvent(VersionUpdateEvent.class) != event) {
            EventBus.getDefault().postSticky(event);
        }
    }

    /**
     * 推送刷新消息列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(RefreshEvent event) {
        if (IMFragment.newInstance().isAdded()) {
            IMFragment.newInstance().queryIMList(0);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

/*
 * Fragment base class with a cached root view and a visibility hook driven by the ViewPager
 * user-visible hint. onCreateView inflates the subclass layout once, binds ButterKnife, then runs
 * initData before initView on every view creation. setUserVisibleHint and onCreateView share
 * isFragmentVisible, so a hint that arrives before the view exists is stored and delivered once
 * the view is built. The startActivity helpers build an explicit Intent against the host activity.
 */
package com.renvelio.user.base;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Fragment base
 */

public abstract class BaseFragment extends Fragment {

    protected Activity mContext;

    //是否显示
    private boolean isFragmentVisible;

    private boolean isFirst;

    public View rootView;


    @Override
    public void onAttach(@NonNull Context context) {
        // The cast throws ClassCastException when the host Context is not an Activity.
        this.mContext = (Activity) context;
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView outlives onDestroyView, so a recreated view reuses the same inflated tree and
        // keeps its view state, while initData and initView still run again.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutResource(), container, false);
        }
        //初始化控件
        ButterKnife.bind(this, rootView);
        initData();
        initView();
        //初始化完成
        if (isFragmentVisible && !isFirst) {
            onFragmentVisibleChange(true);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * 是够显示，故名思意，Viewpager中下一个Fragment，这个Fragment是否显示
     *
     * @param isVisibleToUser true ：显示 ，false：隐藏
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a true hint sets the flag here; a false hint before the view exists leaves an
        // earlier true in place.
        if (isVisibleToUser) {
            isFragmentVisible = true;
        }
        // Without a view the hint is only recorded, and onCreateView acts on it later.
        if (rootView == null) {
            return;
        }
        if (!isFirst && isVisibleToUser) {
            onFragmentVisibleChange(true);
            return;
        }
        // A false hint reports hidden once and clears the flag, so repeated false hints report
        // nothing more.
        if (isFragmentVisible) {
            onFragmentVisibleChange(false);
            isFragmentVisible = false;
        }
    }

    //在该page可见状态变化时调用
    private void onFragmentVisibleChange(boolean b) {


    }

    public abstract int getLayoutResource();
    /**
     * 布局数据初始化
     */
    public abstract void initData(); // 初始化Fragment数据

    /**
     * view初始化
     */
    public abstract void initView();

    /**
     * 跳转Activity
     *
     * @param clazz Activity
     */
    public void startActivity(Class<?> clazz) {
        startActivity(clazz, null);
    }

    /**
     * 跳转ActivityForResult
     *
     * @param clazz    Activity
     * @param requestCode 请求码
     */
    public void startActivityForResult(Class<?> clazz, int requestCode) {
        startActivityForResult(clazz, null, requestCode);
    }

    /**
     * 携带数据的页面跳转
     *
     * @param clazz  Activity
     * @param bundle 数据
     */
    public void startActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent();
        // requireActivity throws IllegalStateException when the fragment is not attached, so these
        // helpers work only while it is attached.
        intent.setClass(requireActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 携带数据的页面跳转
     *
     * @param clazz    Activity
     * @param bundle   数据
     * @param requestCode 请求码
     */
    public void startActivityForResult(Class<?> clazz, Bundle bundle,
                                       int requestCode) {
        Intent intent = new Intent();
        intent.setClass(requireActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The result comes back to this fragment's onActivityResult with the same request code.
        startActivityForResult(intent, requestCode);
    }


}

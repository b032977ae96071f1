/*
 * Fragment base class that wraps its layout in a LoadSir load service, so a subclass can switch
 * between result views. onCreateView inflates a fresh layout, binds ButterKnife, runs initData and
 * then initView, and only after that registers the layout. The LoadState convertor picks which
 * callback view is shown, and retry taps on a callback view call onNetReload.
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

import com.renvelio.user.ui.widget.EmptyCallback;
import com.renvelio.user.ui.widget.ErrorCallback;
import com.renvelio.user.util.LoadState;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.Convertor;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

/**
 * - 封装LoadSir类
 */
public abstract class BaseLoadsirFragment extends Fragment {
    /** 加载成功与否管理 */
    protected LoadService mBaseLoadService;

    /**
     * Set in onAttach by casting the Context; a non-Activity host throws ClassCastException.
     */
    protected Activity mContext;

    /** 数据初始化 */
    public abstract void initData();

    /** 布局资源id */
    public abstract int getLayoutResource();

    /** view初始化 */
    public abstract void initView();

    /** 网络重新加载 */
    public abstract void onNetReload(View v);


    @Override
    public void onAttach(@NonNull Context context) {
        this.mContext = (Activity) context;
        super.onAttach(context);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutResource(), container, false);
        ButterKnife.bind(this, rootView);
        // initData and initView run before register, so mBaseLoadService is still null inside them
        // on the first creation.
        initData();
        initView();
        // register wraps rootView, and the returned load layout must be what the fragment returns
        // for the callback views to appear.
        mBaseLoadService = LoadSir.getDefault().register(rootView, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                onNetReload(v);
            }
        }, new Convertor<LoadState>() {
            @Override
            public Class<? extends Callback> map(LoadState s) {
                // Success with empty data gives EmptyCallback, success with data gives
                // SuccessCallback (the real content), and any failure gives ErrorCallback whether
                // or not it is empty.
                if (s.isSuccess()) {
                    if (s.isEmpty()) {
                        return EmptyCallback.class;
                    } else {
                        return SuccessCallback.class;
                    }
                } else {
                    return ErrorCallback.class;
                }
            }
        });
        return mBaseLoadService.getLoadLayout();
    }

    /**
     * 跳转Activity
     *
     * @param clazz       Activity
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
     * 页面跳转
     *
     * @param clazz    Activity
     * @param bundle   携带数据
     */
    public void startActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent();
        // requireActivity throws IllegalStateException if the fragment is detached.
        intent.setClass(requireActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 携带数据的页面跳转
     *
     * @param clazz       Activity
     * @param bundle      数据
     * @param requestCode 请求码
     */
    public void startActivityForResult(Class<?> clazz, Bundle bundle,
                                       int requestCode) {
        Intent intent = new Intent();
        intent.setClass(requireActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }
}

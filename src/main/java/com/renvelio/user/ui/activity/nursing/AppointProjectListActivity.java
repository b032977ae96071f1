/*
 * Lists the nursing projects returned by the server and opens the booking flow for the one chosen.
 * initData shows a loading dialog, requests the projects with the argument "1", and appends the
 * reply to data, which AppointProjectAdapter displays. Tapping a row passes that project to
 * AppointStep1Activity, and tapping the header opens the nurse list. A static weak reference to
 * the running instance lets closeSelf finish this screen from other code, and onDestroy clears
 * that reference.
 */
package com.renvelio.user.ui.activity.nursing;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.renvelio.user.R;
import com.renvelio.user.adapter.AppointProjectAdapter;
import com.renvelio.user.base.BaseActivity;
import com.renvelio.user.util.ToastUtils;
import com.rest.response.NursingProjectResponse;

import app.api.RemoteApi;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import callback.ResponseCallback;

public class AppointProjectListActivity extends BaseActivity {

    /**
     * Shared with the adapter, which receives this same list in initViews, so rows appear once the
     * reply is appended and notifyDataSetChanged runs.
     */
    ArrayList<NursingProjectResponse.ChargeItemsBean> data = new ArrayList<>();
    @BindView(R.id.rv_appoint_project)
    RecyclerView recyclerView;
    AppointProjectAdapter mAdapter;
    /**
     * A static weak reference lets closeSelf finish this screen from elsewhere without keeping it
     * alive.
     */
    static WeakReference<Activity> mActivity;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    public void doBeforeSetcontentView() {
        ImmersionBar immersionBar = ImmersionBar.with(this);//初始化沉浸式
        immersionBar.fitsSystemWindows(false)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .navigationBarColor(R.color.black)
                .keyboardEnable(true)
                .init();
    }

    /**
     * Does nothing when no instance is registered or the instance has already been collected.
     */
    public static void closeSelf(){
        if (mActivity!=null && mActivity.get()!=null){
            mActivity.get().finish();
        }
    }
    @BindView(R.id.cl_head)
    ConstraintLayout clHead;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_nursing_project_list;
    }


    /**
     * Opens the nurse list with an empty bundle, so that screen starts with no extras.
     */
    public void nurse_button_action() {
        Bundle b = new Bundle();
        startActivity(AppointNurseListActivity.class, b);
    }

    @Override
    public void initData() {
        // Registered in initData, so closeSelf can only reach this screen after initData has run.
        mActivity = new WeakReference<>(this);
        // The dialog is dismissed on both success and error, so it cannot stay up after the
        // request ends.
        showLoadingDialog(mContext);
        RemoteApi.getInstance().getNursingProject("1",new ResponseCallback<NursingProjectResponse>() {
            @Override
            public void onSuccess(NursingProjectResponse nursingProjectResponse) {
                dismissLoadingDialog();
                // Adds to the existing rows and does not replace them.
                data.addAll(nursingProjectResponse.getChargeItems());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                ToastUtils.handleApiError(AppointProjectListActivity.this, e);
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void initViews() {

        tvTitle.setText("护理预约");
        // 纵向布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // 給RecyclerView 設定Adapter
        mAdapter = new AppointProjectAdapter(data);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle b = new Bundle();
            // The chosen project is passed as a Serializable under the key "item".
            b.putSerializable("item", data.get(position));
            startActivity(AppointStep1Activity.class, b);

        });

        // The header is a shortcut to the nurse list.
        clHead.setOnClickListener(v -> nurse_button_action());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the static reference so closeSelf becomes a no-op after this screen is destroyed.
        if (mActivity!=null && mActivity.get()==this){
            mActivity.clear();
            mActivity = null;
        }
    }
}

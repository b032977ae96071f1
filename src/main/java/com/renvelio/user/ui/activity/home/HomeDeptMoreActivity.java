/*
 * Lists all departments in a four-column grid and opens a doctor search for the one tapped.
 * getHomeDeptList fetches the list from RemoteApi, replaces the shared list in place and notifies
 * the adapter. It runs once from initData and again on every pull-to-refresh; load-more is turned
 * off.
 */
package com.renvelio.user.ui.activity.home;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renvelio.user.R;
import com.renvelio.user.adapter.DeptAdapter;
import com.renvelio.user.base.BaseActivity;
import com.renvelio.user.util.ToastUtils;
import com.rest.response.HomeDeptResponse;

import app.api.RemoteApi;

import java.util.ArrayList;
import java.util.List;

import callback.ResponseCallback;

import utils.DensityUtil;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class HomeDeptMoreActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private DeptAdapter deptAdapter;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.btn_add_family)
    TextView btnAddFamily;

    /**
     * The adapter wraps this list, so it is only changed in place. Click positions index into it
     * directly.
     */
    List<HomeDeptResponse> list = new ArrayList<>();


    @Override
    public int getLayoutResource() {
        return R.layout.activity_dept_list;
    }

    @Override
    public void initData() {
        // The response callback uses deptAdapter and refreshLayout, which are set up in initViews.
        // It therefore relies on those being ready by the time the response arrives.
        getHomeDeptList();
    }

    @Override
    public void initViews() {
        tvTitle.setText("全部科室");
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        deptAdapter = new DeptAdapter(list);
        recyclerView.setAdapter(deptAdapter);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each cell gets 6dp on both sides and 12dp below. Adjacent columns therefore sit
                // 12dp apart, and the outer columns keep 6dp from the edges.
                outRect.right = DensityUtil.dpToPx(HomeDeptMoreActivity.this, 6.0F);
                outRect.left = DensityUtil.dpToPx(HomeDeptMoreActivity.this, 6.0F);
                outRect.bottom = DensityUtil.dpToPx(HomeDeptMoreActivity.this, 12.0F);
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });

        deptAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(mContext, SearchDoctorActivity.class);
            // Passes the tapped department's id and name, plus a fixed type of 0, as extras to
            // SearchDoctorActivity.
            intent.putExtra("deptId", list.get(position).id);
            intent.putExtra("deptName", list.get(position).name);
            intent.putExtra("type", 0);
            mContext.startActivity(intent);
        });
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(layout -> getHomeDeptList());
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void getHomeDeptList() {
        RemoteApi.getInstance().listHomeDeptsByParent("1", new ResponseCallback<List<HomeDeptResponse>>() {
            @Override
            public void onSuccess(List<HomeDeptResponse> response) {
                // Clearing before adding replaces the old rows rather than appending, so repeated
                // refreshes do not duplicate departments.
                list.clear();
                list.addAll(response);
                deptAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(true);
            }

            @Override
            public void onError(Throwable e) {
                // Passing false marks the refresh as failed. The list keeps whatever it showed
                // before.
                refreshLayout.finishRefresh(false);
                ToastUtils.handleApiError(HomeDeptMoreActivity.this, e);
            }
        });
    }
}

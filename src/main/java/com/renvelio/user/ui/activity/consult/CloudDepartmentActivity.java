/*
 * Shows a searchable vertical list of entries fetched through RemoteApi.getDoctors, each with a
 * name and an introduction, and opens BookDoctorActivity with the tapped entry's id under
 * "deptId". initData, pull-to-refresh and the keyboard's search action all call getDepartmentList.
 * That method sends the current search text and, on success, replaces departmentList, the list
 * MyAdapter reads from.
 */
package com.renvelio.user.ui.activity.consult;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseActivity;
import com.renvelio.user.ui.activity.home.BookDoctorActivity;
import com.renvelio.user.util.ToastUtils;
import com.rest.response.Doctor;

import app.api.RemoteApi;

import java.util.ArrayList;
import java.util.List;

import callback.ResponseCallback;

import utils.DensityUtil;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 过期
 */
@Deprecated
public class CloudDepartmentActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView tvTitile;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.edt_search)
    EditText edt_search;
    MyAdapter departmentAdapter;
    /**
     * Shared by the request callback and the adapter. Each success clears it and refills it, so a
     * search shows only its own results.
     */
    List<Doctor> departmentList = new ArrayList<>();

    @Override
    public int getLayoutResource() {
        return R.layout.activity_cloud_department;
    }

    @Override
    public void initData() {
        getDepartmentList();
    }

    @Override
    public void initViews() {
        tvTitile.setText("找医生");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        departmentAdapter = new MyAdapter();
        recyclerView.setAdapter(departmentAdapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Puts a 1 dp gap, converted to pixels for this screen, below every row. The super
                // call leaves the other sides at zero.
                outRect.bottom = DensityUtil.dp2px(CloudDepartmentActivity.this, 1.0F);
            }
        });

        // Load-more is off and its listener is empty, so the list is a single page. Pulling down
        // re-runs initData, which refetches using whatever is in the search box.
        refreshLayout.setEnableLoadMore(false);

        refreshLayout.setOnRefreshListener(refreshLayout -> initData());
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
        });

        // Only the IME search action starts a fetch. Returning false leaves the action unconsumed,
        // so the editor's default handling still runs, and the keyboard is not hidden here.
        edt_search.setOnEditorActionListener(((v, actionId, event) -> {
            if(actionId == EditorInfo.IME_ACTION_SEARCH){
                getDepartmentList();
            }
            return false;
        }));

    }


    /**
     * Reads the search text at call time, so an empty box sends an empty string. Both callbacks
     * end the refresh animation, marked as success or failure. On error a message is shown through
     * ToastUtils and the old list stays on screen. departmentAdapter must already exist when a
     * response arrives.
     */
    private void getDepartmentList(){
        RemoteApi.getInstance().getDoctors(edt_search.getText().toString(), new ResponseCallback<List<Doctor>>() {
            @Override
            public void onSuccess(List<Doctor> list) {
                departmentList.clear();
                departmentList.addAll(list);
                departmentAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(true);
            }

            @Override
            public void onError(Throwable throwable) {
                refreshLayout.finishRefresh(false);
                ToastUtils.handleApiError(CloudDepartmentActivity.this, throwable);
            }
        });
    }

    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {
        @Override
        public int getItemCount() {
            return departmentList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // A new listener is set on every bind because holders are reused for other positions.
            // It passes the tapped entry's id under the "deptId" key.
            holder.itemView.setOnClickListener(view -> {
                Bundle bundle = new Bundle();
                bundle.putString("deptId", departmentList.get(position).id);
                startActivity(BookDoctorActivity.class, bundle);
            });
            holder.tv_department.setText(departmentList.get(position).name);
            holder.tv_info.setText(departmentList.get(position).introduction);
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated against the parent without attaching it, so the row keeps its own layout
            // params and the RecyclerView adds the view itself.
            return new Holder(LayoutInflater.from(CloudDepartmentActivity.this).inflate(R.layout.item_department_online, parent, false));
        }

        public class Holder extends RecyclerView.ViewHolder {
            TextView tv_department;
            TextView tv_info;

            public Holder(@NonNull View itemView) {
                super(itemView);
                tv_department = itemView.findViewById(R.id.tv_department);
                tv_info = itemView.findViewById(R.id.tv_info);
            }
        }
    }
}

/*
 * Lets the user search departments, pick one, and then pick a doctor in it to go on to payment.
 * Two lists share the screen, and one is shown at a time. A three-column department grid is fed by
 * getDepartmentList and a vertical doctor list by getDoctorList. A search brings back the grid and
 * a department tap brings up the doctor list. Tapping a doctor stores it in
 * BaseApplication.currentDoctor and also passes it to PayActivity. Pull-to-refresh reloads the
 * department grid without changing which list is visible.
 */
package com.renvelio.user.ui.activity.consult;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import io.reactivex.Observer;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseActivity;
import com.renvelio.user.base.BaseApplication;
import com.renvelio.user.ui.PayActivity;
import com.renvelio.user.util.ToastUtils;
import com.rest.response.Doctor;

import io.reactivex.disposables.Disposable;

import app.api.RemoteApi;

import java.util.ArrayList;
import java.util.List;

import callback.ResponseCallback;

import utils.DensityUtil;
import utils.KeyboardUtils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class DepartmentListActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.doctor_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.department_recyclerView)
    RecyclerView department_recyclerView;
    @BindView(R.id.edt_search)
    EditText edt_search;
    DepartmentAdapter departmentAdapter;
    MyAdapter adapter;
    /**
     * Both lists hold Doctor objects. Department entries use id and name, while doctor entries use
     * the doctor fields. Each list is replaced in full only by its own request.
     */
    List<Doctor> departmentList = new ArrayList<>();
    List<Doctor> doctorList = new ArrayList<>();

    @Override
    public int getLayoutResource() {
        return R.layout.activity_department_list;
    }

    @Override
    public void initData() {
        getDepartmentList();
    }

    @Override
    public void initViews() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 16 dp gap, in pixels for this screen, below each doctor row.
                outRect.bottom = DensityUtil.dp2px(DepartmentListActivity.this, 16.0F);
            }
        });

        // Load-more is disabled and its listener does nothing, so each list loads as a single
        // page.
        refreshLayout.setEnableLoadMore(false);

        refreshLayout.setOnRefreshListener(refreshLayout -> initData());
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {

        });

        // Three columns, so for example seven departments fill rows of 3, 3 and 1.
        department_recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        departmentAdapter = new DepartmentAdapter();
        department_recyclerView.setAdapter(departmentAdapter);


        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fetches departments, shows the grid in place of the doctor list and hides the
                // keyboard. The grid becomes visible before the response, so it shows its old
                // entries until new data arrives. Returning false leaves the action unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getDepartmentList();
                    department_recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    KeyboardUtils.hideSoftInput(DepartmentListActivity.this);
                }
                return false;
            }
        });
    }

    //刷新数据
    private void getDepartmentList() {
        // Uses the Observer overload of getDoctors. onNext replaces the grid's data but leaves the
        // refresh indicator running, and onComplete ends it as a success. onError ends it as a
        // failure, shows the error and keeps the old grid.
        RemoteApi.getInstance().getDoctors(edt_search.getText().toString(), new Observer<List<Doctor>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<Doctor> list) {
                departmentList.clear();
                departmentList.addAll(list);
                departmentAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                refreshLayout.finishRefresh(false);
                ToastUtils.handleApiError(DepartmentListActivity.this, e);
            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh(true);
            }

        });
    }

    private void getDoctorList(String departmentId) {
        // Loads one department's doctors without touching the refresh layout. On error only a
        // message is shown, and the previous doctors stay in the list.
        RemoteApi.getInstance().listDoctorsById(departmentId, new ResponseCallback<List<Doctor>>() {
            @Override
            public void onSuccess(List<Doctor> list) {
                doctorList.clear();
                doctorList.addAll(list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtils.handleApiError(DepartmentListActivity.this, throwable);
            }
        });
    }

    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {
        @Override
        public int getItemCount() {
            return doctorList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sets the app-wide current doctor before opening PayActivity and also puts
                    // the same doctor into the Bundle under "obj_Doctor".
                    BaseApplication.currentDoctor = doctorList.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("obj_Doctor", doctorList.get(position));
                    startActivity(PayActivity.class, bundle);
                }
            });
            holder.tv_department.setText(doctorList.get(position).deptName);
            holder.tv_level.setText(doctorList.get(position).jobTitleName);
            // Only the skill text gets a fixed label prefix. The other fields are set exactly as
            // they come.
            holder.tv_skill.setText("擅长:" + doctorList.get(position).docGoodAtNames);
            holder.tv_price.setText(doctorList.get(position).fee);
            holder.tv_turn_num.setText(doctorList.get(position).num);
            holder.tv_name.setText(doctorList.get(position).docName);
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(DepartmentListActivity.this).inflate(R.layout.item_doctor, parent, false));
        }

        public class Holder extends RecyclerView.ViewHolder {
            TextView tv_name;
            TextView tv_level;//主任医师/副主任医师/医生/...
            TextView tv_department;
            TextView tv_skill;
            TextView tv_turn_num;
            TextView tv_price;
            ImageView img_head;

            public Holder(@NonNull View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_level = itemView.findViewById(R.id.tv_level);
                tv_department = itemView.findViewById(R.id.tv_department);
                tv_skill = itemView.findViewById(R.id.tv_skill);
                tv_turn_num = itemView.findViewById(R.id.tv_turn_num);
                tv_price = itemView.findViewById(R.id.tv_price);
                img_head = itemView.findViewById(R.id.img_head);
            }
        }
    }

    public class DepartmentAdapter extends RecyclerView.Adapter<DepartmentAdapter.Holder> {
        @Override
        public int getItemCount() {
            return departmentList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Requests this department's doctors and swaps the grid for the doctor list at
                    // once. The list therefore shows its previous contents until the response
                    // arrives.
                    getDoctorList(departmentList.get(position).id);
                    department_recyclerView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            });
            holder.tv_name.setText(departmentList.get(position).name);
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(DepartmentListActivity.this).inflate(R.layout.item_depaterment, parent, false));
        }

        public class Holder extends RecyclerView.ViewHolder {
            TextView tv_name;
            ImageView img_head;

            public Holder(@NonNull View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
            }
        }
    }


}

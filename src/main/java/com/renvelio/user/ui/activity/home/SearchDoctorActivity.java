/*
 * Shows a paged, filterable list of doctors and sends a tapped doctor to a detail,
 * consultation-selection or payment screen. The filter state (department id, title code,
 * prescription flag, service type and search text) lives in activity fields. Each filter change
 * resets the page to 1 and calls queryDoctors, whose callback replaces or appends doctorList and
 * ends the refresh layout's refresh or load-more state. Filters are picked in a popup whose
 * adapter reads the shared list field. That field is refilled from a remote dictionary or from
 * fixed entries each time a popup opens. initData reads the intent extras and issues the first
 * query.
 */
package com.renvelio.user.ui.activity.home;

import androidx.annotation.NonNull;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.RemoteApi;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.Observer;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseActivity;
import com.renvelio.user.ui.PayActivity;
import com.renvelio.user.ui.activity.graphic.graphicSelect.GraphicSelectActivity;
import com.renvelio.user.ui.widget.PopWindow;
import com.renvelio.user.util.ImageLoader;
import com.renvelio.user.util.ToastUtils;
import com.rest.response.CloudDoctorResponse;
import com.rest.response.DicResponse;
import com.rest.response.Doctor;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import callback.ResponseCallback;

import utils.DensityUtil;
import utils.KeyboardUtils;
import utils.StringUtil;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Both inner adapters are non-static inner classes, so they read and write this activity's filter
 * fields, lists and views directly instead of receiving them as arguments.
 */
public class SearchDoctorActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_zhichen)
    TextView tvZhichen;
    @BindView(R.id.icon1)
    ImageView icon1;
    @BindView(R.id.tv_keshi)
    TextView tvKeshi;
    @BindView(R.id.doctor_recyclerView)
    RecyclerView rvDoctor;

    /**
     * Rebuilt on every showPopListView call and dismissed from AddMedicineAdapter's item click, so
     * a filter click relies on a popup having been created first.
     */
    private PopWindow mPopWindow;
    @BindView(R.id.btn_type)
    LinearLayout llType;
    @BindView(R.id.icon2)
    ImageView icon2;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.icon3)
    ImageView icon3;
    @BindView(R.id.tv_chufang)
    TextView tvChufang;
    @BindView(R.id.icon4)
    ImageView icon4;
    @BindView(R.id.edt_search)
    EditText edtSearch;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    /**
     * Recreated for each popup with its filter kind; the dictionary callbacks notify whichever
     * instance is current when the response arrives.
     */
    private AddMedicineAdapter adapter;
    /**
     * Backing data for the filter popup, shared by all filter kinds: each kind clears and refills
     * it, so only one popup's entries exist at a time. Position 0 is always a "全部" entry, which
     * the item click treats as clearing that filter.
     */
    List<DicResponse> list = new ArrayList<>();
    private DoctorAdapter doctorAdapter;
    /**
     * Rows of the result list; queryDoctors replaces them for page 1 and appends to them for later
     * pages.
     */
    List<Doctor> doctorList = new ArrayList<>();
    /**
     * One-based page number sent to the search; set to 1 before every fresh query, raised before a
     * load-more and lowered again if that load fails.
     */
    int current = 1;
    // 服务类型
    int diagType;
    // 搜索内容
    String searchContent = "";
    // 处方类型：1：处方；2：非处方
    String codeType = "";
    /**
     * Code of the last picked service-type entry ("0" to "3"), which the item click maps onto
     * diagType.
     */
    String codeServiceType = "";
    // 科室ID
    String deptId = "";
    // 医生职称
    String code = "";
    // 是否处方
    String isPrescription = "";
    /**
     * Department name from the intent or from the last picked department; the filter adapter
     * highlights the popup entry whose name equals it.
     */
    String deptName = "";
    /**
     * Taken from the intent and passed unchanged to GraphicSelectActivity when a doctor row is
     * tapped in image-text mode (diagType 1).
     */
    String checkDetailId;

    /**
     * Loads the department dictionary into the shared popup list, with a "全部" entry carrying an
     * empty id at position 0 so that picking it clears the department filter. It also ends the
     * refresh layout's refresh on completion or error. The subscription handle from onSubscribe is
     * not kept.
     */
    private void getDepartmentList() {
        RemoteApi.getInstance().getDicItems(new Observer<List<DicResponse>>() {
            @Override
            public void onNext(List<DicResponse> dicResponses) {
                // Clearing first keeps entries from piling up when the department popup is opened
                // more than once.
                list.clear();
                list.add(new DicResponse("全部", ""));
                list.addAll(dicResponses);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh(true);
            }

            @Override
            public void onError(Throwable e) {
                refreshLayout.finishRefresh(false);
                ToastUtils.handleApiError(SearchDoctorActivity.this, e);
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }
    /**
     * Same shape as getDepartmentList but for doctor titles through a ResponseCallback; it does
     * not touch the refresh layout, and an error only shows a toast.
     */
    private void getDictList() {
        RemoteApi.getInstance().getDoctorTitles(new ResponseCallback<List<DicResponse>>() {
            @Override
            public void onSuccess(List<DicResponse> response) {
                list.clear();
                list.add(new DicResponse("全部", ""));
                list.addAll(response);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleApiError(SearchDoctorActivity.this, e);
            }
        });
    }

    /**
     * Sends keyword, department id, diagType, title code, prescription flag, the current page and
     * a fixed page size of 10. deptId, name and isPrescription come from the arguments, while
     * diagType, code and current are read from fields at call time.
     */
    private void queryDoctors(String deptId, String name, String isPrescription) {
        RemoteApi.getInstance().searchCloudDoctorsByContent(name, deptId, diagType + "",
                code, isPrescription, current + "", 10 + "", new ResponseCallback<CloudDoctorResponse>() {
            @Override
            public void onSuccess(CloudDoctorResponse response) {
                // Page 1 replaces the list. Load-more stays on only for a full page: 7 records
                // turns it off, while 10 keeps it on so the next pull-up asks for page 2.
                if (current == 1) {
                    doctorList.clear();
                    doctorList.addAll(response.records);
                    refreshLayout.finishRefresh(true);
                    if (response.records.size() < 10) refreshLayout.setEnableLoadMore(false);
                    else refreshLayout.setEnableLoadMore(true);
                } else {
                    // On a later page an empty result marks the end of data and returns without
                    // notifying the adapter, since the list did not change.
                    if (response.records.size() == 0) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                        return;
                    }
                    doctorList.addAll(response.records);
                    refreshLayout.finishLoadMore();
                }
                doctorAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                // A failed page 1 ends the refresh as failed. A failed later page puts current
                // back, so after page 3 fails current is 2 again and the next pull-up asks for
                // page 3 once more.
                super.onError(e);
                ToastUtils.handleApiError(mContext, e);
                // 结束刷新状态
                if (current == 1) refreshLayout.finishRefresh(false);
                else {
                    current--;
                    refreshLayout.finishLoadMore(); // 结束加载更多
                }
            }
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_search_doctor;
    }
    @Override
    public void initViews() {
        // The title follows diagType as it stands when this runs: 1 is image-text consultation, 4
        // is outpatient booking, and any other value shows all doctors.
        if (diagType == 1) tvTitle.setText("图文问诊");
        else if (diagType == 4) tvTitle.setText("门诊预约");
        else tvTitle.setText("全部医生");
        rvDoctor.setLayoutManager(new LinearLayoutManager(this));
        doctorAdapter = new DoctorAdapter();
        rvDoctor.setAdapter(doctorAdapter);
        //  禁用上拉加载功能
        refreshLayout.setEnableLoadMore(false);
        // Pull-to-refresh restarts from page 1 with whatever filters and search text are currently
        // stored.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            current = 1;
            queryDoctors(deptId, searchContent, isPrescription);
        });
        //上拉加载
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The page is raised before the request; queryDoctors' onError lowers it again if the
            // request fails.
            current++;
            queryDoctors(deptId, searchContent, isPrescription);
        });
        // 监听输入框
        edtSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action runs a query. The text is saved in searchContent
            // so that later refreshes, load-mores and filter changes keep using it. Returning
            // false leaves the action unconsumed.
            if (actionId == EditorInfo.IME_ACTION_SEARCH){
                searchContent = edtSearch.getText().toString();
                current = 1;
                queryDoctors(deptId, searchContent, isPrescription);
                KeyboardUtils.hideSoftInput((SearchDoctorActivity.this));
            }
            return false;
        });
    }

    @Override
    public void initData() {
        // A missing "type" extra gives -1. Only 0 shows the service-type filter button; every
        // other value hides it.
        diagType = getIntent().getIntExtra("type", -1);
        deptName = getIntent().getStringExtra("deptName");
        checkDetailId = getIntent().getStringExtra("checkDetailId");
        if (diagType == 0) {
            llType.setVisibility(View.VISIBLE);
        } else {
            llType.setVisibility(View.GONE);
        }
        // 判断是否传科室名称
        if (!StringUtil.isEmpty(deptName)) {
            // deptId is read only when a department name was passed. The department tab is then
            // drawn bold and highlighted with that name, so the first query is already filtered by
            // department.
            deptId = getIntent().getStringExtra("deptId");
            tvZhichen.setTextColor(ContextCompat.getColor(this, R.color.lightBlack));
            tvKeshi.setTextColor(ContextCompat.getColor(this, R.color.color_5481fa));
            tvType.setTextColor(ContextCompat.getColor(this, R.color.lightBlack));
            tvChufang.setTextColor(ContextCompat.getColor(this, R.color.lightBlack));
            tvKeshi.setTypeface(Typeface.DEFAULT_BOLD);
            tvKeshi.setText(deptName);
        }
        // First load; current starts at 1, so this fetches page 1.
        queryDoctors(deptId, searchContent, isPrescription);
    }
    /**
     * Each of the four tab handlers highlights only its own label, resets all four typefaces to
     * plain and opens the popup with a filter kind: 0 department, 1 title, 2 prescription, 3
     * service type.
     */
    @OnClick(R.id.btn_zhichen)
    public void btn_zhichen(){
        tvZhichen.setTextColor(ContextCompat.getColor(this, R.color.color_5481fa));
        tvKeshi.setTextColor(ContextCompat.getColor(this, R.color.lightBlack));
        tvType.setTextColor(ContextCompat.getColor(this, R.color.lightBlack));
        tvChufang.setTextColor(ContextCompat.getColor(this, R.color.lightBlack));
        tvZhichen.setTypeface(Typeface.DEFAULT);
        tvKeshi.setTypeface(Typeface.DEFAULT);
        tvType.setTypeface(Typeface.DEFAULT);
        tvChufang.setTypeface(Typeface.DEFAULT);
        // Kind 1 makes the popup fetch doctor titles.
        showPopListView(tvZhichen, 1 );
    }
    @OnClick(R.id.btn_keshi)
    public void btn_keshi(){
        tvZhichen.setTextColor(ContextCompat.getColor(this, R.color.lightBlack));
        tvKeshi.setTextColor(ContextCompat.getColor(this, R.color.color_5481fa));
        tvType.setTextColor(ContextCompat.getColor(this, R.color.lightBlack));
        tvChufang.setTextColor(ContextCompat.getColor(this, R.color.lightBlack));
        tvZhichen.setTypeface(Typeface.DEFAULT);
        tvKeshi.setTypeface(Typeface.DEFAULT);
        tvType.setTypeface(Typeface.DEFAULT);
        tvChufang.setTypeface(Typeface.DEFAULT);
        // Kind 0 makes the popup fetch departments.
        showPopListView(tvKeshi, 0);
    }

    @OnClick(R.id.btn_type)
    public void tv_type(){
        tvZhichen.setTextColor(ContextCompat.getColor(this, R.color.lightBlack));
        tvKeshi.setTextColor(ContextCompat.getColor(this, R.color.lightBlack));
        tvType.setTextColor(ContextCompat.getColor(this, R.color.color_5481fa));
        tvChufang.setTextColor(ContextCompat.getColor(this, R.color.lightBlack));
        tvZhichen.setTypeface(Typeface.DEFAULT);
        tvKeshi.setTypeface(Typeface.DEFAULT);
        tvType.setTypeface(Typeface.DEFAULT);
        tvChufang.setTypeface(Typeface.DEFAULT);
        // Kind 3 fills the popup with fixed service-type entries.
        showPopListView(tvType, 3);
    }
    @OnClick(R.id.btn_chufang)
    public void tv_chufang(){
        tvZhichen.setTextColor(ContextCompat.getColor(this, R.color.lightBlack));
        tvKeshi.setTextColor(ContextCompat.getColor(this, R.color.lightBlack));
        tvType.setTextColor(ContextCompat.getColor(this, R.color.lightBlack));
        tvChufang.setTextColor(ContextCompat.getColor(this, R.color.color_5481fa));
        tvZhichen.setTypeface(Typeface.DEFAULT);
        tvKeshi.setTypeface(Typeface.DEFAULT);
        tvType.setTypeface(Typeface.DEFAULT);
        tvChufang.setTypeface(Typeface.DEFAULT);
        // Kind 2 fills the popup with fixed prescription entries.
        showPopListView(tvChufang, 2);
    }

    /**
     * 弹出筛选浮层
     */
    private void showPopListView(View view, int type) {
        // The popup content and adapter are built anew on each call. Kinds 0 and 1 fill the list
        // asynchronously, so the popup can appear before its entries arrive. Kinds 2 and 3 fill it
        // at once with fixed codes.
        View layout = LayoutInflater.from(this).inflate(R.layout.pop_window, null);
        RecyclerView rvPop = layout.findViewById(R.id.recycler_pop);
        rvPop.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddMedicineAdapter(this, type);
        rvPop.setAdapter(adapter);
        if (type == 0) {
            getDepartmentList();
        } else if (type == 1) {
            getDictList();
        } else if (type == 2) {
            // Prescription codes here are "0" all, "1" prescription and "2" non-prescription; the
            // item click turns them into isPrescription "", "1" and "0".
            list.clear();
            list.add(new DicResponse("全部", "0"));
            list.add(new DicResponse("处方", "1"));
            list.add(new DicResponse("非处方", "2"));
            adapter.notifyDataSetChanged();
        } else {
            // Service codes "1", "2" and "3" become diagType 1, 3 and 4 in the item click, and "0"
            // becomes diagType 0.
            list.clear();
            list.add(new DicResponse("全部", "0"));
            list.add(new DicResponse("图文问诊", "1"));
            list.add(new DicResponse("云门诊", "2"));
            list.add(new DicResponse("门诊挂号", "3"));
            adapter.notifyDataSetChanged();
        }
        // Full width and 300dp tall, with outside touches enabled; the result is kept so that an
        // item click can dismiss it.
        mPopWindow = new PopWindow.PopWindowBuilder(this)
                .setContentView(layout)
                .setOutsideTouchable(true)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(this, 300.0F))
                .create()
                .showAtLocation(view, 0, 0, Gravity.CENTER);
    }
    /**
     * Draws the shared list as text rows. The kind fixed at construction decides which filter a
     * click updates, and every branch then resets to page 1, re-queries and dismisses the popup.
     */
    public class AddMedicineAdapter extends RecyclerView.Adapter<AddMedicineAdapter.Holder> {
        int type;
        private Context context;
        public AddMedicineAdapter(Context context, int type) {
            this.context = context;
            this.type = type;
        }
        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onBindViewHolder(Holder holder, final int position) {
            // Names are compared with deptName for every filter kind, not only for departments.
            // "全部" is never highlighted, even when deptName equals it.
            holder.tv_name.setText(list.get(position).name);
            //设置默认选中：deptName传过来时
            if (list.get(position).name.equals(deptName) && !list.get(position).name.equals("全部")) {
                Log.e("每一项id---",list.get(position).name);
                holder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.color_5481fa));
            } else {
                holder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.commonBlack));
            }
            // 设置点击事件
            holder.itemView.setOnClickListener(v -> {
                // Department: position 0 clears both id and name and restores the plain "科室"
                // label. Any other row stores the entry's id and name and draws the tab bold and
                // highlighted.
                if (type == 0) {
                    if (position == 0) {
                        deptId = "";
                        deptName = "";
                        tvKeshi.setText("科室");
                        tvKeshi.setTextColor(ContextCompat.getColor(mContext, R.color.lightBlack));
                        tvKeshi.setTypeface(Typeface.DEFAULT);
                    } else {
                        tvKeshi.setText(list.get(position).name);
                        deptId = list.get(position).id;
                        deptName = list.get(position).name;
                        tvKeshi.setTypeface(Typeface.DEFAULT_BOLD);
                        tvKeshi.setTextColor(ContextCompat.getColor(context, R.color.color_5481fa));
                    }
                    current = 1;
                    queryDoctors(deptId, searchContent,isPrescription);
                    mPopWindow.dismiss();
                } else if (type == 1) {
                    // Title: the filter value is the entry's code field, not its id; position 0
                    // clears it and restores the "职称" label.
                    if (position == 0) {
                        code = "";
                        tvZhichen.setText("职称");
                        tvZhichen.setTextColor(ContextCompat.getColor(mContext, R.color.lightBlack));
                        tvZhichen.setTypeface(Typeface.DEFAULT);
                    } else {
                        code = list.get(position).code;
                        tvZhichen.setText(list.get(position).name);
                        tvZhichen.setTypeface(Typeface.DEFAULT_BOLD);
                        tvZhichen.setTextColor(ContextCompat.getColor(context, R.color.color_5481fa));
                    }
                    current = 1;
                    queryDoctors(deptId, searchContent,isPrescription);
                    mPopWindow.dismiss();
                } else if(type == 2){
                    // Code "1" sends isPrescription "1", code "2" sends "0", and any other code,
                    // including the "0" of "全部", clears the flag.
                    codeType = list.get(position).code;
                    if("1".equals(codeType)){
                        tvChufang.setTextColor(ContextCompat.getColor(context, R.color.color_5481fa));
                        tvChufang.setText("处方");
                        isPrescription = "1";
                        tvChufang.setTypeface(Typeface.DEFAULT_BOLD);
                    } else if("2".equals(codeType)){
                        tvChufang.setTextColor(ContextCompat.getColor(context, R.color.color_5481fa));
                        tvChufang.setText("非处方");
                        isPrescription = "0";
                        tvChufang.setTypeface(Typeface.DEFAULT_BOLD);
                    } else {
                        tvChufang.setText("处方权限");
                        tvChufang.setTextColor(ContextCompat.getColor(context, R.color.lightBlack));
                        isPrescription = "";
                    }
                    current = 1;
                    queryDoctors(deptId, searchContent,isPrescription);
                    mPopWindow.dismiss();
                } else {
                    // Changing diagType here also changes which screen DoctorAdapter opens on a
                    // row tap and which row buttons it shows.
                    codeServiceType = list.get(position).code;
                    if("1".equals(codeServiceType)){
                        tvType.setTextColor(ContextCompat.getColor(context, R.color.color_5481fa));
                        tvType.setText("图文问诊");
                        diagType = 1;
                        tvType.setTypeface(Typeface.DEFAULT_BOLD);
                    } else if("2".equals(codeServiceType)){
                        tvType.setTextColor(ContextCompat.getColor(context, R.color.color_5481fa));
                        tvType.setText("云门诊");
                        diagType = 3;
                        tvType.setTypeface(Typeface.DEFAULT_BOLD);
                    } else if("3".equals(codeServiceType)){
                        tvType.setTextColor(ContextCompat.getColor(context, R.color.color_5481fa));
                        tvType.setText("门诊挂号");
                        diagType = 4;
                        tvType.setTypeface(Typeface.DEFAULT_BOLD);
                    } else{
                        tvType.setText("服务类型");
                        tvType.setTextColor(ContextCompat.getColor(context, R.color.lightBlack));
                        diagType = 0;
                    }
                    current = 1;
                    queryDoctors(deptId, searchContent,isPrescription);
                    mPopWindow.dismiss();
                }
            });
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every filter kind uses the same single-text row layout.
            return new Holder(LayoutInflater.from(context).inflate(R.layout.item_textview, parent, false));
        }

        public class Holder extends RecyclerView.ViewHolder {
            TextView tv_name;

            public Holder(View view) {
                super(view);
                tv_name = view.findViewById(R.id.text);
            }
        }
    }
    /**
     * Binds doctor rows. Click routing and button visibility depend on the activity's diagType
     * when a row is bound or tapped, not on the doctor alone.
     */
    public class DoctorAdapter extends RecyclerView.Adapter<DoctorAdapter.Holder>{
        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(SearchDoctorActivity.this).inflate(R.layout.item_seach_doctor, parent, false));
        }
        @Override
        public int getItemCount() {
            return doctorList.size();
        }
        @Override
        @SuppressLint("SetTextI18n")
        public void onBindViewHolder(Holder holder, final int position) {
            //点击事件
            holder.itemView.setOnClickListener(v -> {
                // 0-全部；1-图文问诊；3-云门诊；4-门诊挂号
                if(diagType == 0 || diagType == 4){
                    // Modes 0 and 4 open the doctor detail screen by id with type 0. Mode 1 opens
                    // GraphicSelectActivity with the doctor object and checkDetailId. Mode 3 opens
                    // PayActivity with type 1. Any other value, such as -1 from a missing extra,
                    // does nothing.
                    Bundle bundle =new Bundle();
                    bundle.putString("id",doctorList.get(position).id);
                    bundle.putInt("type",0);
                    startActivity(DoctorDetailActivity.class,bundle);
                } else {
                    if (diagType == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("obj_Doctor", doctorList.get(position));
                        bundle.putInt("type", 0);
                        bundle.putString("checkDetailId",checkDetailId);
                        startActivity(GraphicSelectActivity.class, bundle);
                    } else if(diagType == 3){
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("obj_Doctor", doctorList.get(position));
                        bundle.putInt("type", 1);
                        startActivity(PayActivity.class, bundle);
                    }
                }
            });
            holder.tv_level.setText(doctorList.get(position).jobTitleName);
            holder.tv_skill.setText("擅长:"+doctorList.get(position).docGoodAtNames);
            holder.tv_star.setText(doctorList.get(position).score);
            holder.tv_name.setText(doctorList.get(position).docName);
            ImageLoader.getInstance().loadDefaultImage(SearchDoctorActivity.this,doctorList.get(position).thumbnailUrl,holder.img_head);
            // Only isPrescription 1 shows the "处方" badge; otherwise the text is set but the badge
            // is hidden.
            if(doctorList.get(position).isPrescription == 1){
                holder.tv_recipel.setText("处方");
                holder.tv_recipel.setVisibility(View.VISIBLE);
            } else {
                holder.tv_recipel.setText("非处方");
                holder.tv_recipel.setVisibility(View.GONE);
            }
            if (StringUtil.isEmpty(doctorList.get(position).num + "")) {
                holder.tv_turnNum.setVisibility(View.GONE);
            } else {
                holder.tv_turnNum.setVisibility(View.VISIBLE);
                holder.tv_turnNum.setText(doctorList.get(position).num + "");
            }
            // The department label is shown only when the doctor has a non-empty department name.
            if(!StringUtil.isEmpty(doctorList.get(position).deptName)){
                holder.tv_deptName.setText(doctorList.get(position).deptName);
                holder.tv_deptName.setVisibility(View.VISIBLE);
            } else {
                holder.tv_deptName.setVisibility(View.GONE);
            }
            holder.tvRecommend.setVisibility(View.GONE);
            holder.tv_star.setText(doctorList.get(position).score);
            // The booking button always opens PayActivity with type 1, and the consult button
            // opens GraphicSelectActivity with type 0 without a checkDetailId, whatever the
            // current mode.
            holder.btn_yuyue.setOnClickListener(v -> {
                Bundle bundle =new Bundle();
                bundle.putSerializable("obj_Doctor",doctorList.get(position));
                bundle.putInt("type",1);
                startActivity(PayActivity.class,bundle);
            });
            holder.btn_zixun.setOnClickListener(v -> {
                Bundle bundle =new Bundle();
                bundle.putSerializable("obj_Doctor",doctorList.get(position));
                bundle.putInt("type",0);
                startActivity(GraphicSelectActivity.class,bundle);
            });
            // Buttons appear only in modes 0 and 4, and then by the doctor's own diagType: 0 shows
            // both, 1 only consult, 3 only booking, anything else neither. Every branch sets both
            // visibilities because recycled holders keep their previous state.
            if(diagType == 0 || diagType == 4){
                if(doctorList.get(position).diagType == 0){
                    holder.btn_yuyue.setVisibility(View.VISIBLE);
                    holder.btn_zixun.setVisibility(View.VISIBLE);
                }else if(doctorList.get(position).diagType == 1){
                    holder.btn_yuyue.setVisibility(View.GONE);
                    holder.btn_zixun.setVisibility(View.VISIBLE);
                }else if(doctorList.get(position).diagType == 3){
                    holder.btn_yuyue.setVisibility(View.VISIBLE);
                    holder.btn_zixun.setVisibility(View.GONE);
                }else {
                    holder.btn_yuyue.setVisibility(View.GONE);
                    holder.btn_zixun.setVisibility(View.GONE);
                }
            } else {
                holder.btn_yuyue.setVisibility(View.GONE);
                holder.btn_zixun.setVisibility(View.GONE);
            }
        }
        /**
         * Looks up the row views once per holder. tvRecommend is hidden on every bind.
         */
        public class Holder extends RecyclerView.ViewHolder{
            TextView tv_name,tv_level,tv_recipel,tv_deptName,tv_skill,tv_star,btn_yuyue,btn_zixun,tv_turnNum,tvRecommend;
            RatingBar ratingBar;
            ImageView img_head;
            public Holder(View view) {
                super(view);
                tv_name = view.findViewById(R.id.tv_name);
                tv_level = view.findViewById(R.id.tv_level);
                tv_recipel = view.findViewById(R.id.tv_recipel);
                tv_deptName = view.findViewById(R.id.tv_deptName);
                tv_skill = view.findViewById(R.id.tv_skill);
                tv_star = view.findViewById(R.id.tv_star);
                img_head = view.findViewById(R.id.img_head);
                btn_yuyue = view.findViewById(R.id.btn_yuyue);
                btn_zixun = view.findViewById(R.id.btn_zixun);
                tv_turnNum = view.findViewById(R.id.tv_turn_num);
                tvRecommend = view.findViewById(R.id.iv_recommend);
            }
        }
    }
}

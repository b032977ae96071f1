/*
 * Shows a searchable, paged list of nurses and opens the pay screen for the one the user taps.
 * getNurseList fetches ten records at a time for the page held in current and for the given search
 * text. Pull-to-refresh, load-more and the keyboard search key each set current and then call it.
 * Replies are written into doctorList, which DoctorAdapter reads directly, and the adapter is then
 * told to redraw. Requests can overlap, so each reply is checked against the page and search text
 * it was sent with, and stale replies are dropped.
 */
package com.renvelio.user.ui.activity.nursing;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import io.reactivex.Observer;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseActivity;
import com.renvelio.user.util.ImageLoader;
import com.renvelio.user.util.ToastUtils;
import com.rest.response.NurseListResponse;

import app.api.RemoteApi;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import utils.DensityUtil;
import utils.KeyboardUtils;
import utils.StringUtil;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class AppointNurseListActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.doctor_recyclerView)
    RecyclerView doctor_recyclerView;
    @BindView(R.id.edt_search)
    EditText edt_search;
    @BindView(R.id.btn_back)
    ImageView btnBack;

    /**
     * Backing list for DoctorAdapter. A page-1 reply replaces its contents and a later page
     * appends to it, so it must only be changed on the main thread before notifyDataSetChanged.
     */
    List<NurseListResponse.RecordsBean> doctorList = new ArrayList<>();
    DoctorAdapter doctorAdapter;

    /**
     * One-based page number. Load-more raises it before sending the request, refresh and search
     * reset it to 1, and onError lowers it again after a failed load-more.
     */
    int current = 1;
    /**
     * Last search text the user submitted. onNext compares it with the text captured at call time
     * to detect replies from an older search.
     */
    String searchContent = "";
    String deptId = "";
    String code ="";
    String isPrescription = "";
    String deptName = "";
    String checkDetailId;


    @Override
    public int getLayoutResource() {
        return R.layout.activity_appoint_nurse_list;
    }

    /**
     * The page number and the page size "10" are sent as strings. The page is captured in a final
     * local so the callbacks can compare it with the latest value of current.
     */
    public void getNurseList(String searchContent) {
        final int page = current;
        RemoteApi.getInstance().listNurses(searchContent, current + "", "10", new Observer<NurseListResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(NurseListResponse nurseListResponse) {
                // A reply for another page or search text than the current one is dropped.
                if (page != current || !TextUtils.equals(searchContent, AppointNurseListActivity.this.searchContent)) {
                    // A dropped load-more reply must still stop the footer spinner. For example,
                    // if page 3 is in flight and the user pulls to refresh, current becomes 1, the
                    // page-3 reply is discarded, and finishLoadMore is called.
                    if (page > 1) {
                        refreshLayout.finishLoadMore();
                    }
                    return;
                }
                //加载的数据是第一页刷新
                if (current == 1) {
                    // When records are null on page 1, the old rows stay in place, but the refresh
                    // indicator still finishes as a success.
                    if (nurseListResponse.getRecords() != null) {
                        doctorList.clear();
                        doctorList.addAll(nurseListResponse.getRecords());
                    }
                    refreshLayout.finishRefresh(true);
                } else {
                    // A null or empty later page counts as the end of the data, so the footer
                    // switches to its no-more-data state and current keeps the empty page number.
                    if (nurseListResponse.getRecords() != null && nurseListResponse.getRecords().size() > 0) {
                        doctorList.addAll(nurseListResponse.getRecords());
                        refreshLayout.finishLoadMore();
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
                doctorAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleApiError(AppointNurseListActivity.this, e);
                // The branch is chosen by the current page, not the captured one, so a failed
                // load-more that arrives after a refresh finishes the refresh indicator instead.
                if (current == 1) {
                    refreshLayout.finishRefresh(false);
                } else {
                    // The page number is rolled back only if no newer request has replaced it, so
                    // the next load-more retries the same page. For example, page 2 fails while
                    // current is 2, current drops to 1, and the next load-more asks for page 2
                    // again.
                    if (page == current) {
                        current -= 1;
                    }
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }


    @Override
    public void initData() {
        // deptId is read from the intent extra "deptId" only when deptName is non-empty.
        if (!StringUtil.isEmpty(deptName)) {
            deptId = getIntent().getStringExtra("deptId");
        }
        // The first load asks for page 1 with the empty initial search text.
        getNurseList(searchContent);
    }


    @Override
    public void initViews() {
        tvTitle.setText("护理预约");
        // 纵向布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        doctor_recyclerView.setLayoutManager(linearLayoutManager);
        // 給RecyclerView 設定Adapter
        doctorAdapter = new DoctorAdapter();
        doctor_recyclerView.setAdapter(doctorAdapter);

        // Adds 16dp of space below every row, converted to pixels for the device density.
        doctor_recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // 设置间距
                outRect.bottom = DensityUtil.dp2px(AppointNurseListActivity.this,16f);
            }
        });
        //刷新监听
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // A pull-to-refresh always starts again from page 1 with the last submitted search
            // text.
            current = 1;
            getNurseList(searchContent);
        });
        //加载更多监听
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            current += 1;
            getNurseList(searchContent);
        });

        edt_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Submitting a search stores the text first, so that onNext accepts only replies
                // for it, then reloads from page 1. Returning false leaves the editor action
                // unconsumed.
                searchContent = edt_search.getText().toString();
                current = 1;
                getNurseList(searchContent);
                KeyboardUtils.hideKeyboard(this);
            }
            return false;
        });
    }

    public class DoctorAdapter extends RecyclerView.Adapter<DoctorAdapter.Holder> {

        @Override
        public int getItemCount() {
            return doctorList.size();
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull DoctorAdapter.Holder holder, int position) {
            // The click opens the pay screen for the row's position at bind time.
            holder.itemView.setOnClickListener(v -> startAppointNursePayActivity(position));
            holder.tv_skill.setText("简介:" + doctorList.get(position).getIntroduction());
            holder.tv_level.setText(doctorList.get(position).getJobTitle());//职位
            // An empty or null score is shown as "0.0".
            holder.tv_star.setText(TextUtils.isEmpty(doctorList.get(position).getScore()) ? "0.0" : doctorList.get(position).getScore());//评分

            holder.tv_name.setText(doctorList.get(position).getName());//姓名
            ImageLoader.getInstance().loadDefaultImage(AppointNurseListActivity.this, doctorList.get(position).getDoctorPicture(), holder.img_head);
            holder.tv_turnNum.setText("咨询数 " + doctorList.get(position).getConsultCount());
            holder.tv_deptName.setText(doctorList.get(position).getDeptName());
            holder.tv_star.setText(!TextUtils.isEmpty(doctorList.get(position).getScore()) ? doctorList.get(position).getScore() : "0.0");

            // The badge is hidden only for the exact string "0". Any other value, including null,
            // shows it.
            if ("0".equals(doctorList.get(position).isRecommend())) {
                holder.ivRecommend.setVisibility(View.GONE);
            } else {
                holder.ivRecommend.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public DoctorAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated against the parent for its layout params but not attached,
            // because RecyclerView attaches it itself.
            return new Holder(LayoutInflater.from(AppointNurseListActivity.this).inflate(R.layout.nurse_list_item, parent, false));
        }

        /**
         * Looks up the row's child views once, when the row is created, so binding does no view
         * lookups.
         */
        public class Holder extends RecyclerView.ViewHolder {

            TextView tv_name;
            TextView tv_level;
            TextView tv_recipel;
            TextView tv_skill;
            TextView tv_star;
            ImageView img_head;
            RatingBar ratingBar;
            TextView tv_turnNum;
            TextView tv_deptName;
            TextView ivRecommend;

            public Holder(@NonNull View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_level = itemView.findViewById(R.id.tv_level);
                tv_recipel = itemView.findViewById(R.id.tv_recipel);
                tv_deptName = itemView.findViewById(R.id.tv_deptName);
                tv_skill = itemView.findViewById(R.id.tv_skill);
                tv_star = itemView.findViewById(R.id.tv_star);
                img_head = itemView.findViewById(R.id.img_head);
                ratingBar = itemView.findViewById(R.id.ratingBar);
                tv_turnNum = itemView.findViewById(R.id.tv_turn_num);
                ivRecommend = itemView.findViewById(R.id.iv_recommend);
            }
        }
    }

    /**
     * Passes the whole nurse record to AppointNursePayActivity as a Serializable under the key
     * "AppointNursePayParams".
     */
    public void startAppointNursePayActivity(int position) {
        Bundle b = new Bundle();
        b.putSerializable("AppointNursePayParams", doctorList.get(position));
        startActivity(AppointNursePayActivity.class, b);
    }

}

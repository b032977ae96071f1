/*
 * Shows a paged list of doctors from listCloudDoctorsByDept, narrowed by three filter buttons that
 * each open a popup list of choices. The query is built from shared mutable fields: deptId,
 * content, code, isPrescription, type and the page counter current. Every filter choice resets
 * current to 1 and refetches. Pull-to-refresh also restarts at page 1, while load-more advances
 * current and a failed later page takes the step back. Popup choices are loaded into the shared
 * list field, either from a dictionary endpoint or from a fixed three-item set. Tapping a doctor
 * opens GraphicSelectActivity with that Doctor passed along.
 */
package com.renvelio.user.ui.activity.home;

import androidx.annotation.NonNull;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.Observer;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseActivity;
import com.renvelio.user.ui.activity.graphic.graphicSelect.GraphicSelectActivity;
import com.renvelio.user.ui.widget.PopWindow;
import com.renvelio.user.util.ImageLoader;
import com.renvelio.user.util.ToastUtils;
import com.rest.response.CloudDoctorResponse;
import com.rest.response.DicResponse;
import com.rest.response.Doctor;

import app.api.RemoteApi;

import callback.ResponseCallback;

import utils.DensityUtil;
import utils.StringUtil;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class BookDoctor2Activity extends BaseActivity {
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    @BindView(R.id.doctor_recyclerView)
    public RecyclerView doctor_recyclerView;

    @BindView(R.id.btn_zhichen)
    TextView btn_zhichen;
    @BindView(R.id.btn_keshi)
    TextView btn_keshi;

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.btn_search)
    public ImageView btnSearch;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.title)
    RelativeLayout title;

    @BindView(R.id.icon1)
    ImageView icon1;
    @BindView(R.id.icon2)
    ImageView icon2;
    @BindView(R.id.icon3)
    ImageView icon3;

    @BindView(R.id.tv_chufang)
    TextView tvChufang;

    /**
     * Backing data for whichever filter popup is open; all three popup types share this one list,
     * and AddMedicineAdapter reads it directly, so each popup clears and refills it.
     */
    List<DicResponse> list = new ArrayList<>();
    /**
     * Accumulates doctors across pages: page 1 replaces the contents and later pages append to
     * them; DoctorAdapter and the click handler index into it by position.
     */
    public List<Doctor> doctorList = new ArrayList<>();
    private PopWindow mPopWindow;
    public AddMedicineAdapter adapter;
    public DoctorAdapter doctorAdapter;
    /**
     * One-based page number sent with every doctor request as a string, alongside a fixed page
     * size of 10.
     */
    public int current = 1;
    public String content = "";
    public String codeType = "";
    /**
     * "0" is also the value restored when the first department entry is picked, so it is the value
     * sent when no department is chosen.
     */
    public String deptId = "0";
    public String code = "";

    /**
     * Sent as the prescription filter: "" when unset, "1" or "0" after a choice in the third
     * popup.
     */
    private String isPrescription = "";
    /**
     * Read from the launching intent (defaults to -1) and forwarded to listCloudDoctorsByDept as a
     * string.
     */
    public int type;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_book_docot2;
    }

    public String checkDetailId;

    @Override
    public void initData() {
        type = getIntent().getIntExtra("type", -1);
        checkDetailId = getIntent().getStringExtra("checkDetailId");
        // First load runs with the initial empty filters and current still at 1.
        getDoctorList(deptId, content, isPrescription);

    }

    @Override
    public void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        doctor_recyclerView.setLayoutManager(linearLayoutManager);
        doctorAdapter = new DoctorAdapter();
        doctor_recyclerView.setAdapter(doctorAdapter);
        doctor_recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 16dp gap below every doctor row.
                outRect.bottom = DensityUtil.dpToPx(mContext, 16);
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Resetting to page 1 makes onSuccess replace doctorList instead of appending.
            current = 1;
            getDoctorList(deptId, content, isPrescription);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Incremented before the request; getDoctorList's onError decrements it again so the
            // next load-more retries the same page.
            current++;
            getDoctorList(deptId, content, isPrescription);
        });

    }

    @OnClick(R.id.btn_zhichen)
    public void btn_zhichen() {
        // Highlights this button and its icon and greys the other two, then opens the popup with
        // type 1.
        icon1.setImageResource(R.mipmap.icon_pop);
        icon3.setImageResource(R.mipmap.icon_down);
        icon2.setImageResource(R.mipmap.icon_pop);
        btn_zhichen.setTextColor(ContextCompat.getColor(this, R.color.mainBlue));
        btn_keshi.setTextColor(ContextCompat.getColor(this, R.color.commonGrey));
        tvChufang.setTextColor(ContextCompat.getColor(this, R.color.commonGrey));
        showPopListView(btn_zhichen, 1);
    }

    @OnClick(R.id.btn_keshi)
    public void btn_keshi() {
        // Same highlighting pattern for this button, opening the popup with type 0.
        icon1.setImageResource(R.mipmap.icon_pop);
        icon3.setImageResource(R.mipmap.icon_pop);
        icon2.setImageResource(R.mipmap.icon_down);
        btn_zhichen.setTextColor(ContextCompat.getColor(this, R.color.commonGrey));
        btn_keshi.setTextColor(ContextCompat.getColor(this, R.color.mainBlue));
        tvChufang.setTextColor(ContextCompat.getColor(this, R.color.commonGrey));
        showPopListView(btn_keshi, 0);

    }

    @OnClick(R.id.btn_search)
    public void btn_search() {
        // Opens SearchDoctorActivity with type 1, while tapping a doctor here passes type 0, plus
        // the checkDetailId received by this activity.
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        bundle.putString("checkDetailId", checkDetailId);
        startActivity(SearchDoctorActivity.class, bundle);
    }

    /**
     * Each call builds a new popup and a new AddMedicineAdapter and stores it in the adapter
     * field, so the async loaders notify the latest popup. Types 1 and 0 fill the list
     * asynchronously. Until their response arrives, the popup shows whatever the shared list
     * already holds.
     */
    private void showPopListView(View view, int popType) {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View popView = layoutInflater.inflate(R.layout.pop_window, null);

        RecyclerView pop_recyclerView = popView.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        pop_recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new AddMedicineAdapter(this, popType);
        pop_recyclerView.setAdapter(adapter);
        if (popType == 1) {//1-获取级别
            getDictList();
        } else if (popType == 0) {   //0-获取全部科室
            getDepartmentList();
        } else {
            // The third filter's choices are built locally without a request; the click handler
            // tells them apart by comparing their code with "1" and "2".
            list.clear();
            list.add(new DicResponse("全部", "0"));
            list.add(new DicResponse("处方", "1"));
            list.add(new DicResponse("非处方", "2"));
            adapter.notifyDataSetChanged();
        }

        // Kept in a field so an item click in AddMedicineAdapter can dismiss it; shown full width
        // and 300dp tall.
        mPopWindow = new PopWindow.PopWindowBuilder(this)
                .setView(popView)
                .setOutsideTouchable(true)
                .size(LinearLayout.LayoutParams.MATCH_PARENT,
                        DensityUtil.dpToPx(this, 300))
                .create()
                .showAtLocation(view, 0, 0, Gravity.CENTER);
    }

    /*
     * 获取职称，挂号级别对应字典
     * */
    private void getDictList() {
        RemoteApi.getInstance().getDoctorTitles(new ResponseCallback<List<DicResponse>>() {
            @Override
            public void onSuccess(List<DicResponse> dictTitleResponses) {
                list.clear();
                // A leading "全部" entry is prepended, so popup position 0 is always the option the
                // click handler treats as clearing this filter.
                list.add(new DicResponse("全部", ""));
                list.addAll(dictTitleResponses);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleApiError(BookDoctor2Activity.this, e);
            }
        });
    }

    /*
     * 获取全部科室*/
    private void getDepartmentList() {
        // Unlike getDictList, this endpoint reports through an RxJava Observer; the list is filled
        // in onNext.
        RemoteApi.getInstance().getDicItems(new Observer<List<DicResponse>>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
            }

            @Override
            public void onNext(List<DicResponse> departmentReponseDTOS) {
                list.clear();
                // Same prepended first entry as in getDictList, so position 0 clears the
                // department filter.
                list.add(new DicResponse("全部", ""));
                list.addAll(departmentReponseDTOS);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                refreshLayout.finishRefresh(false);
                ToastUtils.handleApiError(BookDoctor2Activity.this, e);
            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh(true);
            }
        });
    }

    /**
     * The parameters shadow the fields of the same names; code, type and current are always read
     * from the fields. For example, after two load-mores current is 3 and page "3" of size "10" is
     * requested.
     */
    public void getDoctorList(String deptId, String content, String isPrescription) {
        RemoteApi.getInstance().listCloudDoctorsByDept(deptId, content, code, type + "", current + "", 10 + "", isPrescription, new ResponseCallback<CloudDoctorResponse>() {
            @Override
            public void onSuccess(CloudDoctorResponse cloudDoctorResponse) {
                Log.e("图文咨询医生====", cloudDoctorResponse.records.size() + "");
                // Page 1 replaces the list; later pages append to it. An empty later page ends
                // loading with no-more-data and returns before notifying, leaving the list and
                // current unchanged.
                if (current == 1) {
                    doctorList.clear();
                    doctorList.addAll(cloudDoctorResponse.records);
                    refreshLayout.finishRefresh(true);
                } else {
                    if (cloudDoctorResponse.records.size() == 0) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                        return;
                    }
                    doctorList.addAll(cloudDoctorResponse.records);
                    refreshLayout.finishLoadMore();
                }
                doctorAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleApiError(BookDoctor2Activity.this, e);
                // A failed first page reports a failed refresh. A failed later page steps current
                // back: if page 3 fails, current returns to 2 and the next load-more asks for 3
                // again.
                if (current == 1) {
                    refreshLayout.finishRefresh(false);
                } else {
                    current--;
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Renders the names in the shared list; the type fixed at construction decides which filter a
     * tap changes: 0 sets department, 1 sets code, anything else sets prescription.
     */
    public class AddMedicineAdapter extends RecyclerView.Adapter<AddMedicineAdapter.Holder> {
        private Context context;
        int type;

        public AddMedicineAdapter(Context context, int type) {
            this.context = context;
            this.type = type;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

            return new Holder(LayoutInflater.from(BookDoctor2Activity.this).inflate(R.layout.item_textview, viewGroup, false));
        }


        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onBindViewHolder(Holder viewHolder, final int position) {
            // The listener captures this bind's position and reads list at click time.
            viewHolder.itemView.setOnClickListener(v -> {
                if (type == 0) {
                    // Position 0 is the prepended all entry: it clears content, resets deptId to
                    // "0" and restores the button label.
                    if (position == 0) {
                        content = "";
                        deptId = "0";
                        btn_keshi.setText("科室");
                    } else {
                        // Both the chosen department's name (as content) and its id are sent to
                        // getDoctorList.
                        content = list.get(position).name;
                        btn_keshi.setText(list.get(position).name);
                        deptId = list.get(position).id;
                    }
                    btn_keshi.setTextColor(ContextCompat.getColor(context, R.color.mainBlue));
                    // a new filter starts again from the first page
                    current = 1;
                    getDoctorList(deptId, content, isPrescription);
                    mPopWindow.dismiss();

                } else if (type == 1) {
                    if (position == 0) {
                        // An empty code removes the filter; otherwise the chosen entry's code is
                        // sent.
                        code = "";
                        btn_zhichen.setText("职称");
                    } else {
                        code = list.get(position).code;
                        btn_zhichen.setText(list.get(position).name);
                    }
                    btn_zhichen.setTextColor(ContextCompat.getColor(context, R.color.mainBlue));
                    current = 1;
                    getDoctorList(deptId, content, isPrescription);
                    mPopWindow.dismiss();

                } else {
                    // Third popup: code "1" maps to isPrescription "1", "2" maps to "0", and any
                    // other code (the first entry) clears it to "" and greys the label.
                    codeType = list.get(position).code;
                    if ("1".equals(codeType)) {
                        tvChufang.setTextColor(ContextCompat.getColor(context, R.color.mainBlue));
                        tvChufang.setText("处方");
                        isPrescription = "1";
                    } else if ("2".equals(codeType)) {
                        tvChufang.setTextColor(ContextCompat.getColor(context, R.color.mainBlue));
                        tvChufang.setText("非处方");
                        isPrescription = "0";
                    } else {
                        tvChufang.setText("处方权限");
                        tvChufang.setTextColor(ContextCompat.getColor(context, R.color.commonGrey));
                        isPrescription = "";
                    }
                    current = 1;
                    getDoctorList(deptId, content, isPrescription);
                    mPopWindow.dismiss();

                }
            });
            viewHolder.tv_name.setText(list.get(position).name);
        }

        /**
         * Holds the single text view of item_textview.
         */
        public class Holder extends RecyclerView.ViewHolder {
            TextView tv_name;

            public Holder(View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.text);

            }
        }
    }

    /**
     * Shows doctorList rows and delegates all binding to the activity's inBindViewHolder.
     */
    public class DoctorAdapter extends RecyclerView.Adapter<DoctorAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

            return new Holder(LayoutInflater.from(BookDoctor2Activity.this).inflate(R.layout.item_book_doctor_online, viewGroup, false));
        }


        @Override
        public int getItemCount() {
            return doctorList.size();
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(Holder viewHolder, final int position) {
            inBindViewHolder(viewHolder, position);
        }

        public class Holder extends RecyclerView.ViewHolder {
            public TextView tv_name;
            public TextView tv_level;
            public TextView tv_recipel;//处方信息
            public TextView tv_deptName;
            public TextView tv_skill;
            public TextView tv_star;
            public ImageView img_head;
            public RatingBar ratingBar;
            public TextView tv_turnNum;
            public TextView tvRecommend;

            public Holder(View itemView) {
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
                tvRecommend = itemView.findViewById(R.id.iv_recommend);
            }
        }

    }

    /**
     * Fills one doctor row. Count and department views are hidden when their value is empty.
     * isPrescription equal to 1 picks one label, and any other number picks the other. Only an
     * isRecommend of exactly "0" hides the badge; null or any other value shows it. An empty score
     * falls back to getEvaluate().
     */
    public void inBindViewHolder(DoctorAdapter.Holder viewHolder, final int position) {
        // The click uses the position captured at bind time to pick the Doctor from doctorList.
        viewHolder.itemView.setOnClickListener(v -> {
            startGraphicSelectActivity(position);
        });
        viewHolder.tv_level.setText(doctorList.get(position).jobTitleName);
        viewHolder.tv_skill.setText("擅长:" + (doctorList.get(position).docGoodAtNames));
        viewHolder.tv_name.setText(doctorList.get(position).docName);
        if (!StringUtil.isEmpty(doctorList.get(position).num)) {
            viewHolder.tv_turnNum.setVisibility(View.VISIBLE);
            viewHolder.tv_turnNum.setText("咨询数 " + (doctorList.get(position).num));
        } else {
            viewHolder.tv_turnNum.setVisibility(View.GONE);
        }

        ImageLoader.getInstance().loadDefaultImage(this, doctorList.get(position).thumbnailUrl, viewHolder.img_head);
        if (doctorList.get(position).isPrescription == 1) {
            viewHolder.tv_recipel.setText("处方");
            viewHolder.tv_recipel.setTextColor(Color.parseColor("#ff209187"));
        } else {
            viewHolder.tv_recipel.setText("非处方");
            viewHolder.tv_recipel.setTextColor(Color.parseColor("#ffd5d5d5"));
        }
        if (!StringUtil.isEmpty(doctorList.get(position).deptName)) {
            viewHolder.tv_deptName.setVisibility(View.VISIBLE);
            viewHolder.tv_deptName.setText(doctorList.get(position).deptName);
        } else {
            viewHolder.tv_deptName.setVisibility(View.GONE);
        }
        if ("0".equals(doctorList.get(position).isRecommend)) {    //isRecommend (0=否)
            viewHolder.tvRecommend.setVisibility(View.GONE);
        } else {
            viewHolder.tvRecommend.setVisibility(View.VISIBLE);
        }

        if (!StringUtil.isEmpty(doctorList.get(position).score)) {
            viewHolder.tv_star.setText(doctorList.get(position).score);
        } else {
            viewHolder.tv_star.setText(doctorList.get(position).getEvaluate());
        }
    }

    /**
     * Hands the selected Doctor to GraphicSelectActivity as a Serializable under "obj_Doctor",
     * with type 0 and the received checkDetailId.
     */
    private void startGraphicSelectActivity(int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("obj_Doctor", doctorList.get(position));
        bundle.putInt("type", 0);
        bundle.putString("checkDetailId", checkDetailId);
        startActivity(GraphicSelectActivity.class, bundle);
    }


    @OnClick(R.id.tv_chufang)
    public void tv_chufang() {
        // Highlights the third filter and opens the popup with type 2, which takes the locally
        // built choices branch.
        icon1.setImageResource(R.mipmap.icon_down);
        icon3.setImageResource(R.mipmap.icon_pop);
        icon2.setImageResource(R.mipmap.icon_pop);
        btn_zhichen.setTextColor(ContextCompat.getColor(this, R.color.commonGrey));
        btn_keshi.setTextColor(ContextCompat.getColor(this, R.color.commonGrey));
        tvChufang.setTextColor(ContextCompat.getColor(this, R.color.mainBlue));
        showPopListView(tvChufang, 2);
    }
}

/*
 * Shows doctors that can be filtered by department, job title, prescription right and a half-day
 * slot, and opens PayActivity for a tapped doctor. The filter state lives in fields (currentId,
 * code, isPrescription) and in the selected entry of dateList. Each filter change, date tap or
 * pull-to-refresh ends in getDoctorList, whose success callback replaces doctorList and redraws
 * DoctorAdapter. The three filter tabs share one popup path: showPopListView installs a new
 * AddMedicineAdapter over the shared list and fills that list locally or from the server. That
 * adapter's click handler writes the chosen value into the filter fields and then calls
 * reloadDoctorList.
 */
package com.renvelio.user.ui.activity.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import androidx.annotation.NonNull;

import io.reactivex.Observer;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseActivity;
import com.renvelio.user.ui.PayActivity;
import com.renvelio.user.ui.widget.PopWindow;
import com.renvelio.user.util.ImageLoader;
import com.renvelio.user.util.ToastUtils;
import com.rest.response.CloudDoctorResponse;
import com.rest.response.DicResponse;
import com.rest.response.Doctor;

import app.api.RemoteApi;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import callback.ResponseCallback;

import utils.DensityUtil;
import utils.StringUtil;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class BookDoctorByDateActivity extends BaseActivity {


    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_zhichen)
    TextView tvZhichen;
    @BindView(R.id.icon1)
    ImageView icon1;
    @BindView(R.id.tv_keshi)
    TextView tvKeshi;
    @BindView(R.id.icon2)
    ImageView icon2;
    @BindView(R.id.tv_chufang)
    TextView tvChufang;
    @BindView(R.id.icon3)
    ImageView icon3;
    @BindView(R.id.doctor_recyclerView)
    RecyclerView doctor_recyclerView;
    @BindView(R.id.refresh_layout)
    RefreshLayout refreshLayout;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.btn_search)
    ImageView btnSearch;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.date_recyclerView)
    RecyclerView date_recyclerView;

    /**
     * Both adapters read the activity's lists directly, so a list change shows on screen only
     * after the matching notify call.
     */
    DateAdapter dateAdapter;
    DoctorAdapter doctorAdapter;

    /**
     * Index 0 is the 'all dates' entry with no fullDate; entries 1 to 28 are the morning and
     * afternoon slots added by getDateList.
     */
    List<DateItem> dateList = new ArrayList<>();
    /**
     * Holds only the latest response's records, because getDoctorList clears it before adding.
     */
    List<Doctor> doctorList = new ArrayList<>();
    /**
     * Page number sent with each doctor query; it is reset to 1 in initData and raised only by the
     * load-more listener.
     */
    int current = 1;
    /**
     * Sent as the department name argument of every doctor query.
     */
    String currentString = "";
    /**
     * Department id picked in the department popup; it becomes empty when the popup's first 'all'
     * row is chosen.
     */
    String currentId = "";
    String deptId = "0";
    /**
     * Last code picked in the prescription popup; the click handler maps it to isPrescription.
     */
    String codeType = "";
    /**
     * Job-title code from the title popup, sent as the last argument of the doctor query.
     */
    String code = "";
    private PopWindow mPopWindow;
    /**
     * Prescription filter sent to the server: "1", "0" or empty.
     */
    private String isPrescription = "";
    /**
     * Queries one page of doctors with the given filters; the 'all' chip and the load-more path
     * pass empty strings for dateS and period. On success the list is replaced, not appended, and
     * the refresh indicator closes as successful. On error a toast is shown and the indicator
     * closes as failed.
     */
    private void getDoctorList(String deptId, String deptName, String dateS, String period, String isPrescription, String jobTitle) {

        RemoteApi.getInstance().searchCloudDoctorsSimple(deptId, deptName, dateS, period,
                "3", current + "", "20", isPrescription, jobTitle, new ResponseCallback<CloudDoctorResponse>() {

                    @Override
                    public void onSuccess(CloudDoctorResponse response) {
                        doctorList.clear();
                        doctorList.addAll(response.records);
                        doctorAdapter.notifyDataSetChanged();
                        refreshLayout.finishRefresh(true);

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ToastUtils.handleApiError(BookDoctorByDateActivity.this, throwable);
                        refreshLayout.finishRefresh(false);

                    }
                });

    }

    /**
     * Takes the date and period from the selected chip. The 'all' entry has a null fullDate, so
     * when it is selected both values stay empty. Example: with entry 3 (second day, morning)
     * selected, dateS is that day's yyyy-MM-dd and period is "am". The page number is left as it
     * is.
     */
    private void reloadDoctorList() {
        String dateS = "";
        String period = "";
        for (DateItem item : dateList) {
            if (item.selected && item.fullDate != null) {
                dateS = item.fullDate;
                period = item.period;
            }
        }
        getDoctorList(currentId, currentString, dateS, period, isPrescription, code);
    }

    /**
     * Resets to page 1 and loads doctors with no slot values, then fills dateList with the 'all'
     * entry selected.
     */
    @Override
    public void initData() {
        current = 1;
        getDoctorList(currentId, currentString, "", "", isPrescription, code);

        getDateList();

    }

    /**
     * Builds a new formatter per call in the default time zone and locale; the result becomes
     * fullDate, the slot date passed to the doctor query.
     */
    private String getAllTime(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    /**
     * Short month-day text shown on a date chip.
     */
    private String getTime(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        return sdf.format(date);
    }

    /**
     * One chip of the date strip; the 'all' chip is created empty, so all of its text fields stay
     * null.
     */
    public static class DateItem {
        public String fullDate; // yyyy-MM-dd
        public String dateLabel; // MM-dd
        public boolean selected = false;
        public String period; // “am” or “pm”
        public String timeLabel; // e.g. 周三上午
    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes this
     * Sunday-first array; a Thursday (5) gives index 4.
     */
    private String getDay(Calendar calendar) {
        String[] days = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        return days[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * Produces 29 entries: the 'all' entry, then for each of the next 14 days a morning entry at
     * odd index 2i-1 and an afternoon entry at even index 2i. Today is left out because i starts
     * at 1.
     */
    private void getDateList() {
        // first entry stands for "all dates"; then morning and afternoon slots for the next 14 days
        dateList.add(new DateItem());
        for (int i = 1; i < 15; i++) {
            for (int j = 0; j < 2; j++) {
                // A fresh calendar per entry makes each offset count from now instead of adding
                // up. Calendar's lenient mode rolls an overflowing day into the next month: day 30
                // plus 3 in a 31-day month becomes day 2 of the next month.
                Calendar calendar = Calendar.getInstance();
                DateItem item = new DateItem();
                calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + i);
                item.dateLabel = getTime(calendar.getTime());
                item.fullDate = getAllTime(calendar.getTime());
                // j picks the half-day: 0 gives the morning label and "am", 1 gives the afternoon
                // label and "pm".
                if (j == 0) {
                    item.timeLabel = getDay(calendar) + "上午";
                    item.period = "am";
                } else {
                    item.timeLabel = getDay(calendar) + "下午";
                    item.period = "pm";
                }
                dateList.add(item);
            }

        }

        // The 'all' chip starts selected, which matches the query without slot values made in
        // initData.
        dateList.get(0).selected = true;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_book_docot_date;
    }

    @Override
    public void initViews() {


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        doctor_recyclerView.setLayoutManager(layoutManager);
        doctorAdapter = new DoctorAdapter();
        doctor_recyclerView.setAdapter(doctorAdapter);
        doctor_recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only the bottom offset is set, giving an 8dp gap below each doctor card.
                outRect.bottom = DensityUtil.dp2px(BookDoctorByDateActivity.this, 8.0F);
            }
        });


        // Load-more is switched off, so the listener below runs only if load-more is enabled
        // again. Pull-to-refresh reloads the current page with the selected slot.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(layout -> reloadDoctorList());
        refreshLayout.setOnLoadMoreListener(layout -> {
            // Advances the page and queries without slot values; the success callback then
            // replaces doctorList with that page.
            current++;
            getDoctorList(currentId, currentString, "", "", isPrescription, code);
        });

        //2. 水平滚动的选择栏
        LinearLayoutManager ll_man = new LinearLayoutManager(this);
        // The date strip scrolls sideways, and each chip gets 8dp of space on its right.
        ll_man.setOrientation(RecyclerView.HORIZONTAL);
        date_recyclerView.setLayoutManager(ll_man);
        dateAdapter = new DateAdapter();
        date_recyclerView.setAdapter(dateAdapter);
        date_recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = DensityUtil.dp2px(BookDoctorByDateActivity.this, 8.0F);
            }
        });


    }



    /**
     * Renders doctorList as cards. Each bind sets every view, covering both branches of each
     * condition, because recycled holders keep the state of the card they showed before.
     */
    public class DoctorAdapter extends RecyclerView.Adapter<DoctorAdapter.Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(BookDoctorByDateActivity.this).inflate(R.layout.item_book_doctor_online, parent, false));
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // The listener captures the position at bind time and passes that doctor to
            // PayActivity with type 1; a later bind replaces it.
            holder.itemView.setOnClickListener(v -> {

                Bundle bundle = new Bundle();
                bundle.putSerializable("obj_Doctor", doctorList.get(position));
                bundle.putInt("type", 1);
                startActivity(PayActivity.class, bundle);

            });
            holder.tv_level.setText(doctorList.get(position).jobTitleName);
            holder.tv_skill.setText("擅长:" + doctorList.get(position).docGoodAtNames);
            // Shows the raw score text; the rating bar below gets the parsed number.
            holder.tv_star.setText(doctorList.get(position).score);
            holder.tv_name.setText(doctorList.get(position).docName);
            ImageLoader.getInstance().loadDefaultImage(BookDoctorByDateActivity.this, doctorList.get(position).thumbnailUrl, holder.img_head);
            // isPrescription is compared with the number 1; any other value shows the
            // non-prescription label in grey.
            if (doctorList.get(position).isPrescription == 1) {
                holder.tv_recipel.setText("处方");
                holder.tv_recipel.setTextColor(Color.parseColor("#ff209187"));
            } else {
                holder.tv_recipel.setText("非处方");
                holder.tv_recipel.setTextColor(Color.parseColor("#ffd5d5d5"));
            }
            // The consult-count and department rows are hidden with GONE when empty, so the card
            // closes up the gap.
            if (!StringUtil.isEmpty(doctorList.get(position).num)) {
                holder.tv_turnNum.setVisibility(View.VISIBLE);
                holder.tv_turnNum.setText("咨询数 " + doctorList.get(position).num);
            } else {
                holder.tv_turnNum.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(doctorList.get(position).deptName)) {
                holder.tv_deptName.setVisibility(View.VISIBLE);
                holder.tv_deptName.setText(doctorList.get(position).deptName);
            } else {
                holder.tv_deptName.setVisibility(View.GONE);
            }
            // Only the exact string "0" hides the recommend badge; null or any other value shows
            // it.
            if ("0".equals(doctorList.get(position).isRecommend)) {
                holder.ivRecommend.setVisibility(View.GONE);
            } else {
                holder.ivRecommend.setVisibility(View.VISIBLE);
            }
            // A missing or non-numeric score shows as 0.
            holder.ratingBar.setRating((float) StringUtil.parseDouble(doctorList.get(position).score));
        }

        @Override
        public int getItemCount() {
            return doctorList.size();
        }

        /**
         * Looks up the card's views once per holder, so binds don't search the view tree again.
         */
        public class Holder extends RecyclerView.ViewHolder {
            TextView tv_deptName, tv_name, tv_level, tv_skill, tv_star, tv_recipel, tv_turnNum;
            ImageView img_head;
            TextView ivRecommend;
            RatingBar ratingBar;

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
                ivRecommend = itemView.findViewById(R.id.iv_recommend);
            }

        }
    }


    /**
     * Renders dateList as chips: the selected chip is drawn white on green, the others light black
     * on grey.
     */
    public class DateAdapter extends RecyclerView.Adapter<DateAdapter.Holder> {

        public class Holder extends RecyclerView.ViewHolder {
            TextView tv_date;
            TextView tv_time;
            TextView tv_all;
            RelativeLayout container;

            public Holder(View itemView) {
                super(itemView);
                tv_date = itemView.findViewById(R.id.tv_date);
                tv_time = itemView.findViewById(R.id.tv_time);
                tv_all = itemView.findViewById(R.id.tv_all);
                container = itemView.findViewById(R.id.container);
            }
        }


        @Override
        public int getItemCount() {
            return dateList.size();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(BookDoctorByDateActivity.this).inflate(R.layout.item_book_date, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {

            if (dateList.get(position).selected) {
                holder.tv_date.setTextColor(getResources().getColor(R.color.white));
                holder.tv_time.setTextColor(getResources().getColor(R.color.white));
                holder.tv_all.setTextColor(getResources().getColor(R.color.white));
                holder.container.setBackgroundResource(R.drawable.item_bg_green);
            } else {
                holder.tv_date.setTextColor(getResources().getColor(R.color.lightBlack));
                holder.tv_time.setTextColor(getResources().getColor(R.color.lightBlack));
                holder.tv_all.setTextColor(getResources().getColor(R.color.lightBlack));

                holder.container.setBackgroundResource(R.drawable.item_bg_grey);
            }
            // Position 0 is the 'all' chip, so only tv_all is shown. INVISIBLE, unlike GONE, keeps
            // the hidden labels' space in the layout.
            if (position == 0) {
                holder.tv_date.setVisibility(View.INVISIBLE);
                holder.tv_time.setVisibility(View.INVISIBLE);
                holder.tv_all.setVisibility(View.VISIBLE);
            } else {
                holder.tv_date.setVisibility(View.VISIBLE);
                holder.tv_time.setVisibility(View.VISIBLE);
                holder.tv_all.setVisibility(View.INVISIBLE);
                holder.tv_date.setText(dateList.get(position).dateLabel);
                holder.tv_time.setText(dateList.get(position).timeLabel);
            }
            // A tap queries at once with the chip's slot, using empty values for position 0. It
            // then clears every flag and marks only this chip, so reloadDoctorList finds a single
            // selection, and notifyDataSetChanged redraws all chips to move the highlight. The
            // page number is not reset.
            holder.itemView.setOnClickListener(v -> {
                if (position == 0) {
                    getDoctorList(currentId, currentString, "", "", isPrescription, code);

                } else {
                    getDoctorList(currentId, currentString, dateList.get(position).fullDate, dateList.get(position).period, isPrescription, code);

                }
                for (int i = 0; i < dateList.size(); i++) {
                    dateList.get(i).selected = false;
                }
                dateList.get(position).selected = true;
                notifyDataSetChanged();
            });
        }
    }

    /**
     * Highlights the department tab, greys the other two, and opens the popup in department mode
     * (type 0).
     */
    @OnClick(R.id.btn_keshi)
    public void btn_keshi() {

        tvZhichen.setTextColor(ContextCompat.getColor(this, R.color.commonGrey));
        tvKeshi.setTextColor(ContextCompat.getColor(this, R.color.mainBlue));
        tvChufang.setTextColor(ContextCompat.getColor(this, R.color.commonGrey));
        showPopListView(tvKeshi, 0);
    }

    /**
     * Highlights the job-title tab, greys the other two, and opens the popup in title mode (type
     * 1).
     */
    @OnClick(R.id.btn_zhichen)
    public void btn_zhichen() {
        tvZhichen.setTextColor(ContextCompat.getColor(this, R.color.mainBlue));
        tvKeshi.setTextColor(ContextCompat.getColor(this, R.color.commonGrey));
        tvChufang.setTextColor(ContextCompat.getColor(this, R.color.commonGrey));
        showPopListView(tvZhichen, 1);


    }

    /**
     * Replaces the shared adapter field with a new adapter for this type, so later server
     * callbacks notify the adapter that is on screen. Type 1 loads job titles and type 0 loads
     * departments from the server. Any other type fills the list at once with three fixed
     * prescription choices.
     */
    private void showPopListView(View anchorView, int type) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_window, null);
        RecyclerView recyclerView = contentView.findViewById(R.id.list_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new AddMedicineAdapter(this, type);
        recyclerView.setAdapter(adapter);
        if (type == 1) {
            getDictList();
        } else if (type == 0) {
            getDepartmentList();
        } else {
            list.clear();
            list.add(new DicResponse("全部", "0"));
            list.add(new DicResponse("处方", "1"));
            list.add(new DicResponse("非处方", "2"));
            adapter.notifyDataSetChanged();
        }

        // The window is full width and 300dp tall, shown below the anchor; it is kept in
        // mPopWindow so a row click can dismiss it.
        mPopWindow = new PopWindow.PopWindowBuilder(this)
                .setView(contentView)
                .setFocusable(true).size(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(this, 300.0F)).create().showAsDropDown(anchorView, 0, 0, Gravity.CENTER);


    }

    /**
     * Row data shared by all three popup modes. Each fill clears it first and puts an 'all' row at
     * index 0, which the click handler treats as a reset.
     */
    List<DicResponse> list = new ArrayList<>();

    /**
     * Loads job titles and puts an 'all' row in front of them; the rows appear once the callback
     * notifies the current adapter.
     */
    private void getDictList() {
        RemoteApi.getInstance().getDoctorTitles(new ResponseCallback<List<DicResponse>>() {
            @Override
            public void onSuccess(List<DicResponse> data) {
                list.clear();
                list.add(new DicResponse("全部", ""));
                list.addAll(data);
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtils.handleApiError(BookDoctorByDateActivity.this, throwable);

            }
        });
    }

    /**
     * Loads departments through an RxJava Observer. onNext replaces the list in the same way as
     * getDictList, and completion or error also ends the doctor list's refresh indicator with
     * success or failure.
     */
    private void getDepartmentList() {

        RemoteApi.getInstance().getDicItems(new Observer<List<DicResponse>>() {
            @Override
            public void onNext(List<DicResponse> data) {
                list.clear();
                list.add(new DicResponse("全部", ""));
                list.addAll(data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh(true);

            }

            @Override
            public void onError(Throwable e) {
                refreshLayout.finishRefresh(false);
                ToastUtils.handleApiError(BookDoctorByDateActivity.this, e);

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });

    }

    /**
     * Adapter of the popup currently shown; showPopListView reassigns it for each popup.
     */
    AddMedicineAdapter adapter;

    /**
     * Lists the shared popup rows. The type fixed at construction decides which filter a tapped
     * row sets: 1 sets the job title, 0 the department, and any other value the prescription
     * filter.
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

        @NonNull
        @Override
        public AddMedicineAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new AddMedicineAdapter.Holder(LayoutInflater.from(BookDoctorByDateActivity.this).inflate(R.layout.item_textview, parent, false));
        }

        @Override
        public void onBindViewHolder(AddMedicineAdapter.Holder holder, final int position) {
            // After storing the filter, each branch turns its tab blue, reloads with the selected
            // slot and closes the popup that showPopListView stored in mPopWindow.
            holder.itemView.setOnClickListener(v -> {

                if (type == 1) {
                    // Row 0 is the 'all' row: its code is stored and the tab goes back to its
                    // default label.
                    if (position == 0) {
                        code = list.get(position).code;
                        tvZhichen.setText("职称");

                    } else {
                        code = list.get(position).code;
                        tvZhichen.setText(list.get(position).name);
                    }
                    tvZhichen.setTextColor(ContextCompat.getColor(context, R.color.mainBlue));
                    // A filter change reloads with the date and period of the chip highlighted
                    // in the date strip.
                    reloadDoctorList();
                    mPopWindow.dismiss();
                } else if (type == 0) {
                    // Row 0 clears the department id; the other rows use the row's id, not its
                    // code.
                    if (position == 0) {
                        currentId = "";
                        tvKeshi.setText("科室");

                    } else {
                        currentId = list.get(position).id;
                        tvKeshi.setText(list.get(position).name);
                    }

                    tvKeshi.setTextColor(ContextCompat.getColor(context, R.color.mainBlue));
                    reloadDoctorList();
                    mPopWindow.dismiss();
                } else {
                    // Maps the row code to the server flag: "1" sends "1", "2" sends "0", and any
                    // other code sends empty and restores the tab's default label.
                    codeType = (list.get(position).code);
                    tvChufang.setTextColor(ContextCompat.getColor(context, R.color.mainBlue));
                    if ("1".equals(codeType)) {
                        tvChufang.setText("处方");
                        isPrescription = "1";
                    } else if ("2".equals(codeType)) {
                        tvChufang.setText("非处方");
                        isPrescription = "0";
                    } else {
                        tvChufang.setText("处方权限");
                        isPrescription = "";
                    }
                    reloadDoctorList();
                    mPopWindow.dismiss();
                }
            });
            holder.tv_name.setText(list.get(position).name);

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
     * Opens doctor search with type 3 and fromType "fromCloud"; none of this screen's filters are
     * passed along.
     */
    @OnClick({R.id.btn_search})
    public void btn_search() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 3);
        bundle.putString("fromType", "fromCloud");
        startActivity(SearchDoctorActivity.class, bundle);

    }

    /**
     * Highlights the prescription tab and opens the popup in prescription mode (type 2), whose
     * rows are built without a server call.
     */
    @OnClick(R.id.btn_chufang)
    public void tv_chufang() {
        tvZhichen.setTextColor(ContextCompat.getColor(this, R.color.commonGrey));
        tvKeshi.setTextColor(ContextCompat.getColor(this, R.color.commonGrey));
        tvChufang.setTextColor(ContextCompat.getColor(this, R.color.mainBlue));
        showPopListView(tvZhichen, 2);

    }

}

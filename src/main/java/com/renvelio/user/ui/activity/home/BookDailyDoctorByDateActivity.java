/*
 * Shows a department's doctors filtered by consultation half-day, with a horizontal strip of date
 * chips above a vertical doctor list. The chips are an all-dates chip followed by morning and
 * afternoon slots for the next fourteen days. initData reads the department id and name from the
 * intent, requests the unfiltered list, then builds the chips. Tapping a chip or pulling to
 * refresh queries RemoteApi again, and each successful response replaces doctorList as a whole.
 * The two adapters read the shared dateList and doctorList, and the refresh listener finds the
 * active filter through the selected flag on DateItem.
 */
package com.renvelio.user.ui.activity.home;

import androidx.annotation.NonNull;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseActivity;
import com.renvelio.user.util.ImageLoader;
import com.renvelio.user.util.ToastUtils;
import com.hjq.shape.view.ShapeTextView;
import com.rest.response.CloudDoctorResponse;
import com.rest.response.Doctor;

import app.api.RemoteApi;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import callback.ResponseCallback;

import utils.StringUtil;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class BookDailyDoctorByDateActivity extends BaseActivity {
    /**
     * One chip in the date strip. The entry at index 0 stands for all dates and leaves time,
     * period, date and label null; getDateList fills in the others. getDateList and the chip click
     * handler each leave exactly one item selected.
     */
    public static class DateItem{
        public String time;//显示的日期，格式 MM.dd
        public String period;//上午下午,am/pm
        public String date;//请求的日期，格式 yyyy-MM-dd
        public String label;//日期标签，如周四下午
        public boolean selected = false;
    }
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.doctor_recyclerView)
    RecyclerView doctor_recyclerView;
    @BindView(R.id.date_recyclerView)
    RecyclerView date_recyclerView;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    List<DateItem> dateList = new ArrayList<>();
    List<Doctor> doctorList = new ArrayList<>();
    /**
     * Page number sent to the search as a string; initData resets it to 1, and only the load-more
     * listener raises it.
     */
    int current = 1;
    /**
     * Passed as the search's title argument; the code here only ever assigns it the empty string.
     */
    String currentString = "";
    /**
     * Department id taken from the intent's "id" extra; every query passes it.
     */
    String currentId = "";
    String deptId = "0";
    String codeType = "";
    String code = "";
    DoctorAdapter doctorAdapter;
    /**
     * Forwarded unchanged to every search, as is code; neither is assigned anything beyond its
     * empty default here.
     */
    private String isPrescription = "";
    DateAdapter dateAdapter;

    /**
     * Builds a new SimpleDateFormat on each call, using the device's default locale and time zone;
     * the result becomes DateItem.date, the value sent to the server.
     */
    private String getAllTime(Date date){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    private String getTime(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM.dd");
        return sdf.format(date);
    }
    /**
     * DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes this
     * Sunday-first array; a Thursday gives 5, then weekly[4], 周四.
     */
    private String getDay(Calendar calendar){
        String res;
        String [] weekly = {"周日","周一","周二","周三","周四","周五","周六"};
        int num = calendar.get(Calendar.DAY_OF_WEEK);
        res = weekly[num-1];
        return res;
    }
    /**
     * Builds 29 chips: the blank all-dates item, then for each of the next 14 days (i = 1..14,
     * today excluded) a morning item (j = 0, am) and an afternoon item (j = 1, pm) that share the
     * same date strings. Appends to dateList without clearing it, then marks the all-dates chip
     * selected.
     */
    private void getDateList(){
        DateItem dateItem = new DateItem();
        dateList.add(dateItem);
        for(int i = 1;i<15;i++) {
            for (int j = 0; j < 2; j++) {
                DateItem item = new DateItem();
                // A fresh Calendar is taken on each pass, so offset i always counts from now and
                // never accumulates.
                Calendar c = Calendar.getInstance();
                // Calendar is lenient by default, so a day past the month's end rolls over: day 30
                // plus 5 in a 31-day month gives 35, which lands on day 4 of the next month.
                c.set(Calendar.DATE, c.get(Calendar.DATE) + i);
                item.time = getTime(c.getTime());
                item.date = getAllTime(c.getTime());
                if(j==0) {
                    item.label = getDay(c) + "上午";
                    item.period = "am";
                }else {
                    item.label = getDay(c) + "下午";
                    item.period="pm";
                }
                dateList.add(item);
            }
        }
        dateList.get(0).selected = true;

    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_book_daily_docot_date;
    }


    /**
     * Requests page current with the given filters; empty date and period mean no date filter. On
     * failure a toast is shown, doctorList is left as it was, and the refresh indicator closes as
     * failed.
     */
    private void getDoctorList(String id, String title, String date, String period, String isPrescription,String code) {
        RemoteApi.getInstance().searchCloudDoctorsSimple(id, title, date, period,"4", current + "", "10", isPrescription, code, new ResponseCallback<CloudDoctorResponse>() {
            @Override
            public void onSuccess(CloudDoctorResponse cloudDoctorResponse) {
                // Clearing before adding makes each response replace the list, so results from a
                // refresh and from a chip tap are never mixed.
                doctorList.clear();
                doctorList.addAll(cloudDoctorResponse.records);
                doctorAdapter.notifyDataSetChanged();
                // Closes the pull-to-refresh spinner as successful; chip-tap queries also reach
                // this call.
                refreshLayout.finishRefresh(true);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleApiError(BookDailyDoctorByDateActivity.this, e);
                refreshLayout.finishRefresh(false);
            }
        });
    }

    @Override
    public void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        doctor_recyclerView.setLayoutManager(layoutManager);
        doctorAdapter = new DoctorAdapter();
        doctor_recyclerView.setAdapter(doctorAdapter);
        // Load-more is switched off, so pull-to-refresh and chip taps drive the queries while this
        // stays false.
        refreshLayout.setEnableLoadMore(false);
        // Pull-to-refresh queries with the date and period of the selected chip, if it is dated.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            String date = "", period = "";
            // The all-dates chip has a null date, so when it is the selected one, date and period
            // stay empty and the query is unfiltered.
            for (DateItem item : dateList) {
                if (item.selected && item.date != null) {
                    date = item.date;
                    period = item.period;
                }
            }
            getDoctorList(currentId, currentString, date, period,isPrescription,code);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Raises the page number before requesting, and sends no date filter.
            current++;
            getDoctorList(currentId, currentString, "", "",isPrescription,code);
        });

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        date_recyclerView.setLayoutManager(layoutManager1);
        dateAdapter = new DateAdapter();
        date_recyclerView.setAdapter(dateAdapter);
    }

    @Override
    public void initData() {
        // Starts paging from 1 each time the data is initialised.
        current = 1;
        currentId = getIntent().getStringExtra("id");
        tvTitle.setText(getIntent().getStringExtra("depName"));
        // Asks for the unfiltered list before the chips exist, matching the all-dates chip that
        // getDateList then marks selected.
        getDoctorList(currentId, currentString, "", "",isPrescription,code);
        getDateList();
    }

    /**
     * Renders dateList as chips and turns a tap into a new query plus a change of selection.
     */
    public class DateAdapter extends RecyclerView.Adapter<DateAdapter.Holder>{
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(BookDailyDoctorByDateActivity.this).inflate(R.layout.item_book_date,parent,false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // Both branches set every color and the background, because a recycled holder would
            // otherwise keep another chip's styling.
            if(dateList.get(position).selected) {
                holder.tv_date.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                holder.tv_time.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                holder.tv_all.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                holder.container.setBackgroundResource(R.drawable.item_bg_green);
            }else {
                holder.tv_date.setTextColor(ContextCompat.getColor(mContext, R.color.lightBlack));
                holder.tv_time.setTextColor(ContextCompat.getColor(mContext, R.color.lightBlack));
                holder.tv_all.setTextColor(ContextCompat.getColor(mContext, R.color.lightBlack));
                holder.container.setBackgroundResource(R.drawable.item_bg_grey);
            }
            // Index 0 shows only the tv_all text. The other chips show MM.dd in tv_date and the
            // weekday-plus-half-day label in tv_time. INVISIBLE views keep their space, so every
            // chip keeps the same layout.
            if(position == 0) {
                holder.tv_date.setVisibility(View.INVISIBLE);
                holder.tv_time.setVisibility(View.INVISIBLE);
                holder.tv_all.setVisibility(View.VISIBLE);
            }else {
                holder.tv_date.setVisibility(View.VISIBLE);
                holder.tv_time.setVisibility(View.VISIBLE);
                holder.tv_all.setVisibility(View.INVISIBLE);
                holder.tv_date.setText(dateList.get(position).time);
                holder.tv_time.setText(dateList.get(position).label);
            }

            holder.itemView.setOnClickListener(v -> {
                // The all-dates tap also clears currentString and sends empty title, date and
                // period.
                if(position == 0){
                    currentString = "";
                    getDoctorList(currentId,"","","",isPrescription,code);
                }else {
                    getDoctorList(currentId,currentString,dateList.get(position).date,dateList.get(position).period,isPrescription,code);
                }
                // Clears every flag before setting the tapped one, so only one chip stays selected
                // for the refresh listener to read. notifyDataSetChanged rebinds all chips,
                // because the old selection's position is not tracked.
                for(int i=0;i<dateList.size();i++) {
                    dateList.get(i).selected = false;
                }
                dateList.get(position).selected = true;
                this.notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return dateList.size();
        }
        public class Holder extends RecyclerView.ViewHolder{
            TextView tv_date,tv_time,tv_all;
            RelativeLayout container;
            public Holder(View itemView) {
                super(itemView);

                tv_date = itemView.findViewById(R.id.tv_date);
                tv_time = itemView.findViewById(R.id.tv_time);
                tv_all = itemView.findViewById(R.id.tv_all);
                container = itemView.findViewById(R.id.container);
            }
        }
    }
    /**
     * Shows one row per entry in doctorList; tapping a row opens DoctorDetailActivity with that
     * doctor's id under "id".
     */
    public class DoctorAdapter extends RecyclerView.Adapter<DoctorAdapter.Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(BookDailyDoctorByDateActivity.this).inflate(R.layout.item_book_doctor_online, parent, false));
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(Holder holder, final int position) {
            holder.itemView.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("id", doctorList.get(position).id);
                startActivity(DoctorDetailActivity.class, bundle);
            });
            holder.tv_level.setText( doctorList.get(position).jobTitleName);
            holder.tv_skill.setText("擅长:" + doctorList.get(position).docGoodAtNames);
            holder.tv_star.setText( doctorList.get(position).score);
            holder.tv_name.setText(doctorList.get(position).docName);
            ImageLoader.getInstance().loadDefaultImage(BookDailyDoctorByDateActivity.this, doctorList.get(position).thumbnailUrl, holder.img_head);
            // The prescription tag is shown only when isPrescription equals 1.
            if (doctorList.get(position).isPrescription == 1) {
                holder.tv_recipel.setVisibility(View.VISIBLE);
            } else {
                holder.tv_recipel.setVisibility(View.GONE);
            }
            // The queue number and department rows show only when their text is non-empty.
            // Otherwise they are set to GONE explicitly so recycled rows don't keep old values.
            if(!StringUtil.isEmpty(doctorList.get(position).num)){
                holder.tv_turnNum.setVisibility(View.VISIBLE);
                holder.tv_turnNum.setText(doctorList.get(position).num);
            }else {
                holder.tv_turnNum.setVisibility(View.GONE);
            }
            if(!StringUtil.isEmpty(doctorList.get(position).deptName)){
                holder.tv_deptName.setVisibility(View.VISIBLE);
                holder.tv_deptName.setText(doctorList.get(position).deptName);
            }else {
                holder.tv_deptName.setVisibility(View.GONE);
            }
            // The recommend marker is always hidden on this screen.
            holder.tvRecommend.setVisibility(View.GONE);
            // diagType picks the buttons: 0 shows both, 1 shows only btnGraph, 3 shows only
            // btnCloud, and any other value, 2 included, shows neither.
            if (doctorList.get(position).diagType == 0) {
                holder.btnCloud.setVisibility(View.VISIBLE);
                holder.btnGraph.setVisibility(View.VISIBLE);
            } else if (doctorList.get(position).diagType == 1) {
                holder.btnGraph.setVisibility(View.VISIBLE);
                holder.btnCloud.setVisibility(View.GONE);
            } else if (doctorList.get(position).diagType == 3) {
                holder.btnGraph.setVisibility(View.GONE);
                holder.btnCloud.setVisibility(View.VISIBLE);
            } else {
                holder.btnGraph.setVisibility(View.GONE);
                holder.btnCloud.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return doctorList.size();
        }

        public class Holder extends RecyclerView.ViewHolder {
            TextView tv_name, tv_level, tv_skill, tv_star, tv_turnNum, tv_deptName;
            ImageView img_head;
            ShapeTextView btnGraph, btnCloud;
            TextView tvRecommend, tv_recipel;

            public Holder(View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_level = itemView.findViewById(R.id.tv_level);
                tv_recipel = itemView.findViewById(R.id.tv_recipel);
                tv_deptName = itemView.findViewById(R.id.tv_deptName);
                tv_skill = itemView.findViewById(R.id.tv_skill);
                tv_star = itemView.findViewById(R.id.tv_star);
                img_head = itemView.findViewById(R.id.img_head);
                tv_turnNum = itemView.findViewById(R.id.tv_turn_num);
                tvRecommend = itemView.findViewById(R.id.iv_recommend);
                btnCloud = itemView.findViewById(R.id.btn_cloud);
                btnGraph = itemView.findViewById(R.id.btn_graph);
            }
        }
    }
}

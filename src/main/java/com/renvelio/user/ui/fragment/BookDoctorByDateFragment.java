/*
 * Shows doctors that can be filtered by department, doctor title and a date slot, and opens
 * payment for a tapped doctor. Three filter sources feed one query method: the horizontal date
 * strip, and a pop-up list filled with either departments or titles. The chosen department id and
 * title name are kept in fields and resent with each query, while the date slot is read from
 * whichever date entry is selected. Each query response replaces the doctors shown. Refreshing
 * resets the page counter and the date strip but keeps the department and title.
 */
package com.renvelio.user.ui.fragment;

import android.annotation.SuppressLint;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.Observer;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseFragment;
import com.renvelio.user.ui.PayActivity;
import com.renvelio.user.ui.widget.PopWindow;
import com.renvelio.user.util.ImageLoader;
import com.renvelio.user.util.ToastUtils;
import com.rest.response.CloudDoctorResponse;
import com.rest.response.DicResponse;
import com.rest.response.Doctor;

import androidx.annotation.NonNull;

import app.api.RemoteApi;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import callback.ResponseCallback;

import utils.DensityUtil;
import utils.DateUtil;
import utils.StringUtil;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Holds the filter state that all three adapters share: the page number, the chosen department id
 * and title name, and the pop-up list contents, which both pop-up modes reuse.
 */
@Deprecated
public class BookDoctorByDateFragment extends BaseFragment {

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.doctor_recyclerView)
    RecyclerView doctor_recyclerView;
    @BindView(R.id.date_recyclerView)
    RecyclerView date_recyclerView;
    @BindView(R.id.btn_zhichen)
    TextView btn_zhichen;
    @BindView(R.id.btn_keshi)
    TextView btn_keshi;
    /**
     * After getDateList this has 29 entries, one all-dates entry plus two slots for each of 14
     * days. Exactly one entry is flagged selected, and that entry is the current date filter.
     */
    private List<DateItem> dateList = new ArrayList<>();
    /**
     * Filled from each doctor query response and read directly by DoctorAdapter.
     */
    private List<Doctor> doctorList = new ArrayList<>();
    private DoctorAdapter doctorAdapter;
    /**
     * Page number sent with each query; initData resets it to 1 and only the load-more listener
     * raises it.
     */
    private int current = 1;
    /**
     * Kept so that a pick in the pop-up list can dismiss the window it was shown in.
     */
    private PopWindow mPopWindow;
    /**
     * Title filter, which starts empty, is set to a picked title's name and is cleared by tapping
     * the all-dates entry.
     */
    private String currentString = "";
    /**
     * Department filter, set to a picked department's id; nothing in this class clears it once
     * set.
     */
    private String currentId = "";
    /**
     * Recreated for every pop-up; the dictionary callbacks notify whichever instance is current.
     */
    private AddMedicineAdapter adapter;
    /**
     * Shared backing list for the pop-up, refilled by either the department or the title request,
     * so it holds whichever list loaded last.
     */
    private List<DicResponse> list = new ArrayList<>();

    /**
     * Attaches an empty argument bundle to the new fragment.
     */
    public static BookDoctorByDateFragment newInstance() {
        Bundle args = new Bundle();
        BookDoctorByDateFragment fragment = new BookDoctorByDateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // The first entry stands for "all dates"; then a morning and an afternoon slot for each of the next 14 days.
    private void getDateList() {
        dateList.clear();
        dateList.add(new DateItem());
        // i starts at 1, so today is skipped and the slots run from tomorrow to 14 days ahead; two
        // slots a day add 28 entries after the all-dates one.
        for(int i = 1 ; i < 15 ; i++) {
            for(int j = 0 ; j < 2 ; j++) {
                // A fresh Calendar for each slot means the am and pm entries of one day get the
                // same date.
                Calendar calendar = Calendar.getInstance();
                DateItem dateItem = new DateItem();
                // Calendar is lenient by default, so setting DATE past the month's end rolls over:
                // on 25 January with i = 10, DATE 35 becomes 4 February.
                calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + i);
                dateItem.dateText = DateUtil.formatShortDate(calendar.getTime());
                dateItem.dateValue = DateUtil.formatDate(calendar.getTime());
                // period carries am or pm to the doctor query, while timeText pairs the weekday
                // label with the matching half-day word.
                if(j == 0) {
                    dateItem.timeText = getDay(calendar) + "上午";
                    dateItem.period = "am";
                }else {
                    dateItem.timeText = getDay(calendar) + "下午";
                    dateItem.period = "pm";
                }
                dateList.add(dateItem);
            }
        }
        // Selects the all-dates entry so the strip starts unfiltered, which matches the empty date
        // that initData queries with.
        dateList.get(0).selected = true;
    }
    /**
     * DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes this
     * Sunday-first array; a Monday (2) gives index 1.
     */
    private String getDay(Calendar calendar) {
        String[] w = {"周日","周一","周二","周三","周四","周五","周六"};
        return w[calendar.get(Calendar.DAY_OF_WEEK)-1];
    }

    /**
     * Loads departments into the shared pop-up list, and ends the refresh indicator when the
     * request completes or fails.
     */
    private void getDepartmentList() {
        RemoteApi.getInstance().getDicItems(new Observer<List<DicResponse>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<DicResponse> departments) {
                list.clear();
                list.addAll(departments);
                // adapter must already be set; showPopListView assigns it before it starts this
                // request.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh(true);
            }

            @Override
            public void onError(Throwable e) {
                refreshLayout.finishRefresh(false);
                ToastUtils.handleApiError(mContext, e);
            }
        });
    }

    /**
     * Loads doctor titles into the same shared list, so opening the title pop-up replaces any
     * departments held there; unlike the department request, this one leaves the refresh indicator
     * alone.
     */
    private void getDictList() {
        RemoteApi.getInstance().getDoctorTitles(new ResponseCallback<List<DicResponse>>() {
            @Override
            public void onSuccess(List<DicResponse> departments) {
                list.clear();
                list.addAll(departments);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleApiError(mContext, e);
            }
        });
    }

    /**
     * Fetches doctors for the given department id, title name, date and period; callers pass an
     * empty date and period when no slot is chosen. The page number comes from current, and the
     * other string arguments are fixed.
     */
    private void getDoctorList(String dept, String title, String date, String period) {
        RemoteApi.getInstance().searchCloudDoctors(dept,
                title,
                date,
                period,
                "3",
                current + "",
                "10",
                "0",
                "0",
                "1",
                new Observer<CloudDoctorResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(CloudDoctorResponse response) {
                        // Clearing first makes each response replace the doctors shown rather than
                        // add to them.
                        doctorList.clear();
                        doctorList.addAll(response.records);
                        doctorAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onComplete() {
                        // Ends the pull-to-refresh indicator as successful; onError below ends it
                        // as failed.
                        refreshLayout.finishRefresh(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.handleApiError(mContext, e);
                        refreshLayout.finishRefresh(false);
                    }
                });
    }

    /**
     * mark picks the pop-up content: 1 loads titles and makes the adapter set the title filter,
     * and any other value loads departments and sets the department filter.
     */
    private void showPopListView(View v, final int mark) {
        View contentView = LayoutInflater.from(mContext).inflate(
                R.layout.pop_window, null);
        RecyclerView recyclerView = contentView.findViewById(R.id.pop_recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is created before the request starts because the request callbacks notify
        // this field.
        adapter = new AddMedicineAdapter(mark);
        recyclerView.setAdapter(adapter);
        if(mark == 1) {
            getDictList();
        }else {
            getDepartmentList();
        }
        // The window is full width and 300 dp high, and the built window is kept in mPopWindow so
        // that a pick can dismiss it.
        mPopWindow = new PopWindow.PopWindowBuilder(mContext).setView(contentView)
                .setFocusable(true)
                .size(ViewGroup.LayoutParams.FILL_PARENT, DensityUtil.dp2px(mContext,300))
                .create().showAtLocation(v, 0, 0, Gravity.CENTER);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_book_docot_date;
    }

    @Override
    public void initView() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        doctor_recyclerView.setLayoutManager(layoutManager);
        doctorAdapter = new DoctorAdapter();
        doctor_recyclerView.setAdapter(doctorAdapter);
        // Adds an 8 dp gap under every doctor row; onDraw only calls the default.
        doctor_recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = DensityUtil.dp2px(mContext,8);
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });
        // Load-more is switched off, so only pull-to-refresh is active, and the load-more listener
        // below does not fire while it stays off.
        refreshLayout.setEnableLoadMore(false);

        // Refresh empties the doctors shown first. initData then resets the page, queries without
        // a date and rebuilds the date strip with all dates selected, while the department and
        // title filters stay as they were.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            doctorList.clear();
            doctorAdapter.notifyDataSetChanged();
            initData();
            // The date strip must be notified after initData, because getDateList replaced its
            // entries and its selection in place.
            date_recyclerView.getAdapter().notifyDataSetChanged();
        });
        // Advances the page and queries with the current department and title but no date.
        refreshLayout.setOnLoadMoreListener(refreshLayout ->{
            current++;
            getDoctorList(currentId, currentString, "", "");
        });

        LinearLayoutManager dateLayoutManager = new LinearLayoutManager(mContext);
        dateLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        date_recyclerView.setLayoutManager(dateLayoutManager);
        DateAdapter dateAdapter = new DateAdapter();
        date_recyclerView.setAdapter(dateAdapter);
        // Adds an 8 dp gap to the right of each date cell in the horizontal strip.
        date_recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = DensityUtil.dp2px(mContext,8);
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });
    }

    /**
     * Resets the page, queries doctors with the current department and title but no date, then
     * rebuilds the date strip.
     */
    @Override
    public void initData() {
        current = 1;
        getDoctorList(currentId, currentString, "", "");
        getDateList();
    }

    /**
     * One cell of the date strip: dateText and timeText are shown, while dateValue and period are
     * sent to the doctor query. The all-dates entry leaves all four strings null.
     */
    public static class DateItem {
        public boolean selected = false;
        public String dateText;
        public String dateValue;
        public String timeText;
        public String period;
    }

    public class DateAdapter extends RecyclerView.Adapter<DateAdapter.Holder> {
        @Override
        public int getItemCount() {
            return dateList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, final int position) {
            // The selected cell gets mainBlue text on the green background, and every other cell
            // gets grey.
            if(dateList.get(position).selected) {
                holder.tv_date.setTextColor(getResources().getColor(R.color.mainBlue));
                holder.tv_time.setTextColor(getResources().getColor(R.color.mainBlue));
                holder.tv_all.setTextColor(getResources().getColor(R.color.mainBlue));
                holder.container.setBackgroundResource(R.drawable.item_bg_green);
            }else {
                holder.tv_date.setTextColor(getResources().getColor(R.color.commonGrey));
                holder.tv_time.setTextColor(getResources().getColor(R.color.commonGrey));
                holder.tv_all.setTextColor(getResources().getColor(R.color.commonGrey));
                holder.container.setBackgroundResource(R.drawable.item_bg_grey);
            }
            // Position 0 is the all-dates cell and shows only tv_all. INVISIBLE rather than GONE
            // keeps this cell the same size as the dated cells.
            if(position == 0) {
                holder.tv_date.setVisibility(View.INVISIBLE);
                holder.tv_time.setVisibility(View.INVISIBLE);
                holder.tv_all.setVisibility(View.VISIBLE);
            }else {
                holder.tv_date.setVisibility(View.VISIBLE);
                holder.tv_time.setVisibility(View.VISIBLE);
                holder.tv_all.setVisibility(View.INVISIBLE);
                holder.tv_date.setText(dateList.get(position).dateText);
                holder.tv_time.setText(dateList.get(position).timeText);
            }
            // The listener captures the position it was bound at; every tap ends with
            // notifyDataSetChanged, which rebinds all cells, so the captured positions stay
            // current.
            holder.itemView.setOnClickListener(view -> {
                if(position == 0) {
                    // Choosing all dates also drops the title filter but keeps the department
                    // filter.
                    currentString = "";
                    getDoctorList(currentId, currentString, "", "");
                }else {
                    getDoctorList(currentId, currentString, dateList.get(position).dateValue, dateList.get(position).period);
                }
                // Clears every flag before setting the tapped one, so only one entry stays
                // selected.
                for(int i = 0 ; i < dateList.size() ; i++) {
                    dateList.get(i).selected = false;
                }
                dateList.get(position).selected = true;
                notifyDataSetChanged();
            });
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_book_date, viewGroup, false));
        }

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
    }

    public class DoctorAdapter extends RecyclerView.Adapter<DoctorAdapter.Holder> {
        @Override
        public int getItemCount() {
            return doctorList.size();
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onBindViewHolder(Holder holder, final int position) {
            // Opens PayActivity with the tapped doctor as a serializable extra and type set to 1.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle extras = new Bundle();
                    extras.putSerializable("obj_Doctor", doctorList.get(position));
                    extras.putInt("type",1);
                    startActivity(PayActivity.class, extras);
                }
            });
            holder.tv_level.setText(doctorList.get(position).jobTitleName);
            holder.tv_skill.setText("擅长:" + doctorList.get(position).docGoodAtNames);
            holder.tv_star.setText(doctorList.get(position).score);
            holder.tv_name.setText(doctorList.get(position).docName);
            ImageLoader.getInstance().loadDefaultImage(mContext, doctorList.get(position).thumbnailUrl, holder.img_head);
            // Only an isPrescription of 1 shows the prescription label; any other value shows the
            // non-prescription label in the second colour.
            if(doctorList.get(position).isPrescription == 1) {
                holder.tv_recipel.setText("处方");
                holder.tv_recipel.setTextColor(Color.parseColor("#ff209187"));
            }else {
                holder.tv_recipel.setText("非处方");
                holder.tv_recipel.setTextColor(Color.parseColor("#ffd5d5d5"));
            }
            // An empty department name hides the field with GONE, so the row collapses its space.
            if(!StringUtil.isEmpty(doctorList.get(position).deptName)) {
                holder.tv_deptName.setVisibility(View.VISIBLE);
                holder.tv_deptName.setText(doctorList.get(position).deptName);
            }else {
                holder.tv_deptName.setVisibility(View.GONE);
            }
            // A missing or blank score shows as zero stars.
            holder.ratingBar.setRating((float) StringUtil.parseDouble(doctorList.get(position).score));
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_book_doctor_online, viewGroup, false));
        }

        public class Holder extends RecyclerView.ViewHolder {

            TextView tv_name;
            TextView tv_level;
            TextView tv_recipel;
            TextView tv_deptName;
            TextView tv_skill;
            TextView tv_star;
            ImageView img_head;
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
            }
        }
    }

    /**
     * Returns the first selected index, or 0 when nothing is selected, which callers treat as all
     * dates and answer with an empty date and period. With the third entry selected it returns 2,
     * the afternoon slot of tomorrow.
     */
    private int selectedDateIndex() {
        for(int i = 0 ; i < dateList.size() ; i++) {
            if(dateList.get(i).selected) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Opens the pop-up in department mode 0.
     */
    @OnClick(R.id.btn_keshi)
    public void btn_keshi() {
        showPopListView(btn_keshi, 0);
    }

    /**
     * Opens the pop-up in title mode 1.
     */
    @OnClick(R.id.btn_zhichen)
    public void btn_zhichen() {
        showPopListView(btn_zhichen, 1);
    }


    public class AddMedicineAdapter extends RecyclerView.Adapter<AddMedicineAdapter.Holder> {
        /**
         * In title mode (type 1), a pick filters by the item's name. In any other mode, it filters
         * by the item's id. Either way the other filter is kept, the list is re-queried with the
         * selected date slot, and the pop-up closes.
         */
        int type = 0;
        public AddMedicineAdapter(int type) {
            this.type = type;
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onBindViewHolder(Holder holder, final int position) {
            holder.itemView.setOnClickListener(view -> {
                // Reads the date slot at click time, so a pick made after choosing a slot keeps
                // that slot in the query.
                int d = selectedDateIndex();
                if(type == 1) {
                    currentString = list.get(position).name;
                    btn_zhichen.setText(list.get(position).name);
                    getDoctorList(currentId, currentString, d == 0 ? "" : dateList.get(d).dateValue, d == 0 ? "" : dateList.get(d).period);
                    mPopWindow.dismiss();
                }else {
                    currentId = list.get(position).id;
                    btn_keshi.setText(list.get(position).name);
                    getDoctorList(currentId, currentString, d == 0 ? "" : dateList.get(d).dateValue, d == 0 ? "" : dateList.get(d).period);
                    mPopWindow.dismiss();
                }
            });
            // Rows show only the item name; the id is used only when filtering by department.
            holder.tv_name.setText(list.get(position).name);
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_textview, viewGroup, false));
        }

        public class Holder extends RecyclerView.ViewHolder {

            TextView tv_name;

            public Holder(View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.text);
            }
        }
    }

}

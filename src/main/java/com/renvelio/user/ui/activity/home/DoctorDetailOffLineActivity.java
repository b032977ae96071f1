/*
 * Shows one doctor's detail page. It fetches a Doctor by the "id" intent extra through RemoteApi,
 * then fills the profile text, rating, photo, team cards, general schedule and schedule slots, and
 * enables or disables the consultation entries from diagType. Three tab icons (offline, photo,
 * cloud) swap their pressed images, rewrite the three description lines and choose which action
 * row and schedule lists are visible. onNext sets isWorkTime, isCloud, isPhoto, doctor and
 * feePhoto, and the click handlers read them, so clicks made before the response arrives see the
 * defaults and a null doctor. onNext also relies on initViews having created every adapter.
 */
package com.renvelio.user.ui.activity.home;

import androidx.annotation.NonNull;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Layout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import androidx.core.widget.NestedScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.Observer;

import com.renvelio.user.R;
import com.renvelio.user.adapter.GeneralScheduleAdapter;
import com.renvelio.user.base.BaseActivity;
import com.renvelio.user.ui.PayActivity;
import com.renvelio.user.ui.activity.graphic.graphicSelect.GraphicSelectActivity;
import com.renvelio.user.ui.dialog.RulesDialogFragment;
import com.renvelio.user.util.ImageLoader;
import com.renvelio.user.util.ToastUtils;
import com.rest.response.Doctor;
import com.rest.response.TeamDetailResponse;

import io.reactivex.disposables.Disposable;

import app.api.RemoteApi;

import java.util.ArrayList;
import java.util.List;

import utils.DensityUtil;
import utils.ListUtils;
import utils.StringUtil;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

@Deprecated
public class DoctorDetailOffLineActivity extends BaseActivity {


    @BindView(R.id.team_recyclerView)
    RecyclerView team_recyclerView;
    @BindView(R.id.img_head)
    ImageView img_head;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;

    TeamAdapter teamAdapter;

    @BindView(R.id.tv_go)
    TextView tvGo;
    @BindView(R.id.tv_cloud_go)
    TextView tvCloudGo;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.team_container)
    LinearLayout team_container;

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    @BindView(R.id.iv_doctor_offline)
    ImageView ivDoctorOffline;
    @BindView(R.id.iv_doctor_photo)
    ImageView ivDoctorPhoto;
    @BindView(R.id.iv_doctor_cloud)
    ImageView ivDoctorCloud;
    @BindView(R.id.btn_cloud)
    TextView btn_cloud;
    @BindView(R.id.btn_tuwen)
    TextView btn_tuwen;

    @BindView(R.id.tv_show_one)
    TextView tvShowOne;
    @BindView(R.id.tv_show_two)
    TextView tvShowTwo;
    @BindView(R.id.tv_show_three)
    TextView tvShowThree;
    @BindView(R.id.title)
    RelativeLayout title;

    @BindView(R.id.schedule_container)
    RelativeLayout schedule_container;
    @BindView(R.id.btn_more)
    TextView btnMore;
    @BindView(R.id.tv_info)
    TextView tv_info;
    @BindView(R.id.tv_level)
    TextView tv_level;
    @BindView(R.id.tv_hospital)
    TextView tv_hospital;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_skill)
    TextView tv_skill;

    /**
     * True only when the latest response carried a non-empty scheduleInfoDtoList. It decides
     * whether the cloud tab shows its lists and whether tv_cloud_go may proceed.
     */
    private boolean isWorkTime;
    /**
     * Starts true and is cleared only when diagType is 1 or 4. No code sets it back to true, so
     * once cleared it stays false for the life of the activity.
     */
    private boolean isCloud = true;
    /**
     * Starts true and is cleared only when diagType is 3 or 4, with the same one-way behaviour as
     * isCloud.
     */
    private boolean isPhoto = true;
    @BindView(R.id.tv_star)
    TextView tv_star;
    MyAdapter adapter;
    /**
     * Read from the intent in initData and passed unchanged to getDoctor.
     */
    String id;
    @BindView(com.renvelio.user.R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(com.renvelio.user.R.id.btn_back)
    ImageView btnBack;
    @BindView(todo.itbird.commonlibrary.R.id.tv_title)
    TextView tvTitle;
    /**
     * Null until the first onNext. The booking handlers put it into the Bundle as a Serializable
     * extra under "obj_Doctor".
     */
    Doctor doctor;
    /**
     * Backs MyAdapter. onNext clears and refills it on each response, then notifies the adapter.
     */
    List<Doctor.Schedule> list = new ArrayList<>();
    /**
     * The same list object is handed to GeneralScheduleAdapter, so the clear, addAll and notify
     * steps in onNext update that adapter without creating a new one.
     */
    List<Doctor.GeneralSchedule> listOffline = new ArrayList<>();
    /**
     * Backs TeamAdapter. onNext only ever appends to it.
     */
    List<TeamDetailResponse> teamList = new ArrayList<>();
    private int chooseType = 1;//1：图文  2：云门诊
    private GeneralScheduleAdapter generalScheduleAdapter;
    /**
     * Raw fee string from the response, copied into the photo tab's booking label.
     */
    private String feePhoto;
    private RulesDialogFragment mRulesDialogFragment;
    /**
     * Kept so onDestroy can dispose the pending request and stop the observer from touching views
     * after the activity is gone.
     */
    private Disposable mDoctorDisposable;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_doctor_detail;
    }

    @Override
    public void initData() {
        // The refresh listener also calls this method, so a refresh re-reads the extra and sends
        // the request again.
        id = getIntent().getStringExtra("id");
        getDoctorDetail();
    }

    @Override
    public void initViews() {
        // The schedule RecyclerView is looked up with findViewById rather than bound, and it gets
        // an adapter that wraps listOffline.
        generalScheduleAdapter = new GeneralScheduleAdapter(this, listOffline);
        ((RecyclerView) findViewById(R.id.rv_schedule_info)).setAdapter(generalScheduleAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
        // Adds a 1dp bottom offset under every slot row. onDraw only calls super, so nothing is
        // painted in the gap and the parent background shows through as a divider.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = DensityUtil.dp2px(DoctorDetailOffLineActivity.this, 1.0F);
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });
        // With both gestures disabled the listeners below never fire from user input. onError and
        // onComplete still call finishRefresh.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            initData();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {


        });
        // A fresh LayoutManager is needed because RecyclerView does not allow one LayoutManager
        // instance to serve two lists.
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        team_recyclerView.setLayoutManager(layoutManager);
        teamAdapter = new TeamAdapter();
        team_recyclerView.setAdapter(teamAdapter);
        team_recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 1dp right offset after each horizontal team card.
                outRect.right = DensityUtil.dp2px(DoctorDetailOffLineActivity.this, 1.0F);
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });
    }


    /**
     * Sends getDoctor(id) with an inline Observer. onNext does all the view filling, onError
     * reports the API error and ends the refresh as failed, and onComplete ends it as successful.
     */
    private void getDoctorDetail() {
        RemoteApi.getInstance().getDoctor(id, new Observer<Doctor>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDoctorDisposable = d;
            }

            @Override
            public void onNext(Doctor entityResponse) {
                // Calls size() directly, so doctorTeamListDto must be non-null. An empty list
                // hides the whole team section.
                if (entityResponse.doctorTeamListDto.size() == 0) {
                    team_container.setVisibility(View.GONE);

                } else {
                    team_container.setVisibility(View.VISIBLE);
                    teamList.addAll(entityResponse.doctorTeamListDto);
                    teamAdapter.notifyDataSetChanged();

                }
                doctor = entityResponse;
                tv_name.setText(entityResponse.docName);
                tv_level.setText(entityResponse.deptName + " " + entityResponse.jobTitleName);
                tv_hospital.setText(entityResponse.hospitalName);
                tv_skill.setText("擅长疾病: " + entityResponse.docGoodAtNames);
                tv_info.setText("个人简介: " + entityResponse.introduction);
                tv_level.setText(entityResponse.deptName + " " + entityResponse.jobTitleName);
                tv_star.setText(entityResponse.score);
                // A missing score shows as 0 on the rating bar; tv_star shows the same raw string.
                ratingBar.setRating((float) StringUtil.parseDouble(entityResponse.score));
                ImageLoader.getInstance().loadDefaultImage(DoctorDetailOffLineActivity.this, entityResponse.thumbnailUrl, img_head);
                feePhoto =  entityResponse.fee;
                // A null or empty generalScheduleList hides schedule_container. listOffline then
                // keeps whatever it held before.
                if (!ListUtils.isEmpty(entityResponse.generalScheduleList)) {
                    schedule_container.setVisibility(View.VISIBLE);
                    listOffline.clear();
                    listOffline.addAll(entityResponse.generalScheduleList);
                    generalScheduleAdapter.notifyDataSetChanged();
                } else {
                    schedule_container.setVisibility(View.GONE);
                }


                // A null scheduleInfoDtoList leaves list empty after the clear, and isWorkTime
                // becomes false.
                isWorkTime = ListUtils.isEmpty(entityResponse.scheduleInfoDtoList) ? false : true;
                list.clear();
                if (entityResponse.scheduleInfoDtoList != null) {
                    list.addAll(entityResponse.scheduleInfoDtoList);
                }
                adapter.notifyDataSetChanged();
                // diagType 1 disables the cloud entry and hides tvCloudGo, 3 disables the photo
                // entry, and 4 clears both flags and disables both buttons. Any other value
                // keeps both flags true.
                int diagType = entityResponse.diagType;
                if (diagType == 1) {
                    btn_cloud.setEnabled(false);
                    btn_cloud.setTextColor(getResources().getColor(R.color.commonGrey));
                    isCloud =false;
                    tvCloudGo.setVisibility(View.GONE);

                } else if (diagType == 3) {
                    btn_tuwen.setEnabled(false);
                    btn_tuwen.setTextColor(getResources().getColor(R.color.commonGrey));
                    isPhoto =false;
                } else if (diagType == 4) {
                    btn_cloud.setEnabled(false);
                    btn_cloud.setTextColor(getResources().getColor(R.color.commonGrey));
                    btn_tuwen.setEnabled(false);
                    btn_tuwen.setTextColor(getResources().getColor(R.color.commonGrey));
                    isPhoto =false;
                    isCloud =false;
                }

                // Posting defers the check until tv_info has been laid out with the new
                // introduction. Before that, getLayout() can return null.
                tv_info.post(()->
                {

                    updateMoreButtonVisibility();

                });
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ToastUtils.handleApiError(DoctorDetailOffLineActivity.this, e);
                refreshLayout.finishRefresh(false);
            }

            // Shows btnMore only when the last visible line of tv_info was cut short with an
            // ellipsis. For example, with two max lines and a five-line introduction,
            // getLineCount() returns 2, getEllipsisCount(1) is positive, and the button appears.
            private void updateMoreButtonVisibility() {
                // Get the Layout of the TextView
                Layout layout = tv_info.getLayout();
                if (layout != null) {
                    // Get the number of lines in the content
                    int lines = layout.getLineCount();
                    Log.d("lines =====",""+lines);

                    // Empty text gives zero lines, and btnMore keeps its current visibility.
                    if (lines > 0) {
                        // Check if the text is ellipsized
                        if (layout.getEllipsisCount(lines - 1) > 0) {
                            btnMore.setVisibility(View.VISIBLE);
                        } else {
                            btnMore.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // A layout that is still null leaves btnMore unchanged.
                    Log.d("999","Layout is null");
                }
            }
            @Override
            public void onComplete() {
                refreshLayout.finishRefresh(true);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Null when the request never subscribed. Disposing is skipped in that case.
        if (mDoctorDisposable != null) {
            mDoctorDisposable.dispose();
        }
        super.onDestroy();
    }


    /**
     * One handler serves the expand toggle, the three tab icons and the two booking rows, and it
     * dispatches on the clicked view's id.
     */
    @OnClick({R.id.btn_more, R.id.iv_doctor_offline, R.id.iv_doctor_photo, R.id.iv_doctor_cloud, R.id.tv_cloud_go, R.id.tv_go})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_more:
                // The current maxLines value serves as the toggle state. Exactly 2 expands the
                // text to 100 lines and switches the label. Any other value, including a layout
                // default other than 2, collapses it back to 2.
                if (tv_info.getMaxLines() == 2) {
                    btnMore.setText("点击收起>");
                    tv_info.setMaxLines(100);
                } else {
                    btnMore.setText("点击展开>");
                    tv_info.setMaxLines(2);
                }
                break;
            case R.id.iv_doctor_offline:
                // The offline tab shows the general schedule only when listOffline has entries. It
                // hides the slot list and both booking rows, so this tab offers no booking action.
                if (!ListUtils.isEmpty(listOffline)) {
                    schedule_container.setVisibility(View.VISIBLE);
                } else {
                    schedule_container.setVisibility(View.GONE);
                }
                recyclerView.setVisibility(View.GONE);
                ivDoctorOffline.setImageDrawable(getDrawable(R.mipmap.icon_offline_press));
                ivDoctorPhoto.setImageDrawable(getDrawable(R.mipmap.icon_photo_normal));
                ivDoctorCloud.setImageDrawable(getDrawable(R.mipmap.icon_cloud_normal));

                tvShowOne.setText("预约医生门诊号源");
                tvShowTwo.setText("线上预约、院内取号就诊");
                tvShowThree.setText("预约前请仔细阅读挂号须知");
                tvGo.setVisibility(View.GONE);
                tvCloudGo.setVisibility(View.GONE);



                break;
            case R.id.iv_doctor_photo:
                ivDoctorOffline.setImageDrawable(getDrawable(R.mipmap.icon_offline_normal));
                ivDoctorPhoto.setImageDrawable(getDrawable(R.mipmap.icon_photo_press));
                ivDoctorCloud.setImageDrawable(getDrawable(R.mipmap.icon_cloud_normal));

                // The label is a fixed prefix, "¥", feePhoto, and a per-visit suffix. For example,
                // a fee of "30" gives the prefix followed by ¥30 and the suffix.
                tvGo.setText("图文问诊预约¥" + feePhoto +"元/次");


                tvShowOne.setText("使用图片、文字与医生线上沟通");
                tvShowTwo.setText("医生24小时内未接诊自动全额退款");
                tvShowThree.setText("问诊服务需双方确认后结束");
                chooseType = 1;
                // INVISIBLE keeps the container's space in the layout, unlike GONE in the other
                // tabs. fullScroll(FOCUS_UP) then returns the page to the top.
                schedule_container.setVisibility(View.INVISIBLE);
                recyclerView.setVisibility(View.GONE);
                tvGo.setVisibility(View.VISIBLE);
                tvCloudGo.setVisibility(View.GONE);
                scrollView.fullScroll(View.FOCUS_UP);

                break;
            case R.id.iv_doctor_cloud:
                // The cloud tab shows both schedule views only when the response had schedule
                // slots.
                if (isWorkTime) {
                    schedule_container.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    schedule_container.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                }

                ivDoctorOffline.setImageDrawable(getDrawable(R.mipmap.icon_offline_normal));
                ivDoctorPhoto.setImageDrawable(getDrawable(R.mipmap.icon_photo_normal));
                ivDoctorCloud.setImageDrawable(getDrawable(R.mipmap.icon_cloud_press));
                tvShowOne.setText("预约线上门诊号源与医生视频沟通就诊");
                tvShowTwo.setText("到达预约时间在APP上报道后，等待医生开启视频");
                tvShowThree.setText("视频未接通可申请退款");
                chooseType = 2;
                tvGo.setVisibility(View.GONE);
                tvCloudGo.setVisibility(View.VISIBLE);

                break;
            case R.id.tv_go:
                // Blocks photo booking when diagType turned it off and shows a centered toast
                // instead.
                if (!isPhoto) {
                    ToastUtils.showCenterToast(mContext, "该医生没开启图文问诊预约");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("obj_Doctor", doctor);
                // Type 0 goes with GraphicSelectActivity here. btn_cloud and tv_cloud_go send type
                // 1 to PayActivity.
                bundle.putInt("type", 0);

                startActivity(GraphicSelectActivity.class, bundle);
                break;
            case R.id.tv_cloud_go:
                // Cloud booking needs both the diagType flag and at least one schedule slot.
                // Either one being false shows the toast and stops.
                if (!isCloud || !isWorkTime) {
                    ToastUtils.showCenterToast(mContext, "该医生没开启云门诊预约");
                    return;
                }

                bundle = new Bundle();
                bundle.putSerializable("obj_Doctor", doctor);
                bundle.putInt("type", 1);

                startActivity(PayActivity.class, bundle);
                break;
        }
    }

    /**
     * Renders the schedule slots from list, one inflated item_schedule row per entry.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {

            //开始渲染
            holder.tv_scheduleTime.setText(list.get(position).scheduleTime);
            holder.tv_dateTime.setText(list.get(position).dateTime);
            holder.tv_regFee.setText("¥" + list.get(position).regFee);
            // An isSchedule of 0 marks the slot as full in grey. Any other value marks it as
            // bookable in green.
            if (list.get(position).isSchedule == 0) {
                holder.btn_confirm.setText("已约满");
                holder.btn_confirm.setTextColor(Color.parseColor("#ffd5d5d5"));
            } else {
                holder.btn_confirm.setText("可预约");
                holder.btn_confirm.setTextColor(Color.parseColor("#ff209187"));
            }
            holder.btn_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });


        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates against parent with attachToRoot false, so the row takes the parent's
            // layout params and RecyclerView attaches it itself.
            return new Holder(LayoutInflater.from(DoctorDetailOffLineActivity.this).inflate(R.layout.item_schedule, parent, false));
        }

        /**
         * Caches the four row views once, so binding does not repeat the findViewById lookups.
         */
        public class Holder extends RecyclerView.ViewHolder {
            TextView tv_scheduleTime;
            TextView tv_dateTime;
            TextView tv_regFee;
            TextView btn_confirm;

            public Holder(View itemView) {
                super(itemView);
                tv_scheduleTime = itemView.findViewById(R.id.tv_scheduleTime);
                tv_dateTime = itemView.findViewById(R.id.tv_dateTime);
                tv_regFee = itemView.findViewById(R.id.tv_regFee);
                btn_confirm = itemView.findViewById(R.id.btn_confirm);
            }
        }

    }

    /**
     * Unlike tv_cloud_go, this checks neither isCloud nor isWorkTime. It depends on btn_cloud
     * having been disabled in onNext when diagType is 1 or 4, since a disabled view gets no clicks.
     */
    @OnClick(R.id.btn_cloud)
    public void btn_cloud() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("obj_Doctor", doctor);
        bundle.putInt("type", 1);

        startActivity(PayActivity.class, bundle);
    }

    /**
     * Unlike tv_go, this does not check isPhoto. It depends on btn_tuwen having been disabled in
     * onNext when diagType is 3 or 4.
     */
    @OnClick(R.id.btn_tuwen)
    @SuppressLint("NonConstantResourceId")
    public void btn_tuwen() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("obj_Doctor", doctor);
        bundle.putInt("type", 0);

        startActivity(GraphicSelectActivity.class, bundle);
    }

    /**
     * Renders teamList as horizontal cards. Tapping a card opens TeamDetailActivity.
     */
    public class TeamAdapter extends RecyclerView.Adapter<TeamAdapter.Holder> {
        @Override
        public int getItemCount() {

            return teamList.size();
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            holder.tv_name.setText(teamList.get(position).name);
            holder.tv_detail.setText(teamList.get(position).description);
            ImageLoader.getInstance().loadDefaultImage(DoctorDetailOffLineActivity.this, teamList.get(position).thumbnailUrl, holder.img_head);


            holder.itemView.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                // The id is turned into a String by concatenation because TeamDetailActivity
                // receives it as a string extra, matching how this activity reads its own "id".
                bundle.putString("id", "" + teamList.get(position).id);
                startActivity(TeamDetailActivity.class, bundle);
            });
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(DoctorDetailOffLineActivity.this).inflate(R.layout.item_team, parent, false));
        }

        public class Holder extends RecyclerView.ViewHolder {
            TextView tv_name;
            TextView tv_detail;
            ImageView img_head;

            public Holder(View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_detail = itemView.findViewById(R.id.tv_detail);
                img_head = itemView.findViewById(R.id.img_head);
            }
        }
    }

    /**
     * Builds a new RulesDialogFragment with the argument "6" on every call and replaces
     * mRulesDialogFragment. Agreeing only dismisses the dialog and starts no further action.
     */
    private void showRulesDialogFragment() {
        mRulesDialogFragment = RulesDialogFragment.newInstance("6");
        mRulesDialogFragment.setmListener(new RulesDialogFragment.RulesListener() {
            @Override
            public void onAgree() {
                mRulesDialogFragment.dismiss();

            }
        });

        mRulesDialogFragment.show(getSupportFragmentManager(), "mSchudeleDialogFragment");
    }
    /**
     * Tapping tv_xieyi opens the rules dialog.
     */
    @OnClick(R.id.tv_xieyi)
    public void queryProtocol() {
        showRulesDialogFragment();

    }
}

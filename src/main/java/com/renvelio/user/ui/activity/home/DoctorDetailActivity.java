/*
 * Loads one doctor's profile by id and lets the user switch between three booking modes: offline
 * appointment, picture-and-text consultation and cloud clinic. initData reads the intent extras,
 * registers for events and starts getDoctorDetail, whose onNext fills the header views and three
 * lists: team entries, offline schedules and cloud schedules. onNext also sets the isPhoto,
 * isCloud and isWorkTime flags from the response. The three tab methods (bookingRegisterChecked,
 * cloudClinicChecked, graphiConsultationChecked) read those flags to swap icons, hint texts and
 * visible containers. onViewClicked routes taps to those methods or, after checking the same
 * flags, to the next booking screen. onNext calls notifyDataSetChanged on the adapters that
 * initViews creates, and a BookingRegisterSuccess event closes the screen.
 */
package com.renvelio.user.ui.activity.home;

import androidx.annotation.NonNull;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.Observer;

import com.renvelio.user.R;
import com.renvelio.user.adapter.GeneralScheduleAdapter;
import com.renvelio.user.base.BaseActivity;
import com.renvelio.user.eventbus.BookingRegisterSuccess;
import com.renvelio.user.ui.PayActivity;
import com.renvelio.user.ui.activity.graphic.graphicSelect.GraphicSelectActivity;
import com.renvelio.user.ui.dialog.OffLineDialogFragment;
import com.renvelio.user.ui.dialog.RulesDialogFragment;
import com.renvelio.user.util.ImageLoader;
import com.renvelio.user.util.ToastUtils;
import com.rest.response.Doctor;
import com.rest.response.TeamDetailResponse;

import app.api.RemoteApi;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import utils.DensityUtil;
import utils.ListUtils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class DoctorDetailActivity extends BaseActivity {

    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_star)
    TextView tvStar;
    @BindView(R.id.tv_hospital)
    TextView tvHospital;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.btn_tuwen)
    TextView btnTuwen;
    @BindView(R.id.btn_cloud)
    TextView btnCloud;
    @BindView(R.id.btn_more)
    TextView btnMore;
    @BindView(R.id.rv_schedule_info)
    RecyclerView rvScheduleInfo;
    @BindView(R.id.team_container)
    LinearLayout teamContainer;
    @BindView(R.id.tv_cloud_go)
    TextView tvCloudGo;
    @BindView(R.id.tv_go)
    TextView tvGo;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.schedule_container)
    RelativeLayout scheduleContainer;
    @BindView(R.id.rv_cloud)
    RecyclerView rvCloud;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.team_recyclerView)
    RecyclerView teamRecyclerView;
    @BindView(R.id.iv_doctor_offline)
    ImageView ivDoctorOffline;
    @BindView(R.id.iv_doctor_photo)
    ImageView ivDoctorPhoto;
    @BindView(R.id.iv_doctor_cloud)
    ImageView ivDoctorCloud;
    @BindView(R.id.tv_show_one)
    TextView tvShowOne;
    @BindView(R.id.tv_show_two)
    TextView tvShowTwo;
    @BindView(R.id.tv_show_three)
    TextView tvShowThree;
    @BindView(R.id.tv_prescription_tag)
    TextView tvPrescriptionTag;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    /**
     * Set from the loaded response in onNext; the click handlers, the offline booking callback and
     * the navigation bundles all pass this object on, so it is null until the first successful
     * load.
     */
    Doctor doctor;
    String id;
    int type;
    /**
     * Cloud clinic schedules from scheduleInfoDtoList, bound by MyAdapter into rvCloud; cleared
     * and refilled on each successful load.
     */
    List<Doctor.Schedule> list = new ArrayList<>();
    /**
     * Offline schedules from generalScheduleList, given to GeneralScheduleAdapter and read by
     * position in that adapter's row click handler.
     */
    List<Doctor.GeneralSchedule> listOffline = new ArrayList<>();

    private GeneralScheduleAdapter generalScheduleAdapter;

    /**
     * Team entries bound by TeamAdapter; onNext appends the response's team list to it.
     */
    List<TeamDetailResponse> teamList = new ArrayList<>();
    /**
     * Both mode flags start true and only diagType in onNext turns them off; they gate the tab
     * icons, the icon clicks and the go buttons.
     */
    private boolean isCloud = true;
    private boolean isPhoto = true;
    private String feePhoto;
    private RulesDialogFragment mRulesDialogFragment;
    /**
     * True only when the doctor has at least one cloud schedule; cloudClinicChecked and the
     * tv_cloud_go click both depend on it.
     */
    private boolean isWorkTime;
    /**
     * Kept from onSubscribe so onDestroy can cancel the pending request.
     */
    private Disposable mDoctorDisposable;


    @Override
    public int getLayoutResource() {
        return R.layout.activity_doctor_detail;
    }

    @Override
    public void initData() {
        // Registering lets onEvent finish this screen; it is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        // The "id" extra selects which doctor getDoctorDetail requests; "type" falls back to 0
        // when the extra is absent.
        id = getIntent().getStringExtra("id");
        type = getIntent().getIntExtra("type", 0);
        getDoctorDetail();


    }

    @Override
    public void initViews() {
        rvScheduleInfo.setLayoutManager(new LinearLayoutManager(this));
        generalScheduleAdapter = new GeneralScheduleAdapter(this, listOffline);
        rvScheduleInfo.setAdapter(generalScheduleAdapter);
        // A row whose isSchedule is 0 only shows a toast; any other value opens the offline slot
        // dialog with that row's department, date, interval and time.
        generalScheduleAdapter.setOnItemClickLitener((view, postion) -> {
            if (listOffline.get(postion).isSchedule == 0) {
                ToastUtils.showCenterToast(DoctorDetailActivity.this.mContext, "已约满，请选择其他号源");
            } else {
                // 线下预约
                OffLineDialogFragment offline = OffLineDialogFragment.newInstance(doctor.id, listOffline.get(postion).deptId,
                        listOffline.get(postion).scheduledata, listOffline.get(postion).timeInterval,
                        listOffline.get(postion).scheduleTime);
                // The dialog reports the picked number; an empty numberId returns early and leaves
                // the dialog open, otherwise the doctor and slot details are bundled for
                // DailyCheckDetailActivity and the dialog is closed.
                offline.setmListener((time, scheduleTime, numberId, price, number) -> {
                    if (TextUtils.isEmpty(numberId)) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("obj", doctor);
                    bundle.putString("numberId", numberId);
                    bundle.putString("time", time);
                    bundle.putString("scheduleTime", scheduleTime);
                    bundle.putString("price", price);
                    bundle.putString("number", number);
                    // deptName is taken from the schedule row, not from the dialog's result.
                    bundle.putString("deptName", listOffline.get(postion).deptName);
                    DoctorDetailActivity.this.startActivity(DailyCheckDetailActivity.class, bundle);
                    offline.dismiss();
                });
                offline.show(getSupportFragmentManager(), "OffLineDialogFragment");
            }
        });

        rvCloud.setLayoutManager(new LinearLayoutManager(this));

        adapter = new MyAdapter();
        rvCloud.setAdapter(adapter);

        // Both pull gestures are switched off; the listener would rerun initData, and the load
        // callbacks still call finishRefresh.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> initData());

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        teamRecyclerView.setLayoutManager(manager);
        teamAdapter = new TeamAdapter();
        teamRecyclerView.setAdapter(teamAdapter);
        // Adds a 1 dp gap to the right of each card in the horizontal team list; onDraw adds
        // nothing beyond the default.
        teamRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = DensityUtil.dp2px(DoctorDetailActivity.this, 1.0F);
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });

    }

    @Override
    public void onDestroy() {
        // Disposing first stops the pending load from calling back into views of an activity that
        // is being torn down.
        if (mDoctorDisposable != null) {
            mDoctorDisposable.dispose();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(BookingRegisterSuccess success) {
        finish();
    }

    @OnClick({R.id.iv_doctor_offline, R.id.iv_doctor_photo, R.id.iv_doctor_cloud, R.id.tv_go
            , R.id.tv_cloud_go, R.id.btn_more
    })
    @SuppressLint("SetTextI18n")
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_more:
                // maxLines doubles as the collapsed flag: 2 means collapsed, so a tap expands to
                // 100 lines and relabels the button; any other value collapses back to 2.
                if (tvInfo.getMaxLines() == 2) {
                    btnMore.setText("点击收起>");
                    tvInfo.setMaxLines(100);
                } else {
                    btnMore.setText("查看全部>");
                    tvInfo.setMaxLines(2);
                }


                break;
            case R.id.iv_doctor_offline:
                bookingRegisterChecked();
                break;
            case R.id.iv_doctor_photo:
                // Taps on a disabled mode's icon do nothing, whereas the go buttons below show a
                // toast instead.
                if (!isPhoto) {
                    break;
                }
                graphiConsultationChecked();
                break;
            case R.id.iv_doctor_cloud:
                if (!isCloud) {
                    break;
                }
                cloudClinicChecked();
                break;
            case R.id.tv_go:
                if (!isPhoto) {
                    ToastUtils.showCenterToast(mContext, "该医生没开启图文问诊预约");
                    break;
                }
                // Picture-and-text consultation passes the doctor with type 0 to
                // GraphicSelectActivity.
                Bundle bundle = new Bundle();
                bundle.putSerializable("obj_Doctor", doctor);
                bundle.putInt("type", 0);
                startActivity(GraphicSelectActivity.class, bundle);

                break;
            case R.id.tv_cloud_go:
                // Cloud booking needs both the mode enabled and at least one cloud schedule. For
                // example, diagType 2 leaves isCloud true, but an empty scheduleInfoDtoList still
                // leads to the toast.
                if (!isCloud || !isWorkTime) {
                    ToastUtils.showCenterToast(mContext, "该医生没开启云门诊预约");
                    break;
                }
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("obj_Doctor", doctor);
                bundle2.putInt("type", 1);
                // The same doctor object goes to PayActivity, with type 1 for the cloud clinic.
                startActivity(PayActivity.class, bundle2);
                break;
        }
    }

    @OnClick(R.id.btn_protocol)
    public void queryProtocol() {
        showRulesDialogFragment();
    }

    private void showRulesDialogFragment() {
        // A new dialog is created on each tap, and its listener only dismisses it.
        mRulesDialogFragment = RulesDialogFragment.newInstance("6");
        mRulesDialogFragment.setmListener(() -> mRulesDialogFragment.dismiss());
        mRulesDialogFragment.show(getSupportFragmentManager(), "mSchudeleDialogFragment");
    }

    private void getDoctorDetail() {
        // The loading dialog opened here is closed in both onComplete and onError.
        showLoadingDialog(mContext);
        RemoteApi.getInstance().getDoctor(id, new Observer<Doctor>() {

            @Override
            public void onComplete() {
                dismissLoadingDialog();
                refreshLayout.finishRefresh(true);

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onNext(Doctor doctor) {
                // An empty team list hides the team section; otherwise the entries are appended to
                // teamList and the horizontal list is redrawn.
                if (doctor.doctorTeamListDto.size() == 0) {
                    teamContainer.setVisibility(View.GONE);
                } else {
                    teamContainer.setVisibility(View.VISIBLE);
                    teamList.addAll(doctor.doctorTeamListDto);
                    teamAdapter.notifyDataSetChanged();

                }

                // The parameter shadows the field, so the result is stored explicitly; later
                // clicks read the field.
                DoctorDetailActivity.this.doctor = doctor;
                tvName.setText(doctor.docName);
                tvLevel.setText(doctor.deptName + " " + doctor.jobTitleName);
                tvHospital.setText(doctor.hospitalName);
                tvInfo.setText("个人简介: " + doctor.introduction);
                tvStar.setText(doctor.score);

                ImageLoader.getInstance()
                        .loadDefaultImage(DoctorDetailActivity.this, doctor.thumbnailUrl, imgHead);

                // Kept for the price label that graphiConsultationChecked builds.
                feePhoto = doctor.fee;

                // The prescription tag is shown only when isPrescription equals 1.
                if (doctor.isPrescription == 1) {
                    tvPrescriptionTag.setVisibility(View.VISIBLE);
                } else {
                    tvPrescriptionTag.setVisibility(View.GONE);
                }

                // 医生线下预约
                if (!ListUtils.isEmpty(doctor.generalScheduleList)) {
                    scheduleContainer.setVisibility(View.VISIBLE);
                    rvScheduleInfo.setVisibility(View.VISIBLE);
                    listOffline.clear();
                    listOffline.addAll(doctor.generalScheduleList);
                    generalScheduleAdapter.notifyDataSetChanged();
                } else {
                    scheduleContainer.setVisibility(View.GONE);
                    rvScheduleInfo.setVisibility(View.GONE);
                }

                // An empty or missing cloud list clears list and leaves isWorkTime false, so the
                // cloud tab shows no schedules and tv_cloud_go refuses to proceed.
                isWorkTime = !ListUtils.isEmpty(doctor.scheduleInfoDtoList);
                list.clear();
                if (isWorkTime) {
                    list.addAll(doctor.scheduleInfoDtoList);
                }
                adapter.notifyDataSetChanged();

                // diagType 1 disables cloud, 3 disables picture-and-text and 4 disables both; any
                // other value leaves both flags as they were. Cases 1 and 3 also grey out and
                // disable the matching button, and case 1 hides tv_cloud_go.
                if (doctor.diagType == 1) {
                    btnCloud.setEnabled(false);
                    btnCloud.setTextColor(ContextCompat.getColor(mContext,R.color.commonGrey));
                    isCloud = false;
                    tvCloudGo.setVisibility(View.GONE);
                } else if (doctor.diagType == 3) {
                    btnTuwen.setEnabled(false);
                    btnTuwen.setTextColor(ContextCompat.getColor(mContext,R.color.commonGrey));
                    isPhoto = false;
                } else if (doctor.diagType == 4) {
                    isPhoto = false;
                    isCloud = false;
                }

                // The offline icon is drawn checked first. When picture-and-text is allowed,
                // graphiConsultationChecked makes that tab the selected one and unchecks the
                // offline icon. Otherwise the offline icon stays checked and the photo icon shows
                // as disabled.
                ivDoctorOffline.setImageDrawable(getDrawable(R.drawable.ic_appoint_checked));
                if (isPhoto) {
                    graphiConsultationChecked();
                } else {
                    ivDoctorPhoto.setImageDrawable(getDrawable(R.drawable.ic_graph_disable));
                }
                if (isCloud) {
                    ivDoctorCloud.setImageDrawable(getDrawable(R.drawable.ic_cloud_unchecked));
                } else {
                    // When cloud is not allowed, the icon is hidden here rather than shown with
                    // the disabled drawable.
                    ivDoctorCloud.setVisibility(View.GONE);
                }
                // Show the "more" button only when the introduction is ellipsized
                tvInfo.post(
                        new Runnable() {
                            @Override
                            public void run() {
                                Layout layout = tvInfo.getLayout();
                                if (layout != null) {
                                    int lines = layout.getLineCount();
                                    Log.d("lines =====", "" + lines);
                                    if (lines > 0) {
                                        // Only the last laid-out line is checked for ellipsis.
                                        // With the collapsed limit of 2 and an introduction
                                        // needing 5 lines, the layout has 2 lines, line index 1
                                        // reports ellipsized characters, and the button is shown.
                                        // A one-line introduction gives 0 and hides the button.
                                        // This relies on tvInfo having ellipsize set in its
                                        // layout.
                                        if (layout.getEllipsisCount(lines - 1) > 0) {
                                            btnMore.setVisibility(View.VISIBLE);
                                        } else {
                                            btnMore.setVisibility(View.GONE);
                                        }
                                    }
                                } else {
                                    Log.d("999", "Layout is null");
                                }
                            }
                        }
                );

            }

            @Override
            public void onSubscribe(Disposable d) {
                mDoctorDisposable = d;
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                dismissLoadingDialog();
                ToastUtils.handleApiError(DoctorDetailActivity.this, e);
                refreshLayout.finishRefresh(false);
            }
        });
    }

    /**
     * Offline tab: shows the schedule block only when listOffline has rows and hides the cloud
     * list and both go buttons, because booking here happens by tapping a schedule row.
     */
    private void bookingRegisterChecked() {
        if (!ListUtils.isEmpty(listOffline)) {
            scheduleContainer.setVisibility(View.VISIBLE);
            rvScheduleInfo.setVisibility(View.VISIBLE);
        } else {
            scheduleContainer.setVisibility(View.GONE);
            rvScheduleInfo.setVisibility(View.GONE);
        }
        rvCloud.setVisibility(View.GONE);
        ivDoctorOffline.setImageDrawable(getDrawable(R.drawable.ic_appoint_checked));
        if (isPhoto) {
            ivDoctorPhoto.setImageDrawable(getDrawable(R.drawable.ic_graph_unchecked));
        } else {
            ivDoctorPhoto.setImageDrawable(getDrawable(R.drawable.ic_graph_disable));
        }
        if (isCloud) {
            ivDoctorCloud.setImageDrawable(getDrawable(R.drawable.ic_cloud_unchecked));
        } else {
            ivDoctorCloud.setImageDrawable(getDrawable(R.drawable.ic_cloud_disable));
        }
        tvShowOne.setText("预约医生门诊号源");

        tvShowTwo.setText("线上预约、院内取号就诊");
        tvShowThree.setText("预约前请仔细阅读挂号须知");
        tvGo.setVisibility(View.GONE);
        tvCloudGo.setVisibility(View.GONE);
    }

    /**
     * Cloud tab: the schedule block and rvCloud appear only when isWorkTime is set, while
     * tv_cloud_go is shown either way and checks the flags itself when tapped.
     */
    private void cloudClinicChecked() {
        if (isWorkTime) {
            scheduleContainer.setVisibility(View.VISIBLE);
            rvCloud.setVisibility(View.VISIBLE);
        } else {
            scheduleContainer.setVisibility(View.GONE);
            rvCloud.setVisibility(View.GONE);
        }
        rvScheduleInfo.setVisibility(View.GONE);
        ivDoctorOffline.setImageDrawable(getDrawable(R.drawable.ic_appoint_unchecked));
        if (isPhoto) {
            ivDoctorPhoto.setImageDrawable(getDrawable(R.drawable.ic_graph_unchecked));
        } else {
            ivDoctorPhoto.setImageDrawable(getDrawable(R.drawable.ic_graph_disable));
        }
        if (isCloud) {
            ivDoctorCloud.setImageDrawable(getDrawable(R.drawable.ic_cloud_checked));
        } else {
            ivDoctorCloud.setImageDrawable(getDrawable(R.drawable.ic_cloud_disable));
        }

        tvShowOne.setText("预约线上门诊号源与医生视频沟通就诊");
        tvShowTwo.setText("到达预约时间在APP上报道后，等待医生开启视频");
        tvShowThree.setText("视频未接通可申请退款");
        tvGo.setVisibility(View.GONE);
        tvCloudGo.setVisibility(View.VISIBLE);
    }

    /**
     * Picture-and-text tab: this mode has no schedule, so both lists are hidden and only tv_go is
     * shown.
     */
    private void graphiConsultationChecked() {
        ivDoctorOffline.setImageDrawable(getDrawable(R.drawable.ic_appoint_unchecked));
        if (isPhoto) {
            ivDoctorPhoto.setImageDrawable(getDrawable(R.drawable.ic_graph_checked));
        } else {
            ivDoctorPhoto.setImageDrawable(getDrawable(R.drawable.ic_graph_disable));
        }
        if (isCloud) {
            ivDoctorCloud.setImageDrawable(getDrawable(R.drawable.ic_cloud_unchecked));
        } else {
            ivDoctorCloud.setImageDrawable(getDrawable(R.drawable.ic_cloud_disable));
        }
        // Uses feePhoto from the last load; for a fee of 30 the label ends in ¥30元/次.
        tvGo.setText("图文问诊预约¥" + feePhoto + "元/次");
        tvShowOne.setText("使用图片、文字与医生线上沟通");
        tvShowTwo.setText("医生24小时内未接诊自动全额退款");
        tvShowThree.setText("问诊服务需双方确认后结束");
        // INVISIBLE keeps the block's space in the layout, unlike the GONE used by the other tabs.
        scheduleContainer.setVisibility(View.INVISIBLE);
        rvScheduleInfo.setVisibility(View.GONE);
        rvCloud.setVisibility(View.GONE);
        tvGo.setVisibility(View.VISIBLE);
        tvCloudGo.setVisibility(View.GONE);
        // Scrolls back to the top so that the newly shown tab text is in view.
        scrollView.fullScroll(View.FOCUS_UP);
    }

    /**
     * Created in initViews; onNext calls notifyDataSetChanged on it after refilling list.
     */
    MyAdapter adapter;

    /**
     * Binds the cloud clinic schedule rows in list into item_schedule views.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {


        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            return new Holder(LayoutInflater.from(DoctorDetailActivity.this).inflate(R.layout.item_schedule, parent, false));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // tv_regFee is filled with the department name, not a fee.
            holder.tv_scheduleTime.setText(list.get(position).scheduleTime);
            holder.tv_dateTime.setText(list.get(position).dateTime);
            holder.tv_regFee.setText(list.get(position).deptName);

            // isSchedule 0 labels the row as full in the first colour; any other value labels it
            // as bookable in the second.
            if (list.get(position).isSchedule == 0) {
                holder.btn_confirm.setText("已约满");
                holder.btn_confirm.setTextColor(Color.parseColor("#ffd5d5d5"));

            } else {
                holder.btn_confirm.setText("可预约");
                holder.btn_confirm.setTextColor(Color.parseColor("#ff209187"));
            }


            holder.btn_confirm.setOnClickListener(v -> {
            });

        }


        /**
         * Looks up the four row views once per inflated row, so binding does not search the view
         * tree again.
         */
        public class Holder extends RecyclerView.ViewHolder {

            TextView tv_scheduleTime, tv_dateTime, tv_regFee, btn_confirm;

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
     * 团队
     */

    TeamAdapter teamAdapter;

    /**
     * Binds teamList into item_team cards; tapping a card opens TeamDetailActivity.
     */
    public class TeamAdapter extends RecyclerView.Adapter<TeamAdapter.Holder> {


        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            return new Holder(LayoutInflater.from(DoctorDetailActivity.this).inflate(R.layout.item_team, parent, false));
        }

        @Override
        public int getItemCount() {
            return teamList.size();
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            holder.tv_name.setText(teamList.get(position).name);
            holder.tv_detail.setText(teamList.get(position).description);
            ImageLoader.getInstance().loadDefaultImage(DoctorDetailActivity.this, teamList.get(position).thumbnailUrl, holder.img_head);
            holder.itemView.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                // The team id is converted to a string for the extra; position is captured when
                // the row is bound.
                bundle.putString("id", teamList.get(position).id + "");

                DoctorDetailActivity.this.startActivity(TeamDetailActivity.class, bundle);
            });
        }


        /**
         * Looks up the name, description and avatar views once per card.
         */
        public class Holder extends RecyclerView.ViewHolder {

            TextView tv_name, tv_detail;
            ImageView img_head;

            public Holder(View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_detail = itemView.findViewById(R.id.tv_detail);
                img_head = itemView.findViewById(R.id.img_head);

            }
        }
    }
}

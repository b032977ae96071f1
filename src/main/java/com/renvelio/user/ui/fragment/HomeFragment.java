/*
 * Shows the home screen: a banner carousel, a grid of at most eight top-level departments and a
 * list of doctors, each filled by its own remote request started from initData. initView must run
 * before those callbacks arrive, because it creates the adapters they notify; each callback clears
 * and refills a list field that its adapter reads directly. Pull-to-refresh empties the doctor
 * list and reruns initData, which also checks the app version, possibly showing an update or
 * settings dialog and posting a VersionUpdateEvent, and logs into the NemoSDK account with
 * credentials held in BaseApplication. Taps on shortcut views go through one click handler that
 * opens other screens or launches a mini program.
 */
package com.renvelio.user.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvirex.sdk.otf.ConnectNemoCallback;
import com.valvirex.sdk.otf.LoginResponseData;
import com.valvirex.sdk.otf.NemoSDK;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renvelio.user.R;
import com.renvelio.user.adapter.HomeDeptAdapter;
import com.renvelio.user.adapter.RollViewAdapter;
import com.renvelio.user.base.BaseApplication;
import com.renvelio.user.base.BaseFragment;
import com.renvelio.user.eventbus.VersionUpdateEvent;
import com.renvelio.user.ui.NewsActivity;
import com.renvelio.user.ui.PayActivity;
import com.renvelio.user.ui.activity.graphic.graphicSelect.GraphicSelectActivity;
import com.renvelio.user.ui.activity.home.DoctorDetailActivity;
import com.renvelio.user.ui.activity.home.DrugDirectoryActivity;
import com.renvelio.user.ui.activity.home.HomeDeptMoreActivity;
import com.renvelio.user.ui.activity.home.SearchDoctorActivity;
import com.renvelio.user.ui.activity.home.TeamListActivity;
import com.renvelio.user.ui.activity.nursing.AppointProjectListActivity;
import com.renvelio.user.ui.dialog.GuideDialog;
import com.renvelio.user.ui.dialog.UpdateDialog;
import com.renvelio.user.ui.kotlin.DailyRegisterActivity;
import com.renvelio.user.util.RomUtils;
import com.renvelio.user.util.ImageLoader;
import com.renvelio.user.util.ToastUtils;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.rest.response.BannerListResponse;
import com.rest.response.CloudDoctorResponse;
import com.rest.response.Doctor;
import com.rest.response.HomeDeptResponse;
import com.rest.response.VersionResponse;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.api.RemoteApi;

import java.util.ArrayList;
import java.util.List;

import callback.ResponseCallback;

import config.AppConfig;

import org.greenrobot.eventbus.EventBus;

import utils.DensityUtil;
import utils.ListUtils;
import utils.LogUtil;
import utils.StringUtil;

import com.scwang.smart.refresh.layout.api.RefreshLayout;


public class HomeFragment extends BaseFragment {

    /**
     * Holds the single instance handed out by newInstance; the lint check is suppressed because a
     * static field here keeps a Fragment, and through it a context, alive.
     */
    @SuppressLint("StaticFieldLeak")
    private static HomeFragment homeFragment;

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.doctor_recyclerView)
    RecyclerView rvDoctor;
    @BindView(R.id.rpv_banner)
    RollPagerView rpvBanner;
    @BindView(R.id.tv_drug_directory)
    TextView tvDrugDirectory;
    private DoctorAdapter doctorAdapter;

    /**
     * Backing list read directly by DoctorAdapter; replaced in place on each successful doctor
     * fetch and emptied at the start of a refresh.
     */
    private List<Doctor> doctorList = new ArrayList();


    // 科室列表
    @BindView(R.id.rv_home_dept)
    RecyclerView rvHomeDept;
    private HomeDeptAdapter homeDeptAdapter;
    /**
     * Shared by reference with HomeDeptAdapter, so it is always cleared and refilled in place;
     * assigning a new list to this field would leave the adapter showing the old one.
     */
    private List<HomeDeptResponse> listDept = new ArrayList<HomeDeptResponse>();
    /**
     * Shared by reference with RollViewAdapter and also indexed by the banner click listener, so
     * click positions match what the carousel shows.
     */
    private List<BannerListResponse.Header> listBannerHead = new ArrayList<BannerListResponse.Header>();
    private RollViewAdapter rollViewAdapter;
    //消息View
    @BindView(R.id.iv_unread)
    ImageView ivUnread;
    //显示所有科室
    @BindView(R.id.btn_dept_more)
    TextView btnDeptMore;
    @BindView(R.id.btn_more)
    TextView btnMore;

    //banner列表
    private void getBannerList() {
        // Only onSuccess is overridden here, so a failed banner request is left to
        // ResponseCallback's own handling and never touches the carousel.
        RemoteApi.getInstance().listBanners(new ResponseCallback<BannerListResponse>() {
            @Override
            public void onSuccess(BannerListResponse bannerListResponse) {
                try {
                    // An empty or missing header list keeps the banners already shown instead of
                    // blanking the carousel.
                    if (!ListUtils.isEmpty(bannerListResponse.header)) {
                        listBannerHead.clear();
                        listBannerHead.addAll(bannerListResponse.header);
                        rollViewAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //获取热门医生数据
    private void getDoctorList() {
        // The search arguments are fixed, so every refresh repeats the same query; only the
        // records of the result are used.
        RemoteApi.getInstance().searchCloudDoctors("", "", "", "", "1", "1", "10", "1", "", "", new ResponseCallback<CloudDoctorResponse>() {
            @Override
            public void onSuccess(CloudDoctorResponse result) {
                LogUtil.debug("__result", " " + result.records.size());
                // Clearing before adding makes each successful response replace the list, so
                // repeated refreshes never duplicate doctors.
                doctorList.clear();
                doctorList.addAll(result.records);
                doctorAdapter.notifyDataSetChanged();
                // This is the only request in initData that ends the refresh spinner, so the
                // spinner tracks the doctor list alone: true on success here, false in onError.
                refreshLayout.finishRefresh(true);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleApiError(mContext, e);
                refreshLayout.finishRefresh(false);
            }
        });
    }

    //首页科室列表
    private void getHomeDeptList() {
        RemoteApi.getInstance().listHomeDeptsByParent("0", new ResponseCallback<List<HomeDeptResponse>>() {
            @Override
            public void onSuccess(List<HomeDeptResponse> responses) {
                Log.e("首页找科室---", responses.size() + "");
                try {
                    listDept.clear();
                    // Caps the grid at eight entries: 12 departments keep the first 8, 3 keep all
                    // 3, and an empty response clears the grid.
                    listDept.addAll(responses.subList(0, Math.min(8, responses.size())));
                    homeDeptAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleApiError(getActivity(), e);
            }
        });
    }

    // 版本更新
    private void getVersion() {
        RemoteApi.getInstance().getVersion(new ResponseCallback<VersionResponse>() {
            @Override
            public void onSuccess(VersionResponse result) {
                // The response can arrive after the fragment is detached; mContext and
                // getChildFragmentManager are only used while it is still added.
                if (!isAdded()) {
                    return;
                }
                PackageManager pm = mContext.getPackageManager();
                // These defaults are kept if the package lookup fails, and a versionCode of 0
                // makes any positive server version count as newer.
                int versionCode = 0;
                String versionName = "";
                try {
                    PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), 0);
                    versionCode = pi.versionCode;
                    versionName = pi.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // Both conditions are needed for a dialog: installed 12 with server 13 and
                // isUpdate 1 prompts, while the same versions with isUpdate 0 show nothing.
                if (result.vision > versionCode && result.isUpdate == 1) {
                    // A state of exactly 1 leads to the update dialog; any other value shows the
                    // guide dialog instead.
                    int modeState = RomUtils.getPureModeState(mContext);
                    if (modeState == 1) {
                        showCodeDialog(result.url, result.isUpdate);
                    } else {
                        showPureModeDialog();
                    }
                }
                // This is posted after every successful check that still finds this page added,
                // whether or not a dialog was shown. Its flag only compares versions and ignores
                // isUpdate.
                EventBus.getDefault().post(new VersionUpdateEvent(result.url, versionName, result.vision > versionCode));
            }
        });
    }

    /**
     * Creates the fragment lazily on the first call; every later call returns that same object.
     */
    public static HomeFragment newInstance() {
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
        }
        return homeFragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_home;
    }

    /**
     * Starts five independent asynchronous requests; they may complete in any order, and each
     * callback updates only its own part of the screen.
     */
    @Override
    public void initData() {
        getDoctorList();
        getVersion();
        getHomeDeptList();
        getBannerList();
        xyLogin();
    }

    /**
     * Declared as an inner class so it reads the fragment's doctorList and mContext and uses the
     * fragment's startActivity helpers.
     */
    public class DoctorAdapter extends RecyclerView.Adapter<DoctorAdapter.Holder> {

        @Override
        public int getItemCount() {
            return doctorList.size();
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onBindViewHolder(Holder holder, final int position) {
            // Listeners are set again on every bind because holders are recycled and must open the
            // doctor now shown in that row.
            holder.itemView.setOnClickListener(view -> {
                Bundle bundle = new Bundle();
                // The detail screen receives only the doctor id, with type 0.
                bundle.putString("id", doctorList.get(position).id);
                bundle.putInt("type", 0);
                startActivity(DoctorDetailActivity.class, bundle);
            });
            holder.tv_level.setText(doctorList.get(position).jobTitleName);
            holder.tv_skill.setText("擅长:" + doctorList.get(position).docGoodAtNames);
            holder.tv_star.setText(doctorList.get(position).score);
            holder.tv_name.setText(doctorList.get(position).docName);
            if (!StringUtil.isEmpty(doctorList.get(position).thumbnailUrl)) {
                ImageLoader.getInstance().loadDefaultImage(mContext, doctorList.get(position).thumbnailUrl, holder.img_head);
            } else {
                holder.img_head.setImageResource(R.mipmap.img_default);
            }
            // Only isPrescription equal to 1 shows the badge; the text is still set when it is
            // hidden.
            if (doctorList.get(position).isPrescription == 1) {
                holder.tv_recipel.setVisibility(View.VISIBLE);
                holder.tv_recipel.setText("处方");
            } else {
                holder.tv_recipel.setVisibility(View.GONE);
                holder.tv_recipel.setText("非处方");
            }
            // The count is shown only when num is non-empty, so an empty value hides the view
            // rather than showing blank text.
            if (!StringUtil.isEmpty(doctorList.get(position).num)) {
                holder.tv_turnNum.setVisibility(View.VISIBLE);
                holder.tv_turnNum.setText(doctorList.get(position).num + "");
            } else {
                holder.tv_turnNum.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(doctorList.get(position).deptName)) {
                holder.tv_deptName.setVisibility(View.VISIBLE);
                holder.tv_deptName.setText(doctorList.get(position).deptName);
            } else {
                holder.tv_deptName.setVisibility(View.GONE);
            }

            // The recommend badge is hidden for every row regardless of the doctor's data.
            holder.tvRecommend.setVisibility(View.GONE);

            // score must be missing, empty or numeric text. Missing or empty shows 0.0 and "4.5"
            // shows 4.5. This overwrites the raw text set on tv_star above.
            float score = StringUtil.isEmpty(doctorList.get(position).score) ? 0 : Float.parseFloat(doctorList.get(position).score);
            holder.tv_star.setText("" + score);
            // Appointment passes the whole Doctor as a Serializable with type 1 to PayActivity;
            // the consult button below passes the same object with type 0 to
            // GraphicSelectActivity.
            holder.btn_yuyue.setOnClickListener(view -> {
                Bundle bundle = new Bundle();
                bundle.putSerializable("obj_Doctor", doctorList.get(position));
                bundle.putInt("type", 1);
                startActivity(PayActivity.class, bundle);
            });
            holder.btn_zixun.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putSerializable("obj_Doctor", doctorList.get(position));
                bundle.putInt("type", 0);
                startActivity(GraphicSelectActivity.class, bundle);
            });
            // 按问诊类型显示预约/咨询按钮
            if (doctorList.get(position).diagType == 0) {
                // diagType 0 shows both buttons, 1 only consult, 3 only appointment; any other
                // value, such as 2, hides both.
                holder.btn_yuyue.setVisibility(View.VISIBLE);
                holder.btn_zixun.setVisibility(View.VISIBLE);
            } else if (doctorList.get(position).diagType == 1) {
                holder.btn_yuyue.setVisibility(View.GONE);
                holder.btn_zixun.setVisibility(View.VISIBLE);
            } else if (doctorList.get(position).diagType == 3) {
                holder.btn_yuyue.setVisibility(View.VISIBLE);
                holder.btn_zixun.setVisibility(View.GONE);
            } else {
                holder.btn_yuyue.setVisibility(View.GONE);
                holder.btn_zixun.setVisibility(View.GONE);
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflating with the parent but attachToRoot false gives the row the parent's layout
            // params while leaving attachment to the RecyclerView.
            return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_book_doctor_online2, parent, false));
        }

        /**
         * Looks each row's views up once when the row is inflated, so binding only sets values.
         */
        public class Holder extends RecyclerView.ViewHolder {
            TextView tv_name;
            TextView tv_level;
            TextView tv_recipel;
            TextView tv_deptName;
            TextView tv_skill;
            TextView tv_star;
            ImageView img_head;
            TextView btn_yuyue;
            TextView btn_zixun;
            TextView tv_turnNum;
            TextView tvRecommend;

            public Holder(View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_level = itemView.findViewById(R.id.tv_level);
                tv_recipel = itemView.findViewById(R.id.tv_recipel);
                tv_deptName = itemView.findViewById(R.id.tv_deptName);
                tv_skill = itemView.findViewById(R.id.tv_skill);
                tv_star = itemView.findViewById(R.id.tv_star);
                img_head = itemView.findViewById(R.id.img_head);
                btn_yuyue = itemView.findViewById(R.id.btn_yuyue);
                btn_zixun = itemView.findViewById(R.id.btn_zixun);
                tv_turnNum = itemView.findViewById(R.id.tv_turn_num);
                tvRecommend = itemView.findViewById(R.id.iv_recommend);
            }
        }
    }


    private UpdateDialog mUpdateDialog;

    private void showCodeDialog(String url, int isUpdate) {
        // A fresh dialog is created on each call, and isUpdate is passed through from the version
        // response.
        mUpdateDialog = UpdateDialog.newInstance(isUpdate,false);
        mUpdateDialog.show(getChildFragmentManager(), "mUpdateDialog");
        mUpdateDialog.setmListener(new UpdateDialog.UpdateListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onUpdateConfirm() {
                Intent intent = new Intent();
                intent.setData(Uri.parse(url));
                intent.setAction(Intent.ACTION_VIEW);
                HomeFragment.this.startActivity(intent);
                requireActivity().finish();
            }
        });
    }

    private GuideDialog guideDialog;

    private void showPureModeDialog() {
        // Confirming opens the system Settings screen via the action string of
        // Settings.ACTION_SETTINGS; cancelling does nothing.
        guideDialog = GuideDialog.newInstance();
        guideDialog.setmListener(new GuideDialog.GuideListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent("android.settings.SETTINGS");
                startActivity(intent);
            }

            @Override
            public void onCancel() {

            }
        });
        guideDialog.show(getChildFragmentManager(), "guideDialog");
    }

    @Override
    public void initView() {
        //科室
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        // Four columns, so the at most eight departments fill two rows.
        rvHomeDept.setLayoutManager(layoutManager);
        homeDeptAdapter = new HomeDeptAdapter(mContext, listDept);
        rvHomeDept.setAdapter(homeDeptAdapter);
        // Guards against stacking decorations if initView runs again on the same RecyclerView;
        // offsets add up, so two decorations would give 6dp per side and 24dp below instead of 3dp
        // and 12dp.
        if (rvHomeDept.getItemDecorationCount() == 0) {
            rvHomeDept.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // 3dp on each side leaves 6dp between neighbouring cells.
                    outRect.right = DensityUtil.dipToPx(requireActivity(),3);
                    outRect.left = DensityUtil.dipToPx(requireActivity(),3);
                    outRect.bottom = DensityUtil.dipToPx(requireActivity(),12);
                }

                @Override
                public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.onDraw(c, parent, state);
                }
            });
        }
        //热门医生
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvDoctor.setLayoutManager(linearLayoutManager);
        doctorAdapter = new DoctorAdapter();
        rvDoctor.setAdapter(doctorAdapter);
        //刷新
        refreshLayout.setEnableLoadMore(false);
        // Emptying the list first shows a blank doctor list until new data arrives; initData then
        // reissues every request, including the version check and the login.
        refreshLayout.setOnRefreshListener(refreshLayout1 -> {
            doctorList.clear();
            doctorAdapter.notifyDataSetChanged();
            initData();
        });
        rpvBanner.setHintView(new ColorPointHintView(mContext, Color.WHITE, Integer.MAX_VALUE));
        rollViewAdapter = new RollViewAdapter(mContext, listBannerHead);
        rpvBanner.setAdapter(rollViewAdapter);
        // The position indexes listBannerHead; a web jumpMode opens NewsActivity with target as
        // the url, miniApp parses target as JSON, and any other mode does nothing.
        rpvBanner.setOnItemClickListener(position -> {
            BannerListResponse.Header header = listBannerHead.get(position);
            if ("web".equals(header.jumpMode)) {
                Bundle bundle = new Bundle();
                bundle.putString("url", header.target);
                startActivity(NewsActivity.class, bundle);
            } else if ("miniApp".equals(header.jumpMode)) {
                JSONObject jsonObject = JSON.parseObject(header.target);
                String url = jsonObject.getString("url");
                // Two keys differ only in case: the value under APPID registers the API, while the
                // value under appid becomes the mini program userName.
                String appId = jsonObject.getString("APPID");
                String username = jsonObject.getString("appid");
                Log.e("小程序---", username + "---" + url + "---" + appId);
                IWXAPI iwxapi = WXAPIFactory.createWXAPI(mContext, appId);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = username;
                req.path = url;
                // Always launches the release build of the mini program.
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                iwxapi.sendReq(req);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the carousel's automatic paging while the fragment is paused; onResume restarts
        // it.
        rpvBanner.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        rpvBanner.resume();
    }

    /**
     * All listed views share this handler; btn_more and ll_search fall through to the same search
     * screen with type 0, while online consultation opens it with type 1.
     */
    @OnClick({R.id.btn_more, R.id.ll_search, R.id.btn_dept_more, R.id.ll_online_consultation, R.id.ll_outpatient_appointment, R.id.ll_team_consultation, R.id.ll_health_insurance, R.id.ll_cloud_based_clinic, R.id.ll_nursing_appointment, R.id.tv_drug_directory})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_drug_directory:
                startActivity(new Intent(mContext, DrugDirectoryActivity.class));
                break;
            case R.id.ll_health_insurance:
                //医保服务
                IWXAPI iwxapi = WXAPIFactory.createWXAPI(mContext, AppConfig.appId);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "gh_placeholder_id"; //小程序的原始id
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                iwxapi.sendReq(req);
                break;
            case R.id.btn_dept_more:
                //科室列表更多
                intent = new Intent(mContext, HomeDeptMoreActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_more:// 全部医生
            case R.id.ll_search:
                bundle.putInt("type", 0);
                startActivity(SearchDoctorActivity.class, bundle);
                break;
            case R.id.ll_nursing_appointment: //护理项目预约
                intent = new Intent(mContext, AppointProjectListActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_outpatient_appointment://门诊预约
                startActivity(DailyRegisterActivity.class);
                break;
            case R.id.ll_team_consultation://专家团队
                startActivity(TeamListActivity.class);
                break;
            case R.id.ll_cloud_based_clinic:
                // This entry only shows a centred toast and opens no screen.
                ToastUtils.showCenterToastDefault(mContext, "功能暂未开通");
                break;
            case R.id.ll_online_consultation://在线问诊
                bundle.putInt("type", 1);
                startActivity(SearchDoctorActivity.class, bundle);
                break;
        }
    }

    //小鱼视频账号登录
    private void xyLogin() {
        // Runs on every initData, so each refresh logs in again; the outcome is kept in the static
        // BaseApplication.isXYLogin flag.
        NemoSDK.getInstance().loginXYlinkAccount(BaseApplication.xyAccount, BaseApplication.xyPassword, new ConnectNemoCallback() {
            @Override
            public void onSuccess(LoginResponseData loginResponseData, boolean b) {
                BaseApplication.isXYLogin = true;
                LogUtil.info("小鱼登陆成功");
            }

            @Override
            public void onNetworkTopologyDetectionFinished(LoginResponseData loginResponseData) {

            }

            @Override
            public void onFailed(String s) {
                BaseApplication.isXYLogin = false;
                LogUtil.info("小鱼登陆失败错误码：$errorCode"+s);
            }
        });
    }
}

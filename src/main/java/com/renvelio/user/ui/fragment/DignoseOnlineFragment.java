/*
 * Shows the signed-in user's remote-outpatient orders in a pull-to-refresh list and lets the user
 * check in for one. getCloudList fetches the orders for BaseApplication.currentUserId with type
 * "6" and replaces the shared list, or shows the empty view when none come back. It runs on every
 * onResume and on each pull-down refresh. MyAdapter reads that list for every row and turns
 * orderStatus, readyFlag and canSignIn into status text, button style and click behaviour. An
 * enabled check-in button calls setCloudReady, which reloads the list once the server answers.
 */
package com.renvelio.user.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.api.RemoteApi;

import io.reactivex.Observer;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseApplication;
import com.renvelio.user.base.BaseFragment;
import com.renvelio.user.ui.activity.consult.ChatActivity;
import com.renvelio.user.ui.activity.home.BookDoctorByDateActivity;
import com.renvelio.user.util.ImageLoader;
import com.renvelio.user.util.ToastUtils;
import com.rest.response.CloudResponse;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.disposables.Disposable;

import utils.ListUtils;
import utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class DignoseOnlineFragment extends BaseFragment {


    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.cl_empty)
    ConstraintLayout clEmpty;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    MyAdapter adapter;
    /**
     * The only backing store for MyAdapter. getCloudList replaces its contents in place and never
     * swaps the reference, so the adapter always reads the current data.
     */
    List<CloudResponse> list = new ArrayList<>();

    /**
     * Creates a new fragment on every call.
     */
    public static DignoseOnlineFragment newInstance() {
        return new DignoseOnlineFragment();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_diagnose_online;
    }

    @Override
    public void initData() {

    }

    /**
     * Load-more is off because each fetch returns the whole order list. A pull-down refresh calls
     * getCloudList(0), which replaces the rows rather than appending to them.
     */
    @Override
    public void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            getCloudList(0);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching each time the fragment resumes keeps statuses and queue numbers current after
        // returning from the chat or booking screen.
        getCloudList(0);
    }

    /**
     * Maps an order status code to its row label. Only status 2 also depends on readyFlag: (2,1)
     * gives the checked-in label and (2,0) the not-checked-in label. Codes with no case, such as 6
     * or 7, return an empty string, so tv_status shows nothing.
     */
    private String getStatus(int orderstatus, int readyflag) {
        String status = "";
        switch (orderstatus) {
            case 1:
                status = "待支付";
                break;
            case 2:
                status = readyflag == 1 ? "已报道" : "未报道";
                break;
            case 3:
                status = "进行中";
                break;
            case 4:
                status = "已结束";
                break;
            case 5:
                status = "已取消";
                break;
            case 8:
                status = "已开方";
                break;
        }
        return status;
    }

    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Holder viewHolder = new Holder(LayoutInflater.from(getActivity()).inflate(R.layout.item_my_ask, parent, false));
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // A tap on the row opens ChatActivity with the order serialized under "cobj" in two
            // cases: status 3 or 8 when canSignIn is true, or status 2 when readyFlag is 1. Any
            // other combination ignores the tap.
            holder.itemView.setOnClickListener(v -> {
                if (list.get(position).orderStatus == 3 || list.get(position).orderStatus == 8) {
                    if (list.get(position).canSignIn) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("cobj", list.get(position));
                        startActivity(ChatActivity.class, bundle);
                    }
                } else {
                    if (list.get(position).orderStatus == 2 && list.get(position).readyFlag == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("cobj", list.get(position));
                        startActivity(ChatActivity.class, bundle);
                    }
                }
            });
            holder.tv_department.setText(list.get(position).deptName);
            if (list.get(position).businessType == 1) {
                holder.tv_consult_type.setText(R.string.string_consult);
                holder.tv_consult_type.setBackgroundColor(getResources().getColor(R.color.color_grey_button_normal));
            } else if (list.get(position).businessType == 2) {
                holder.tv_consult_type.setText(R.string.string_referral);
                holder.tv_consult_type.setBackgroundColor(getResources().getColor(R.color.chooser_orange));
            }
            holder.tv_status.setText(getStatus(list.get(position).orderStatus, list.get(position).readyFlag));
            holder.tv_time.setText("预约时间:" + list.get(position).scheduleDate + " " + list.get(position).scheduleTime);
            holder.tv_name.setText(list.get(position).doctorName);
            // Each status branch below sets the background, text colour, button text and detail
            // text together. This way a recycled holder does not keep the look of the row it
            // showed before.
            holder.btn_confirm.setVisibility(View.VISIBLE);
            if (list.get(position).orderStatus == 3) {
                holder.btn_confirm.setBackgroundResource(R.drawable.shape_grey);
                holder.btn_confirm.setTextColor(getResources().getColor(R.color.commonGrey));
                holder.btn_confirm.setText("进行中");
                holder.tv_detail.setText("您的远程门诊已开始，点击进入");
            } else if (list.get(position).orderStatus == 8) {
                holder.btn_confirm.setBackgroundResource(R.drawable.shape_grey);
                holder.btn_confirm.setTextColor(getResources().getColor(R.color.commonGrey));
                holder.btn_confirm.setText("已开方");
                holder.tv_detail.setText("您的远程门诊已开方，点击进入");
            } else if (list.get(position).orderStatus == 2) {
                // Within status 2, canSignIn picks between the active selector style and the grey
                // waiting style. Both show the same advance-arrival hint.
                if (list.get(position).canSignIn) {
                    holder.btn_confirm.setBackgroundResource(R.drawable.selector_button);
                    holder.btn_confirm.setTextColor(getResources().getColor(R.color.white));
                    holder.btn_confirm.setText("报道");
                    holder.tv_detail.setText("请提前20分钟报道");
                } else {
                    holder.btn_confirm.setBackgroundResource(R.drawable.shape_grey);
                    holder.btn_confirm.setTextColor(getResources().getColor(R.color.commonGrey));
                    holder.btn_confirm.setText("届时请来报道");
                    holder.tv_detail.setText("请提前20分钟报道");
                }
            } else {
                holder.btn_confirm.setBackgroundResource(R.drawable.selector_button);
                holder.btn_confirm.setTextColor(getResources().getColor(R.color.white));
                holder.btn_confirm.setText("");
                holder.tv_detail.setText("");
            }
            // readyFlag 1 overrides whatever the status branch set. For example, status 2 with
            // canSignIn true and readyFlag 1 ends up grey with the checked-in label and the
            // queueNum and remainTime values in the detail text.
            if (list.get(position).readyFlag == 1) {
                holder.btn_confirm.setBackgroundResource(R.drawable.shape_grey);
                holder.btn_confirm.setTextColor(getResources().getColor(R.color.commonGrey));
                holder.btn_confirm.setText("已报道");
                holder.tv_detail.setText("您前面还有" + list.get(position).queueNum + "人正在排队，预计还要" + list.get(position).remainTime + "分钟");
            }
            // An empty url loads the default image explicitly, so a recycled row never keeps the
            // previous row's avatar.
            if (!StringUtil.isEmpty(list.get(position).url)) {
                ImageLoader.getInstance().
                        loadCircleImageWithPlaceholder(mContext, holder.img_head, list.get(position).url);
            } else {
                holder.img_head.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.img_default));
            }
            // The button acts under the same condition that gave it the active selector style:
            // status 2 and canSignIn. It sends that order's diagnoseId to be marked ready.
            holder.btn_confirm.setOnClickListener(v -> {
                if (list.get(position).orderStatus == 2) {
                    if (list.get(position).canSignIn) {
                        setCloudReady(list.get(position).diagnoseId);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class Holder extends RecyclerView.ViewHolder {
            TextView tv_name, tv_status, tv_department, tv_consult_type, tv_time, tv_detail, btn_confirm;
            ImageView img_head;

            public Holder(@NonNull View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_status = itemView.findViewById(R.id.tv_status);
                tv_department = itemView.findViewById(R.id.tv_department);
                tv_consult_type = itemView.findViewById(R.id.tv_consult_type);
                tv_time = itemView.findViewById(R.id.tv_time);
                tv_detail = itemView.findViewById(R.id.tv_detail);
                btn_confirm = itemView.findViewById(R.id.btn_confirm);
                img_head = itemView.findViewById(R.id.img_head);
            }
        }
    }


    /**
     * Reports readiness "1" for one diagnosis of the current user. On success it does not edit the
     * local item; it reloads the whole list, so the checked-in display always comes from server
     * data. Failures are shown through ToastUtils.
     */
    private void setCloudReady(String diagnoseId) {
        RemoteApi.getInstance().updateReadyStatus(BaseApplication.currentUserId, diagnoseId, "1", new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String data) {
                getCloudList(0);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleApiError(getContext(), e);
            }
        });
    }

    /**
     * The refreshType value controls only whether the result is used: 1 discards the data
     * entirely. Every call in this fragment passes 0. The view fields are null-checked because the
     * callbacks can run after the binding's unbind has cleared them.
     */
    public void getCloudList(int refreshType) {
        RemoteApi.getInstance().listCloudOrders(BaseApplication.currentUserId, "6",
                new Observer<List<CloudResponse>>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    @SuppressLint("NotifyDataSetChanged")
                    public void onNext(@NonNull List<CloudResponse> data) {
                        if (refreshType != 1) {
                            if (!ListUtils.isEmpty(data)) {
                                if (refreshLayout != null) {
                                    refreshLayout.setVisibility(View.VISIBLE);
                                }
                                if (clEmpty != null) {
                                    clEmpty.setVisibility(View.GONE);
                                }

                                // Clearing and then adding keeps the same list object that
                                // MyAdapter reads. notifyDataSetChanged then redraws every row.
                                list.clear();
                                list.addAll(data);
                                adapter.notifyDataSetChanged();
                            } else {
                                // When no orders come back, the list is left untouched but hidden
                                // behind the empty view. The next non-empty fetch replaces it.
                                if (refreshLayout != null) {
                                    refreshLayout.setVisibility(View.GONE);
                                }
                                if (clEmpty != null) {
                                    clEmpty.setVisibility(View.VISIBLE);
                                }

                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (refreshLayout != null) {
                            // Ends the pull-down spinner as failed. onComplete ends it as
                            // successful, so exactly one of these closes each fetch.
                            refreshLayout.finishRefresh(false);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh(true);
                        }

                    }
                });
    }

    /**
     * The consult entry opens BookDoctorByDateActivity with "type" set to 3.
     */
    @OnClick({R.id.tv_consult})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_consult:
                Bundle b = new Bundle();
                b.putInt("type", 3);
                startActivity(BookDoctorByDateActivity.class, b);
                break;
            default:
                break;
        }
    }

}

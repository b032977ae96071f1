/*
 * Shows the current user's medicine orders as a paged, pull-to-refresh list whose rows offer
 * actions that depend on each order's status code. getMedicineOrderList fetches the page held in
 * current and either replaces mList (page 1) or appends to it, and the adapter renders mList
 * directly. Refresh, load-more and onResume each set current before calling it. Row buttons either
 * open other screens or post a new status through updatePrescriptionStatus or cancelOrder, and a
 * successful change calls getMedicineOrderList again. Rows awaiting payment run a CountDownTimer
 * kept on their ViewHolder, and timerHolders remembers those holders so that onDestroy can cancel
 * their timers.
 */
package com.renvelio.user.ui.activity.prescription;

import androidx.annotation.NonNull;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.Observer;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseActivity;
import com.renvelio.user.base.BaseApplication;
import com.renvelio.user.ui.dialog.ApplyQuitDialog;
import com.renvelio.user.util.ImageLoader;
import com.renvelio.user.util.ToastUtils;
import com.rest.response.MedicineListResponse;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.disposables.Disposable;

import app.api.RemoteApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import callback.ResponseCallback;

import utils.ListUtils;
import utils.StringUtil;

/**
 * 我的药方
 */
public class MyMedicineActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.cl_empty)
    ConstraintLayout clEmpty;

    /**
     * Page number of the latest request, starting at 1; page 1 replaces the list and any higher
     * page appends to it.
     */
    int current = 1;
    /**
     * The adapter reads this list by position, so every change to it is followed by
     * notifyDataSetChanged.
     */
    List<MedicineListResponse.MedicineOrder> mList = new ArrayList<>();
    MyAdapter adapter;
    /**
     * Holders that have had a countdown started; a Set keeps a holder that is rebound many times
     * to a single entry.
     */
    private final Set<MyAdapter.ViewHolder> timerHolders = new HashSet<>();

    @Override
    public int getLayoutResource() {
        return R.layout.activity_base_list;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        tvTitle.setText("药品订单");

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);

        // Pull-to-refresh restarts from page 1, so onSuccess takes the replace branch.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            current = 1;
            getMedicineOrderList();
        });
        // Load-more advances the page first; onError steps it back if the request fails.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            current++;
            getMedicineOrderList();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to this screen, such as after another screen changes an order.
        // It starts again from the first page.
        current = 1;
        getMedicineOrderList();
    }

    @Override
    public void onDestroy() {
        // Cancels the countdowns so their onTick and onFinish no longer write into rows of a
        // destroyed screen.
        for (MyAdapter.ViewHolder holder : timerHolders) {
            if (holder.timer != null) {
                holder.timer.cancel();
            }
        }
        timerHolders.clear();
        super.onDestroy();
    }

    /**
     * 获取药方列表
     */
    private void getMedicineOrderList() {
        // The page number is sent as a string; the callback decides between replacing and
        // appending by reading current when the reply arrives.
        RemoteApi.getInstance().listMedicines(BaseApplication.currentUserId, current + "", new ResponseCallback<MedicineListResponse>() {
            @Override
            public void onSuccess(MedicineListResponse response) {
                List<MedicineListResponse.MedicineOrder> records = response.records;
                // On page 1 an empty record list shows the empty view and hides the list, while
                // mList keeps its previous contents.
                if (current == 1) {
                    if (!ListUtils.isEmpty(records)) {
                        refreshLayout.setVisibility(View.VISIBLE);
                        clEmpty.setVisibility(View.GONE);
                        mList.clear();
                        mList.addAll(records);
                        adapter.notifyDataSetChanged();
                        refreshLayout.finishRefresh(true);
                    } else {
                        refreshLayout.setVisibility(View.GONE);
                        clEmpty.setVisibility(View.VISIBLE);
                        refreshLayout.finishRefresh(true);
                    }
                } else {
                    // Later pages append; records is added and its size read with no check, so it
                    // must be non-null here.
                    mList.addAll(records);
                    adapter.notifyDataSetChanged();
                    refreshLayout.finishLoadMore(true);

                    // Fewer than 10 records marks the last page: for example, 7 records on page 3
                    // turns load-more off, while exactly 10 leaves it on, so page 4 is still
                    // requested.
                    if (records.size() < 10) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleApiError(mContext, e);
                // A failed first page only ends the refresh; a failed later page also undoes the
                // increment, so if page 2 fails, current returns to 1 and the next load-more asks
                // for page 2 again.
                if (current == 1) {
                    refreshLayout.finishRefresh(false);
                } else {
                    current--;
                    refreshLayout.finishLoadMore(false);
                }
            }
        });
    }

    /**
     * Holders are recycled across orders, so most bind steps set visibility in both branches;
     * otherwise a row would keep another order's state.
     */
    public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_medicine, parent, false);
            return new ViewHolder(view);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // The three status fields are read once and captured by the click lambdas below, so a
            // click acts on the status the row had when it was bound.
            final int orderStatus = mList.get(position).orderStatus;
            final String status = mList.get(position).status;
            final String receiveType = mList.get(position).receiveType;

            // Status "1" opens MedicineDetailActivity with the whole order serialized under "obj";
            // every other status opens AtyOrderMedicineDetailActivity with only the orderId.
            holder.itemView.setOnClickListener(v -> {
                // 待支付
                if ("1".equals(status)) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("obj", mList.get(position));
                    startActivity(MedicineDetailActivity.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", mList.get(holder.getAdapterPosition()).orderId);
                    startActivity(AtyOrderMedicineDetailActivity.class, bundle);
                }
            });


            // 获取就诊科室
            viewHolder.tvDepartment.setText(mList.get(position).deptName);

            // 设置状态颜色
            setStatusColor(viewHolder.tvStatus, status);
            // 设置状态文字
            viewHolder.tvStatus.setText(mList.get(position).statusName);
            // 获取处方列表
            viewHolder.tvDrugname.setText(mList.get(position).prescriptionList);
            viewHolder.tvPrice.setText("¥" + mList.get(position).prescriptionAmount);

            // 显示运单号
            if(!TextUtils.isEmpty(mList.get(position).expressNum)){
                viewHolder.tvExpress.setText(mList.get(position).express + ":"+mList.get(position).expressNum);
            }
            // 接诊医生
            viewHolder.tvName.setText(mList.get(position).doctorName);

            if ("1".equals(status)) {
                // remainPayTime is taken as whole seconds; Integer.parseInt throws
                // NumberFormatException on a null or non-numeric value.
                int remainPayTime = Integer.parseInt(mList.get(position).remainPayTime);
                if (remainPayTime > 0) {
                    viewHolder.llPayTime.setVisibility(View.VISIBLE);
                    viewHolder.tvExpress.setVisibility(View.GONE);
                    // A recycled holder may still own a timer from another row; cancelling it
                    // stops two countdowns from writing into the same tvDetail.
                    if (viewHolder.timer != null) {
                        viewHolder.timer.cancel();
                    }
                    // Seconds become milliseconds with a one-second tick; for example, 90 seconds
                    // gives 90000 ms and roughly 90 ticks.
                    viewHolder.timer = new CountDownTimer(remainPayTime * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Splits the remaining time into hours, minutes and seconds: 3725000
                            // ms is 3725 s, which gives 3725/3600 = 1 hour, 3725/60 % 60 = 2
                            // minutes and 3725 % 60 = 5 seconds.
                            viewHolder.tvDetail.setText((millisUntilFinished / 1000 / 60 / 60) + "时" + (millisUntilFinished / 1000 / 60 % 60) + "分" + (millisUntilFinished / 1000 % 60) + "秒");
                        }

                        @Override
                        public void onFinish() {
                            viewHolder.timer.cancel();
                            viewHolder.llPayTime.setVisibility(View.GONE);
                            viewHolder.tvExpress.setVisibility(View.VISIBLE);
                            viewHolder.tvExpress.setText("已超时");
                        }
                    };
                    viewHolder.timer.start();
                    // Registered so that onDestroy can cancel this timer.
                    timerHolders.add(viewHolder);
                } else {
                    viewHolder.llPayTime.setVisibility(View.GONE);
                    viewHolder.tvExpress.setVisibility(View.VISIBLE);
                    viewHolder.tvExpress.setText("已超时");
                }
            } else {
                // Rows that are not awaiting payment stop any inherited timer and show the
                // delivery method chosen by receiveType, where "1" takes the delivery branch.
                if (viewHolder.timer != null) {
                    viewHolder.timer.cancel();
                }
                viewHolder.llPayTime.setVisibility(View.GONE);
                viewHolder.tvExpress.setVisibility(View.VISIBLE);
                if ("1".equals(receiveType)) {
                    //配送
                    viewHolder.tvExpress.setText("配药方式：物流配送");
                } else {
                    viewHolder.tvExpress.setText("配药方式：到院自取");
                }
            }

            // 显示/隐藏 查看物流
            if ("4".equals(status)) {
                viewHolder.tvLookWuliu.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvLookWuliu.setVisibility(View.GONE);
            }


            // Sets both action buttons' visibility and labels for each status; the two click
            // listeners below switch on the same codes, so a new status needs cases in all three
            // switches. A String switch on a null status throws NullPointerException.
            switch (status) {
                // 待支付 - 取消、支付
                case "1":
                    viewHolder.tvPay.setVisibility(View.VISIBLE);
                    viewHolder.tvCancel.setVisibility(View.VISIBLE);
                    viewHolder.tvCancel.setText("取消订单");
                    viewHolder.tvPay.setText("立即支付");
                    break;
                // 待发货、待取药 - 申请退药
                case "3":
                case "6":
                    viewHolder.tvPay.setVisibility(View.GONE);
                    viewHolder.tvCancel.setVisibility(View.VISIBLE);
                    viewHolder.tvCancel.setText("申请退药");
                    break;
                // 已收货 - 确认收货、申请退药
                case "4":
                    viewHolder.tvPay.setVisibility(View.VISIBLE);
                    viewHolder.tvCancel.setVisibility(View.VISIBLE);
                    viewHolder.tvCancel.setText("申请退药");
                    viewHolder.tvPay.setText("确认收货");
                    break;
                // 已完成 - 申请退药（配送模式下）
                case "5":
                    // Status "5" offers a return only when receiveType is "1"; otherwise both
                    // buttons are hidden.
                    if ("1".equals(receiveType)) {
                        viewHolder.tvPay.setVisibility(View.GONE);
                        viewHolder.tvCancel.setVisibility(View.VISIBLE);
                        viewHolder.tvCancel.setText("申请退药");
                    } else {
                        viewHolder.tvPay.setVisibility(View.GONE);
                        viewHolder.tvCancel.setVisibility(View.GONE);
                    }
                    break;

                // 取消退药
                case "103":
                case "104":
                case "105":
                    viewHolder.tvPay.setVisibility(View.VISIBLE);
                    viewHolder.tvCancel.setVisibility(View.GONE);
                    viewHolder.tvPay.setText("取消退药");
                    break;
                // 取消退药、录入快递单
                case "204":
                case "205":
                    viewHolder.tvPay.setVisibility(View.VISIBLE);
                    viewHolder.tvCancel.setVisibility(View.VISIBLE);
                    viewHolder.tvCancel.setText("取消退药");
                    viewHolder.tvPay.setText("录入快递单");
                    break;
                // 其他
                default:
                    viewHolder.tvPay.setVisibility(View.GONE);
                    viewHolder.tvCancel.setVisibility(View.GONE);
                    break;
            }

            // "1" posts "7" at once, "3" to "6" confirm through the dialog and then post "8", and
            // "204" or "205" confirm and then post "12". The other statuses hide this button, so
            // they need no case.
            viewHolder.tvCancel.setOnClickListener(v -> {
                switch (status) {
                    case "1":
                        // 取消订单
                        updatePrescriptionStatus(mList.get(position).prescriptionId, "7");
                        break;
                    // 申请退药
                    case "3":
                    case "4":
                    case "5":
                    case "6":
                        showApplyQuitDialog(position, "8");
                        break;
                    // 取消退药
                    case "204":
                    case "205":
                        showApplyQuitDialog(position, "12");
                        break;
                }
            });
            // "4" posts "5" directly with no dialog, "103" to "105" confirm through the dialog and
            // then post "12", and "204" or "205" open AddExpressActivity with the prescription id
            // and the current status. Any status without a case goes to cancelOrder with the order
            // id.
            viewHolder.tvPay.setOnClickListener(v -> {
                switch (status) {
                    // 支付
                    case "1":
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("obj", mList.get(position));
                        startActivity(MedicineDetailActivity.class, bundle);
                        break;
                    case "4":
                        updatePrescriptionStatus(mList.get(position).prescriptionId, "5");
                        break;
                    // 取消退药
                    case "103":
                    case "104":
                    case "105":
                        showApplyQuitDialog(position, "12");
                        break;
                    // 录入快递单
                    case "204":
                    case "205":
                        startActivity(new Intent(mContext, AddExpressActivity.class).putExtra("prescriptionId", mList.get(position).prescriptionId).putExtra("status", status));
                        break;
                    // 取消订单
                    default:
                        cancelOrder(mList.get(position).orderId);
                        break;
                }

            });

            // 查看物流信息
            viewHolder.tvLookWuliu.setOnClickListener(v -> {
                // The check is on the prescription id, not the waybill number, before the
                // logistics screen opens.
                String prescriptionId = mList.get(position).prescriptionId;
                if (!StringUtil.isEmpty(prescriptionId))
                    startActivity(new Intent(mContext, AtyLogisticsActivity.class).putExtra("prescriptionId", prescriptionId));
                else
                    ToastUtils.showCenterToastDefault(mContext, "运单号为空");
            });

            ImageLoader.getInstance().loadDefaultImage(mContext, mList.get(position).url, viewHolder.imgHead);

        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        /**
         * Holds one row's views plus the countdown last started for it.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.img_head)
            ImageView imgHead;
            @BindView(R.id.tv_name)
            TextView tvName;
            @BindView(R.id.tv_department)
            TextView tvDepartment;
            @BindView(R.id.tv_status)
            TextView tvStatus;
            @BindView(R.id.tv_drugname)
            TextView tvDrugname;
            @BindView(R.id.tv_price)
            TextView tvPrice;
            @BindView(R.id.tv_express)
            TextView tvExpress;
            @BindView(R.id.tv_detail)
            TextView tvDetail;
            @BindView(R.id.ll_pay_time)
            LinearLayout llPayTime;
            @BindView(R.id.tv_cancel)
            TextView tvCancel;
            @BindView(R.id.tv_look_wuliu)
            TextView tvLookWuliu;
            @BindView(R.id.tv_pay)
            TextView tvPay;

            private CountDownTimer timer;

            public ViewHolder(View itemView) {
                super(itemView);
                // Fills the @BindView fields through the matching _ViewBinding class.
                ButterKnife.bind(this, itemView);
            }
        }

    }

    private String getStatus(String status) {
        switch (status) {
            case "1":
                return "待支付";
            case "2":
                return "驳回";
            case "3":
                return "待发货";
            case "4":
                return "已收货";
            case "5":
                return "已完成";
            case "6":
                return "待取药";
            case "7":
                return "已取消";
            case "12":
                return "取消退药";
            case "8":
                return "申请退药";
            case "9":
                return "同意退药，等待寄回";
            case "10":
                return "药品寄回中";
            case "11":
                return "已退药";

        }
        return "";
    }

    /**
     * Status "5", "7" and "11" use ff999999; every other code, including codes with no case, uses
     * fff54c4c.
     */
    private void setStatusColor(TextView view, String status) {
        //"5", "7", "11"
        switch (status) {
            case "5":
            case "7":
            case "11":
                view.setTextColor(ContextCompat.getColor(mContext, R.color.ff999999));
                break;
            default:
                view.setTextColor(ContextCompat.getColor(mContext, R.color.fff54c4c));
                break;
        }
    }

    /**
     * 申请退药
     */
    private void showApplyQuitDialog(int position, String status) {
        // The dialog receives the status it is about to post; confirming posts that status for the
        // row's prescription, and cancelling does nothing.
        ApplyQuitDialog dialog = ApplyQuitDialog.newInstance(status, true);
        dialog.show(getSupportFragmentManager(), "applyQuitDialog");
        dialog.setmListener(new ApplyQuitDialog.ApplyQuitDialogListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                // position is the value captured at bind time, so it indexes mList as the list
                // stood when the row was bound.
                updatePrescriptionStatus(mList.get(position).prescriptionId, status);
            }
        });
    }

    /**
     * 设置药方状态
     *
     * @param id     处方id
     * @param status 状态
     */
    private void updatePrescriptionStatus(String id, String status) {
        // The loading dialog is dismissed in onNext, onError and onComplete, so whichever of them
        // arrives first closes it.
        showLoadingDialog(mContext);
        Map<String, Object> map = new HashMap<>();
        // The request body carries the prescription id under "id" and the new code under "status".
        map.put("id", id);
        map.put("status", status);
        RemoteApi.getInstance().checkByParams(map, new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Boolean aBoolean) {
                dismissLoadingDialog();
                // Only a true result reloads; false leaves the list unchanged and shows no
                // message.
                if (aBoolean) {
                    getMedicineOrderList();
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                ToastUtils.handleApiError(mContext, e);
            }

            @Override
            public void onComplete() {
                dismissLoadingDialog();
            }
        });
    }

    private void cancelOrder(String orderId) {
        // Unlike a status change, this shows no loading dialog; on success it calls
        // getMedicineOrderList with current unchanged.
        RemoteApi.getInstance().cancelOrder(orderId, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                getMedicineOrderList();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleApiError(mContext, e);
            }
        });
    }

}

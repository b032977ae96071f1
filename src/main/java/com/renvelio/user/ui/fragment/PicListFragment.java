/*
 * Loads one status tab of the current user's orders into a list and lets each row lead on or
 * cancel or refund its order. initData reads the status and fetches; pull-to-refresh, the retry
 * view, and a successful cancel or refund fetch again. Each fetch replaces the shared list in
 * full, redraws the adapter, which reads that list directly, and switches the load service between
 * the empty view and the content. Each row picks its status label, buttons and click target from
 * orderStatus.
 */
package com.renvelio.user.ui.fragment;

import androidx.annotation.NonNull;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseApplication;
import com.renvelio.user.base.BaseLoadsirFragment;
import com.renvelio.user.ui.PayActivity;
import com.renvelio.user.ui.activity.consult.ChatActivity;
import com.renvelio.user.ui.activity.consult.DiagnoseOrderDetailActivity;
import com.renvelio.user.ui.widget.EmptyCallback;
import com.renvelio.user.util.ImageLoader;
import com.renvelio.user.util.ToastUtils;
import com.rest.response.CloudResponse;

import app.api.RemoteApi;

import callback.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import utils.DensityUtil;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * One status tab of the user's image-text consultation orders. The "type" argument is the
 * order status asked for ("0" all, "1" unpaid, "3" in progress, "4" to be rated, "5" cancelled,
 * "7" finished). Unpaid orders go to payment, running ones to the chat, the rest to the order
 * detail (where a finished one is rated).
 */
public class PicListFragment extends BaseLoadsirFragment {

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private MyAdapter adapter;
    /**
     * The status sent to the server; it stays "0" when there are no arguments.
     */
    private String type = "0";
    /**
     * Shared by the fetch callback and the adapter. It is final so the adapter always reads the
     * same instance, which is cleared and filled in place.
     */
    private final List<CloudResponse> list = new ArrayList<>();

    public static PicListFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        PicListFragment fragment = new PicListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_cloud_list;
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            // getString with a default also gives "0" when the key is missing or mapped to null.
            type = getArguments().getString("type", "0");
        }
        getPicList();
    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
        // The guard keeps a repeated initView on the same RecyclerView from stacking a second 10
        // dp gap under each row.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Only the bottom offset is set, 10 dp converted to pixels, so every row, the
                    // last one included, gets the gap below it.
                    outRect.bottom = DensityUtil.dp2px(mContext, 10);
                }
            });
        }
        // The whole list comes in one call, so only pull-to-refresh reloads it.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(layout -> getPicList());
    }

    @Override
    public void onNetReload(View v) {
        // A retry from the load service's view refetches the same status.
        getPicList();
    }

    private void getPicList() {
        RemoteApi.getInstance().listCloudOrdersByStatus(BaseApplication.currentUserId, type,
                new ResponseCallback<List<CloudResponse>>() {
                    @Override
                    public void onSuccess(List<CloudResponse> response) {
                        // Clearing before adding makes each fetch a full replacement; a null
                        // response leaves an empty list, which shows the empty view.
                        list.clear();
                        if (response != null) {
                            list.addAll(response);
                        }
                        adapter.notifyDataSetChanged();
                        // Called on every success because the fetch may have come from a pull.
                        refreshLayout.finishRefresh(true);
                        // The load service exists only once onCreateView has returned.
                        if (mBaseLoadService != null) {
                            if (list.isEmpty()) {
                                mBaseLoadService.showCallback(EmptyCallback.class);
                            } else {
                                mBaseLoadService.showSuccess();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the list and the load service state stay as they were; only
                        // the refresh indicator stops, marked as failed.
                        ToastUtils.handleApiError(mContext, e);
                        refreshLayout.finishRefresh(false);
                    }
                });
    }

    /**
     * Cancels an unpaid order, then reloads the tab.
     */
    private void cancelOrder(String orderId) {
        RemoteApi.getInstance().cancelOrder(orderId, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String o) {
                // The whole tab is reloaded, so the cancelled order shows its new status or drops
                // out of this status tab.
                getPicList();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleApiError(mContext, e);
            }
        });
    }

    /**
     * Asks for the refund of an order the doctor turned down, then reloads the tab.
     */
    private void refund(String orderNumber) {
        RemoteApi.getInstance().checkOrderNumber(orderNumber, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String o) {
                // Same full reload as after a cancel, so the row shows whatever status and
                // canRefund the server now reports.
                getPicList();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleApiError(mContext, e);
            }
        });
    }

    private void openOrder(CloudResponse order) {
        Bundle bundle = new Bundle();
        // Status 1 opens payment with the whole order; 3 and 8 open the chat; every other status,
        // including 2, 4, 5, 7 and 10, opens the detail and passes only diagnoseId.
        if (order.orderStatus == 1) {
            // Type 5 is the unpaid image-text order in the order form.
            bundle.putSerializable("cloudObj", order);
            bundle.putInt("type", 5);
            startActivity(PayActivity.class, bundle);
        } else if (order.orderStatus == 3 || order.orderStatus == 8) {
            bundle.putString("diagnoseId", order.diagnoseId);
            startActivity(ChatActivity.class, bundle);
        } else {
            bundle.putString("diagnoseId", order.diagnoseId);
            startActivity(DiagnoseOrderDetailActivity.class, bundle);
        }
    }

    /**
     * Maps orderStatus to its label; codes without a case, such as 0, 6 or 9, give an empty label.
     */
    private static String getStatus(int orderStatus) {
        switch (orderStatus) {
            case 1:
                return "待支付";
            case 2:
                return "待接诊";
            case 3:
                return "进行中";
            case 4:
                return "待评价";
            case 5:
                return "已取消";
            case 7:
                return "已结束";
            case 8:
                return "已开方";
            case 10:
                return "退款中";
            default:
                return "";
        }
    }

    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {

        @Override
        public int getItemCount() {
            // Reads the shared list directly, so every change to the list must be followed by a
            // notify call.
            return list.size();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated against parent but not attached, so the item's layout params fit parent
            // while RecyclerView adds the view itself.
            return new Holder(LayoutInflater.from(getActivity()).inflate(R.layout.item_my_ask, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            CloudResponse order = list.get(position);
            // Listeners are set on every bind with the current order, so a recycled holder never
            // acts on the order it showed before.
            holder.itemView.setOnClickListener(v -> openOrder(order));
            holder.tv_name.setText(order.doctorName);
            holder.tv_department.setText(order.deptName);
            holder.tv_status.setText(getStatus(order.orderStatus));
            // businessType 2 gets the referral label; every other value gets the consult label.
            if (order.businessType == 2) {
                holder.tv_consult_type.setText(R.string.string_referral);
            } else {
                holder.tv_consult_type.setText(R.string.string_consult);
            }
            if (TextUtils.isEmpty(order.scheduleDate)) {
                holder.tv_time.setVisibility(View.GONE);
            } else {
                holder.tv_time.setVisibility(View.VISIBLE);
                // Shown only when scheduleDate is set; a null scheduleTime leaves the date
                // followed by a single space.
                holder.tv_time.setText("预约时间:" + order.scheduleDate + " " + (order.scheduleTime == null ? "" : order.scheduleTime));
            }
            ImageLoader.getInstance().loadDefaultImage(mContext, order.url, holder.img_head);

            // Holders are recycled, so every branch sets all of these.
            holder.btn_confirm2.setVisibility(View.GONE);
            holder.tv_detail.setVisibility(View.GONE);
            holder.btn_confirm.setVisibility(View.VISIBLE);
            if (order.orderStatus == 1) {
                holder.btn_confirm.setText("支付");
                holder.btn_confirm2.setText("取消订单");
                holder.btn_confirm2.setVisibility(View.VISIBLE);
                // remainPayTime is in seconds, e.g. "1500" gives 25 minutes.
                if (!TextUtils.isEmpty(order.remainPayTime)) {
                    holder.tv_detail.setVisibility(View.VISIBLE);
                    // Integer division rounds down: "90" gives 1 minute, "59" gives 0, and a
                    // non-numeric value parses as 0.
                    holder.tv_detail.setText("请在" + parseInt(order.remainPayTime) / 60 + "分钟内支付");
                }
            } else if (order.orderStatus == 3 || order.orderStatus == 8) {
                holder.btn_confirm.setText("进入问诊");
            } else if (order.orderStatus == 4) {
                holder.btn_confirm.setText("去评价");
            } else {
                // Status 2, 5, 7, 10 and any other code hide the main button.
                holder.btn_confirm.setVisibility(View.GONE);
            }
            holder.btn_confirm.setOnClickListener(v -> openOrder(order));
            // Wired on every row but visible only for status 1, because the reset above hides it
            // in every other case.
            holder.btn_confirm2.setOnClickListener(v -> cancelOrder(order.orderId));
            // The refund button depends on canRefund alone, whatever the orderStatus.
            holder.btn_refund.setVisibility(order.canRefund == 1 ? View.VISIBLE : View.GONE);
            holder.btn_refund.setOnClickListener(v -> refund(order.orderNumber));
        }

        /**
         * Trims first, so " 600 " gives 600. The only caller checks for empty first, so s is never
         * null here.
         */
        private int parseInt(String s) {
            try {
                return Integer.parseInt(s.trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        public class Holder extends RecyclerView.ViewHolder {
            TextView tv_name, tv_status, tv_department, tv_consult_type, tv_time, tv_detail;
            TextView btn_confirm, btn_confirm2, btn_refund;
            ImageView img_head;

            /**
             * Each child is looked up once per holder, so binding does not search the row again.
             */
            public Holder(View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_status = itemView.findViewById(R.id.tv_status);
                tv_department = itemView.findViewById(R.id.tv_department);
                tv_consult_type = itemView.findViewById(R.id.tv_consult_type);
                tv_time = itemView.findViewById(R.id.tv_time);
                tv_detail = itemView.findViewById(R.id.tv_detail);
                btn_confirm = itemView.findViewById(R.id.btn_confirm);
                btn_confirm2 = itemView.findViewById(R.id.btn_confirm2);
                btn_refund = itemView.findViewById(R.id.btn_refund);
                img_head = itemView.findViewById(R.id.img_head);
            }
        }
    }
}

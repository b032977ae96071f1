/*
 * Shows the signed-in user's remote-consultation orders of one type in a vertical pull-to-refresh
 * list. The type comes from the arguments set by newInstance. initData, pull-to-refresh, the
 * reload hook and each successful order action all go through getCloudList, which refills the
 * shared list and redraws the adapter. MyAdapter reads that same list by position and uses each
 * order's status to choose the row's labels, its buttons and the screen a tap opens. Button taps
 * call cancelOrder, refund or setCloudReady, and each of these refetches the list on success.
 */
package com.renvelio.user.ui.fragment;

import androidx.annotation.NonNull;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import io.reactivex.Observer;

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

import io.reactivex.disposables.Disposable;

import callback.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import utils.DensityUtil;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class CloudListFragment extends BaseLoadsirFragment {

    /**
     * Assigned by the constructor of CloudListFragment_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Created in initView; getCloudList's onNext calls notifyDataSetChanged on it, so it must
     * exist before the first response arrives.
     */
    MyAdapter adapter;
    /**
     * Order type sent to the server; read from the arguments in initData and reused by every later
     * reload.
     */
    private String type = "";
    /**
     * Cleared and refilled in place by each successful fetch; MyAdapter reads it directly by
     * position for both its count and its rows.
     */
    List<CloudResponse> list = new ArrayList<>();

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_cloud_list;
    }

    @Override
    public void initData() {
        // Needs the arguments bundle that newInstance sets; if the key is missing, the type falls
        // back to "0".
        type = getArguments().getString("type", "0");
        getCloudList(type);
    }

    @Override
    public void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);

        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);

        // Stops a second decoration from being stacked if initView runs again on the same
        // RecyclerView, which would double the gap between rows.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Puts a 10dp gap under every row; DensityUtil converts it to pixels for the
                    // current screen density.
                    outRect.bottom = DensityUtil.dp2px(mContext, 10);

                }

                @Override
                public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                    super.onDraw(c, parent, state);
                }
            });
        }
        // getCloudList takes no paging argument and always replaces the whole list, so load-more
        // is off and its listener is empty.
        refreshLayout.setEnableLoadMore(false);
        // A pull reloads the same type; onComplete or onError in getCloudList then ends the
        // refresh animation.
        refreshLayout.setOnRefreshListener((RefreshLayout layout) -> {
            getCloudList(type);
        });
        refreshLayout.setOnLoadMoreListener((RefreshLayout layout) ->{});
    }

    /**
     * Stores the type in the fragment's arguments so initData can read it, including when the
     * system re-creates the fragment from those arguments.
     */
    public static CloudListFragment newInstance(String type) {
        Bundle bundle1 = new Bundle();
        bundle1.putString("type", type);
        CloudListFragment newFragment = new CloudListFragment();
        newFragment.setArguments(bundle1);
        return newFragment;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 列表
    ///////////////////////////////////////////////////////////////////////////
    private void getCloudList(String type) {
        // Requests the orders for the user id held in BaseApplication and the given type; the
        // results arrive in the Observer below.
        RemoteApi.getInstance().listCloudOrders(BaseApplication.currentUserId, type,
            new Observer<List<CloudResponse>>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(List<CloudResponse> list) {
                    // The parameter hides the field of the same name, so the outer list is reached
                    // through CloudListFragment.this; the server result replaces the old contents
                    // completely.
                    CloudListFragment.this.list.clear();
                    CloudListFragment.this.list.addAll(list);
                    adapter.notifyDataSetChanged();
                    // An empty result switches the load-status page to the empty view; any other
                    // result shows the list content.
                    if (list.isEmpty()){
                        mBaseLoadService.showCallback(EmptyCallback.class);
                    }else{
                        mBaseLoadService.showSuccess();
                    }
                }

                @Override
                public void onComplete() {
                    refreshLayout.finishRefresh(true);
                }


                @Override
                public void onError(Throwable e) {
                    // On failure the old list contents stay on screen, ToastUtils shows the error,
                    // and the refresh ends marked as failed.
                    e.printStackTrace();
                    ToastUtils.handleApiError(mContext,e);
                    refreshLayout.finishRefresh(false);
                }
            });
    }

    /**
     * Calls cancelOrder with the order id. On success it reloads the list.
     */
    private void cancelOrder(String orderId) {
        RemoteApi.getInstance().cancelOrder(orderId, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String o) {
                getCloudList(type);
            }

            @Override
            public void onError(Throwable e) {
                // On failure only a message is shown, and the list is not reloaded.
                ToastUtils.handleApiError(mContext,e);
            }
        });
    }

    private void refund(String orderNumber) {
        // Sends the order number through checkOrderNumber and, on success, reloads the list so the
        // row shows its new status; errors only show a message.
        RemoteApi.getInstance().checkOrderNumber(orderNumber, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String o) {
                getCloudList(type);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleApiError(mContext,e);
            }
        });
    }

    @Override
    public void onNetReload(View v) {
        // Retry hook of the load-status page; it refetches the same type.
        getCloudList(type);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // Routes a row tap by orderStatus: 1 opens payment with the whole order, 2 opens chat
            // only when readyFlag is 1, 3 and 8 open chat, and any other status opens the order
            // detail. For example, status 2 with readyFlag 0 does nothing.
            holder.itemView.setOnClickListener(view -> {
                if (list.get(position).orderStatus == 1) {//待支付
                    Bundle bundle = new Bundle();
                    // The whole CloudResponse is passed as a Serializable, together with a type
                    // value of 2.
                    bundle.putSerializable("cloudObj",list.get(position));
                    bundle.putInt("type",2);
                    startActivity(PayActivity.class,bundle);
                }else if (list.get(position).orderStatus ==2) {//待接诊
                    if (list.get(position).readyFlag ==1){
                        Bundle bundle =new Bundle();
                        bundle.putString("diagnoseId",list.get(position).diagnoseId);
                        startActivity(ChatActivity.class,bundle);
                    }
                }else if (list.get(position).orderStatus ==3 || list.get(position).orderStatus ==8) {//进行中或已开方
                    Bundle bundle =new Bundle();
                    bundle.putString("diagnoseId",list.get(position).diagnoseId);
                    startActivity(ChatActivity.class,bundle);
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putString("diagnoseId",list.get(position).diagnoseId);
                    startActivity(DiagnoseOrderDetailActivity.class,bundle);
                }
            });
            holder.tv_department.setText(list.get(position).deptName);
            holder.tv_status.setText(getStatus(list.get(position).orderStatus,list.get(position).readyFlag));
            holder.tv_time.setText("预约时间:"+list.get(position).scheduleDate+" "+list.get(position).scheduleTime);
            holder.tv_name.setText(list.get(position).doctorName);
            ImageLoader.getInstance().loadDefaultImage(mContext,list.get(position).url,holder.img_head);
            // Resets every row to this visibility before the status branches change it, because a
            // recycled holder may still hold settings from another order.
            holder.btn_confirm.setVisibility(View.VISIBLE);
            holder.tv_detail.setVisibility(View.VISIBLE);
            holder.btn_confirm2.setVisibility(View.GONE);
            if (list.get(position).orderStatus ==3) {//进行中
                holder.btn_confirm.setBackgroundResource(R.drawable.shape_grey);
                holder.btn_confirm.setTextColor(getResources().getColor(R.color.commonGrey));
                holder.btn_confirm.setText("进行中");
                holder.tv_detail.setText("您的远程门诊已开始，点击进入");
            }else if (list.get(position).orderStatus ==8) {//已开处方
                holder.btn_confirm.setBackgroundResource(R.drawable.shape_grey);
                holder.btn_confirm.setTextColor(getResources().getColor(R.color.commonGrey));
                holder.btn_confirm.setText("已开方");
                holder.tv_detail.setText("您的远程门诊已开方，点击进入");
            }else if (list.get(position).orderStatus ==2) {//待接诊
                // For status 2, the button looks active only when canSignIn is true; the click
                // handler below checks the same flag before checking in.
                if (list.get(position).canSignIn) {//可以签到
                    holder.btn_confirm.setBackgroundResource(R.drawable.selector_button);
                    holder.btn_confirm.setTextColor(getResources().getColor(R.color.white));
                    holder.btn_confirm.setText("报道");
                    holder.tv_detail.setText("请提前20分钟报道");
                }else {
                    holder.btn_confirm.setBackgroundResource(R.drawable.shape_grey);
                    holder.btn_confirm.setTextColor(getResources().getColor(R.color.commonGrey));
                    holder.btn_confirm.setText("届时请来报道");
                    holder.tv_detail.setText("请提前20分钟报道");
                }
            } else if (list.get(position).orderStatus ==1){//待支付
                holder.btn_confirm.setBackgroundResource(R.drawable.shape_grey);
                holder.btn_confirm.setTextColor(getResources().getColor(R.color.commonGrey));
                holder.btn_confirm.setText("支付");
                // remainPayTime is parsed as an integer and divided by 60 with truncation; for
                // example, "450" gives 7.
                holder.tv_detail.setText("请在"+Integer.parseInt(list.get(position).remainPayTime)/60+"分钟内支付");
                // Only unpaid orders show the second button, whose click cancels the order.
                holder.btn_confirm2.setVisibility(View.VISIBLE);
            }else if (list.get(position).orderStatus ==5 ||  list.get(position).orderStatus ==4 ){
                holder.btn_confirm.setVisibility(View.GONE);
                holder.tv_detail.setVisibility(View.GONE);
            } else if (list.get(position).orderStatus ==7){
                holder.btn_confirm.setVisibility(View.GONE);
                holder.tv_detail.setVisibility(View.GONE);
            }else if (list.get(position).orderStatus ==10){
                holder.btn_confirm.setVisibility(View.GONE);
                holder.tv_detail.setVisibility(View.GONE);
            }
            // Runs after the status branch, so a checked-in order replaces whatever label that
            // branch set. For example, queueNum 3 and remainTime 15 say 3 people ahead and about
            // 15 minutes to wait.
            if (list.get(position).readyFlag ==1){//已签到
                holder.btn_confirm.setBackgroundResource(R.drawable.shape_grey);
                holder.btn_confirm.setTextColor(getResources().getColor(R.color.commonGrey));
                holder.btn_confirm.setText("已报道");
                holder.tv_detail.setText("您前面还有"+list.get(position).queueNum+"人正在排队，预计还要"+list.get(position).remainTime+"分钟");
            }
            // The refund button is shown only when canRefund is exactly 1.
            if (list.get(position).canRefund==1){
                holder.btn_refund.setVisibility(View.VISIBLE);
            }else {
                holder.btn_refund.setVisibility(View.GONE);
            }
            holder.btn_refund.setOnClickListener(v -> {//退款
                refund(list.get(position).orderNumber);
            });
            // The main button acts only for status 2 with canSignIn, where it checks in, and for
            // status 1, where it opens payment as a row tap does; other statuses ignore the click.
            holder.btn_confirm.setOnClickListener(v -> {
                if (list.get(position).orderStatus ==2) {
                    if (list.get(position).canSignIn) {
                        setCloudReady(list.get(position).diagnoseId);
                    }
                }else if (list.get(position).orderStatus ==1) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("cloudObj",list.get(position));
                    bundle.putInt("type",2);
                    startActivity(PayActivity.class,bundle);
                }
            });
            // Cancels by orderId, while refund uses orderNumber.
            holder.btn_confirm2.setOnClickListener(view -> {///取消订单
                cancelOrder(list.get(position).orderId);
            });
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates with attachToRoot false because RecyclerView attaches the row view itself.
            return new Holder(LayoutInflater.from(getActivity()).inflate(R.layout.item_my_ask, parent,false));
        }

        /**
         * Looks up each row's views by id once, when the row is inflated, so binding does not
         * search for them again.
         */
        public class Holder extends RecyclerView.ViewHolder{
            TextView tv_name;
            TextView tv_status;
            TextView tv_department;
            TextView tv_time;
            TextView tv_detail;
            TextView btn_confirm;
            TextView btn_confirm2;
            ImageView img_head;
            TextView   btn_refund;
            public Holder(View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_status = itemView.findViewById(R.id.tv_status);
                tv_department = itemView.findViewById(R.id.tv_department);
                tv_time = itemView.findViewById(R.id.tv_time);
                tv_detail = itemView.findViewById(R.id.tv_detail);
                btn_confirm = itemView.findViewById(R.id.btn_confirm);
                btn_confirm2 = itemView.findViewById(R.id.btn_confirm2);
                img_head = itemView.findViewById(R.id.img_head);
                btn_refund= itemView.findViewById(R.id.btn_refund);
            }
        }
    }

    /**
     * Marks the order as checked in by sending "1" with the user id and diagnose id, then reloads
     * the list so the row shows its queue details.
     */
    private void setCloudReady(String diagnoseId) {
        RemoteApi.getInstance().updateReadyStatus(BaseApplication.currentUserId, diagnoseId, "1",
                new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String o) {
                        getCloudList(type);
                        // Also ends any running pull-to-refresh; the reload started just above
                        // ends it again in its own callbacks.
                        refreshLayout.finishRefresh(true);
                    }
                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.handleApiError(mContext,e);
                        refreshLayout.finishRefresh(false);
                    }
                });

    }

    /**
     * Maps orderStatus to the status label, and status 2 splits on readyFlag. Statuses without a
     * case get an empty string, so (2,1) gives the checked-in label and (8,0) gives "".
     */
    private String getStatus(int orderStatus,int readyFlag) {
        switch (orderStatus) {
            case 1:
                return "待支付";
            case 2:
                if (readyFlag==1){
                    return "已报道";
                }
                return "未报道";
            case 3:
                return "进行中";
            case 4:
                return "待评价";
            case 5:
                return "已取消";
            case 7:
                return "已完成";
            case 10:
                return "退款中";
            default:
                return "";
        }
    }
}

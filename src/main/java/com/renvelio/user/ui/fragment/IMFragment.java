/*
 * Shows the current user's consultation conversations as a list. The list reloads from the server
 * on resume, when the fragment becomes visible, on pull-to-refresh, after a pin change, and when
 * certain real-time socket events arrive through EventBus. Every reload goes through queryIMList,
 * whose type argument decides whether the result fills this list or sets a page title in another
 * fragment's tab adapter. The adapter reads the shared list field by position. newInstance always
 * returns the one static instance, so the list and the EventBus registration outlive each caller.
 */
package com.renvelio.user.ui.fragment;

import androidx.annotation.NonNull;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.Observer;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseApplication;
import com.renvelio.user.base.BaseFragment;
import com.renvelio.user.eventbus.WebSocket;
import com.renvelio.user.eventbus.WebSocketWrapper;
import com.renvelio.user.ui.activity.consult.ChatActivity;
import com.renvelio.user.ui.activity.consult.JiuZhenAddFragment;
import com.renvelio.user.ui.activity.home.SearchDoctorActivity;
import com.renvelio.user.util.ImageLoader;
import com.renvelio.user.util.ToastUtils;
import com.rest.response.IMListResponse;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.disposables.Disposable;

import app.api.RemoteApi;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import callback.ResponseCallback;

import org.greenrobot.eventbus.ThreadMode;

import utils.ListUtils;

/**
 * IM 消息 Fragment
 * 显示用户的咨询消息列表，支持查看、置顶等功能
 */
public class IMFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView; // 消息列表 RecyclerView

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout; // 刷新布局

    @BindView(R.id.cl_empty)
    ConstraintLayout clEmpty; // 空状态容器

    /**
     * The adapter reads this list on every bind and click. It is replaced only when a query
     * returns at least one record, so an empty result shows the empty view and leaves the old
     * items in place.
     */
    List<IMListResponse.IMItem> list = new ArrayList<>(); // 消息列表数据

    @SuppressLint("StaticFieldLeak")
    private static IMFragment imFragment;

    /**
     * 创建 Fragment 实例（单例模式）
     */
    public static IMFragment newInstance() {
        // The fragment is created on the first call, and every later call returns the same object
        // from the static field.
        if (imFragment == null) {
            imFragment = new IMFragment();
        }
        return imFragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_im;
    }

    /**
     * Registration is guarded because EventBus throws when the same subscriber registers twice,
     * and this shared instance may pass through initData more than once.
     */
    @Override
    public void initData() {
        // 注册 EventBus 监听消息事件
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * This runs after the views are bound, because it dereferences recyclerView and refreshLayout;
     * the adapter it creates is the one queryIMList notifies.
     */
    @Override
    public void initView() {
        // 设置 RecyclerView 布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        
        // 创建并设置适配器
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);

        // 禁用上拉加载更多，仅支持下拉刷新
        refreshLayout.setEnableLoadMore(false);
        // A pull-down always reloads in list mode (type 0); the spinner is stopped later by
        // queryIMList's onComplete or onError.
        refreshLayout.setOnRefreshListener(refreshLayout -> queryIMList(0));
    }

    private MyAdapter adapter;

    /**
     * 消息列表适配器
     * 负责将消息数据绑定到列表项视图
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {

        @Override
        public int getItemCount() {
            return list.size();
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // 设置点击事件，打开聊天页面
            holder.itemView.setOnClickListener(v -> {
                // The lambda keeps the position from bind time. That stays valid because each list
                // replacement is followed by notifyDataSetChanged, which binds every row again.
                Bundle bundle = new Bundle();
                // ChatActivity receives the whole conversation item as a Serializable under the
                // key obj.
                bundle.putSerializable("obj", list.get(position));
                startActivity(ChatActivity.class, bundle);
            });
            
            // 设置长按事件，显示置顶/取消置顶对话框
            holder.itemView.setOnLongClickListener((View v) -> {
                // doctorIsTop 0 means not pinned, so the dialog offers pinning and sends "1". Any
                // other value offers unpinning and sends "0".
                if (list.get(position).doctorIsTop == 0) {
                    // 未置顶，显示置顶对话框
                    new AlertDialog.Builder(mContext)
                            .setTitle("置顶")
                            .setMessage("是否置顶该聊天")
                            .setPositiveButton("确定", (dialog, which) -> {
                                updateTop(list.get(position).diagnoseId, "1");
                            }).setNegativeButton("取消", null).show();
                } else {
                    // 已置顶，显示取消置顶对话框
                    new AlertDialog.Builder(mContext)
                            .setTitle("置顶")
                            .setMessage("是否取消置顶该聊天")
                            .setPositiveButton("确定", (dialog, which) -> {
                                updateTop(list.get(position).diagnoseId, "0");
                            }).setNegativeButton("取消", null).show();
                }
                // Returning true consumes the long press, so the ordinary click listener does not
                // also open the chat.
                return true;
            });
            
            // 根据置顶状态设置背景色
            if (list.get(position).doctorIsTop == 1){
                // Both branches set a color because a recycled row would otherwise keep the
                // previous row's background. Only the value 1 gets the tint.
                holder.itemView.setBackgroundColor(Color.parseColor("#0F55B8A9"));
            }else {
                holder.itemView.setBackgroundColor(getResources().getColor(R.color.white));
            }
            
            // 设置医生姓名和科室
            holder.tv_name.setText(list.get(position).doctorName);
            holder.tv_department.setText(list.get(position).deptName);
            
            // 根据业务类型设置咨询类型文本
            if (list.get(position).businessType == 1){
                holder.tv_consult_type.setText(R.string.string_consult);
            }else if (list.get(position).businessType == 2){
                holder.tv_consult_type.setText(R.string.string_referral);
            }

            // 根据消息类型设置消息预览文本
            if (list.get(position).messageType == 0) {
                // messageType 0 shows the text itself, and 1, 2, 6 and 7 show a bracketed
                // placeholder. -1 and every other value clear the preview, so a recycled row never
                // shows old text.
                holder.tv_message.setText(list.get(position).content);
            } else if (list.get(position).messageType == 1) {
                holder.tv_message.setText("[图片]");
            } else if(list.get(position).messageType == 6){
                holder.tv_message.setText("[处方]");
            } else if(list.get(position).messageType == 2){
                holder.tv_message.setText("[语音]");
            } else if (list.get(position).messageType == -1) {
                holder.tv_message.setText("");
            } else if(list.get(position).messageType == 7){
                holder.tv_message.setText("[检查检验]");
            } else {
                holder.tv_message.setText("");
            }
            
            // 设置发送时间
            holder.tv_time.setText(list.get(position).sendTime);
            
            // 设置未读消息数量
            if (list.get(position).unreadCount != 0) {
                // A non-zero count is shown as is, so 3 displays "3". Zero hides the badge with
                // GONE, and the layout closes the gap.
                holder.tv_unreadCount.setVisibility(View.VISIBLE);
                holder.tv_unreadCount.setText(list.get(position).unreadCount + "");
            } else {
                holder.tv_unreadCount.setVisibility(View.GONE);
            }
            
            // 加载医生头像
            ImageLoader.getInstance().loadDefaultImage(mContext, list.get(position).picture, holder.img_head);
        }

        @Override
        @NonNull
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The item is inflated against the parent with attachToRoot false. It gets the
            // RecyclerView's layout params, and the RecyclerView itself attaches the view.
            return new Holder(LayoutInflater.from(getActivity()).inflate(R.layout.item_im, parent, false));
        }

        /**
         * 消息列表项的 ViewHolder
         */
        public class Holder extends RecyclerView.ViewHolder {

            /**
             * The child views are looked up once per created row, so later binds of a recycled
             * holder skip the tree search.
             */
            public Holder(View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_unreadCount = itemView.findViewById(R.id.tv_unreadCount);
                tv_time = itemView.findViewById(R.id.tv_time);
                tv_department = itemView.findViewById(R.id.tv_department);
                tv_consult_type = itemView.findViewById(R.id.tv_consult_type);
                tv_message = itemView.findViewById(R.id.tv_message);
                img_head = itemView.findViewById(R.id.img_head);
            }

            TextView tv_name;         // 医生姓名
            TextView tv_unreadCount; // 未读消息数量
            TextView tv_time;         // 发送时间
            TextView tv_department;   // 科室
            TextView tv_consult_type; // 咨询类型
            TextView tv_message;      // 消息预览
            ImageView img_head;       // 医生头像
        }
    }

    /**
     * 更新会话置顶状态
     *
     * @param id     就诊 ID
     * @param isTop  是否置顶（"1"-置顶，"0"-取消置顶）
     */
    private void updateTop(String id, String isTop) {
        // Only onSuccess is overridden. A successful pin change reloads the list, so the
        // background colors and dialog choices show the new state.
        RemoteApi.getInstance().updateDiagnoseState(id, isTop, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // 更新成功后刷新消息列表
                queryIMList(0);
            }
        });
    }

    /**
     * This pairs with the guarded register in initData, so socket events stop reaching the
     * fragment once it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消注册 EventBus 监听
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 接收 WebSocket 消息事件
     * 当收到实时消息通知时刷新消息列表
     *
     * @param webSocket WebSocket 消息事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebSocket webSocket) {
        // 根据事件标志判断是否需要刷新消息列表
        if (webSocket.eventFlag == 0) {
            // Only eventFlag 0 triggers a reload; the fragment ignores other flags.
            queryIMList(0);
        }
    }

    /**
     * 接收 WebSocket 封装消息事件
     * 处理特定命令的消息通知并刷新列表
     *
     * @param webSocketWrapper WebSocket 封装消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent2(WebSocketWrapper webSocketWrapper) {
        // 监听特定命令的消息事件
        switch (webSocketWrapper.cmd) {
            // Commands 109, 101 and 110 reload the list in list mode. Any other command matches no
            // case and does nothing.
            case 109:
            case 101:
            case 110:
                queryIMList(0);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list reloads every time the fragment resumes, so it shows conversations that changed
        // while another screen was open.
        queryIMList(0);
    }

    @OnClick({R.id.btn_ask, R.id.iv_empty})
    public void onViewClicked(View view) {
        // The ask button and the empty-state image do the same thing: both open doctor search with
        // type 1.
        switch (view.getId()) {
            case R.id.btn_ask:
            case R.id.iv_empty:    // 空状态图片
                // 打开医生搜索页
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                startActivity(SearchDoctorActivity.class, bundle);
                break;
        }
    }

    /**
     * 查询 IM 消息列表
     *
     * @param type 类型（0-刷新消息列表，1-更新就诊页标签标题）
     */
    public void queryIMList(int type) {
        // The Disposable is not kept, so a request cannot be cancelled. Triggers that fire close
        // together, such as onResume and setUserVisibleHint, each deliver a result, and the last
        // onNext to arrive decides the list.
        RemoteApi.getInstance().listImMessages(BaseApplication.currentUserId, new Observer<IMListResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(IMListResponse value) {
                // Type 1 leaves this fragment's views alone and writes the record count into page
                // 0's title of JiuZhenAddFragment's adapter. For example, 4 records set the count
                // to 4 and switch to page 0, while no records set 0 and keep the current page.
                if (type == 1){
                    // 更新就诊页 tab 标题
                    if (value.records != null && value.records.size()>0){
                        JiuZhenAddFragment.newInstance().getDoctorFragmentAdapter().setPageTitle(0, value.records.size());
                        JiuZhenAddFragment.newInstance().jumpToPage(0);
                    }else {
                        JiuZhenAddFragment.newInstance().getDoctorFragmentAdapter().setPageTitle(0, 0);
                    }
                }else {
                    // 刷新消息列表
                    if (ListUtils.isEmpty(value.records)) {
                        // 无消息数据，显示空状态
                        if (refreshLayout != null){
                            // Each view is null-checked because the response can arrive after the
                            // ViewBinding's unbind has set these fields to null.
                            refreshLayout.setVisibility(View.GONE);
                        }
                        if (clEmpty != null){
                            clEmpty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // 有消息数据，显示消息列表
                        if (refreshLayout != null){
                            refreshLayout.setVisibility(View.VISIBLE);
                        }
                        if (clEmpty != null){
                            clEmpty.setVisibility(View.GONE);
                        }
                        // Clearing and refilling keeps the same list object that the adapter
                        // reads, instead of assigning a new one.
                        list.clear();
                        list.addAll(value.records);
                        // A full notify fits a full replacement, and it rebinds every row, which
                        // refreshes the positions captured by the click lambdas.
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                if (refreshLayout != null){
                    // finishRefresh(false) stops the pull spinner with a failed state. Then
                    // ToastUtils reports the error to the user.
                    refreshLayout.finishRefresh(false);
                }
                ToastUtils.handleApiError(mContext, e);
            }

            @Override
            public void onComplete() {
                // Under RxJava's Observer contract, a stream ends with at most one of onComplete
                // and onError. One of the two handlers stops the spinner, and onComplete marks
                // success.
                if (refreshLayout != null){
                    refreshLayout.finishRefresh(true);
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Fragment 可见性变化时刷新数据
        if (getUserVisibleHint()){
            queryIMList(0);
        }
    }
}

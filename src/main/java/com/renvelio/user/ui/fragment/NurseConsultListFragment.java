/*
 * Lists the user's nurse consultations and keeps the list current. initData registers with
 * EventBus, and initView sets up the RecyclerView and pull-to-refresh. queryNurseConsultList
 * fetches up to 100 records from page 1 and either replaces the shared list and notifies
 * MyAdapter, or swaps to the empty view when none come back. Pull-to-refresh, two EventBus
 * messages and a successful pin change all run that fetch. MyAdapter reads the list by position to
 * bind rows, to open a chat on click and to toggle pinning on long press.
 */
package com.renvelio.user.ui.fragment;

import androidx.annotation.NonNull;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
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
import com.renvelio.user.base.BaseFragment;
import com.renvelio.user.eventbus.WebSocket;
import com.renvelio.user.eventbus.WebSocketWrapper;
import com.renvelio.user.ui.activity.nursing.NurseConsultChatActivity;
import com.renvelio.user.util.ImageLoader;
import com.renvelio.user.util.ToastUtils;
import com.rest.response.NurseConsultListResponse;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.api.RemoteApi;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import callback.ResponseCallback;

import org.greenrobot.eventbus.ThreadMode;

import utils.ListUtils;

public class NurseConsultListFragment extends BaseFragment {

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
     * Backing data shared by MyAdapter and the fetch callback. It is refilled on each non-empty
     * result and read by position at bind and click time.
     */
    List<NurseConsultListResponse.RecordsBran> list = new ArrayList<>();

    /**
     * Held in a static field, so every newInstance call returns this same object until it is
     * destroyed.
     */
    private static NurseConsultListFragment nurseConsultListFragment;

    /**
     * Returns the cached instance if there is one, so repeated calls hand back the same fragment
     * until onDestroy releases it.
     */
    public static NurseConsultListFragment newInstance() {
        if (nurseConsultListFragment == null) {
            nurseConsultListFragment = new NurseConsultListFragment();
        }

        return nurseConsultListFragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_nurse_consult_list;
    }

    @Override
    public void initData() {
        // EventBus throws if the same subscriber registers twice. The check makes repeated
        // initData calls on this reused instance harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
        // Only pull-to-refresh is used. All records come in one request of up to 100, so there is
        // no paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Refresh always reloads with type 0, which is the branch that applies the result to
            // the list.
            queryNurseConsultList(0);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The field is cleared only when it still holds this instance, so destroying an older
        // fragment cannot drop a newer one that newInstance has stored.
        if (nurseConsultListFragment == this) {
            nurseConsultListFragment = null;
        }
    }

    /**
     * Delivered on the main thread, so the fetch and its UI updates start there. Only eventFlag 0
     * triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebSocket e) {
        if (e.eventFlag == 0) {
            // 刷新聊天列表
            queryNurseConsultList(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent2(WebSocketWrapper e) {
        // Any of these three cmd values reloads the list, and every other value is ignored.
        if (e.cmd == 109 || e.cmd == 101 || e.cmd == 110) {
            queryNurseConsultList(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick({R.id.tv_consult})
    public void onViewClicked(View view) {
        // Only tv_consult is wired to this handler. It shows a centered toast instead of starting
        // a consult.
        if (view.getId() == R.id.tv_consult) {
            ToastUtils.showCenterToastDefault(this.mContext, "功能暂未开通");
        }
    }

    /**
     * type 1 skips applying the result, while the refresh indicator still finishes in onComplete
     * or onError. Every caller in this class passes 0.
     */
    public void queryNurseConsultList(int type) {
        RemoteApi.getInstance().listNurseConsults(1, 100, new Observer<NurseConsultListResponse>() {

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onNext(NurseConsultListResponse nurseConsultListResponse) {
                if (type != 1) {
                    if (!ListUtils.isEmpty(nurseConsultListResponse.getRecords())) {
                        // The views are null-checked because the reply can arrive after the view
                        // binding's unbind has set these fields to null.
                        if (refreshLayout != null) {
                            refreshLayout.setVisibility(View.VISIBLE);
                        }
                        if (clEmpty != null) {
                            clEmpty.setVisibility(View.GONE);
                        }
                        // clear then addAll refills the same list object that the adapter reads,
                        // so one notify call is enough.
                        list.clear();
                        list.addAll(nurseConsultListResponse.getRecords());
                        adapter.notifyDataSetChanged();
                    } else {
                        // On an empty result the list keeps its previous rows, but the whole
                        // refresh area is hidden behind the empty view.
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
            public void onError(Throwable e) {
                e.printStackTrace();
                if (refreshLayout != null) {
                    // Passing false ends the spinner as a failed refresh. The list and the empty
                    // view stay as they were.
                    refreshLayout.finishRefresh(false);
                }
            }

            @Override
            public void onComplete() {
                if (refreshLayout != null) {
                    // RxJava calls onComplete after the last onNext, so a successful load ends the
                    // spinner here rather than in onNext.
                    refreshLayout.finishRefresh(true);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        boolean canSeen = getUserVisibleHint();
    }

    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(getActivity()).inflate(R.layout.item_jz_nurse, parent, false));
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(Holder holder, @SuppressLint("RecyclerView") int position) {
            // Listeners are set again on every bind, so each handler uses the position the row was
            // last bound to.
            holder.itemView.setOnClickListener(v -> {
                Intent mIntent = new Intent(mContext, NurseConsultChatActivity.class);
                // The chat screen receives only the diagnoseId of the tapped record.
                mIntent.putExtra("diagnoseId", list.get(position).getDiagnoseId());
                mContext.startActivity(mIntent);
            });
            holder.itemView.setOnLongClickListener(v -> {
                // Both dialogs look the same and differ only in the value sent. An unpinned row
                // (0) sends "1", and any other value sends "0", so confirming toggles the pin.
                if (list.get(position).getDoctorIsTop() == 0) {
                    new AlertDialog.Builder(mContext)
                            .setTitle(R.string.string_to_top)
                            .setMessage(R.string.string_to_top_content)
                            .setPositiveButton(R.string.string_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    updateTop(list.get(position).getDiagnoseId(), "1");
                                }
                            })
                            .setNegativeButton(R.string.string_cancel, null)
                            .show();
                } else {
                    new AlertDialog.Builder(mContext)
                            .setTitle(R.string.string_to_top)
                            .setMessage(R.string.string_to_top_content)
                            .setPositiveButton(R.string.string_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    updateTop(list.get(position).getDiagnoseId(), "0");
                                }
                            })
                            .setNegativeButton(R.string.string_cancel, null)
                            .show();
                }
                // Returning true consumes the long press, so the click listener does not fire as
                // well.
                return true;
            });
            // Only doctorIsTop 1 gets the tinted color. The else branch restores white on a
            // recycled view that last showed a pinned row.
            if (list.get(position).getDoctorIsTop() == 1) {
                holder.itemView.setBackgroundColor(Color.parseColor("#0F55B8A9"));
            } else {
                holder.itemView.setBackgroundColor(getResources().getColor(R.color.white));
            }
            holder.tv_name.setText(list.get(position).getDoctorName());
            holder.tv_department.setText(list.get(position).getDeptName());
            // Type 0 shows the text, or a no-records string when the text is empty. Types not
            // listed here show no text.
            if (list.get(position).getMessageType() == 0) {
                holder.tv_message.setText(TextUtils.isEmpty(list.get(position).getContent()) ? getString(R.string.string_no_communication_records) : list.get(position).getContent());
            } else if (list.get(position).getMessageType() == 1) {
                holder.tv_message.setText(R.string.string_picture);
            } else if (list.get(position).getMessageType() == 6) {
                holder.tv_message.setText(R.string.string_prescription);
            } else if (list.get(position).getMessageType() == 2) {
                holder.tv_message.setText(R.string.string_voice);
            } else if (list.get(position).getMessageType() == -1) {
                holder.tv_message.setText(getString(R.string.string_no_communication_records));
            } else {
                holder.tv_message.setText("");
            }
            holder.tv_time.setText(list.get(position).getSendTime());
            // A count of 0 hides the badge. Any other count shows as text, for example 3 shows as
            // "3".
            if (list.get(position).getUnreadCount() != 0) {
                holder.tv_unreadCount.setVisibility(View.VISIBLE);
                holder.tv_unreadCount.setText("" + list.get(position).getUnreadCount());
            } else {
                holder.tv_unreadCount.setVisibility(View.GONE);
            }
            ImageLoader.getInstance().loadDefaultImage(mContext, list.get(position).getPicture(), holder.img_head);
        }

        @Override
        public int getItemCount() {
            // Counts the shared list directly, so the adapter must be notified after each change
            // to that list.
            return list.size();
        }

        /**
         * Looks up the row's child views once per inflated item, so binding does not search the
         * view tree again.
         */
        public class Holder extends RecyclerView.ViewHolder {

            TextView tv_name, tv_unreadCount, tv_time, tv_department, tv_message;
            ImageView img_head;
            TextView tv_consult_type;

            public Holder(View view) {
                super(view);
                tv_name = view.findViewById(R.id.tv_name);
                tv_unreadCount = view.findViewById(R.id.tv_unreadCount);
                tv_time = view.findViewById(R.id.tv_time);
                tv_department = view.findViewById(R.id.tv_department);
                tv_message = view.findViewById(R.id.tv_message);
                img_head = view.findViewById(R.id.img_head);
                tv_consult_type = view.findViewById(R.id.tv_consult_type);
            }

        }

    }

    /**
     * On success the whole list is reloaded rather than patched, so the new pin state and order
     * come from the server's data.
     */
    private void updateTop(String diagnoseId, String doctorIsTop) {
        RemoteApi.getInstance().updateDiagnoseState(diagnoseId, doctorIsTop, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String o) {
                queryNurseConsultList(0);
            }
        });
    }

}

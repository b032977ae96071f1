/*
 * Presents a bottom panel listing schedule slots for one doctor, department, date and time
 * interval, and hands the chosen slot back to a listener. newInstance packs the query values into
 * arguments, and onCreateView creates the adapter over the shared list, reads the arguments and
 * starts the request. The response refills that same list and preselects the first slot. Item
 * clicks then overwrite the selection fields, and the confirm button passes those fields to the
 * listener. The request's Disposable is kept so onDestroyView can dispose it.
 */
package com.renvelio.user.ui.dialog;

import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.RemoteApi;

import com.renvelio.user.R;
import com.renvelio.user.adapter.OffLineAdapter;
import com.renvelio.user.base.BaseDialogFragment;
import com.renvelio.user.util.ToastUtils;
import com.rest.response.ScheduleListResponse;

import utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import callback.ResponseCallback;

import io.reactivex.disposables.Disposable;

public class OffLineDialogFragment extends BaseDialogFragment {
    private Dialog mDialog;

    private RecyclerView recyclerView;

    private TextView tvConfirm;

    private OnTimeSelectedListener mListener;

    private TextView tvScheduleTime;

    private OffLineAdapter adapter;

    private String docId;
    private String deptId;
    private String schDate;
    private String timeInterval;
    private String scheduleTime;
    /**
     * These fields hold the current selection, set first by the response and then by item clicks.
     * All stay null until a response with at least one slot arrives, and number is the slot's
     * 1-based position as a string.
     */
    private String scheduleId;
    private String price;
    private String number;

    private int lastPosition = -1;

    /**
     * This is the same instance OffLineAdapter holds, so it is changed in place with clear and
     * addAll rather than replaced; a new list would leave the adapter showing the old one.
     */
    private List<ScheduleListResponse.Schedule> list = new ArrayList<>();

    private String schTime;//时间段
    private Disposable mDisposable;

    /**
     * On success this replaces the list and preselects the first slot, number "1".
     */
    private void getScheduleTimeList() {
        // Queries with the values read from the arguments, so it must run after onCreateView has
        // assigned them.
        RemoteApi.getInstance().queryScheduleList(docId, deptId, schDate, timeInterval,"3", new ResponseCallback<ScheduleListResponse>() {
            @Override
            public void onSuccess(ScheduleListResponse response) {
                list.clear();
                list.addAll(response.times);
                if (!list.isEmpty()) {
                    // Only the first five characters of the first slot's schTime are kept for the
                    // preselection.
                    schTime = list.get(0).schTime.substring(0, 5);
                    scheduleId = list.get(0).scheduleId;
                    price = list.get(0).price;
                    number = "1";
                }

                // The adapter must exist before this callback runs, which is why onCreateView
                // builds it before starting the request.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleApiError(getActivity(), e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Kept so onDestroyView can dispose the request if the view goes away before the
                // response arrives.
                mDisposable = d;
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Disposed before super so a late response is not delivered to the list and adapter after
        // the view is torn down.
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
        super.onDestroyView();
    }

    public static OffLineDialogFragment newInstance(String docId, String deptId, String schDate, String timeInterval, String scheduleTime) {
        Bundle args = new Bundle();
        args.putString("docId", docId);
        args.putString("deptId", deptId);
        args.putString("schDate", schDate);
        args.putString("timeInterval", timeInterval);
        args.putString("scheduleTime", scheduleTime);
        OffLineDialogFragment fragment = new OffLineDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public OnTimeSelectedListener getmListener() {
        return mListener;
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(-1, -2);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = super.onCreateDialog(savedInstanceState);
        mDialog.setCancelable(false);
        Window window = mDialog.getWindow();
        if (window != null) {
            // Gravity.BOTTOM together with the full-width layout set in onActivityCreated places
            // the dialog as a panel along the bottom edge.
            window.setGravity(Gravity.BOTTOM);
        }
        return mDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_offline, container);

        recyclerView = view.findViewById(R.id.recycler_view);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        tvScheduleTime = view.findViewById(R.id.tv_schedule_time);

        // A grid with one column lays the slots out as a single vertical list.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(manager);
        adapter = new OffLineAdapter(getActivity(), list);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 10dp on the left, right and bottom of every slot; the top offset is left as
                // the superclass sets it.
                outRect.right = DensityUtil.dp2px(getActivity(), 10.0F);
                outRect.left = DensityUtil.dp2px(getActivity(), 10.0F);
                outRect.bottom = DensityUtil.dp2px(getActivity(), 10.0F);
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });

        // Without arguments no request is made, the list stays empty and the selection fields stay
        // null.
        if (getArguments() != null) {
            docId = getArguments().getString("docId");
            deptId = getArguments().getString("deptId");
            schDate = getArguments().getString("schDate");
            timeInterval = getArguments().getString("timeInterval");
            scheduleTime = getArguments().getString("scheduleTime");
            getScheduleTimeList();
        }

        tvScheduleTime.setText(scheduleTime);

        // Dismisses whether or not a listener is set. The argument scheduleTime fills the
        // typeOfTime parameter.
        tvConfirm.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onTimeSelected(schTime, scheduleTime, scheduleId, price, number);
            }
            dismiss();
        });

        // A click marks the row in the adapter, redraws the list and overwrites the selection with
        // the clicked slot.
        adapter.setOnItemClickLitener((view1, position) -> {
            adapter.setPosition(position);
            adapter.notifyDataSetChanged();
            schTime = list.get(position).schTime;
            scheduleId = list.get(position).scheduleId;
            // The expression is evaluated left to right, so the int addition happens before the
            // string concatenation: position 2 gives 2 + 1 = 3, then "3".
            number = position + 1 + "";
            price = list.get(position).price;
            Log.d("price", price);
        });

        return view;
    }

    public void setmListener(OnTimeSelectedListener mListener) {
        this.mListener = mListener;
    }

    public interface OnTimeSelectedListener {
        /**
         * Receives the selection fields exactly as the dialog holds them, so any of them may be
         * null.
         */
        void onTimeSelected(String schTime, String typeOfTime, String scheduleId, String price, String number);
    }

    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new Holder(LayoutInflater.from(getActivity()).inflate(R.layout.item_offline_time, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            holder.itemView.setOnClickListener(v -> {
                if (list.get(position).flag == 1) {
                    schTime = list.get(position).schTime;
                    scheduleId = list.get(position).scheduleId;
                    price = list.get(position).price;
                    holder.tv_dateTime.setTextColor(ContextCompat.getColor(getActivity(), R.color.ff55b8a9));
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class Holder extends RecyclerView.ViewHolder {
            TextView tv_dateTime;
            public Holder(View itemView) {
                super(itemView);
                tv_dateTime = itemView.findViewById(R.id.tv_dateTime);
            }
        }
    }
}

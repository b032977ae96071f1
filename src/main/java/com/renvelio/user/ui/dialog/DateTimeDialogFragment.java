/*
 * Lets the user pick an appointment time slot for a doctor, department, date and time interval,
 * shown as a bottom sheet. newInstance packs the four query values into the arguments.
 * onCreateView builds a two-column grid and then, when arguments exist, calls queryScheduleList.
 * Each response replaces the shared slot list and refreshes MyAdapter, which renders free slots
 * (flag 1) and booked slots (flag 0) differently. Tapping a free slot reports it through
 * TimeSelectListener. The Disposable captured in onSubscribe is disposed in onDestroyView, so a
 * response arriving after the view is gone no longer reaches the adapter.
 */
package com.renvelio.user.ui.dialog;

import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observer;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseDialogFragment;
import com.renvelio.user.util.ToastUtils;
import com.rest.response.ScheduleListResponse;

import app.api.RemoteApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import io.reactivex.disposables.Disposable;
import utils.DensityUtil;

public class DateTimeDialogFragment extends BaseDialogFragment {

    private RecyclerView recyclerView;
    private MyAdapter adapter;
    /**
     * The slot list is shared by the network callback and the adapter. It is mutated in place,
     * never reassigned, so the adapter always reads the current contents.
     */
    private List<ScheduleListResponse.Schedule> list = new ArrayList<>();
    private TimeSelectListener mListener;


    private String docId;
    private String deptId;
    private String schDate;
    private String timeInterval;
    private Dialog mDialog;
    /**
     * This holds the subscription handle from onSubscribe, so that onDestroyView can cancel an
     * in-flight query.
     */
    private Disposable mDisposable;

    public static DateTimeDialogFragment newInstance(String docId, String deptId, String schDate, String timeInterval){
        Bundle args = new Bundle();

        args.putString("docId",docId);
        args.putString("deptId",deptId);
        args.putString("schDate",schDate);
        args.putString("timeInterval",timeInterval);

        DateTimeDialogFragment fragment = new DateTimeDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public TimeSelectListener getmListener() {
        return mListener;
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // requireNonNull throws at once if the dialog has no window, rather than failing on the
        // next call.
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置dialog大小
        getDialog().getWindow().setLayout(-1, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Blocks cancelling and anchors the window at the bottom.
        mDialog = super.onCreateDialog(savedInstanceState);
        //点击取消键和返回键无响应
        mDialog.setCancelable(false);//点击空白返回键无响应
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        return mDialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_datetime,container);

        recyclerView = rootView.findViewById(R.id.recyclerView);
        // Two columns, so slots appear side by side in pairs.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),2);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each cell gets 10dp on its left, right and bottom. Neighbouring cells are
                // therefore 20dp apart horizontally, and the outer edges get 10dp.
                outRect.right = DensityUtil.dpToPx(getActivity(),10);
                outRect.left = DensityUtil.dpToPx(getActivity(),10);
                outRect.bottom = DensityUtil.dpToPx(getActivity(),10);
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });

        // The query runs only when arguments exist. Without them the four fields stay null and the
        // grid stays empty.
        if (getArguments() != null) {
            docId = getArguments().getString("docId");
            deptId = getArguments().getString("deptId");
            schDate = getArguments().getString("schDate");
            timeInterval = getArguments().getString("timeInterval");

            getScheduleTimeList();
        }
        return rootView;
    }

    private void getScheduleTimeList() {
        RemoteApi.getInstance().queryScheduleList(docId, deptId, schDate, timeInterval, "0", new Observer<ScheduleListResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                // This handle is captured before any result arrives, so dispose can cancel a query
                // that is still running.
                mDisposable = d;
            }

            @Override
            public void onNext(ScheduleListResponse scheduleListResponse) {

                // Clearing before adding makes each response replace the list rather than append
                // to it, so repeated responses do not duplicate slots.
                list.clear();
                list.addAll(scheduleListResponse.times);
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Throwable e) {
                // On failure the list keeps its previous contents (empty on the first load) and an
                // error toast is shown.
                e.printStackTrace();
                ToastUtils.showError(getActivity(),e);
            }

            @Override
            public void onComplete() {

            }
        });
    }


    @Override
    public void onDestroyView() {
        // The handle is nulled after dispose, so a second onDestroyView does not dispose it again.
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
        super.onDestroyView();
    }

    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder>{



        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(getActivity()).inflate(R.layout.item_schedule_time,parent,false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {

            // Tapping a booked slot does nothing. A free slot reports the time and scheduleId to
            // the listener, when one is set, and the dialog closes.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (list.get(position).flag == 1){
                        if (mListener != null) {
                            mListener.onTimeSelected(list.get(position).schTime,list.get(position).scheduleId);
                        }
                        dismiss();
                    }
                }
            });

            // Free slot: only the first five characters are shown; for example, "09:30:00"
            // displays as "09:30". This needs schTime to be at least five characters. Booked slot:
            // the full time plus the booked suffix. Other flag values set no text.
            if (list.get(position).flag == 1){
                holder.tv_dateTime.setText(list.get(position).schTime.substring(0,5));

            }else if (list.get(position).flag == 0){
                holder.tv_dateTime.setText(list.get(position).schTime+" 已约");
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class Holder extends RecyclerView.ViewHolder{

            TextView tv_dateTime;

            public Holder(@NonNull View itemView) {
                super(itemView);

                tv_dateTime = itemView.findViewById(R.id.tv_dateTime);
            }
        }
    }

    /**
     * A listener set on the instance is not kept in the arguments, so a recreated fragment starts
     * without one.
     */
    public void setmListener(TimeSelectListener mListener) {
        this.mListener = mListener;
    }

    /**
     * onTimeSelected receives the full, untruncated schTime, not the five-character label,
     * together with the slot's scheduleId.
     */
    public interface TimeSelectListener {
        void onTimeSelected(String tag,String scheduleId);
    }
}

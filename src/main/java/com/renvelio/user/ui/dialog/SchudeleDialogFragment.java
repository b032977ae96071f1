/*
 * Lists a doctor's schedule slots in a bottom-anchored, non-cancelable dialog and reports the slot
 * whose button the user taps. newInstance puts the doctor id in the arguments. onCreateView builds
 * the RecyclerView with the inner adapter, reads the id and calls getDoctorDetail. That request's
 * observer replaces the shared list and refreshes the adapter, which binds each row from the same
 * list. The subscription is kept so that onDestroyView can dispose it.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.RemoteApi;

import io.reactivex.Observer;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseDialogFragment;
import com.renvelio.user.util.ToastUtils;
import com.rest.response.Doctor;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import utils.DensityUtil;

public class SchudeleDialogFragment extends BaseDialogFragment {

    private ScheduleListener mListener;
    private String docId, deptId, timeInterval, schDate;

    public static SchudeleDialogFragment newInstance(String docId) {
        Bundle bundle = new Bundle();
        bundle.putString("docId", docId);
        SchudeleDialogFragment fragment = new SchudeleDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private Dialog mDialog;
    /**
     * Shared by the network callback, which rewrites it, and by MyAdapter, which reads it for the
     * count, binding and clicks. Each rewrite is followed by notifyDataSetChanged.
     */
    private List<Doctor.Schedule> list = new ArrayList<>();

    private MyAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Set in onSubscribe and cleared in onDestroyView. It holds the running request so that
     * results arriving after the view is gone can be dropped.
     */
    private Disposable mDisposable;

    public ScheduleListener getmListener() {
        return mListener;
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called after onCreateDialog, so getDialog() returns the dialog built there. The width
        // fills the screen and the height follows the content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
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
            window.setGravity(Gravity.BOTTOM);
        }
        return mDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_datetime, container);

        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
        // Gives each row 10 dp of space on the left, right and bottom, converted to pixels for the
        // current screen density.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration(){
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right= DensityUtil.dpToPx(getActivity(),10);
                outRect.left= DensityUtil.dpToPx(getActivity(),10);
                outRect.bottom= DensityUtil.dpToPx(getActivity(),10);
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });


        // Read before getDoctorDetail, which sends this id. The adapter is already attached at
        // this point, so the list can be refreshed when the result arrives.
        docId = getArguments().getString("docId");
        getDoctorDetail();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Disposing stops delivery to the observer, so onNext cannot touch the adapter of a
        // destroyed view. Setting the field to null prevents a second dispose.
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
        super.onDestroyView();
    }

    private void getDoctorDetail() {
        RemoteApi.getInstance().getDoctor(docId, new Observer<Doctor>() {
            @Override
            public void onNext(Doctor doctor) {
                // Each result replaces the whole list. A null schedule list leaves it empty, so
                // the dialog shows no rows.
                list.clear();
                if (doctor.scheduleInfoDtoList != null) {
                    list.addAll(doctor.scheduleInfoDtoList);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onSubscribe(Disposable d) {
                mDisposable = d;

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleApiError(getActivity(), e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * A non-static inner class, so it can read the fragment's list, listener and activity
     * directly.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because RecyclerView attaches the rows itself.
            Holder holder = new Holder(LayoutInflater.from(getActivity()).inflate(R.layout.item_schedule, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            holder.tv_scheduleTime.setText(list.get(position).scheduleTime);
            holder.tv_dateTime.setText(list.get(position).dateTime);
            holder.tv_regFee.setText(list.get(position).deptName);

            // An isSchedule of 0 gets the first label on shape_grey with light grey text. Any
            // other value gets the second label on selector_button with white text.
            if(list.get(position).isSchedule==0){
                holder.btn_confirm.setText("已约满");
                holder.btn_confirm.setBackgroundResource(R.drawable.shape_grey);
                holder.btn_confirm.setTextColor(Color.parseColor("#D5D5D5"));
            }else{
                holder.btn_confirm.setText("预约");
                holder.btn_confirm.setBackgroundResource(R.drawable.selector_button);
                holder.btn_confirm.setTextColor(Color.parseColor("#FFFFFF"));
            }

            // Every row passes its schedule to the listener, when one is set, including rows with
            // isSchedule 0.
            holder.btn_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onScheduleSelected(list.get(position));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class Holder extends RecyclerView.ViewHolder {

            TextView tv_scheduleTime, tv_dateTime, tv_regFee,btn_confirm;
            public Holder(@NonNull View itemView) {
                super(itemView);
                tv_scheduleTime = itemView.findViewById(R.id.tv_scheduleTime);
                tv_dateTime = itemView.findViewById(R.id.tv_dateTime);
                tv_regFee = itemView.findViewById(R.id.tv_regFee);
                btn_confirm = itemView.findViewById(R.id.btn_confirm);
            }
        }
    }

    public void setmListener(ScheduleListener mListener) {
        this.mListener = mListener;
    }

    public interface ScheduleListener {
        void onScheduleSelected(Doctor.Schedule schedule);
    }

}

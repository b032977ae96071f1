/*
 * Lists doctors for booking and lets the user narrow the list by title or department through a
 * popup. initView sets up the doctor list and pull-to-refresh, and initData (also run on each
 * pull) reads deptId and calls getDoctorList with no filters. Each header button opens a popup
 * whose AddMedicineAdapter reads the shared list field; getDictList (titles, type 0) or
 * getDepartmentList (departments, type 1) refills that field. Tapping a popup entry puts its name
 * on the button, calls getDoctorList with that name and dismisses the popup, while tapping a
 * doctor row opens PayActivity with that doctor.
 */
package com.renvelio.user.ui.fragment;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.Observer;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseFragment;
import com.renvelio.user.ui.PayActivity;
import com.renvelio.user.ui.widget.PopWindow;
import com.renvelio.user.util.ImageLoader;
import com.renvelio.user.util.ToastUtils;
import com.rest.response.DicResponse;
import com.rest.response.Doctor;

import app.api.RemoteApi;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import callback.ResponseCallback;

import utils.DensityUtil;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 按名字找大夫
 */

public class BookDoctorByNameFragment extends BaseFragment {
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.doctor_recyclerView)
    RecyclerView doctor_recyclerView;
    @BindView(R.id.btn_zhichen)
    TextView btn_zhichen;
    @BindView(R.id.btn_keshi)
    TextView btn_keshi;
    /**
     * Built anew by each showPopListView call; popup item clicks dismiss whichever one this holds.
     */
    private PopWindow mPopWindow;
    /**
     * Replaced on every popup; both fetch callbacks notify whatever adapter this holds when their
     * response arrives.
     */
    AddMedicineAdapter adapter;
    String deptId;
    /**
     * Shared by both popup kinds, holding titles for type 0 and departments for type 1; each
     * response clears and replaces it.
     */
    List<DicResponse> list = new ArrayList<>();
    /**
     * Backs DoctorAdapter, which reads rows from it by position.
     */
    List<Doctor> doctorList = new ArrayList<>();

    /**
     * Requests departments through an RxJava Observer: onNext replaces list, onComplete ends a
     * running pull-to-refresh as successful, and onError ends it as failed before handing the
     * error to ToastUtils.
     */
    private void getDepartmentList() {
        RemoteApi.getInstance().getDicItems(new Observer<List<DicResponse>>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(List<DicResponse> departmentResponses) {
                list.clear();
                list.addAll(departmentResponses);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                refreshLayout.finishRefresh(false);
                ToastUtils.handleApiError(mContext, e);
            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh(true);
            }
        });
    }

    /**
     * Requests doctor titles through a ResponseCallback; unlike getDepartmentList it never touches
     * refreshLayout.
     */
    private void getDictList() {
        RemoteApi.getInstance().getDoctorTitles(new ResponseCallback<List<DicResponse>>() {
            @Override
            public void onSuccess(List<DicResponse> list) {
                // The qualified field name is needed because the callback parameter named list
                // shadows it.
                BookDoctorByNameFragment.this.list.clear();
                BookDoctorByNameFragment.this.list.addAll(list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleApiError(mContext, e);
            }
        });
    }

    /**
     * Called with three empty strings for an unfiltered load, and with the chosen department name
     * as the first argument or the chosen title name as the second.
     */
    private void getDoctorList(String keshi, String doctorTitle, String name) {
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_book_docot_name;
    }

    @Override
    public void initData() {
        // getString returns null for a missing key, so deptId stays null unless a caller put
        // "deptId" in the arguments.
        Bundle arguments = getArguments();
        deptId = arguments.getString("deptId");
        // Three empty strings mean no department, title or name filter.
        getDoctorList("", "", "");
    }

    @Override
    public void initView() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        doctor_recyclerView.setLayoutManager(layoutManager);
        doctorAdapter = new DoctorAdapter();
        doctor_recyclerView.setAdapter(doctorAdapter);
        // Adds a 16dp gap below every doctor row, converted to pixels for the screen density;
        // onDraw only delegates to the default.
        doctor_recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = DensityUtil.dp2px(mContext, 16f);
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });


        // Only pull-to-refresh is used; load-more is turned off and its listener does nothing.
        refreshLayout.setEnableLoadMore(false);
        // A pull re-runs initData, re-reading deptId and reloading with no filters.
        refreshLayout.setOnRefreshListener((refreshLayout) -> {
            initData();
        });
        refreshLayout.setOnLoadMoreListener((refreshLayout) -> {


        });
    }

    /**
     * Attaches an empty Bundle, so getArguments in initData is non-null but holds no "deptId".
     */
    public static BookDoctorByNameFragment newInstance() {
        Bundle args = new Bundle();
        BookDoctorByNameFragment fragment = new BookDoctorByNameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * type 0 lists doctor titles and type 1 lists departments; the same type goes to the new
     * AddMedicineAdapter, so a tap updates the matching button and filter.
     */
    private void showPopListView(View view, int type) {
        //设置contentView
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_window, null);

        RecyclerView recyclerView = contentView.findViewById(R.id.popList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Assigned before the fetch below so the fetch callback notifies this adapter; until the
        // response arrives it shows whatever list still holds from the previous popup.
        adapter = new AddMedicineAdapter(type);
        recyclerView.setAdapter(adapter);
        if (type == 0) {
            getDictList();
        } else {
            getDepartmentList();
        }

        //创建并显示popWindow
        mPopWindow = new PopWindow.PopWindowBuilder(getActivity()).setView(contentView)
                .setFocusable(true).size(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(mContext, 300f))
                .create().showAtLocation(view, 0, 0, Gravity.CENTER);

    }

    /**
     * Each button passes itself as the popup's anchor view, with type 0 for titles and type 1 for
     * departments.
     */
    @OnClick(R.id.btn_zhichen)
    public void btn_zhichen() {
        showPopListView(btn_zhichen, 0);
    }

    @OnClick(R.id.btn_keshi)
    public void btn_keshi() {
        showPopListView(btn_keshi, 1);
    }

    DoctorAdapter doctorAdapter;

    /**
     * Renders doctorList rows, each showing title, a prefixed skills line, score, name and an
     * avatar loaded through ImageLoader.
     */
    public class DoctorAdapter extends RecyclerView.Adapter<DoctorAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_book_doctor_online, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, final int position) {
            // The listener captures the position at bind time and opens PayActivity with the
            // Serializable Doctor under "obj_Doctor" and type 1.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("obj_Doctor", doctorList.get(position));
                    bundle.putInt("type", 1);
                    startActivity(PayActivity.class, bundle);
                }
            });

            holder.tv_level.setText(doctorList.get(position).jobTitleName);
            holder.tv_skill.setText("擅长:" + doctorList.get(position).docGoodAtNames);
            holder.tv_star.setText(doctorList.get(position).score);
            holder.tv_name.setText(doctorList.get(position).docName);
            ImageLoader.getInstance().downloadAndDisplayImage(mContext, doctorList.get(position).thumbnailUrl, holder.img_head);

        }

        @Override
        public int getItemCount() {
            return doctorList.size();
        }

        /**
         * Looks up the five views once per inflated row so that binding does not search the view
         * tree again.
         */
        public class Holder extends RecyclerView.ViewHolder {
            TextView tv_name, tv_level, tv_skill, tv_star;
            ImageView img_head;

            public Holder(View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_level = itemView.findViewById(R.id.tv_level);
                tv_skill = itemView.findViewById(R.id.tv_skill);
                tv_star = itemView.findViewById(R.id.tv_star);
                img_head = itemView.findViewById(R.id.img_head);
            }
        }
    }

    /**
     * Renders list as single text rows for either popup; the type fixed at construction decides
     * which button and which getDoctorList argument a tap sets.
     */
    public class AddMedicineAdapter extends RecyclerView.Adapter<AddMedicineAdapter.Holder> {
        int type;

        public AddMedicineAdapter(int type) {
            this.type = type;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AddMedicineAdapter.Holder(LayoutInflater.from(getActivity()).inflate(R.layout.item_textview, parent, false));
        }

        @Override
        public void onBindViewHolder(AddMedicineAdapter.Holder holder, final int position) {

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For example, picking a title X sets btn_zhichen to X and calls
                    // getDoctorList("", X, ""), while picking a department X sets btn_keshi and
                    // calls getDoctorList(X, "", "").
                    if (type == 0) {
                        btn_zhichen.setText(list.get(position).name);
                        getDoctorList("", list.get(position).name, "");
                        // mPopWindow is the popup that created this adapter, since showPopListView
                        // replaces both together.
                        mPopWindow.dismiss();
                    } else {
                        btn_keshi.setText(list.get(position).name);
                        getDoctorList(list.get(position).name, "", "");
                        mPopWindow.dismiss();
                    }


                }
            });
            holder.tv_name.setText(list.get(position).name);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class Holder extends RecyclerView.ViewHolder {
            TextView tv_name;

            public Holder(View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.text);

            }
        }
    }
}

/*
 * Shows the user's check bookings as a paged list, loading ten records per request from
 * RemoteApi.listPagedResults, and lets the user open a record's detail screen or cancel a booking.
 * initViews wires the RecyclerView and the refresh layout. initData and pull-to-refresh call
 * queryCheckList, which replaces the list with the page in current, while pulling up calls
 * queryCheckListMore, which advances the page and appends. mCheckList is the one list the adapter
 * reads; both loaders and cancelBooking change it and then notify the adapter. current and
 * totalPage decide whether a pull-up sends another request.
 */
package com.renvelio.user.ui.activity.eyecheck;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.api.RemoteApi;

import io.reactivex.Observer;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseActivity;
import com.renvelio.user.ui.dialog.UpdateDialog;
import com.renvelio.user.util.ToastUtils;
import com.rest.response.BaseJsonResponse;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.annotation.NonNull;

import io.reactivex.disposables.Disposable;


import callback.ResponseCallback;

import utils.ListUtils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class EyeBookListActivity  extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    MyAdapter adapter;
    @BindView(R.id.cl_empty)
    ConstraintLayout clEmpty;

    /**
     * Page number sent with each request, starting at 1; set back to 1 on refresh, raised before
     * each load-more request and lowered again if that request fails.
     */
    int current =   1;
    /**
     * Page count from the pages field of the latest queryCheckList response; 0 until one has been
     * parsed.
     */
    int totalPage;
    Boolean isLoadMore = true;
    /**
     * Rows shown by MyAdapter, by index; replaced by queryCheckList, appended to by
     * queryCheckListMore, shrunk by cancelBooking.
     */
    List<BaseJsonResponse.Records> mCheckList = new ArrayList<>();

    @Override
    public int getLayoutResource() {
        return R.layout.activity_base_list;
    }

    @Override
    public void initViews() {
        tvTitle.setText("检查记录");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MyAdapter();
        refreshLayout.setPrimaryColors(0xffffffff, 0xff55b8a9);
        recyclerView.setAdapter(adapter);
        refreshLayout.setEnableLoadMore(true);
        //网络请求----分页加载数据
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The refresh indicator is closed at once, before the request goes out, and
                // setNoMoreData(false) re-enables load-more after an earlier pull-up reached the
                // end.
                EyeBookListActivity.this.refreshLayout.finishRefresh();
                EyeBookListActivity.this.refreshLayout.setNoMoreData(false);
                // Resetting current makes queryCheckList request page 1, and its success replaces
                // every previously appended page.
                current = 1;
                queryCheckList() ;
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // current is the last page requested, so this branch stops only once it has passed
                // totalPage; the footer then shows no more data until the next refresh, and a
                // toast says everything is loaded.
                if (current > totalPage) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    ToastUtils.showCenterToast(mContext, "数据全部加载完毕");
                } else {
                    queryCheckListMore();
                }
            }
        });

    }

    @Override
    public void initData() {
        // Loads the page in current, which is 1 at start; its callback uses the adapter created in
        // initViews.
        queryCheckList();
    }

    //检查记录--第一页数据
    private void queryCheckList() {
        // Both the page number and the page size go to the API as strings, ten rows per page.
        RemoteApi.getInstance().listPagedResults(current+"", "10", new ResponseCallback<BaseJsonResponse>() {
            @Override
            public void onSuccess(BaseJsonResponse baseJsonResponse) {
                try {
                    // If records is null this size call throws, the catch below swallows it, and
                    // the list and visibility stay as they were; a non-numeric pages value ends
                    // the same way on the next line.
                    Log.e("挂号次数---",baseJsonResponse.records.size()+"");
                    // Read before the empty check, so an empty page still sets totalPage.
                    totalPage = Integer.parseInt(baseJsonResponse.pages);
                    if (!ListUtils.isEmpty(baseJsonResponse.records)) {
                        refreshLayout.setVisibility(View.VISIBLE);
                        clEmpty.setVisibility(View.GONE);
                        // Clear then addAll replaces the whole list, so a refresh drops pages that
                        // load-more had appended.
                        mCheckList.clear();
                        mCheckList.addAll(baseJsonResponse.records);
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty result hides the refresh layout with its list and shows the
                        // clEmpty placeholder instead.
                        refreshLayout.setVisibility(View.GONE);
                        clEmpty.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleApiError(mContext, e);
                // false marks the refresh as failed; on success onComplete passes true.
                refreshLayout.finishRefresh(false);
            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh(true);
            }
        });
    }

    //检查记录--更多数据
    private void  queryCheckListMore (){
        // Raised before the request so it names the page being fetched; onError lowers it again so
        // the next pull-up asks for the same page.
        current++;
        RemoteApi.getInstance().listPagedResults(current+"", "10", new Observer<BaseJsonResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }
            @Override
            public void onNext(BaseJsonResponse baseJsonResponse) {
                try {
                    Log.e("次数更多---",baseJsonResponse.records.size()+"");
                    // An empty page leaves the list unchanged; the footer is then closed only by
                    // onComplete.
                    if (!ListUtils.isEmpty(baseJsonResponse.records)) {
                        mCheckList.addAll(baseJsonResponse.records);
                        adapter.notifyDataSetChanged();
                        refreshLayout.finishLoadMore();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Throwable t) {
                current--;
                ToastUtils.handleApiError(mContext, t);
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onComplete() {
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * An inner class, so it reads mCheckList directly and uses the activity's mContext,
     * startActivity and fragment manager.
     */
    public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row to itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_eye_book_list, parent, false);
            return new ViewHolder(view);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewHolder realHolder = (ViewHolder) holder;

            realHolder.tvEyeType.setText(mCheckList.get(position).checkItem);
            realHolder.tvEyeBookNum.setText(mCheckList.get(position).applyFormId);
            realHolder.tvPatientName.setText(mCheckList.get(position).patientName);
            realHolder.tvEyeLeft.setText(mCheckList.get(position).checkSeries);
            realHolder.tvLookTime.setText(mCheckList.get(position).checkTime);
            realHolder.tvEyeHospitalName.setText(mCheckList.get(position).hosName);

            // Only "1" lets the cancel button open the dialog; "0" gets the grey background, and
            // any other value, null included, gets the green one but still shows the cannot-cancel
            // toast when tapped.
            String cancelFlag = mCheckList.get(position).cancelFlag;
            BaseJsonResponse.Records record = mCheckList.get(position);
            if("0".equals(cancelFlag)){
                realHolder.btnCancel.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_gray_25dp));
            }else {
                realHolder.btnCancel.setBackground(ContextCompat.getDrawable(mContext, R.drawable.item_bg_light_green_button));
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Picks the detail screen by checkItemCode: "102" opens EyeYaDetailActivity,
                    // "105" EyeDiopterDetailActivity, "104" EyeVisionDetailActivity, and any other
                    // value, null included, EyeDiDetailActivity; each gets checkFormDetailId under
                    // the key checkDetailId. The row is read again at click time through the
                    // position captured at bind.
                    String checkItemCode = mCheckList.get(position).checkItemCode;
                    if("102".equals(checkItemCode)){
                        Bundle bundle = new Bundle();
                        bundle.putString("checkDetailId",mCheckList.get(position).checkFormDetailId);
                        startActivity(EyeYaDetailActivity.class, bundle);
                    }else if("105".equals(checkItemCode)){
                        Bundle bundle = new Bundle();
                        bundle.putString("checkDetailId",mCheckList.get(position).checkFormDetailId);
                        startActivity(EyeDiopterDetailActivity.class, bundle);
                    }else if("104".equals(checkItemCode)){
                        Bundle bundle = new Bundle();
                        bundle.putString("checkDetailId",mCheckList.get(position).checkFormDetailId);
                        startActivity(EyeVisionDetailActivity.class, bundle);
                    }else {
                        Bundle bundle = new Bundle();
                        Log.e("checkDetailId---",mCheckList.get(position).checkFormDetailId);
                        bundle.putString("checkDetailId",mCheckList.get(position).checkFormDetailId);
                        startActivity(EyeDiDetailActivity.class, bundle);
                    }
                }
            });

            //删除预约
            realHolder.btnCancel.setOnClickListener(view -> {
                if ("1".equals(cancelFlag)){
                    UpdateDialog mUpdateDialog = UpdateDialog.newInstance(5, true);
                    mUpdateDialog.show(getSupportFragmentManager(), "mUpdateDialog");
                    mUpdateDialog.setmListener(new UpdateDialog.UpdateListener() {
                        @Override
                        public void onUpdateConfirm() {
                            // The row's record, not its bind-time position, is cancelled, since
                            // the list may have changed while the dialog was open.
                            cancelBooking(record.checkFormDetailId, record);
                        }
                        @Override
                        public void onCancel() {
                        }
                    });
                }else {
                    // The toast says the booking cannot be cancelled.
                    ToastUtils.showCenterToast(mContext, "当前预约不可取消");
                }

            });

        }

        @Override
        public int getItemCount() {
            return mCheckList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.tv_eye_type)
            TextView tvEyeType;
            @BindView(R.id.tv_eye_book_num)
            TextView tvEyeBookNum;
            @BindView(R.id.tv_patient_name)
            TextView tvPatientName;
            @BindView(R.id.tv_eye_left)
            TextView tvEyeLeft;
            @BindView(R.id.tv_look_time)
            TextView tvLookTime;
            @BindView(R.id.tv_eye_hospital_name)
            TextView tvEyeHospitalName;
            @BindView(cn.bertsir.zbar.R.id.btn_cancel)
            TextView btnCancel;

            public ViewHolder(View view) {
                super(view);
                // Fills the fields below through the generated ViewHolder binding; the returned
                // unbinder is not kept.
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Sends cancelCheck with the row's detail id. On success that row is removed locally
     * without reloading the page. On error the list is left as it was.
     */
    private void cancelBooking(String id,BaseJsonResponse.Records record) {
        RemoteApi.getInstance().cancelCheck(id, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // remove(Object) drops the first element equal to the captured record, then
                // notifyDataSetChanged rebinds every row so their captured positions match the
                // shorter list.
                mCheckList.remove(record);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleApiError(mContext, e);
            }
        });

    }

}

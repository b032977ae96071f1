/*
 * One RecyclerView and one refresh layout serve both tabs. showTab swaps the adapter and loads
 * page 1, a pull-to-refresh reloads page 1, and load-more asks for page + 1. Appointments live in
 * the activity's own orders list and consultations in the consult adapter's data. Each load
 * replaces its list on page 1 and appends on later pages, then reports to onPageLoaded, which
 * skips results for a tab no longer shown. Each successful cancel or evaluation, and every resume
 * after the first, reloads page 1 of the current tab.
 */
package com.renvelio.user.ui.activity.nursing;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.renvelio.user.R;
import com.renvelio.user.adapter.NurseConsultAdapter;
import com.renvelio.user.adapter.NursingOrderAdapter;
import com.renvelio.user.base.BaseActivity;
import com.renvelio.user.ui.dialog.ConsultEvaluateDialog;
import com.renvelio.user.ui.dialog.NursingEvaluateDialog;
import com.renvelio.user.util.ToastUtils;
import com.rest.response.FindPatientOrdersResponse;
import com.rest.response.NursingOrderResponse;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.api.RemoteApi;

import java.util.ArrayList;
import java.util.List;

import callback.ResponseCallback;
import utils.DensityUtil;

/**
 * "My nursing": the user's home-nursing appointments (tab 0) and nurse consultations (tab 1),
 * page by page. "jumpToConsult" opens on the consultation tab (after a consultation was
 * ordered). From here an appointment is opened, paid, cancelled or rated, and a consultation
 * cancelled or rated.
 */
public class MyNursingOrderActivity extends BaseActivity {

    private static final int TAB_APPOINTMENT = 0;
    private static final int TAB_CONSULT = 1;
    /**
     * Sent only with the consultation request; the appointment request passes just the page
     * number.
     */
    private static final int PAGE_SIZE = 10;

    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TextView tvEmpty;

    private final List<NursingOrderResponse.NursingOrder> orders = new ArrayList<>();
    private NursingOrderAdapter orderAdapter;
    private NurseConsultAdapter consultAdapter;

    /**
     * Set by initData and tab selection. load reads it at call time to pick which list to fetch.
     */
    private int currentTab = TAB_APPOINTMENT;
    /**
     * 1-based page of the list shown.
     */
    private int page = 1;
    /**
     * initViews already loads the first page, so the first onResume does not.
     */
    private boolean isFirstResume = true;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_my_nursing_order;
    }

    @Override
    public void initData() {
        if (getIntent().getBooleanExtra("jumpToConsult", false)) {
            currentTab = TAB_CONSULT;
        }
    }

    @Override
    public void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.my_nursing_title);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        tvEmpty = findViewById(R.id.tv_empty);
        TabLayout tabLayout = findViewById(R.id.tab_layout);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Leaves a 10 dp gap, converted to pixels, below every item.
                outRect.bottom = DensityUtil.dp2px(MyNursingOrderActivity.this, 10);
            }
        });

        orderAdapter = new NursingOrderAdapter(orders);
        // position is looked up in orders, the list handed to the adapter, so orders is changed in
        // place rather than replaced.
        orderAdapter.setOnItemClickListener((adapter, view, position) -> openOrderDetail(orders.get(position)));
        orderAdapter.addChildClickViewIds(R.id.tv_pay, R.id.tv_cancel, R.id.tv_evaluate, R.id.tv_consumeMaterials);
        orderAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            NursingOrderResponse.NursingOrder order = orders.get(position);
            int id = view.getId();
            if (id == R.id.tv_cancel) {
                cancelAppointment(order);
            } else if (id == R.id.tv_evaluate) {
                evaluateAppointment(order);
            } else {
                // Paying the order or its consumables happens on the order detail.
                openOrderDetail(order);
            }
        });

        consultAdapter = new NurseConsultAdapter();
        consultAdapter.addChildClickViewIds(R.id.tv_cancel, R.id.tv_evaluate);
        consultAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The consultation row is read from the adapter's data, since the activity keeps no
            // copy of that list.
            FindPatientOrdersResponse.RecordsBean consult = consultAdapter.getData().get(position);
            if (view.getId() == R.id.tv_cancel) {
                cancelConsult(consult);
            } else {
                evaluateConsult(consult);
            }
        });

        tabLayout.addTab(tabLayout.newTab().setText(R.string.my_nursing_tab_appointment));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.my_nursing_tab_consult));
        // The start tab from initData is selected before the listener is attached, so this
        // selection loads nothing; showTab below does the first load.
        TabLayout.Tab startTab = tabLayout.getTabAt(currentTab);
        if (startTab != null) {
            startTab.select();
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                currentTab = tab.getPosition();
                showTab();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        refreshLayout.setOnRefreshListener(layout -> load(1));
        // Uses the last page shown: with page 2 shown, load-more requests page 3.
        refreshLayout.setOnLoadMoreListener(layout -> load(page + 1));
        showTab();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from the detail, a payment or a chat: show the current state.
        if (refreshLayout != null && !isFirstResume) {
            load(1);
        }
        isFirstResume = false;
    }

    private void showTab() {
        recyclerView.setAdapter(currentTab == TAB_APPOINTMENT ? orderAdapter : consultAdapter);
        // Resets the footer, so a tab that ended with no more data can load more again after
        // switching back.
        refreshLayout.setNoMoreData(false);
        load(1);
    }

    private void load(int pageNum) {
        if (currentTab == TAB_APPOINTMENT) {
            loadAppointments(pageNum);
        } else {
            loadConsults(pageNum);
        }
    }

    private void loadAppointments(int pageNum) {
        // The tab is fixed when the request starts. onPageLoaded can then compare it with
        // currentTab when the response arrives.
        final int tab = TAB_APPOINTMENT;
        RemoteApi.getInstance().getNursingOrder(pageNum, new ResponseCallback<NursingOrderResponse>() {
            @Override
            public void onSuccess(NursingOrderResponse response) {
                List<NursingOrderResponse.NursingOrder> records = response == null ? null : response.records;
                // Page 1 replaces the list and later pages append: 10 rows on page 1 plus 4 on
                // page 2 gives 14 rows.
                if (pageNum == 1) {
                    orders.clear();
                }
                if (records != null) {
                    orders.addAll(records);
                }
                orderAdapter.notifyDataSetChanged();
                // count is the size of this page alone, used to detect the end. empty refers to
                // the whole list, used for the empty text.
                onPageLoaded(tab, pageNum, records == null ? 0 : records.size(), orders.isEmpty());
            }

            @Override
            public void onError(Throwable e) {
                // page is left unchanged on failure, so the next load-more asks for the same page
                // again.
                onPageFailed(pageNum, e);
            }
        });
    }

    private void loadConsults(int pageNum) {
        final int tab = TAB_CONSULT;
        RemoteApi.getInstance().listPatientOrders(pageNum, PAGE_SIZE, new ResponseCallback<FindPatientOrdersResponse>() {
            @Override
            public void onSuccess(FindPatientOrdersResponse response) {
                List<FindPatientOrdersResponse.RecordsBean> records = response == null ? null : response.records;
                List<FindPatientOrdersResponse.RecordsBean> data = new ArrayList<>();
                // A new list is built from the rows already shown plus this page, then handed to
                // setList. On page 1 the old rows are dropped.
                if (pageNum > 1) {
                    data.addAll(consultAdapter.getData());
                }
                if (records != null) {
                    data.addAll(records);
                }
                consultAdapter.setList(data);
                onPageLoaded(tab, pageNum, records == null ? 0 : records.size(), data.isEmpty());
            }

            @Override
            public void onError(Throwable e) {
                onPageFailed(pageNum, e);
            }
        });
    }

    /**
     * A page arriving for a tab no longer shown only updates that tab's data.
     */
    private void onPageLoaded(int tab, int pageNum, int count, boolean empty) {
        // For example, switching to consultations while appointment page 1 is in flight: orders is
        // still updated, but page, the empty text and the footer are left to the consultation
        // load.
        if (tab != currentTab) {
            return;
        }
        // page advances only on success.
        page = pageNum;
        tvEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (pageNum == 1) {
            refreshLayout.finishRefresh(true);
            refreshLayout.setNoMoreData(false);
        } else if (count == 0) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore(true);
        }
    }

    private void onPageFailed(int pageNum, Throwable e) {
        if (pageNum == 1) {
            refreshLayout.finishRefresh(false);
        } else {
            refreshLayout.finishLoadMore(false);
        }
        ToastUtils.handleApiError(mContext, e);
    }

    private void openOrderDetail(NursingOrderResponse.NursingOrder order) {
        Bundle bundle = new Bundle();
        // The detail screen receives the appointment id as a string extra.
        bundle.putString("appointmentId", String.valueOf(order.appointmentId));
        startActivity(NursingOrderDetailActivity.class, bundle);
    }

    private void cancelAppointment(NursingOrderResponse.NursingOrder order) {
        showLoadingDialog(mContext);
        // Cancelling an appointment calls refundOrder with the order's orderId, not its
        // appointmentId.
        RemoteApi.getInstance().refundOrder(String.valueOf(order.orderId), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                dismissLoadingDialog();
                ToastUtils.showCenterToast(mContext, getString(R.string.my_nursing_cancelled));
                // Page 1 is reloaded so the list shows the changed status.
                load(1);
            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                ToastUtils.handleApiError(mContext, e);
            }
        });
    }

    private void evaluateAppointment(NursingOrderResponse.NursingOrder order) {
        NursingEvaluateDialog dialog = NursingEvaluateDialog.newInstance(String.valueOf(order.appointmentId));
        dialog.setmListener(new NursingEvaluateDialog.OnEvaluateListener() {
            @Override
            public void onSuccess() {
                // Only a successful evaluation reloads the list; cancelling the dialog changes
                // nothing.
                load(1);
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show(getSupportFragmentManager(), "NursingEvaluateDialog");
    }

    private void cancelConsult(FindPatientOrdersResponse.RecordsBean consult) {
        showLoadingDialog(mContext);
        // diagnoseId identifies the consultation, both for cancelling here and for rating in
        // evaluateConsult.
        RemoteApi.getInstance().cancelNurseOrder(consult.diagnoseId, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                dismissLoadingDialog();
                ToastUtils.showCenterToast(mContext, getString(R.string.my_nursing_cancelled));
                load(1);
            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                ToastUtils.handleApiError(mContext, e);
            }
        });
    }

    private void evaluateConsult(FindPatientOrdersResponse.RecordsBean consult) {
        ConsultEvaluateDialog dialog = ConsultEvaluateDialog.newInstance(consult.diagnoseId);
        dialog.setmListener(new ConsultEvaluateDialog.ConsultEvaluateListener() {
            @Override
            public void onEvaluated() {
                load(1);
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show(getSupportFragmentManager(), "ConsultEvaluateDialog");
    }
}

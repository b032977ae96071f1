/*
 * Shows a searchable, paged drug list. The search action, pull-to-refresh and pull-up load-more
 * all call queryDrug, which asks RemoteApi for one page and merges the result into the drugs list
 * that the adapter displays. The page and keyword fields are shared between those triggers and the
 * response callback. The callback reads page to decide whether to replace or append, and which
 * refresh animation to finish.
 */
package com.renvelio.user.ui.activity.home;

import android.graphics.Canvas;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renvelio.user.R;
import com.renvelio.user.adapter.DrugDirectoryAdapter;
import com.renvelio.user.base.BaseActivity;
import com.rest.response.DrugResponse;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.api.RemoteApi;

import java.util.ArrayList;
import java.util.List;

import callback.ResponseCallback;

import utils.KeyboardUtils;

/**
 * 互联网药品目录
 */
public class DrugDirectoryActivity extends BaseActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.edt_search)
    EditText edt_search;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    DrugDirectoryAdapter mAdapter;
    /**
     * Holds the last submitted search, so refresh and load-more repeat that search even if the
     * text box has been edited since.
     */
    String keyword = "";
    /**
     * Page number counted from 1. It is reset to 1 on search and refresh, incremented on
     * load-more, and stepped back when a load-more fails.
     */
    int page = 1;

    List<DrugResponse.Drug> drugs;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_drug_directory;
    }

    @Override
    public void initData() {
        // The adapter built in initViews wraps this exact list, so the list has to exist before
        // then. queryDrug changes it in place and never replaces it.
        drugs = new ArrayList<>();
    }

    @Override
    public void initViews() {
        tvTitle.setText("互联网药品目录");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new DrugDirectoryAdapter(drugs);
        recyclerView.setAdapter(mAdapter);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);

            }
        });

        // Only the keyboard's search action triggers a query. Returning false leaves the event to
        // the default editor handling.
        edt_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                page = 1;
                keyword = edt_search.getText().toString();
                queryDrug(keyword);
                KeyboardUtils.hideKeyboard(this);
            }
            return false;
        });
        refreshLayout.setOnRefreshListener(v -> {
            page = 1;
            queryDrug(keyword);
        });
        refreshLayout.setOnLoadMoreListener(v -> {
            page++;
            queryDrug(keyword);
        });


        queryDrug(keyword);
    }

    public void queryDrug(String searchString) {
        RemoteApi.getInstance().getDrugDetail(searchString, page, new ResponseCallback<DrugResponse>() {
            @Override
            public void onSuccess(DrugResponse response) {
                // Page 1 replaces the list and later pages append to it. For example, a refresh
                // after three pages have loaded clears all three before adding the new first page.
                if (page == 1) {
                    drugs.clear();
                }
                drugs.addAll(response.records);
                mAdapter.notifyDataSetChanged();
                if (drugs.isEmpty()) {
                    tvEmpty.setVisibility(View.VISIBLE);
                } else {
                    tvEmpty.setVisibility(View.GONE);
                }
                if (page == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    // An empty later page means the end has been reached, which stops further
                    // load-more.
                    if (response.records.isEmpty()) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                if (page == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    // Undoes the page++ from the load-more listener so the next pull-up asks for
                    // the same page again. For example, a failed request for page 3 leaves page at
                    // 2, and the next attempt requests 3.
                    page--;
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }
}

/*
 * Help-topic search screen. It reads helpCode and helpName from the launching Intent, loads
 * matching entries through listBannersByType and shows their titles in a RecyclerView. Tapping an
 * entry opens NewsActivity with its content. Pull-to-refresh and the keyboard search action both
 * rerun the same query with the stored helpCode and search text, and each successful response
 * replaces the whole list.
 */
package com.renvelio.user.ui.activity.userinfo;

import androidx.annotation.NonNull;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseActivity;
import com.renvelio.user.ui.NewsActivity;
import com.rest.response.BannerListResponse;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.api.RemoteApi;

import java.util.ArrayList;
import java.util.List;

import callback.ResponseCallback;

import utils.KeyboardUtils;
import utils.StringUtil;

public class SearchHelpActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.edt_search)
    EditText edtSearch;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.rv_help_detail_list)
    RecyclerView rvHelpDetailList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private HelpDetailAdapter helpDetailAdapter;
    /**
     * The adapter reads this list directly, so every change to it is followed by
     * notifyDataSetChanged.
     */
    List<BannerListResponse.Records> list = new ArrayList<>();
    int current = 1;
    int diagType;
    /**
     * Last submitted search text, empty until the user searches. Refresh reuses it, so pulling
     * down repeats the last search instead of clearing it.
     */
    String tital = "";
    String helpCode = "";
    String helpName = "";

    @Override
    public int getLayoutResource() {
        return R.layout.activity_search_help;
    }

    @Override
    public void initViews() {
        LinearLayoutManager manager= new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        rvHelpDetailList.setLayoutManager(manager);
        helpDetailAdapter=new HelpDetailAdapter();
        rvHelpDetailList.setAdapter(helpDetailAdapter);
        // With load-more disabled, the load-more listener below is not triggered while this stays
        // false.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            getHelpDetailList(helpCode, tital);

        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            current++;

            getHelpDetailList(helpCode, tital);
        });
        // Only the keyboard's search action stores the text and queries. Returning false leaves
        // the event to the default handling.
        edtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
              tital=  edtSearch.getText().toString();
                getHelpDetailList(helpCode, tital);
                KeyboardUtils.hideKeyboard(this);
            }

            return false;
        });
    }

    @Override
    public void initData() {
        // Values come from the launching Intent. An empty helpName falls back to the generic hint,
        // while helpName is still passed on to NewsActivity on item taps.
        helpCode = getIntent().getStringExtra("helpCode");
        helpName = getIntent().getStringExtra("helpName");
        if(!StringUtil.isEmpty(helpName)){
            edtSearch.setHint(helpName);
        }else {
            edtSearch.setHint("请输入问题");
        }
        current=1;
        getHelpDetailList(helpCode, tital);
    }

    /**
     * Parameters shadow the fields of the same name. Callers pass the fields, so one query path
     * serves initial load, refresh and search.
     */
    private void getHelpDetailList(String helpCode, String tital) {
        RemoteApi.getInstance().listBannersByType(helpCode, tital, new ResponseCallback<BannerListResponse>() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onSuccess(BannerListResponse response) {
                // clear then addAll replaces the list rather than appending. Any exception is
                // printed, and finishRefresh(true) sits outside the try, so the refresh indicator
                // stops either way.
                try {
                    Log.e("问题个数---", "" + response.records);
                    list.clear();
                    list.addAll(response.records);
                    helpDetailAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                refreshLayout.finishRefresh(true);
            }

            @Override
            public void onError(Throwable e) {
                // On failure the old list stays on screen and the refresh is marked unsuccessful.
                refreshLayout.finishRefresh(false);
            }
        });
    }

    public class HelpDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_help_detail, parent, false);
            return new ViewHolder(itemView);


        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // The click lambda reads list at the bound position when tapped, so it shows whatever
            // entry sits there after later refreshes.
            viewHolder.tvHelpDetailName.setText(list.get(position).title);
            viewHolder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, NewsActivity.class);
                intent.putExtra("helpContent", list.get(position).content);
                intent.putExtra("helpName", helpName);
                startActivity(intent);
            });
        }


        @Override
        public int getItemCount() {
            return list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_help_detail_name)
            TextView tvHelpDetailName;
            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}

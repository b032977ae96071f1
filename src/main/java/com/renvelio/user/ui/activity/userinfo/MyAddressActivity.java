/*
 * Shows the current user's shipping addresses in a pull-to-refresh list, fetched from
 * RemoteApi.listAddresses on every resume and on each pull-down. Each result replaces the shared
 * list that MyAdapter reads. When the server returns no addresses, an empty-state panel is shown
 * in place of the list. Tapping a row hands the chosen AddressResponse back to the caller as the
 * activity result and closes, unless the isFromMine extra is true. The edit icon and the add
 * button both open AddAddressActivity; the edit icon also passes that row's address.
 */
package com.renvelio.user.ui.activity.userinfo;

import com.rest.response.AddressResponse;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.RemoteApi;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseActivity;
import com.renvelio.user.base.BaseApplication;
import com.renvelio.user.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import callback.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class MyAddressActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_add_family)
    ImageView btnAddFamily;
    @BindView(R.id.cl_empty)
    ConstraintLayout clEmpty;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty_tip)
    TextView tvEmptyTip;
    /**
     * Read from the launching intent in initData. It is false when the extra is absent, and false
     * makes a row tap return that address as the result.
     */
    private boolean isFromMine;
    MyAdapter adapter;
    /**
     * Backing data for MyAdapter. Only getAddressList changes it, clearing and refilling it before
     * calling notifyDataSetChanged.
     */
    List<AddressResponse> list=new ArrayList<>();


    @Override
    public int getLayoutResource() {
        return R.layout.activity_address;
    }

    @Override
    public void initViews() {
        tvTitle.setText("收货地址");
        btnAddFamily.setVisibility(View.VISIBLE);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
        // Only pull-down refresh is used, because the whole list comes back in one request with no
        // paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            getAddressList();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here, not only once at creation, makes addresses added or edited in
        // AddAddressActivity appear when the user returns to this screen.
        getAddressList();
    }

    private void getAddressList() {
        RemoteApi.getInstance().listAddresses(BaseApplication.currentUserId, new ResponseCallback<List<AddressResponse>>() {
            @Override
            public void onSuccess(List<AddressResponse> addressResponses) {
                // An empty response swaps the list for the empty-state panel. Both branches end
                // the refresh indicator as successful.
                if (addressResponses.isEmpty()) {
                    clEmpty.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    ivEmpty.setBackgroundResource(R.drawable.icon_empty_address);
                    tvEmptyTip.setText("您还没有收获地址信息哦～\n       赶快添加一个吧！");
                    refreshLayout.finishRefresh(true);
                } else {
                    clEmpty.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    // Clearing and then calling addAll keeps the same list object the adapter
                    // reads, so notifyDataSetChanged is enough to redraw the rows.
                    list.clear();
                    list.addAll(addressResponses);
                    adapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh(true);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Passing false ends the pull-to-refresh animation as failed. The visible list or
                // empty panel stays as it was.
                refreshLayout.finishRefresh(false);
                ToastUtils.handleApiError(MyAddressActivity.this, throwable);
            }
        });
    }

    @Override
    public void initData() {
        isFromMine = getIntent().getBooleanExtra("isFromMine", false);
    }

    @OnClick(R.id.btn_add_family)
    public void btn_add_family() {
        startActivity(new Intent(this, AddAddressActivity.class));
    }

    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            holder.itemView.setOnClickListener(view -> {
                // When isFromMine is true the row tap does nothing, and only the edit icon reacts.
                if (!isFromMine) {
                    Intent intent = new Intent();
                    // position is captured at bind time. The list is only ever replaced as a whole
                    // and then rebound, so position stays in range.
                    intent.putExtra("obj", list.get(position));
                    //设置resultCode成功码
                    setResult(RESULT_OK,intent);
                    finish();
                }
            });
            holder.btn_edt.setOnClickListener(view -> {
                Bundle bundle = new Bundle();
                // The edit icon opens AddAddressActivity with this row's address stored as a
                // Serializable under "obj", the same key the row tap uses for its result.
                bundle.putSerializable("obj", list.get(position));
                startActivity(AddAddressActivity.class, bundle);
            });
            holder.tv_name.setText(list.get(position).consigneeName);
            holder.tv_phone.setText(list.get(position).consigneePhone);
            holder.tv_addr.setText(list.get(position).addr);
            // isDefault is compared as text: "0" hides the default badge and "1" shows it.
            if("0".equals(list.get(position).isDefault)){
                holder.tv_is_default.setVisibility(View.GONE);
            }else if("1".equals(list.get(position).isDefault)){
                holder.tv_is_default.setVisibility(View.VISIBLE);
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            // Inflating with the parent and attachToRoot set to false lets the row take its layout
            // params from the RecyclerView without being added to it twice.
            return new Holder(LayoutInflater.from(MyAddressActivity.this).inflate(R.layout.item_address, viewGroup, false));
        }

        public class Holder extends RecyclerView.ViewHolder {
            TextView tv_addr, tv_name, tv_phone,tv_is_default;
            ImageView btn_edt;

            public Holder(View itemView) {
                super(itemView);
                // Views are looked up once per holder and then reused each time the row is rebound
                // to another position.
                tv_addr = itemView.findViewById(R.id.tv_addr);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_phone = itemView.findViewById(R.id.tv_phone);
                tv_is_default = itemView.findViewById(R.id.tv_is_default);
                btn_edt = itemView.findViewById(R.id.btn_edt);
            }
        }
    }
}

/*
 * Shows a vertical list of hospitals fetched from the remote API and returns the one the user taps
 * to the calling screen. initData reads the launch extras and starts the first request, and
 * initViews sets up the list, its row spacing and pull-to-refresh, which repeats the request.
 * Results land in the shared list field, which the adapter reads for every row. A tap puts the
 * chosen entry under the key eyeHospital with RESULT_OK and closes the activity.
 */
package com.renvelio.user.ui.activity.eyecheck;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseActivity;
import com.rest.response.BaseListResponse;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.api.RemoteApi;

import java.util.ArrayList;
import java.util.List;

import callback.ResponseCallback;

import utils.DensityUtil;

public class EyeHospitalActivity extends BaseActivity {
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.btn_back)
  ImageView btnBack;
  @BindView(R.id.rv_list)
  RecyclerView rvList;
  @BindView(R.id.refreshLayout)
  SmartRefreshLayout refreshLayout;

  private EyeHospitalAdapter eyeHospitalAdapter;
  /**
   * Backing data for the adapter; it changes only in the request callback, so it stays empty until
   * the first response arrives.
   */
  List<BaseListResponse> list = new ArrayList<>();
  int current = 1;
  String tital = "";
  String helpCode = "";
  String helpName = "";

  @Override
  public int getLayoutResource() {
    return R.layout.activity_eye_hospitai;
  }

  @Override
  public void initData() {
    helpCode = getIntent().getStringExtra("helpCode");
    helpName = getIntent().getStringExtra("helpName");
    this.current = 1;
    getEyeHospitalList(helpCode, tital);
  }

  @Override
  public void initViews() {
    tvTitle.setText("选择检查医院");
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
    rvList.setLayoutManager(linearLayoutManager);
    eyeHospitalAdapter = new EyeHospitalAdapter();
    rvList.setAdapter(eyeHospitalAdapter);
    rvList.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Adds 10 dp of space, converted to pixels, below every row.
        outRect.bottom = DensityUtil.dp2px(EyeHospitalActivity.this.mContext, 10.0f);
      }

      @Override
      public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
      }
    });
    // Load-more is switched off, so the listener below, which advances the page counter, does not
    // fire while this stays false.
    refreshLayout.setEnableLoadMore(false);
    refreshLayout.setOnRefreshListener(refreshLayout -> {
      getEyeHospitalList(helpCode, tital);
    });
    refreshLayout.setOnLoadMoreListener(refreshLayout -> {
      this.current++;
      getEyeHospitalList(helpCode, tital);
    });
  }

  private void getEyeHospitalList(String helpCode, String tital) {
    RemoteApi.getInstance().listDevices("", "", new ResponseCallback<List<BaseListResponse>>() {
      @Override
      public void onSuccess(List<BaseListResponse> hospitals) {
        try {
          Log.e("问题个数---", "" + hospitals);
          // The response replaces the list rather than being appended to it, so a refresh never
          // duplicates rows.
          list.clear();
          list.addAll(hospitals);
          eyeHospitalAdapter.notifyDataSetChanged();
        } catch (Exception e) {
          e.printStackTrace();
        }
        refreshLayout.finishRefresh(true);
      }

      @Override
      public void onError(Throwable e) {
        // On failure the spinner stops and the rows already shown stay as they were.
        refreshLayout.finishRefresh(false);
      }
    });
  }

  public class EyeHospitalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hospital, parent, false);
      return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      ((ViewHolder) holder).tvHospitalName.setText(list.get(position).hosName);
      ((ViewHolder) holder).tvHospitalAddress.setText(list.get(position).hosAddr);
      ((ViewHolder) holder).itemView.setOnClickListener(view -> {
        Intent intent = new Intent();
        // BaseListResponse must be Serializable or Parcelable for this putExtra to compile; the
        // caller reads it back from the result intent under this key.
        intent.putExtra("eyeHospital", list.get(position));
        setResult(Activity.RESULT_OK, intent);
        finish();
      });
    }

    @Override
    public int getItemCount() {
      // The row count reads the list directly, so the notifyDataSetChanged after each response is
      // what updates the screen.
      return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

      @BindView(R.id.tv_hospital_name)
      TextView tvHospitalName;
      @BindView(R.id.tv_hospital_address)
      TextView tvHospitalAddress;

      public ViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
      }
    }
  }
}

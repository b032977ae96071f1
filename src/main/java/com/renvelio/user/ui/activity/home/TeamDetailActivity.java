/*
 * Shows one team's details and its member doctors, fetched by the team id passed in the launching
 * intent. initViews sets up the list, the adapter and pull-to-refresh. initData reads the id and
 * requests the details, and a pull-to-refresh runs initData again. The response fills the header
 * views and replaces doctorList, which the inner adapter reads by position. Tapping a doctor opens
 * DoctorDetailActivity with that doctor's id, and request subscriptions are collected so onDestroy
 * can dispose them.
 */
package com.renvelio.user.ui.activity.home;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.Observer;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseActivity;
import com.renvelio.user.util.ImageLoader;
import com.renvelio.user.util.ToastUtils;
import com.rest.response.Doctor;
import com.rest.response.TeamDetailResponse;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import app.api.RemoteApi;

import java.util.ArrayList;
import java.util.List;

import utils.DensityUtil;
import utils.StringUtil;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class TeamDetailActivity extends BaseActivity {

  @BindView(R.id.tv_title)
  TextView tvTitle;

  @BindView(R.id.tv_name)
  TextView tv_name;

  @BindView(R.id.tv_level)
  TextView tv_level;

  @BindView(R.id.tv_hospital)
  TextView tv_hospital;

  @BindView(R.id.tv_skill)
  TextView tv_skill;

  @BindView(R.id.img_head)
  ImageView img_head;

  @BindView(R.id.tv_star)
  TextView tv_star;

  @BindView(R.id.btn_more)
  TextView btn_more;

  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;

  /**
   * Created in initViews. The response handler calls notifyDataSetChanged on it, so initViews must
   * run before a response arrives.
   */
  DoctorAdapter adapter;

  @BindView(R.id.refreshLayout)
  RefreshLayout refreshLayout;

  /**
   * Shared by the response handler and the adapter, and replaced whole on each successful fetch.
   */
  List<Doctor> doctorList=new ArrayList<>();

  /**
   * Team id from the intent extra "id". TeamListActivity puts it in as a string.
   */
  String id;

  /**
   * Holds the in-flight team detail requests so they end with the screen.
   */
  private final CompositeDisposable disposables=new CompositeDisposable();
  /**
   * Toggles the description between three lines and up to a hundred. If tv_skill's max is exactly
   * 3, it expands to 100 and the button text switches. Any other max collapses it back to 3, so
   * the first tap's effect depends on the maxLines set in the layout.
   */
  @OnClick(R.id.btn_more)
  public void btn_more(){
    if(tv_skill.getMaxLines()==3){
      btn_more.setText("点击收起>");
      tv_skill.setMaxLines(100);
    }
    else{
      btn_more.setText("查看全部 >");
      tv_skill.setMaxLines(3);

    }
  }

  private void getTeamDetail(){

    // The Observer gets the result through onNext, followed by onComplete or onError. Those two
    // end the refresh indicator as a success or a failure.
    RemoteApi.getInstance().getTeamDetail(id, new Observer<TeamDetailResponse>() {
      @Override
      public void onNext(TeamDetailResponse teamDetailResponse) {
        tvTitle.setText(teamDetailResponse.name);
        tv_name.setText(teamDetailResponse.leaderDoctorName);
        tv_level.setText("负责人:"+teamDetailResponse.leaderDoctorName +" "+teamDetailResponse.leaderDoctorTitle);
        tv_hospital.setText(teamDetailResponse.hospitalName);
        tv_skill.setText("团队介绍:"+teamDetailResponse.description);
        tv_star.setText(teamDetailResponse.score);
        ImageLoader.getInstance().loadDefaultImage(TeamDetailActivity.this,teamDetailResponse.thumbnailUrl,img_head);
        // Clearing before addAll makes a refresh replace the member list rather than append
        // duplicates to it.
        doctorList.clear();
        doctorList.addAll(teamDetailResponse.detailDtoList);
        adapter.notifyDataSetChanged();
      }

      @Override
      public void onError(Throwable e) {
        ToastUtils.handleApiError(TeamDetailActivity.this, e);
        refreshLayout.finishRefresh(false);
      }

      @Override
      public void onComplete() {

        // The refresh is marked successful only after onNext has filled the views, not when the
        // request starts.
        refreshLayout.finishRefresh(true);
      }

      @Override
      public void onSubscribe(Disposable d) {
        // Each request adds one disposable, so repeated refreshes accumulate them here until
        // onDestroy.
        disposables.add(d);
      }
    });

  }

  @Override
  public int getLayoutResource() {
    return R.layout.activity_team_detail;
  }

  @Override
  protected void onDestroy() {
    // clear disposes every pending request, so no callback touches the views after the screen is
    // gone. Runs before super.onDestroy.
    disposables.clear();
    super.onDestroy();
  }

  @Override
  public void initData() {

    // Read again on every refresh, because the refresh listener reruns initData.
    id=getIntent().getStringExtra("id");
    getTeamDetail();

  }

  @Override
  public void initViews() {
    tvTitle.setText("");

    LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(linearLayoutManager);
    adapter=new DoctorAdapter();
    recyclerView.setAdapter(adapter);

    recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Sets a bottom gap of 16, converted by DensityUtil.dpToPx, under every item, the last one
        // included.
        outRect.bottom= DensityUtil.dpToPx(TeamDetailActivity.this,16);
      }

      @Override
      public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
      }
    });
    // Only pull-to-refresh is enabled, so the empty load-more listener set below is never
    // triggered.
    refreshLayout.setEnableLoadMore(false);
    refreshLayout.setEnableRefresh(true);
    refreshLayout.setOnRefreshListener(layout -> initData());
    refreshLayout.setOnLoadMoreListener(layout -> {
    });
  }

  public class DoctorAdapter extends RecyclerView.Adapter<DoctorAdapter.Holder>{


    @Override
    public int getItemCount() {
      return doctorList.size();
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
      holder.itemView.setOnClickListener(v -> {
        Bundle bundle=new Bundle();
        // The doctor id goes in as a Serializable extra under "id" for DoctorDetailActivity.
        bundle.putSerializable("id",doctorList.get(position).id);
        startActivity(DoctorDetailActivity.class,bundle);
      });
      holder. tv_level.setText(doctorList.get(position).jobTitleName);
      holder. tv_skill.setText("擅长:"+doctorList.get(position).docGoodAtNames);
      holder. tv_star.setText(doctorList.get(position).score);
      holder. tv_name.setText(doctorList.get(position).docName);
      ImageLoader.getInstance().loadDefaultImage(TeamDetailActivity.this,doctorList.get(position).thumbnailUrl, holder. img_head);
      // The count badge shows only when StringUtil.isEmpty reports num as non-empty. Otherwise it
      // is set to GONE so a recycled row does not keep an earlier value, and the department name
      // below follows the same pattern.
      if (!StringUtil.isEmpty(doctorList.get(position).num)){
        holder.tv_turnNum.setVisibility(View.VISIBLE);
        holder. tv_turnNum.setText(""+doctorList.get(position).num);
      }else {
        holder.tv_turnNum.setVisibility(View.GONE);
      }
      if (!StringUtil.isEmpty(doctorList.get(position).deptName)){
        holder.tv_deptName.setVisibility(View.VISIBLE);
        holder.tv_deptName.setText(doctorList.get(position).deptName);
      }else {
        holder.tv_deptName.setVisibility(View.GONE);
      }
      // Only an isPrescription of exactly 1 takes the first label and color. 0 or any other value
      // gets the second pair.
      if (doctorList.get(position).isPrescription==1){
        holder.tv_recipel.setText("处方");
        holder. tv_recipel.setTextColor(Color.parseColor("#FFAB26"));
      }else {
        holder. tv_recipel.setText("非处方");
        holder.tv_recipel.setTextColor(Color.parseColor("#ffd5d5d5"));
      }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

      return new Holder(LayoutInflater.from(TeamDetailActivity.this).inflate(R.layout.item_team_doctor,viewGroup,false));
    }

    public class Holder extends RecyclerView.ViewHolder{
      TextView tv_name;
      TextView tv_level;
      TextView tv_recipel;
      TextView tv_deptName;
      TextView tv_skill;
      TextView tv_star;
      ImageView img_head;
      TextView tv_turnNum;

      public Holder(View itemView) {
        super(itemView);
        tv_name=itemView.findViewById(R.id.tv_name);
        tv_level=itemView.findViewById(R.id.tv_level);
        tv_recipel=itemView.findViewById(R.id.tv_recipel);
        tv_deptName=itemView.findViewById(R.id.tv_deptName);
        tv_skill=itemView.findViewById(R.id.tv_skill);
        tv_star=itemView.findViewById(R.id.tv_star);
        img_head=itemView.findViewById(R.id.img_head);
        tv_turnNum=itemView.findViewById(R.id.tv_turn_num);

      }
    }
  }
}

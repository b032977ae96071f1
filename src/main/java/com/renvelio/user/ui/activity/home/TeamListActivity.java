/*
 * Lists the available consultation teams and opens TeamDetailActivity for the tapped one.
 * initViews builds the list and the refresh handling, and initData requests all teams. The
 * callback replaces doctorList, which the inner adapter reads by position. A pull-to-refresh
 * empties the list on screen before fetching again.
 */
package com.renvelio.user.ui.activity.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseActivity;
import com.renvelio.user.util.ImageLoader;
import com.rest.response.TeamListResponse;

import app.api.RemoteApi;

import java.util.ArrayList;
import java.util.List;

import callback.ResponseCallback;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class TeamListActivity extends BaseActivity {

  @BindView(R.id.tv_title)
  TextView tvTitle;

  @BindView(R.id.refreshLayout)
  RefreshLayout refreshLayout;

  @BindView(R.id.doctor_recyclerView)
  RecyclerView doctor_recyclerView;

  /**
   * Created in initViews, which must run before the callback calls notifyDataSetChanged.
   */
  DoctorAdapter doctorAdapter;
  /**
   * Holds team entries, and is replaced whole on each successful fetch.
   */
  List<TeamListResponse> doctorList=new ArrayList<>();
  int diagType;
  @Override
  public int getLayoutResource() {
    return R.layout.activity_team_list;
  }

  @Override
  public void initData() {
    getTeamList();

  }

  private void getTeamList(){
    // The whole list arrives in one response with no paging, which matches load-more being
    // disabled in initViews.
    RemoteApi.getInstance().listTeams(new ResponseCallback<List<TeamListResponse>>() {
      @Override
      public void onSuccess(List<TeamListResponse> response) {
        // Clearing before addAll makes a refresh show exactly the server's list, with no
        // duplicates.
        doctorList.clear();
        doctorList.addAll(response);
        doctorAdapter.notifyDataSetChanged();
        refreshLayout.finishRefresh(true);
      }

      @Override
      public void onError(Throwable e) {
         // A failure only stops the refresh indicator and leaves doctorList as it stands. After a
         // pull-to-refresh, that means an empty list.
         refreshLayout.finishRefresh(false);
      }
    });

  }
  @Override
  public void initViews() {
    tvTitle.setText("团队问诊");
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    doctor_recyclerView.setLayoutManager(linearLayoutManager);
    doctorAdapter=new DoctorAdapter();
    doctor_recyclerView.setAdapter(doctorAdapter);
    refreshLayout.setEnableLoadMore(false);
    refreshLayout.setOnRefreshListener(refreshLayout -> {
      // The list is emptied and redrawn first, so the screen shows no stale rows while the new
      // request runs.
      doctorList.clear();
      doctorAdapter.notifyDataSetChanged();
      initData();
    });
  }


  public class DoctorAdapter extends RecyclerView.Adapter<DoctorAdapter.Holder>{


    @Override
    public int getItemCount() {
      return doctorList.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(Holder holder, int position) {
      holder.itemView.setOnClickListener(v -> {
            Bundle bundle=new Bundle();
            // The id is turned into a string because TeamDetailActivity reads it with
            // getStringExtra. For an id of 42, the extra is "42".
            bundle.putString("id",""+doctorList.get(position).id);
            startActivity(TeamDetailActivity.class,bundle);
          });
      holder. tv_leader.setText("负责人:"+doctorList.get(position).leaderDoctorName+" "+doctorList.get(position).leaderDoctorTitle);
      holder. tv_skill.setText("擅长:"+doctorList.get(position).goodAtNames);
      holder. tv_star.setText(doctorList.get(position).score);
      holder. tv_name.setText(doctorList.get(position).name);
      // Concatenating with an empty string passes num as text. This keeps away from the
      // setText(int) overload, which treats a number as a resource id.
      holder. tv_turn_num.setText(""+doctorList.get(position).num);
      ImageLoader.getInstance().loadDefaultImage(TeamListActivity.this,doctorList.get(position).thumbnailUrl, holder. img_head);

    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

      return new Holder(LayoutInflater.from(TeamListActivity.this).inflate(R.layout.item_book_doctor_team,viewGroup,false));
    }
    public class Holder extends RecyclerView.ViewHolder{
      TextView tv_name;
      TextView tv_level;
      TextView tv_leader;
      TextView tv_skill;
      TextView tv_star;
      TextView tv_turn_num;
      ImageView img_head;
      public Holder(View itemView) {
        super(itemView);
        tv_name=itemView.findViewById(R.id.tv_name);
        tv_level=itemView.findViewById(R.id.tv_level);
        tv_leader=itemView.findViewById(R.id.tv_leader);
        tv_skill=itemView.findViewById(R.id.tv_skill);
        tv_star=itemView.findViewById(R.id.tv_star);
        tv_turn_num=itemView.findViewById(R.id.tv_turn_num);
        img_head=itemView.findViewById(R.id.img_head);

      }
    }
  }
}

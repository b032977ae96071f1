/*
 * Shows counts of cloud-clinic orders by status and opens the matching order list when a status
 * button is tapped. The counts are fetched on every resume. From the response, only groups with
 * orderType 3 are read, and status entries 1 to 4 are written into four badges through setNum.
 * Each button starts MyAskActivity with type 1 and a page number equal to the status code of its
 * badge.
 */
package com.renvelio.user.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseApplication;
import com.renvelio.user.base.BaseFragment;
import com.renvelio.user.ui.activity.userinfo.MyAskActivity;
import com.rest.response.OrderNumbersResponse;

import app.api.RemoteApi;

import java.util.List;

import callback.ResponseCallback;

/**
 * 我的云门诊 Fragment
 * 显示用户云门诊各状态的订单数量：待支付、未开始、进行中、待评价
 */
public class MineCloudFragment extends BaseFragment {
    @BindView(R.id.tv_unreadCount_dzf)
    TextView tvUnreadCountDzf;  // 待支付订单数量
    @BindView(R.id.tv_unreadCount_wks)
    TextView tvUnreadCountWks;  // 未开始订单数量
    @BindView(R.id.tv_unreadCount_jxz)
    TextView tvUnreadCountJxz;  // 进行中订单数量
    @BindView(R.id.tv_unreadCount_dpj)
    TextView tvUnreadCountDpj;   // 待评价订单数量

    /**
     * 获取订单数量统计
     */
    private void getOrderNumbers(){
        // A badge changes only when its status appears in the response. A missing status leaves
        // the badge as it was after the previous fetch, or as the layout defines it.
        RemoteApi.getInstance().listOrderNumbers(BaseApplication.currentUserId, new ResponseCallback<List<OrderNumbersResponse>>() {
            @Override
            public void onSuccess(List<OrderNumbersResponse> data) {
                // If several groups have orderType 3, or a status appears twice, the later entry
                // wins, because each setNum call replaces the badge.
                for (int i = 0; i < data.size(); i++) {
                    // 只统计 orderType 为 3 的订单
                   if (data.get(i).orderType == 3){
                       for (int j = 0; j < data.get(i).orderNumbsers.size(); j++) {
                           // 待支付
                           if (data.get(i).orderNumbsers.get(j).orderStatus == 1){
                               setNum(tvUnreadCountDzf, data.get(i).orderNumbsers.get(j).number);
                           }
                           // 进行中
                           if (data.get(i).orderNumbsers.get(j).orderStatus == 3){
                               setNum(tvUnreadCountJxz, data.get(i).orderNumbsers.get(j).number);
                           }
                           // 待评价
                           if (data.get(i).orderNumbsers.get(j).orderStatus == 4){
                               setNum(tvUnreadCountDpj, data.get(i).orderNumbsers.get(j).number);
                           }
                           // 未开始
                           if (data.get(i).orderNumbsers.get(j).orderStatus == 2){
                               setNum(tvUnreadCountWks, data.get(i).orderNumbsers.get(j).number);
                           }
                       }
                   }
                }
            }
        });
    }

    /**
     * Unlike IMFragment, this returns a new instance on every call, so no state is shared between
     * callers.
     */
    public static MineCloudFragment newInstance() {
        return new MineCloudFragment();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_mine_cloud;
    }
    @Override
    public void initView() {

    }
    @Override
    public void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts are fetched on each resume, so the badges refresh when the user comes back from
        // the order list these buttons open.
        getOrderNumbers();
    }
    @OnClick(R.id.btn_daizhifu)
    public void btn_daizhifu() {
        // 跳转到待支付订单页面
        Bundle bundle = new Bundle();
        // Page 1 matches status 1, the pending-payment badge; the other buttons follow the same
        // status-to-page mapping.
        bundle.putInt("page",1);
        bundle.putInt("type",1);

        startActivity(MyAskActivity.class,bundle);

    }
    @OnClick(R.id.btn_daipingjia)
    public void btn_daipingjia() {
        // 跳转到待评价订单页面
        Bundle bundle = new Bundle();
        bundle.putInt("page",4);
        bundle.putInt("type",1);

        startActivity(MyAskActivity.class,bundle);

    }
    @OnClick(R.id.btn_jinxingzhong)
    public void btn_jinxingzhong() {
        // 跳转到进行中订单页面
        Bundle bundle = new Bundle();
        bundle.putInt("page",3);
        bundle.putInt("type",1);

        startActivity(MyAskActivity.class,bundle);
    }
    @OnClick(R.id.btn_weikaishi)
    public void btn_weikaishi() {
        // 跳转到未开始订单页面
        Bundle bundle = new Bundle();
        bundle.putInt("page",2);
        bundle.putInt("type",1);

        startActivity(MyAskActivity.class,bundle);

    }
    /**
     * 设置订单数量显示
     *
     * @param textView 目标 TextView
     * @param num      订单数量
     */
    private void setNum(TextView textView, int num) {
        // Zero uses INVISIBLE instead of GONE, so the badge keeps its space and the buttons do not
        // shift. For example, 0 hides the badge and keeps its old text, while 5 shows "5".
        if (num == 0) {
            textView.setVisibility(View.INVISIBLE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(num + "");
        }

    }
}

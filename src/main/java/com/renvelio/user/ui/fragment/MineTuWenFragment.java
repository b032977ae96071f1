/*
 * Shows order-count badges and opens the order list at a chosen page. Each time the fragment
 * resumes it asks RemoteApi for the current user's order numbers. From the entries whose orderType
 * is 1, it sets three badges by order status. Each of the four buttons starts MyAskActivity with a
 * "page" value from 1 to 4. Its views and click handlers are wired by the matching view binding
 * class.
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

public class MineTuWenFragment extends BaseFragment {
    /**
     * Badge text views bound by id. Only three of the four are written in getOrderNumbers;
     * tvUnreadCountYqx is bound but never set here.
     */
    @BindView(R.id.tv_unreadCount_dzf)
    TextView tvUnreadCountDzf;
    @BindView(R.id.tv_unreadCount_jxz)
    TextView tvUnreadCountJxz;
    @BindView(R.id.tv_unreadCount_yqx)
    TextView tvUnreadCountYqx;
    @BindView(R.id.tv_unreadCount_dpj)
    TextView tvUnreadCountDpj;

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing in onResume updates the badges every time the user comes back to this screen,
        // not only on first creation.
        getOrderNumbers();
    }

    // Updates the badge counts from the order numbers of order type 1
    private void getOrderNumbers(){
        // The request is keyed on BaseApplication.currentUserId, so that value must be set before
        // the fragment resumes.
        RemoteApi.getInstance().listOrderNumbers(BaseApplication.currentUserId, new ResponseCallback<List<OrderNumbersResponse>>() {
            @Override
            public void onSuccess(List<OrderNumbersResponse> data) {
                for (int i =0; i<data.size();i++){
                    // Entries of any orderType other than 1 are skipped entirely.
                    if (data.get(i).orderType == 1){

                        for (int j = 0;j<data.get(i).orderNumbsers.size();j++){
                            // Status 1 fills the dzf badge, 3 the jxz badge and 4 the dpj badge,
                            // and other statuses are ignored. The checks are independent ifs, so
                            // if a status appears twice the later entry's number wins. A badge
                            // whose status is absent from the response keeps whatever it showed
                            // before.
                            if (data.get(i).orderNumbsers.get(j).orderStatus == 1){
                                setNum(tvUnreadCountDzf,data.get(i).orderNumbsers.get(j).number);
                            }
                            if (data.get(i).orderNumbsers.get(j).orderStatus == 3){
                                setNum(tvUnreadCountJxz,data.get(i).orderNumbsers.get(j).number);
                            }
                            if (data.get(i).orderNumbsers.get(j).orderStatus == 4){
                                setNum(tvUnreadCountDpj,data.get(i).orderNumbsers.get(j).number);
                            }
                        }
                    }
                }
            }
        });
    }
    public static MineTuWenFragment newInstance() {
        return new MineTuWenFragment();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_mine_tuwen;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    /**
     * A count of 0 hides the badge with INVISIBLE, so it keeps its layout space and nothing
     * shifts. Any other value is shown as text, for example 5 becomes "5" and -2 becomes "-2".
     */
    private void setNum(TextView mTextView, int num) {

        if (num == 0) {
            mTextView.setVisibility(View.INVISIBLE);
        } else {
            mTextView.setVisibility(View.VISIBLE);
            mTextView.setText(num+"");
        }
    }

    @OnClick(R.id.btn_daizhifu)
    public void btn_daizhifu() {
        // Each button passes only a "page" int (1 to 4) to MyAskActivity, which uses it to pick
        // the page it opens.
        Bundle bundle = new Bundle();
        bundle.putInt("page",1);
        startActivity(MyAskActivity.class, bundle);
    }

    @OnClick(R.id.btn_weikaishi)
    public void btn_weikaishi() {
        Bundle bundle = new Bundle();
        bundle.putInt("page",2);
        startActivity(MyAskActivity.class, bundle);
    }

    @OnClick(R.id.btn_jinxingzhong)
    public void btn_jinxingzhong() {
        Bundle bundle = new Bundle();
        bundle.putInt("page",3);
        startActivity(MyAskActivity.class, bundle);
    }

    @OnClick(R.id.btn_daipingjia)
    public void btn_daipingjia() {
        Bundle bundle = new Bundle();
        bundle.putInt("page",4);
        startActivity(MyAskActivity.class, bundle);
    }
}

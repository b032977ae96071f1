/*
 * Shows a three-column grid of help categories loaded from RemoteApi.listHomeDepts, and sends taps
 * on the search box, the feedback row and the agreement row to other screens. initViews hands the
 * shared listHelp list to a HelpListAdapter. getHelpList, started from initData, later replaces
 * that list's contents in place and notifies the adapter, so the adapter and the response callback
 * must keep pointing at the same list object. The generated SettingActivity_ViewBinding class
 * fills the view fields and forwards clicks to onViewClicked.
 */
package com.renvelio.user.ui.activity.userinfo;

import com.renvelio.user.util.ToastUtils;

import androidx.annotation.NonNull;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.renvelio.user.R;
import com.renvelio.user.adapter.HelpListAdapter;
import com.renvelio.user.base.BaseActivity;
import com.renvelio.user.ui.WebViewActivity;
import com.rest.response.HomeDeptResponse;

import app.api.RemoteApi;

import java.util.ArrayList;
import java.util.List;

import callback.ResponseCallback;

import utils.DensityUtil;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.edt_search)
    TextView edtSearch;
    @BindView(R.id.rl_reply)
    RelativeLayout rlReply;
    @BindView(R.id.rv_question)
    RecyclerView rvQuestion;

    /**
     * The adapter holds this same list by reference, so it is cleared and refilled rather than
     * reassigned; a new list object would leave the adapter showing the old data.
     */
    List<HomeDeptResponse> listHelp = new ArrayList<>();
    private HelpListAdapter helpListAdapter;


    @Override
    public void doBeforeSetcontentView() {
        // fitsSystemWindows pads the content below the blue status bar. keyboardEnable asks
        // ImmersionBar to adjust the layout when the soft keyboard opens.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.mainBlue)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.black)
                .keyboardEnable(true)
                .init();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_setting;
    }

    @Override
    public void initData() {
        getHelpList();
    }

    @Override
    public void initViews() {
        // Each row holds three cells; the spacing around each cell comes from the item decoration
        // added below.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rvQuestion.setLayoutManager(gridLayoutManager);
        helpListAdapter = new HelpListAdapter(this, listHelp);
        rvQuestion.setAdapter(helpListAdapter);
        // The guard keeps the decoration from being added again if initViews runs twice on the
        // same RecyclerView, since repeated decorations would add their offsets together.
        if (rvQuestion.getItemDecorationCount() == 0) {
            rvQuestion.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.onDraw(c, parent, state);
                }

                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Adjacent rows end up 15dp apart (5dp bottom plus 10dp top), and neighbouring
                    // cells sit 6dp apart (3dp on each side).
                    outRect.top = DensityUtil.dp2px(mContext, 10f);
                    outRect.right = DensityUtil.dp2px(mContext, 3f);
                    outRect.left = DensityUtil.dp2px(mContext, 3f);
                    outRect.bottom = DensityUtil.dp2px(mContext, 5f);
                }
            });
        }
    }

    private void getHelpList() {
        RemoteApi.getInstance().listHomeDepts(new ResponseCallback<List<HomeDeptResponse>>() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onSuccess(List<HomeDeptResponse> data) {
                // A null data list or a missing adapter throws inside the block, and the catch
                // only prints the stack trace; if addAll fails after clear, the grid is left
                // empty.
                try {
                    listHelp.clear();
                    listHelp.addAll(data);
                    helpListAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // On error the list keeps whatever it held before, and ToastUtils reports the
                // failure.
                ToastUtils.handleApiError(SettingActivity.this, e);
            }
        });
    }

    @OnClick({R.id.edt_search, R.id.rl_reply, R.id.rl_agree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edt_search:
                // Empty helpName and helpCode extras open the search screen with no preset
                // category.
                Intent intent = new Intent(this, SearchHelpActivity.class);
                intent.putExtra("helpName", "");
                intent.putExtra("helpCode", "");
                startActivity(intent);
                break;
            case R.id.rl_reply:
                Intent intent1 = new Intent(this, UserInfoEditActivity.class);
                intent1.putExtra("editType", "addFeedback");
                startActivity(intent1);
                break;
            case R.id.rl_agree:
                startActivity(new Intent(mContext, WebViewActivity.class).putExtra("fromWhere", "LoginActivity").putExtra("rulesType", "7"));

                break;
        }
    }
}

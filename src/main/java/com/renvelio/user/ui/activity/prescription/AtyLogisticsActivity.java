/*
 * Shows the shipping records of one prescription. initData reads "prescriptionId" from the intent
 * and calls listEmsRecords, with a loading dialog open until onNext or onError dismisses it. A
 * non-empty result replaces the contents of mLists, the list given to EmsListAdapter in initViews,
 * and notifyDataSetChanged redraws the vertical list. onNext therefore needs emsListAdapter to
 * exist already. formatPhoneNumber turns phone numbers inside a text into underlined blue
 * clickable spans that open a confirmation dialog with the number.
 */
package com.renvelio.user.ui.activity.prescription;

import androidx.annotation.NonNull;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import io.reactivex.Observer;

import com.renvelio.user.R;
import com.renvelio.user.adapter.EmsListAdapter;
import com.renvelio.user.base.BaseActivity;
import com.renvelio.user.ui.widget.StepView;
import com.renvelio.user.util.ToastUtils;
import com.rest.response.EMSResponse;

import io.reactivex.disposables.Disposable;

import app.api.RemoteApi;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import utils.LogUtil;
import utils.ListUtils;

public class AtyLogisticsActivity extends BaseActivity {

    /**
     * Matches a three-digit mobile prefix from the listed ranges followed by eight digits; for
     * example 13812345678 matches as 138 then 12345678.
     */
    private static final String PATTERN_PHONE = "((13[0-9])|(14[5|7])|(15([0-3]|[5-9]))|(166)|(17[0-8])|(18[0,5-9])|(19[8-9])|(14[5-9]))\\d{8}";
    //拨号:前缀+电话号码
    private static final String SCHEME_TEL = "tel:";

    @BindView(R.id.stepView)
    StepView stepView;
    @BindView(R.id.activity_main)
    LinearLayout activityMain;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_ems)
    RecyclerView rvEms;

    // 处方ID
    private String prescriptionId;
    /**
     * Created in initViews and notified from onNext after mLists changes.
     */
    private EmsListAdapter emsListAdapter;
    /**
     * Filled in place by onNext with clear and addAll, then the adapter it was passed to is
     * notified.
     */
    List<EMSResponse> mLists = new ArrayList<>();


    /** 格式化电话号码 */
    private SpannableStringBuilder formatPhoneNumber(final TextView textView, String content) {
        // Clickable spans only receive taps when the TextView uses LinkMovementMethod, so this is
        // set before the spans are built.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // 创建一个 SpannableStringBuilder对象
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        // Linkify wraps each match in a URLSpan whose URL is the scheme plus the matched text, for
        // example "tel:13812345678".
        Linkify.addLinks(spannableStringBuilder, Pattern.compile(PATTERN_PHONE), SCHEME_TEL);
        int length = spannableStringBuilder.length();
        // 获取显示的文本中的URLSpan.
        URLSpan[] urlSpans = spannableStringBuilder.getSpans(0, length, URLSpan.class);
        for (final URLSpan urlSpan : urlSpans) {
            if (urlSpan.getURL().startsWith("tel:")) {
                // 用 ClickableSpan 替换电话链接
                int start = spannableStringBuilder.getSpanStart(urlSpan);
                int end = spannableStringBuilder.getSpanEnd(urlSpan);
                spannableStringBuilder.removeSpan(urlSpan);
                spannableStringBuilder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // Strips the scheme to get the bare number, for example "tel:13812345678"
                        // becomes "13812345678".
                        final String phone = urlSpan.getURL().replace("tel:", "");
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        // The dialog asks "Call this number: " followed by the number, with Cancel
                        // and OK buttons.
                        builder.setMessage("是否拨打电话：" + phone);
                        builder.setNegativeButton("取消", null);
                        builder.setPositiveButton("确定", null);
                        builder.create().show();
                    }
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        //设置文字颜色
                        ds.setColor(Color.parseColor("#3f8de2"));
                        //设置文字下划线
                        ds.setUnderlineText(true);
                    }
                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // The spans act on taps only when this result is set on the same TextView that got the
        // movement method above.
        return spannableStringBuilder;
    }


    @Override
    public int getLayoutResource() {
        return R.layout.aty_logistics;
    }

    @Override
    public void initData() {
        prescriptionId = getIntent().getStringExtra("prescriptionId");
        queryResponseList();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initViews() {
        // Title text reads "View logistics".
        tvTitle.setText("查看物流");

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvEms.setLayoutManager(layoutManager);
        emsListAdapter = new EmsListAdapter(this, mLists);
        rvEms.setAdapter(emsListAdapter);
    }

    private void queryResponseList() {
        // The loading dialog opens before the request; onNext and onError both dismiss it, and
        // onComplete does not.
        showLoadingDialog(mContext);
        RemoteApi.getInstance().listEmsRecords(prescriptionId, new Observer<List<EMSResponse>>() {
            @SuppressLint({"SetTextI18n", "NotifyDataSetChanged"})
            @Override
            public void onNext(List<EMSResponse> result) {
                dismissLoadingDialog();
                LogUtil.print("--大小", result.size() + "");
                // An empty result leaves the entries already on screen instead of clearing them.
                if (!ListUtils.isEmpty(result)) {
                    mLists.clear();
                    mLists.addAll(result);
                    emsListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                // Errors go to ToastUtils.handleApiError after the dialog is closed, and the list
                // is left unchanged.
                ToastUtils.handleApiError(mContext, e);
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });

    }


    private String getStatus(int status) {
        switch (status) {
            case 401:
                return "待支付";
            case 402:
                return "未发货";
            case 403:
                return "已发货";
            case 404:
                return "已收货";
            case 405:
                return "待领取";
        }
        return "";
    }

    private void setStatusColor(TextView tvStatus, String status) {
        switch (status) {
            case "5":
            case "7":
            case "11":
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.ff999999));
                break;
            default:
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.fff54c4c));
                break;
        }
    }
}

/*
 * Shows a centered, non-cancelable dialog that renders a server-supplied document in a WebView.
 * newInstance stores a type code in the arguments. onCreateView reads that code, picks a title for
 * four known codes, configures the WebView and starts queryProtocol, whose success callback loads
 * the returned HTML. A progress bar tracks WebView loading and hides at 100. The commit button
 * calls the listener's onAgree, or dismisses the dialog when no listener is set.
 */
package com.renvelio.user.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.api.RemoteApi;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseDialogFragment;
import com.renvelio.user.util.ToastUtils;
import com.rest.response.QueryProtocolResponse;

import java.util.Objects;

import callback.ResponseCallback;

public class RulesDialogFragment extends BaseDialogFragment {

    private RulesListener mListener;
    /**
     * Read from the arguments in onCreateView and then sent as the request parameter, so
     * queryProtocol must run after this field is assigned.
     */
    private String rulesType;

    private ProgressBar progressBar;
    private WebView webView;

    public static RulesDialogFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("rulesType", type);
        RulesDialogFragment fragment = new RulesDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private Dialog mDialog;

    public RulesListener getmListener() {
        return mListener;
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = super.onCreateDialog(savedInstanceState);
        // Back presses and outside touches both leave the dialog open, so the commit button is the
        // only way out.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
        return mDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        @SuppressLint("WrongViewCast") View view = inflater.inflate(R.layout.dialog_rules, container);
        Button mButton = view.findViewById(R.id.btn_commit);
        TextView title = view.findViewById(R.id.title);

        progressBar=view.findViewById(R.id.progressBar);
        webView=view.findViewById(R.id.wv_rules_detail);

        // Codes other than the four checked below keep whatever title the layout defines.
        rulesType = getArguments().getString("rulesType");
        if("6".equals(rulesType)){
            title.setText("预约规则");
        }else if("1".equals(rulesType)){
            title.setText("知情同意书");
        }else if("3".equals(rulesType)){
            title.setText("法律声明及隐私权政策");
        }else if("9".equals(rulesType)){
            title.setText("服务须知");
        }
        // 0 is a fully transparent color, so the dialog's background shows behind the page.
        webView.setBackgroundColor(0); // 设置背景色
        webView.getSettings().setJavaScriptEnabled(false);
        //设置适应屏幕
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // The value is a percentage of the default text size, so 400 draws text at four times
        // normal size.
        webView.getSettings().setTextZoom(400);
        // 滚动条设置
        webView.setVerticalScrollBarEnabled(false);//垂直不显示
        webView.setHorizontalScrollBarEnabled(false);//水平不显示
        // Wide viewport together with overview mode scales the page to fit the view width.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        //设置进度条
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Values below 100 show the bar at the current percent, for example 40 fills it to
                // 40; 100 hides it.
                if (progress == 100) {
                    if(webView!=null) progressBar.setVisibility(View.GONE);
                } else {
                    if(webView!=null)  {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(progress);
                    }
                }
                super.onProgressChanged(view, progress);
            }
        });

        // The dialog is not dismissed here; closing it is left to onAgree. A dialog recreated
        // without its listener closes itself.
        mButton.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onAgree();
            } else {
                dismiss();
            }
        });
        queryProtocol();
        return view;
    }

    private void queryProtocol() {
        RemoteApi.getInstance().getProtocol(rulesType, new ResponseCallback<QueryProtocolResponse>() {
            @Override
            public void onSuccess(QueryProtocolResponse response) {
                // With a null base URL and a null history URL, the HTML string is loaded directly
                // as UTF-8, with no page address behind it.
                webView.loadDataWithBaseURL(null, response.text, "text/html", "utf-8",null);
            }

            @Override
            public void onError(Throwable e) {
                // On failure the WebView stays empty and the error is reported through ToastUtils.
                ToastUtils.handleApiError(mContext, e);
            }
        });
    }

    public void setmListener(RulesListener mListener) {
        this.mListener = mListener;
    }

    public interface RulesListener {
        void onAgree();
    }

}

/*
 * Shows web content in a WebView and picks what to show from the fromWhere intent extra. For a
 * patient record, it loads a URL built from the session token and patient id. For the permission
 * dialog or login screen, it fetches policy HTML through RemoteApi and shows it inline under a
 * fixed title. initData reads the extras and initViews then configures the WebView and loads the
 * chosen content. The lifecycle methods pause, resume and finally tear down the WebView.
 */
package com.renvelio.user.ui;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.Observer;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseActivity;
import com.renvelio.user.util.ToastUtils;
import com.rest.response.QueryProtocolResponse;

import io.reactivex.disposables.Disposable;

import app.api.BackendHost;
import app.api.RemoteApi;

import session.UserSession;

import utils.LogUtil;

/**
 * 网页显示（可执行js）
 */

public class WebViewActivity extends BaseActivity {

    /**
     * These views are assigned by WebViewActivity_ViewBinding. webview is also nulled in
     * onDestroy, and later callbacks check for that.
     */
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.title)
    RelativeLayout title;
    String url;
    String fromWhere;
    String id;//patientId
    /**
     * Passed to getProtocol and set by both policy branches.
     */
    String rulesType;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_webview;
    }

    @Override
    public void initData() {
        fromWhere = getIntent().getStringExtra("fromWhere");
        // Comparing against the constant means a null fromWhere matches no branch, so nothing is
        // loaded later.
        if ("CheckRecordFragment".equals(fromWhere)) {
            id = getIntent().getStringExtra("patientId");
            // Only this branch sets url; the policy branches leave it null and fetch HTML in
            // initViews instead.
            url = "https://records.example:20211//record?token=" + UserSession.getInstance().token + "&patientId=" + id;
        } else if ("PermissionDialog".equals(fromWhere)) {
            rulesType = getIntent().getStringExtra("rulesType");
        } else if ("LoginActivity".equals(fromWhere)) {
            rulesType = getIntent().getStringExtra("rulesType");
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initViews() {
        // Wide viewport with overview mode fits pages to the screen width, and the zoom settings
        // let the user enlarge them.
        WebSettings webSettings = webview.getSettings();
        //支持缩放
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setBlockNetworkImage(false);
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress 100 hides the bar, and any other value shows it at that level. The
                // webview null check skips the update once onDestroy has run.
                if (newProgress == 100) {
                    //加载完毕后隐藏进度条
                    if (webview != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                } else {
                    if (webview != null) {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(newProgress);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        //避免 webview 点击的时候跳手机自带浏览器
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Only a URL containing the fixed substring is redirected to a fixed page, and
                // returning true cancels the original load. Returning false lets the WebView load
                // every other link itself.
                if (request.getUrl().toString().contains("sina.cn")) {
                    view.loadUrl("http://ask.csdn.net/questions/178242");
                    return true;
                }
                return false;
            }

            // The String overload applies the same rule for platform versions that call this
            // variant instead of the request one.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("sina.cn")) {
                    view.loadUrl("http://ask.csdn.net/questions/178242");
                    return true;
                }
                return false;
            }
        });
        // For the policy sources url is still null here, so the log shows null.
        LogUtil.log("链接--" + url);
        if ("CheckRecordFragment".equals(fromWhere)) {
            // The record URL goes through BackendHost.rewrite before loading.
            webview.loadUrl(BackendHost.rewrite(url));
        } else if ("PermissionDialog".equals(fromWhere)) {
            tvTitle.setText("示例诊所法律声明及隐私权政策");
            // The title is set at once, but the page stays blank until queryProtocol's onNext
            // delivers the HTML.
            queryProtocol();
        } else if ("LoginActivity".equals(fromWhere)) {
            tvTitle.setText("示例诊所法律声明及隐私权政策");
            queryProtocol();
        }
    }

    /**
     * The back button closes the screen directly, without walking the page history.
     */
    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * After super.onDestroy, the WebView is stopped, its history, cache, form data and SSL choices
     * are cleared, and it is destroyed. The field is then nulled so pending callbacks skip their
     * work. WebStorage.deleteAllData clears web storage for all of the app's WebViews, not only
     * this one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != webview) {
            webview.stopLoading();
            webview.onPause();
            webview.clearHistory();
            webview.clearCache(true);
            webview.clearFormData();
            webview.clearSslPreferences();
            WebStorage.getInstance().deleteAllData();
            webview.destroyDrawingCache();
            webview.removeAllViews();
            webview.destroy();
            webview = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key steps back in page history when possible. Otherwise it finishes the
        // activity and still passes the event to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webview.canGoBack()) {
                webview.goBack();
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        webview.onPause();
        // pauseTimers and resumeTimers affect JavaScript timers for every WebView in the process,
        // so they are paired across onPause and onResume.
        webview.pauseTimers();
        super.onPause();
    }

    @Override
    public void onResume() {
        webview.onResume();
        webview.resumeTimers();
        super.onResume();
    }

    /**
     * 获取声明与隐私政策
     */
    private void queryProtocol() {
        // The server picks the document by rulesType; the response is handled on whichever thread
        // RemoteApi delivers it.
        RemoteApi.getInstance().getProtocol(rulesType, new Observer<QueryProtocolResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(QueryProtocolResponse queryProtocolResponse) {
                // The HTML is loaded with a null base URL. A null text, or a webview already
                // destroyed, leaves the page blank. Any exception thrown while loading is only
                // printed.
                try {
                    if (webview != null && queryProtocolResponse.text != null) {
                        webview.loadDataWithBaseURL(null, queryProtocolResponse.text, "text/html", "utf-8", null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {
                // The error is reported through ToastUtils only while the WebView still exists.
                if (webview != null) {
                    ToastUtils.handleApiError(mContext, e);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}

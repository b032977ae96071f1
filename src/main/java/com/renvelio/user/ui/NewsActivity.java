/*
 * Shows either a remote page or inline HTML in a WebView, with a title bar and a progress bar
 * driven by load progress. initData reads the three extras, then initViews configures the WebView
 * and installs the clients before anything is loaded. Back steps through the WebView history
 * before leaving the screen, and onDestroy tears the WebView down.
 */
package com.renvelio.user.ui;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseActivity;

import app.api.BackendHost;

/**
 * Shows an article: a web page from "url" (home banners) or the HTML text of a help entry from
 * "helpContent" with "helpName" as the title (help centre).
 */
public class NewsActivity extends BaseActivity {

    private WebView webview;
    private ProgressBar progressBar;
    private TextView tvTitle;

    /**
     * Read once in initData. When both url and helpContent are non-empty, url wins and helpContent
     * is ignored.
     */
    private String url;
    private String helpContent;
    private String helpName;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_webview;
    }

    @Override
    public void initData() {
        url = getIntent().getStringExtra("url");
        helpContent = getIntent().getStringExtra("helpContent");
        helpName = getIntent().getStringExtra("helpName");
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initViews() {
        webview = findViewById(R.id.webview);
        progressBar = findViewById(R.id.progressBar);
        tvTitle = findViewById(R.id.tv_title);
        findViewById(R.id.btn_back).setOnClickListener(v -> onBackPressed());

        WebSettings webSettings = webview.getSettings();
        // JavaScript and DOM storage let scripted pages run. Wide viewport together with overview
        // mode fits the page width to the screen.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        // Compatibility mode lets a secure page load some insecure subresources, as a modern
        // browser would.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides. Any lower value, e.g. 40, shows it again at 40, so a link
                // followed later brings the bar back.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A help entry keeps its own name; a web page shows the page's title.
                if (TextUtils.isEmpty(helpName) && !TextUtils.isEmpty(title)) {
                    tvTitle.setText(title);
                }
            }
        });
        // Links open inside this page rather than in the browser.
        webview.setWebViewClient(new WebViewClient());

        if (!TextUtils.isEmpty(helpName)) {
            tvTitle.setText(helpName);
        }
        if (!TextUtils.isEmpty(url)) {
            webview.loadUrl(BackendHost.rewrite(url));
        } else if (!TextUtils.isEmpty(helpContent)) {
            // With a null base URL the content gets an about:blank base, so relative links in the
            // help HTML resolve against no page.
            webview.loadDataWithBaseURL(null, helpContent, "text/html", "utf-8", null);
        }
    }

    @Override
    public void onBackPressed() {
        // webview is null once onDestroy has run, hence the check.
        if (webview != null && webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        if (webview != null) {
            // Nulling the field keeps onBackPressed from touching a destroyed view.
            webview.destroy();
            webview = null;
        }
        super.onDestroy();
    }
}

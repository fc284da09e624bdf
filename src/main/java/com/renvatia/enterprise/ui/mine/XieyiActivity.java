/*
 * Web page screen that shows one of six server-hosted documents. The int extra "intentType"
 * chooses both the title and the URL path. Its default 10 matches no case, leaving the title unset
 * and nothing loaded. A non-empty "isBottom" extra makes the back button exit with a slide-down
 * animation, and a WebChromeClient drives the top progress bar.
 */
package com.renvatia.enterprise.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.renvatia.enterprise.R;
import com.renvatia.enterprise.http.ApiConstants;
import com.renvatia.enterprise.ui.base.BaseActivity;

import me.jingbin.progress.WebProgress;

/**
 * @description: 用户协议
 */

public class XieyiActivity extends BaseActivity {

    private TextView titleText;
    private WebView webView;
    private int pageType;
    private WebProgress progressBar;
    /**
     * Starts as "" but is replaced by getStringExtra, which gives null when the extra is absent.
     * TextUtils.isEmpty treats null and "" the same.
     */
    private String bottomFlag = "";

    private void readIntentExtras() {
        // The default 10 falls outside 0–5, so with no extra both switches skip.
        pageType = getIntent().getIntExtra("intentType", 10);
        bottomFlag = getIntent().getStringExtra("isBottom");
    }


    private void initViews() {
        titleText = findViewById(R.id.tvTitle);
        setTitleByType();
        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.btnShare).setVisibility(View.GONE);
    }

    /**
     * The case values must stay in step with the URL switch in initWebView, e.g. 1 is both the
     * privacy title and "/html/privacy".
     */
    private void setTitleByType() {
        switch (pageType) {
            case 0:
                titleText.setText("用户协议");
                break;
            case 1:
                titleText.setText("隐私政策");
                break;
            case 2:
                titleText.setText("法律声明");
                break;
            case 3:
                titleText.setText("用户行为规范");
                break;
            case 4:
                titleText.setText("权限功能列表");
                break;
            case 5:
                titleText.setText("个人信息列表");
                break;
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Only the title-bar back button applies the bottom-exit animation. The system back key
        // finishes with the default transition.
        if(view.getId() == R.id.btnBack){
            finish();
            if (!TextUtils.isEmpty(bottomFlag)) {
                overridePendingTransition(R.anim.bottom_silent, R.anim.slide_down);
            }
        }
    }

    /**
     * Below 100 it updates the bar. At 100 it hides it, undoing the show() call in initWebView.
     */
    class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (newProgress == 100) {
                progressBar.hide();
            } else {
                progressBar.setWebProgress(newProgress);
            }

        }
    }

    private void initWebView() {
        progressBar = findViewById(R.id.progress);
        webView = findViewById(R.id.webView);
        webView.setWebChromeClient(new ProgressChromeClient());
        WebSettings webSettings = webView.getSettings();
        // Wide viewport with overview mode fits the page to the screen width. No caching means
        // each open fetches the current text, and file access is turned off.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // 不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 禁止访问文件
        webSettings.setAllowFileAccess(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        switch (pageType) {
            case 0:
                webView.loadUrl(ApiConstants.getBaseUrl() + "/html/agreement");
                break;
            case 1:
                webView.loadUrl(ApiConstants.getBaseUrl() + "/html/privacy");
                break;
            case 2:
                webView.loadUrl(ApiConstants.getBaseUrl() + "/html/law");
                break;
            case 3:
                webView.loadUrl(ApiConstants.getBaseUrl() + "/html/standard");
                break;
            case 4:
                webView.loadUrl(ApiConstants.getBaseUrl() + "/html/permission");
                break;
            case 5:
                webView.loadUrl(ApiConstants.getBaseUrl() + "/html/personal");
                break;
        }
        // Shown after loadUrl starts. The chrome client hides it once progress reaches 100.
        progressBar.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // The extras must be read first, because initViews and initWebView both switch on
        // pageType.
        readIntentExtras();
        initViews();
        initWebView();
    }
}

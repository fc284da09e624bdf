/*
 * Shows a news-style page in a WebView under a top bar whose title appears only after scrolling,
 * and lets the user share the page. A caller launches it through start, which packs link, title,
 * text and picture into the intent. onCreate reads them back with getIntentData, then builds the
 * title bar, loads the link into the WebView and attaches the scroll listener. The link drives
 * loading, while all four values go to ShareHelper when the share button is tapped.
 * ProgressChromeClient feeds load progress to the progress bar, and onDestroy tears down the
 * WebView and the share SDK.
 */
package com.renvatia.enterprise.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.umeng.socialize.UMShareAPI;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.ui.base.BaseActivity;
import com.renvatia.enterprise.utils.DimenUtils;
import com.renvatia.enterprise.utils.ShareHelper;
import com.renvatia.enterprise.widget.MyNestedScrollView;

import me.jingbin.progress.WebProgress;

public class InfoDetailActivity extends BaseActivity {

    /**
     * Extra keys shared by start and getIntentData; both must use the same strings or the values
     * arrive as null.
     */
    private static String LINK_EXTRA = "link";
    private static String TITLE_EXTRA = "title";
    private static String TEXT_EXTRA = "text";
    private static String PIC_EXTRA = "pic";

    private String link;
    private String title;
    private String text;
    private String pic;
    private WebProgress progressBar; // 进度条
    private WebView webView; // WebView

    private MyNestedScrollView scrollView;
    private TextView titleView;

    /**
     * Only packs the extras; any of them may be null, and the link is later passed as is to
     * loadUrl.
     */
    public static void start(Context context, String link, String title, String text, String pic) {
        Intent intent = new Intent(context, InfoDetailActivity.class);
        intent.putExtra(LINK_EXTRA, link);
        intent.putExtra(TITLE_EXTRA, title);
        intent.putExtra(TEXT_EXTRA, text);
        intent.putExtra(PIC_EXTRA, pic);
        context.startActivity(intent);
    }

    /**
     * 监听scrollView滑动
     */
    private void initScrollListener() {
        scrollView.setOnScrollListener(new MyNestedScrollView.ScrollListener() {
            @Override
            public void onScrollChanged(int y) {
                // The scroll offset goes through DimenUtils.toDp and back through toPx before the
                // comparison, so the title shows once that value is above 200 and hides again when
                // the page is scrolled back up.
                int scrollYDP = DimenUtils.toDp(InfoDetailActivity.this, y);
                if (DimenUtils.toPx(InfoDetailActivity.this, scrollYDP) > 200) {
                    titleView.setVisibility(View.VISIBLE);
                } else {
                    titleView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initTitleBar() {
        titleView = (TextView) findViewById(R.id.tvTitle);
        // Fixed heading; the title from the intent is used only for sharing, not shown here.
        titleView.setText("资讯详情");

        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.btnShare).setOnClickListener(this);
    }

    private void initWebView() {
        progressBar = findViewById(R.id.progress);
        progressBar.setColor(getResources().getColor(R.color.white));

        webView = (WebView) findViewById(R.id.webView);
        scrollView = findViewById(R.id.my_croll_view);

        ProgressChromeClient chromeClient = new ProgressChromeClient();
        // The chrome client is set before loadUrl so progress from the first load reaches the bar.
        webView.setWebChromeClient(chromeClient);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true); // 支持js
        settings.setUseWideViewPort(true); // 将图片调整到适合webView的大小
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 关闭webView中缓存
        settings.setAllowFileAccess(false); // 禁止访问文件
        settings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
        settings.setLoadsImagesAutomatically(true); // 支持自动加载图片
        settings.setDefaultTextEncodingName("utf-8");// 设置编码格式
        settings.setBlockNetworkImage(false); // 关闭禁止加载网络图片
        // Mixed-content mode exists only from API 21; from there on, HTTP resources inside an
        // HTTPS page are blocked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.loadUrl(link);

        // Shown after loading starts; ProgressChromeClient hides it again when progress reaches
        // 100.
        progressBar.show();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        link = intent.getStringExtra(LINK_EXTRA);
        title = intent.getStringExtra(TITLE_EXTRA);
        text = intent.getStringExtra(TEXT_EXTRA);
        pic = intent.getStringExtra(PIC_EXTRA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the share SDK receives the result of any screen it started for sharing.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnShare:
                // The page link is the share target, with the picture, title and text taken from
                // the intent.
                ShareHelper.share(this, link, pic, title, text);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_detail);

        getIntentData();
        initTitleBar();
        initWebView();
        initScrollListener();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The WebView is detached from its parent before destroy, since WebView.destroy
            // expects it to be out of the view tree; stopping the load, turning off JavaScript and
            // clearing history first end any running page work.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }

            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }

        // Releases the share SDK's hold on this activity before super.onDestroy runs.
        UMShareAPI.get(this).release();
        super.onDestroy();
    }

    /**
     * 更新加载进度
     */
    class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView webview, int newProgress) {
            super.onProgressChanged(webview, newProgress);
            // Progress runs from 0 to 100; at 100 the bar is hidden, any other value moves it,
            // e.g. 45 shows the bar at 45.
            if (newProgress == 100) {
                progressBar.hide();
            } else {
                progressBar.setWebProgress(newProgress);
            }
        }

    }
}

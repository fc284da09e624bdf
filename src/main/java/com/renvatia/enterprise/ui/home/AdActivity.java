package com.renvatia.enterprise.ui.home;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.renvatia.enterprise.R;
import com.renvatia.enterprise.ui.base.BaseActivity;

/**
 * The page of an ad from the home banner, opened with its URL in the extra "ad_url". The title bar
 * shows the page's own title.
 */
public class AdActivity extends BaseActivity {

    private static final String AD_URL_EXTRA = "ad_url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page_home);

        final TextView titleView = findViewById(R.id.tvTitle);
        findViewById(R.id.btnBack).setOnClickListener(this);

        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleView.setText(title);
            }
        });
        webView.loadUrl(getIntent().getStringExtra(AD_URL_EXTRA));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btnBack) {
            finish();
        }
    }
}

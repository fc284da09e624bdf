/*
 * Opens a resume page from the server in a WebView, titled with the job seeker's name. onCreate
 * reads the JobSeekerBean from the "JAVA_BEAN" extra before calling initWebView, which configures
 * the WebView and builds the address from the bean's rid and the saved login token.
 */
package com.renvatia.enterprise.ui.resume;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.renvatia.enterprise.App;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.bean.JobSeekerBean;
import com.renvatia.enterprise.http.ApiConstants;
import com.renvatia.enterprise.ui.base.BaseActivity;
import com.renvatia.enterprise.utils.PreferenceHelper;

/**
 * A delivered resume as the page the server serves for it: the resume lists start it with the
 * delivery's "ID" and its JobSeekerBean as "JAVA_BEAN"; the page is keyed by the resume id (rid).
 */
public class ResumeDeliverWebActivity extends BaseActivity {

    private WebView webView;
    private JobSeekerBean jobSeekerBean;

    private void initWebView() {
        webView = findViewById(R.id.webView);
        // A plain WebViewClient keeps links the page follows inside this WebView instead of
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Wide viewport together with overview mode fits the page's width to the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Always loads from the network, so the page is never a cached copy.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(false);
        webSettings.setDefaultTextEncodingName("utf-8");
        // The resume id rid and the saved TOKEN preference both go into the query string.
        webView.loadUrl(ApiConstants.getBaseUrl() + "/resume/detail?id=" + jobSeekerBean.getRid()
                + "&token=" + PreferenceHelper.getTrimmedString(App.getInstance(), "TOKEN"));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btnBack) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume_deliver_web);
        // The bean must be read before initWebView, which builds the address from its rid; a
        // missing extra leaves it null.
        jobSeekerBean = (JobSeekerBean) getIntent().getSerializableExtra("JAVA_BEAN");
        ((TextView) findViewById(R.id.tvTitle)).setText(jobSeekerBean.getRes_jobseeker());
        findViewById(R.id.btnBack).setOnClickListener(this);
        initWebView();
    }
}

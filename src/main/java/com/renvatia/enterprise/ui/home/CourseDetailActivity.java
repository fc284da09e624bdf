/*
 * Shows one course's web page in a WebView under a titled header with a back button; start puts
 * the course id in the intent and onCreate reads it back to build the address.
 */
package com.renvatia.enterprise.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.renvatia.enterprise.R;
import com.renvatia.enterprise.http.ApiConstants;
import com.renvatia.enterprise.ui.base.BaseActivity;

/**
 * A course's page from the server: getBaseUrl() + "/" + COURSE_DETAIL + id, the id being a new
 * path segment.
 */
public class CourseDetailActivity extends BaseActivity {

    /**
     * Intent extra key shared by start and onCreate, so both must keep using this constant.
     */
    private static final String ID_EXTRA = "id";

    public static void start(Activity activity, String id) {
        Intent intent = new Intent(activity, CourseDetailActivity.class);
        intent.putExtra(ID_EXTRA, id);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page_home);

        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.home_course_detail);
        findViewById(R.id.btnBack).setOnClickListener(this);

        WebView webView = findViewById(R.id.webView);
        // JavaScript is enabled before loadUrl so the page's scripts run on its first load.
        webView.getSettings().setJavaScriptEnabled(true);
        // A missing id extra is null, which string concatenation appends as the text "null".
        webView.loadUrl(ApiConstants.getBaseUrl() + "/" + ApiConstants.COURSE_DETAIL + getIntent().getStringExtra(ID_EXTRA));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btnBack) {
            finish();
        }
    }
}

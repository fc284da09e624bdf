/*
 * Shows the help page from its layout under a 帮助中心 title; the back button, the only handled click,
 * finishes the activity.
 */
package com.renvatia.enterprise.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renvatia.enterprise.R;
import com.renvatia.enterprise.ui.base.BaseActivity;

/**
 * @description: 帮助中心
 */

public class HelpActivity extends BaseActivity {

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.btnBack) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ((TextView) findViewById(R.id.tvTitle)).setText("帮助中心");
        findViewById(R.id.btnBack).setOnClickListener(this);
    }
}

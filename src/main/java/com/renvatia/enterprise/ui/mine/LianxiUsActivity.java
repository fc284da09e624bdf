/*
 * Shows the contact page from its layout under a 联系我们 title; the back button, the only handled
 * click, finishes the activity.
 */
package com.renvatia.enterprise.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renvatia.enterprise.R;
import com.renvatia.enterprise.ui.base.BaseActivity;

/**
 * @description: 联系我们
 */

public class LianxiUsActivity extends BaseActivity {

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
        setContentView(R.layout.activity_lianxi_us);
        ((TextView) findViewById(R.id.tvTitle)).setText("联系我们");
        findViewById(R.id.btnBack).setOnClickListener(this);
    }
}

/*
 * Shows the about page from its layout under a 关于我们 title, appends the current version name from
 * AppInfo two lines below the layout's text, and finishes on back.
 */
package com.renvatia.enterprise.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renvatia.enterprise.R;
import com.renvatia.enterprise.ui.base.BaseActivity;
import com.renvatia.enterprise.utils.AppInfo;

/**
 * @description: 关于我们
 */

public class AboutUsActivity extends BaseActivity {

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Back is the only button this screen handles; its listener is set in onCreate.
        if (view.getId() == R.id.btnBack) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ((TextView) findViewById(R.id.tvTitle)).setText("关于我们");
        findViewById(R.id.btnBack).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvContent)).append("\n\n当前版本：" + AppInfo.getVersionName(this));
    }
}

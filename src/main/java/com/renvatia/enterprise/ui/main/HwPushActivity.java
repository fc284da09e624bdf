/*
 * Takes the launching intent's data URI and copies its query parameters into a map, then hands the
 * map to NotificationClickHandler. It closes itself at once and never sets a layout.
 */
package com.renvatia.enterprise.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.renvatia.enterprise.utils.NotificationClickHandler;

import java.util.HashMap;
import java.util.Set;

public class HwPushActivity extends Activity {

    private static final String TAG = "HwPushActivity";

    void handlePushIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }

        //获取Push消息
        Set<String> parameterNames = uri.getQueryParameterNames();
        // The capacity is twice the number of names, so with HashMap's default load factor every
        // entry fits without a resize. Names whose value is null are skipped.
        HashMap<String, String> pushResult = new HashMap<>(parameterNames.size() << 1);
        String value = null;
        for (String name : parameterNames) {
            value = uri.getQueryParameter(name);
            if (value == null) {
                continue;
            }
            pushResult.put(name, value);
        }
        new NotificationClickHandler().onNotificationClicked(getApplicationContext(), pushResult);

    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handlePushIntent();
        // finish runs whether or not a URI was present, so the activity never stays on screen.
        finish();
    }
}

package com.renvatia.enterprise.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renvatia.enterprise.chat.NimSessionConfig;
import com.renvatia.enterprise.ui.LaunchActivity;

import java.util.Map;

/**
 * Handles a clicked push notification (HwPushActivity hands it the push's parameters): it opens the
 * app and, when the push names a chat ("sessionId", with "sessionType" 1 for a team), that chat.
 */
public class NotificationClickHandler {

    public void onNotificationClicked(Context context, Map<String, String> params) {
        String sessionId = params.get("sessionId");
        if (TextUtils.isEmpty(sessionId)) {
            Intent intent = new Intent(context, LaunchActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if ("1".equals(params.get("sessionType"))) {
            NimSessionConfig.startTeamSession(context, sessionId);
        } else {
            NimSessionConfig.startP2PSession(context, sessionId);
        }
    }
}

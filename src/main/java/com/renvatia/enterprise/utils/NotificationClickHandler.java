package com.renvatia.enterprise.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.renvatia.enterprise.chat.NimSessionConfig;
import com.renvatia.enterprise.bean.BaseResponse;
import com.renvatia.enterprise.http.HttpRequest;
import com.renvatia.enterprise.ui.LaunchActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles a clicked push notification (HwPushActivity hands it the push's parameters): it opens the
 * app and, when the push names a chat ("sessionId", with "sessionType" 1 for a team), that chat, if
 * the company may chat: like every screen of the app that opens a chat, it asks deliver/isim first.
 */
public class NotificationClickHandler {

    public void onNotificationClicked(Context context, Map<String, String> params) {
        String sessionId = params.get("sessionId");
        if (TextUtils.isEmpty(sessionId)) {
            Intent intent = new Intent(context, LaunchActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        Map<String, String> check = new HashMap<>();
        check.put("md5", "0");
        new HttpRequest("deliver/isim")
                .params(check)
                .context(context)
                .success(model -> {
                    BaseResponse response = JSON.parseObject(model, BaseResponse.class);
                    if (response.getStatus() != 1) {
                        ToastUtils.show(response.getMsg());
                        openApp(context);
                    } else if ("1".equals(params.get("sessionType"))) {
                        NimSessionConfig.startTeamSession(context, sessionId);
                    } else {
                        NimSessionConfig.startP2PSession(context, sessionId);
                    }
                })
                .error(args -> {
                    ToastUtils.show("服务器异常");
                    openApp(context);
                })
                .execute();
    }

    private void openApp(Context context) {
        Intent intent = new Intent(context, LaunchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

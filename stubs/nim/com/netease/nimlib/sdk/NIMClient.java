/* Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk, not usable as served): the entry point.
 * Its services live in memory for the life of the process; init starts them afresh and, given a
 * stored login, logs in again. */
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {

    private static final Map<Class<?>, Object> services = new HashMap<>();

    static {
        startServices();
    }

    public static void init(Context context, LoginInfo loginInfo, SDKOptions options) {
        startServices();
        if (loginInfo != null) {
            getService(AuthService.class).login(loginInfo);
        }
    }

    private static void startServices() {
        services.put(AuthService.class, new AuthService());
        services.put(AuthServiceObserver.class, new AuthServiceObserver());
        services.put(MsgService.class, new MsgService());
        services.put(MsgServiceObserve.class, new MsgServiceObserve());
        services.put(FriendService.class, new FriendService());
    }

    public static <T> T getService(Class<T> service) {
        return service.cast(services.get(service));
    }

    /** The stand-in shows no notifications, so there is nothing to switch. */
    public static void toggleNotification(boolean on) {
    }

    public static String getCurrentAccount() {
        return getService(AuthService.class).getAccount();
    }
}

/*
 * Holds process-wide static state: the current IM account, the application context, the status-bar
 * notification config, a main-task-launching flag and notifications keyed by int. Setters are
 * plain static assignments with no synchronization. setAccount also forwards the account to the
 * NIM UI kit. getContext returns null until init runs, which App.onCreate does before starting the
 * NIM client.
 */
package com.renvatia.enterprise;

import android.app.Notification;
import android.content.Context;
import android.util.SparseArray;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * 一些常用的全局数据
 */

public class AppGlobals {
    private static String account;
    private static boolean mainTaskLaunching;
    private static StatusBarNotificationConfig statusBarConfig;
    private static Context appContext;

    private static SparseArray<Notification> notifications = new SparseArray<>();


    /**
     * Clears only the local copy; the account earlier passed to NimUIKit stays as it was.
     */
    public static void clearAccount() {
        account = null;
    }

    public static String getAccount() {
        return account;
    }

    public static Context getContext() {
        return appContext;
    }

    public static StatusBarNotificationConfig getStatusBarConfig() {
        return statusBarConfig;
    }

    public static SparseArray<Notification> getNotifications() {
        return notifications;
    }

    public static boolean isMainTaskLaunching() {
        return mainTaskLaunching;
    }

    public static void setAccount(String account) {
        AppGlobals.account = account;
        NimUIKit.setAccount(account);
    }

    public static void init(Context context) {
        AppGlobals.appContext = context.getApplicationContext();
    }

    public static void setMainTaskLaunching(boolean mainTaskLaunching) {
        AppGlobals.mainTaskLaunching = mainTaskLaunching;
    }

    public static void setStatusBarConfig(StatusBarNotificationConfig config) {
        statusBarConfig = config;
    }

}

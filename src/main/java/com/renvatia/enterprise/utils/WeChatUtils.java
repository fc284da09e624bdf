/*
 * Reports whether the WeChat package, com.tencent.mm, is installed: the package manager's lookup
 * succeeds for an installed package and throws NameNotFoundException otherwise.
 */
package com.renvatia.enterprise.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the WeChat client is on the device.
 */
public class WeChatUtils {

    public static boolean isWeChatInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

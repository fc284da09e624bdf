/*
 * Reports the app's version from the build-time constants in BuildInfo; the Context arguments are
 * never read, and getAppVersion returns the same text as getVersionName.
 */
package com.renvatia.enterprise.utils;

import android.content.Context;

import com.renvatia.enterprise.BuildInfo;

/**
 * The app's version, as BuildInfo holds it.
 */
public class AppInfo {

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    public static int getVersionCode(Context context) {
        return BuildInfo.VERSION_CODE;
    }

    public static String getVersionName(Context context) {
        return BuildInfo.VERSION_NAME;
    }
}

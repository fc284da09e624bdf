package com.renvatia.enterprise.utils;

import android.content.Context;

/**
 * Conversions between dp and pixels on the device's screen density.
 */
public class DimenUtils {

    public static int toPx(Context context, int dp) {
        return DisplayUtils.dpToPx(context, dp);
    }

    public static int dpToPx(Context context, int dp) {
        return toPx(context, dp);
    }

    public static int toDp(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

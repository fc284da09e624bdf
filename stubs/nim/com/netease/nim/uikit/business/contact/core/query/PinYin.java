/* Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit, not served): the pinyin table for contact
 * search, which the stand-in has no use for; it only notes that init ran. */
package com.netease.nim.uikit.business.contact.core.query;

import android.content.Context;

public class PinYin {

    private static boolean initialized;

    public static void init(Context context) {
        initialized = true;
    }

    public static boolean validate() {
        return initialized;
    }
}

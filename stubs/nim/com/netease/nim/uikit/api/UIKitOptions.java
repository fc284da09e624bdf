/* Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit, not served): the UIKit options. The
 * stand-in caches no files, so it reads none. */
package com.netease.nim.uikit.api;

public class UIKitOptions {
    public String appCacheDir;
}

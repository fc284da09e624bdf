/* Stand-in for Umeng share (com.umeng.socialize, not served): the platform keys. The stand-in hands
 * shares to the client apps directly, so it keeps no keys. */
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
    }
}

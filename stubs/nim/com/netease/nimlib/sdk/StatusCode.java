/* Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk, not usable as served): the online
 * status of the IM login. */
package com.netease.nimlib.sdk;

public enum StatusCode {
    LOGINED,
    /** The account logged in on another device; the SDK won't log in again by itself. */
    KICKOUT;

    public boolean wontAutoLogin() {
        return this == KICKOUT;
    }
}

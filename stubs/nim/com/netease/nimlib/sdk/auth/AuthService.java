/* Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.auth, not usable as served): the IM
 * login. The IM server isn't rebuilt: the app's own server hands out the account and token at
 * login, so any non-empty pair logs in. */
package com.netease.nimlib.sdk.auth;

import android.text.TextUtils;

public class AuthService {

    private LoginInfo loginInfo;

    /** Stand-in's own form of login(info): true when the account and token are both non-empty. */
    public boolean login(LoginInfo info) {
        if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            return false;
        }
        loginInfo = info;
        return true;
    }

    public void logout() {
        loginInfo = null;
    }

    /** The logged-in account, null when logged out. */
    public String getAccount() {
        return loginInfo == null ? null : loginInfo.getAccount();
    }
}

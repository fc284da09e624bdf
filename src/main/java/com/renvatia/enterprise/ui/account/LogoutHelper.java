/*
 * Signs the user out: ends the UI kit session, clears the cached account and stored preferences,
 * sets FIRST_AGREE back to 1 after the clear so it survives, then logs out of the messaging SDK.
 */
package com.renvatia.enterprise.ui.account;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.renvatia.enterprise.App;
import com.renvatia.enterprise.AppGlobals;

public class LogoutHelper {

    public static void logout() {
        NimUIKit.logout();
        AppGlobals.clearAccount();
        com.renvatia.enterprise.utils.PreferenceHelper.clearAll(App.getInstance());
        com.renvatia.enterprise.utils.PreferenceHelper.putInt(App.getInstance(), "FIRST_AGREE",1);
        NIMClient.getService(AuthService.class).logout();
    }
}

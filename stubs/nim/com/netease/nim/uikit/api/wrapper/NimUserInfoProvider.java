/* Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit, not served): the user info provider handed to
 * the SDK, which shows no names or avatars in the stand-in. */
package com.netease.nim.uikit.api.wrapper;

import android.content.Context;

import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

public class NimUserInfoProvider implements UserInfoProvider {

    public NimUserInfoProvider(Context context) {
    }
}

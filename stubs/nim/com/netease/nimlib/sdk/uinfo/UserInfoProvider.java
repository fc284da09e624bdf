/* Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.uinfo, not usable as served): what
 * gives the SDK user names and avatars. */
package com.netease.nimlib.sdk.uinfo;

public interface UserInfoProvider {
}

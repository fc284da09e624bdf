/* Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit, not served): which messages can't be revoked.
 * The stand-in screen offers no such menu. */
package com.netease.nim.uikit.business.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface MsgRevokeFilter {

    boolean shouldIgnore(IMMessage message);
}

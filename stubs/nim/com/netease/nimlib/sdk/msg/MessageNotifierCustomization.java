/* Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.msg, not usable as served): the texts
 * of message notifications. The stand-in shows no notifications. */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface MessageNotifierCustomization {

    String makeNotifyContent(String nick, IMMessage message);

    String makeTicker(String nick, IMMessage message);

    String makeRevokeMsgTip(String revokeAccount, IMMessage message);
}

/* Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.msg, not usable as served): builds the
 * messages the app sends, from the logged-in account. */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MessageBuilder {

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, String content, MsgAttachment attachment) {
        return new Message(sessionId, sessionType, NIMClient.getCurrentAccount(), MsgDirectionEnum.Out,
                MsgTypeEnum.custom, content, attachment, null);
    }
}

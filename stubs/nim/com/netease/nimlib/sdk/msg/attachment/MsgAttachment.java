/* Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.msg.attachment, not usable as served):
 * the attachment of a message, stored as JSON. */
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachment {

    String toJson(boolean send);
}

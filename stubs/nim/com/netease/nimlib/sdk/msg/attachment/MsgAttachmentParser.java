/* Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.msg.attachment, not usable as served):
 * turns a custom attachment's JSON back into the app's attachment object. */
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachmentParser {

    MsgAttachment parse(String json);
}

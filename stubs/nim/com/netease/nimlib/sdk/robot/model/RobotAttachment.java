/* Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.robot.model, not usable as served): the
 * attachment of a robot message. */
package com.netease.nimlib.sdk.robot.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public interface RobotAttachment extends MsgAttachment {

    boolean isRobotSend();
}

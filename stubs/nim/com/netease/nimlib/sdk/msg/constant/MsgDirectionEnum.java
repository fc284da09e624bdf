/* Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.msg.constant, not usable as served):
 * the direction of a message. */
package com.netease.nimlib.sdk.msg.constant;

public enum MsgDirectionEnum {
    Out, In
}

/* Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.msg.constant, not usable as served):
 * the kind of a session. */
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P, Team
}

/* Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.msg.constant, not usable as served):
 * the transfer state of an attachment. */
package com.netease.nimlib.sdk.msg.constant;

public enum AttachStatusEnum {
    def, transferring, transferred, fail
}

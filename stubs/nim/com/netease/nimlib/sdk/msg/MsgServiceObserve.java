/* Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.msg, not usable as served): message
 * observers. Nothing is revoked in the stand-in, so no revoke observer is kept. */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MsgServiceObserve {

    public void observeRevokeMessage(Observer<IMMessage> observer, boolean register) {
    }
}

/* Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit, not served): the observer of revoked
 * messages. Nothing is revoked in the stand-in. */
package com.netease.nim.uikit.api.wrapper;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class NimMessageRevokeObserver implements Observer<IMMessage> {

    @Override
    public void onEvent(IMMessage message) {
    }
}

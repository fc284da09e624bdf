/* Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.auth, not usable as served): observers
 * of the online status. With no IM server, a status (such as KICKOUT) is reported through
 * reportOnlineStatus, a test-only way to stand for the server. */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

import java.util.ArrayList;
import java.util.List;

public class AuthServiceObserver {

    private final List<Observer<StatusCode>> observers = new ArrayList<>();

    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        if (register) {
            observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }

    public static void reportOnlineStatus(StatusCode status) {
        for (Observer<StatusCode> observer : new ArrayList<>(NIMClient.getService(AuthServiceObserver.class).observers)) {
            observer.onEvent(status);
        }
    }
}

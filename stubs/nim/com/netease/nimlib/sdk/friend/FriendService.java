/* Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.friend, not usable as served): the
 * account's blacklist, kept in memory. Messages from a blacklisted account are not received. */
package com.netease.nimlib.sdk.friend;

import java.util.ArrayList;
import java.util.List;

public class FriendService {

    private final List<String> blackList = new ArrayList<>();

    public List<String> getBlackList() {
        return new ArrayList<>(blackList);
    }

    public boolean isInBlackList(String account) {
        return blackList.contains(account);
    }

    public void addToBlackList(String account) {
        if (!blackList.contains(account)) {
            blackList.add(account);
        }
    }

    public void removeFromBlackList(String account) {
        blackList.remove(account);
    }
}

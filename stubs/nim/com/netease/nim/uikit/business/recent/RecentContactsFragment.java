/* Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit, not served): the list of recent sessions,
 * one line a session (its id and a digest of its latest message), reloaded each time it shows. */
package com.netease.nim.uikit.business.recent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

public class RecentContactsFragment extends Fragment {

    private RecentContactsCallback callback;
    private List<RecentContact> recents = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public void setCallback(RecentContactsCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getContext());
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (callback != null) {
                callback.onItemClick(recents.get(position));
            }
        });
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is rebuilt only here, on resume, whereas the UIKit's fragment observes recent
        // contacts and updates as they change.
        recents = NIMClient.getService(MsgService.class).queryRecentContacts();
        adapter.clear();
        int unread = 0;
        for (RecentContact recent : recents) {
            adapter.add(recent.getContactId() + ": " + digest(recent));
            unread += recent.getUnreadCount();
        }
        if (callback != null) {
            callback.onRecentContactsLoaded();
            callback.onUnreadCountChange(unread);
        }
    }

    private String digest(RecentContact recent) {
        String digest = null;
        if (callback != null && recent.getMsgType() == MsgTypeEnum.tip) {
            digest = callback.getDigestOfTipMsg(recent);
        } else if (callback != null && recent.getAttachment() != null) {
            digest = callback.getDigestOfAttachment(recent, recent.getAttachment());
        }
        return digest != null ? digest : recent.getContent() != null ? recent.getContent() : "";
    }
}

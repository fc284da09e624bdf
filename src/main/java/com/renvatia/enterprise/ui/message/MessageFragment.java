package com.renvatia.enterprise.ui.message;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.chat.NimSessionConfig;
import com.renvatia.enterprise.chat.attachment.InterviewAttachment;
import com.renvatia.enterprise.chat.attachment.JobAttachment;
import com.renvatia.enterprise.chat.attachment.PositionAttachment;
import com.renvatia.enterprise.ui.base.BaseFragment;
import com.renvatia.enterprise.ui.main.MainActivity;
import com.renvatia.enterprise.ui.message.activity.BlackListActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @描述 消息界面
 */

public class MessageFragment extends BaseFragment {

    private static final String KEY_PARAM1 = "param1";
    private static final String KEY_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    private MessageFragmentListener listener;

    private TextView hrManagerView;
    private TextView blacklistView;

    private RecentContactsFragment sessionListFragment; // 会话列表

    private void initViews(View rootView) {
        hrManagerView = rootView.findViewById(R.id.tvHrmanager);
        blacklistView = rootView.findViewById(R.id.tvHeimingdan);
        // This fragment is the click listener for both views; onClick tells them apart by view id.
        blacklistView.setOnClickListener(this);
        hrManagerView.setOnClickListener(this);
    }

    /**
     * Arguments are stored under KEY_PARAM1 and KEY_PARAM2 and read back in onCreate.
     */
    public static MessageFragment newInstance(String param1, String param2) {
        MessageFragment fragment = new MessageFragment();
        Bundle args = new Bundle();
        args.putString(KEY_PARAM1, param1);
        args.putString(KEY_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void notifyUriCallback(Uri uri) {
        if (listener != null) {
            listener.onFragmentInteraction(uri);
        }
    }

    // 初始化会话列表
    public void initSessionList() {
        // The list is looked up in the child fragment manager, so it must belong to this
        // fragment's own layout. The call runs in onCreateView only after inflation; a null result
        // makes setCallback throw.
        sessionListFragment = (RecentContactsFragment) getChildFragmentManager().findFragmentById(R.id.fragmentSessionList);
        sessionListFragment.setCallback(new RecentContactsCallback() {
            @Override
            public void onRecentContactsLoaded() {
            }

            @Override
            public void onUnreadCountChange(int unreadCount) {
                // The cast fails if the host is not MainActivity; the exception is swallowed, so
                // the badge is simply not updated.
                try {
                    ((MainActivity) hostActivity).updateUnreadBadge(unreadCount);
                } catch (Exception e) {

                }
            }

            @Override
            public void onItemClick(RecentContact recent) {
                // Only P2P and Team sessions open a chat; other session types ignore the tap.
                switch (recent.getSessionType()) {
                    case P2P:
                        NimSessionConfig.startP2PSession(MessageFragment.this.getActivity(), recent.getContactId());
                        break;
                    case Team:
                        NimSessionConfig.startTeamSession(MessageFragment.this.getActivity(), recent.getContactId());
                        break;
                }
            }

            @Override
            public String getDigestOfTipMsg(RecentContact recent) {
                // Looks up the latest message by its uuid with a blocking query. The digest is the
                // "content" entry of its remote extension; null is returned when the message is
                // missing or has no extension.
                String msgId = recent.getRecentMessageId();
                List<String> uuids = new ArrayList<>(1);
                uuids.add(msgId);
                List<IMMessage> msgs = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
                if (msgs != null && !msgs.isEmpty()) {
                    IMMessage msg = msgs.get(0);
                    Map<String, Object> content = msg.getRemoteExtension();
                    if (content != null && !content.isEmpty()) {
                        return (String) content.get("content");
                    }
                }
                return null;
            }

            @Override
            public String getDigestOfAttachment(RecentContact recentContact, MsgAttachment attachment) {
                // Any other attachment type gets a null digest.
                if (attachment instanceof JobAttachment) { // 职位
                    return "[职位]";
                } else if (attachment instanceof InterviewAttachment) { // 面试提醒
                    return "[面试提醒]";
                } else if (attachment instanceof PositionAttachment) { // 职位下线提醒
                    return "[职位下线提醒]";
                }
                return null;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then this switch.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvHeimingdan: {
                BlackListActivity.start(getActivity());
            }
            break;
            case R.id.tvHrmanager: {
                // Opens a one-to-one chat with a fixed account id.
                NimSessionConfig.startP2PSession(getActivity(), "renvatia_forcom");
            }
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(KEY_PARAM1);
            mParam2 = getArguments().getString(KEY_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_message, container, false);
        initViews(rootView);
        initSessionList();
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    public interface MessageFragmentListener {
        void onFragmentInteraction(Uri uri);
    }
}

/* Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.msg, not usable as served): the message
 * store, kept in memory for the life of the process. A custom attachment is kept as its JSON and
 * read back through the registered parser, as a stored message is. With no IM server, incoming
 * messages are handed in through receiveMessage, a test-only way to stand for the server. */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MsgService {

    private final List<Message> messages = new ArrayList<>();
    private MsgAttachmentParser parser;

    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    public void sendMessage(IMMessage message, boolean resend) {
        Message sent = (Message) message;
        keep(sent, sent.attachment == null ? null : sent.attachment.toJson(false));
    }

    /** Test-only: a message from fromAccount in its P2P session; attachJson is a custom attachment's JSON or null.
     * A blacklisted account's message is not received (null). */
    public IMMessage receiveMessage(String fromAccount, MsgTypeEnum msgType, String content, String attachJson,
                                    Map<String, Object> remoteExtension) {
        if (NIMClient.getService(FriendService.class).isInBlackList(fromAccount)) {
            return null;
        }
        Message received = new Message(fromAccount, SessionTypeEnum.P2P, fromAccount, MsgDirectionEnum.In,
                msgType, content, null, remoteExtension);
        received.unread = true;
        keep(received, attachJson);
        return received;
    }

    private void keep(Message message, String attachJson) {
        if (attachJson != null && parser != null) {
            message.attachment = parser.parse(attachJson);
        }
        messages.add(message);
    }

    public List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        List<IMMessage> found = new ArrayList<>();
        for (Message message : messages) {
            if (uuids.contains(message.getUuid())) {
                found.add(message);
            }
        }
        return found;
    }

    /** The messages of a session, oldest first. */
    public List<IMMessage> queryMessageList(String sessionId, SessionTypeEnum sessionType) {
        List<IMMessage> found = new ArrayList<>();
        for (Message message : messages) {
            if (message.getSessionId().equals(sessionId) && message.getSessionType() == sessionType) {
                found.add(message);
            }
        }
        return found;
    }

    public void clearUnreadCount(String sessionId, SessionTypeEnum sessionType) {
        for (IMMessage message : queryMessageList(sessionId, sessionType)) {
            ((Message) message).unread = false;
        }
    }

    /** One entry a session, with its latest message and unread count; the latest session first. */
    public List<RecentContact> queryRecentContacts() {
        Map<String, Recent> sessions = new LinkedHashMap<>();
        for (Message message : messages) {
            String key = message.getSessionType() + "/" + message.getSessionId();
            Recent recent = sessions.remove(key);
            int unread = (recent == null ? 0 : recent.unreadCount) + (message.unread ? 1 : 0);
            sessions.put(key, new Recent(message, unread));
        }
        List<RecentContact> recents = new ArrayList<>(sessions.values());
        Collections.reverse(recents);
        return recents;
    }

    private static class Recent implements RecentContact {

        private final Message latest;
        private final int unreadCount;

        Recent(Message latest, int unreadCount) {
            this.latest = latest;
            this.unreadCount = unreadCount;
        }

        @Override
        public String getContactId() {
            return latest.getSessionId();
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return latest.getSessionType();
        }

        @Override
        public String getRecentMessageId() {
            return latest.getUuid();
        }

        @Override
        public MsgTypeEnum getMsgType() {
            return latest.getMsgType();
        }

        @Override
        public String getContent() {
            return latest.getContent();
        }

        @Override
        public MsgAttachment getAttachment() {
            return latest.attachment;
        }

        @Override
        public int getUnreadCount() {
            return unreadCount;
        }
    }
}

/*
 * Wires the NIM chat UI to this app's custom messages and behaviour, and offers shortcuts for
 * opening chat screens. initChatModule does the setup: it registers CustomAttachmentParser so
 * custom message JSON becomes attachment objects, maps each custom attachment class to its view
 * holder, and installs the avatar-click listener, the forward and revoke filters and the revoke
 * observer. It then sets the P2P and team session customizations. The P2P customization is built
 * once and cached in a static field, so a second initChatModule call reuses the same instance and
 * action list. The start methods only delegate to NimUIKit, adding a null anchor where none is
 * given.
 */
package com.renvatia.enterprise.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.recent.RecentCustomization;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.api.wrapper.NimMessageRevokeObserver;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.MsgForwardFilter;
import com.netease.nim.uikit.business.session.module.MsgRevokeFilter;
import com.netease.nim.uikit.common.ui.popupmenu.NIMPopupMenu;
import com.netease.nim.uikit.common.ui.popupmenu.PopupMenuItem;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;
import com.renvatia.enterprise.AppGlobals;
import com.renvatia.enterprise.chat.action.PositionAction;
import com.renvatia.enterprise.chat.attachment.CustomAttachmentParser;
import com.renvatia.enterprise.chat.attachment.InterviewAttachment;
import com.renvatia.enterprise.chat.attachment.JobAttachment;
import com.renvatia.enterprise.chat.attachment.PositionAttachment;
import com.renvatia.enterprise.chat.viewholder.ExpiredPositionViewHolder;
import com.renvatia.enterprise.chat.viewholder.InterviewTipsViewHolder;
import com.renvatia.enterprise.chat.viewholder.PositionViewHolder;
import com.renvatia.enterprise.ui.message.activity.UserProfileActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天模块配置
 */
public class NimSessionConfig {

    private final static int OPTION_FIRST  = 0;
    private final static int OPTION_SECOND = 1;
    private final static int OPTION_THIRD  = 2;

    // 定制化单聊界面
    private static SessionCustomization p2pCustomization;

    // 定制化群聊界面
    private static SessionCustomization teamCustomization;

    // 定制化系统消息提醒
    private static SessionCustomization serviceCustomization;

    // 定制化机器人消息界面
    private static SessionCustomization robotCustomization;

    // 最近联系人列表的定制项
    private static RecentCustomization recentCustomization;

    // 更多功能项
    private static NIMPopupMenu popupMenu;
    private static List<PopupMenuItem> popupMenuItems;

    private static SessionCustomization createEmptyCustomization() {
        return null;
    }

    /**
     * Returns null, so initChatModule sets a null common team customization and startTeamChatting
     * passes null as well.
     */
    private static SessionCustomization createTeamCustomization() {
        return null;
    }

    private static SessionCustomization createDefaultCustomization() {
        return null;
    }

    /**
     * Builds the customization only on the first call and caches it in p2pCustomization; every
     * later call returns that same object, so the action list and sticker flag are set once.
     */
    private static SessionCustomization createP2PCustomization() {

        if(p2pCustomization == null){

            p2pCustomization = new SessionCustomization() {

                @Override
                public void onActivityResult(final Activity activity, int requestCode, int resultCode, Intent data) {
                    super.onActivityResult(activity, requestCode, resultCode, data);
                }

                @Override
                public  MsgAttachment createStickerAttachment(String category, String item) {
                    return null;
                }
            };

            // Extra input-panel actions for one-to-one chats: here only PositionAction, which lets
            // the user pick jobs and send them as job cards.
            ArrayList<BaseAction> actions = new ArrayList<BaseAction>();

            // 职位操作
            actions.add(new PositionAction());

            p2pCustomization.actions = actions;
            p2pCustomization.withSticker = true;
        }
        return p2pCustomization;
    }

    /**
     * Calling this again repeats every registration but reuses the cached P2P customization from
     * createP2PCustomization.
     */
    public static void initChatModule() {

        // 注册自定义消息附件解析器
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachmentParser());

        // 注册各种附件的显示ViewHolder
        registerViewHolders();

        // 会话事件监听（头像点击）
        registerSessionListener();

        // 消息转发过滤器
        registerForwardFilter();

        // 消息撤回过滤器
        registerRevokeFilter();

        // 消息撤回监听器
        registerRevokeObserver();

        //单聊定制
        NimUIKit.setCommonP2PSessionCustomization(createP2PCustomization());

        //群聊定制
        NimUIKit.setCommonTeamSessionCustomization(createTeamCustomization());


    }

    /**
     * Returning true excludes a message from forwarding; every other message may be forwarded.
     */
    private static void registerForwardFilter() {
        NimUIKit.setMsgForwardFilter(new MsgForwardFilter() {
            @Override
            public boolean shouldIgnore(IMMessage message) {
                // Incoming messages whose attachment is still transferring or has failed are
                // excluded, while outgoing messages are never excluded on attachment status. Robot
                // messages are excluded only when their attachment exists and isRobotSend is true.
                // The type check comes first, so the RobotAttachment cast applies only to robot
                // messages.
                if (message.getDirect() == MsgDirectionEnum.In && (message.getAttachStatus() == AttachStatusEnum.transferring || message.getAttachStatus() == AttachStatusEnum.fail)) {
                    // 接收中或接收失败的附件消息不能转发
                    return true;
                } else if (message.getMsgType() == MsgTypeEnum.robot && message.getAttachment() != null
                        && ((RobotAttachment) message.getAttachment()).isRobotSend()) {
                    // 不能转发机器人消息
                    return true;
                }

                return false;
            }
        });
    }

    /**
     * Returning true excludes a message from revoking; here that happens only in the session whose
     * id equals the logged-in account, a chat with oneself.
     */
    private static void registerRevokeFilter() {
        NimUIKit.setMsgRevokeFilter(new MsgRevokeFilter() {
            @Override
            public boolean shouldIgnore(IMMessage message) {
                if (AppGlobals.getAccount().equals(message.getSessionId())) { // 与自己的会话中的消息不能撤回
                    return true;
                }

                return false;
            }
        });
    }
    /**
     * The true flag registers the observer; NIM observe calls take false to unregister.
     */
    private static void registerRevokeObserver() {
        NIMClient.getService(MsgServiceObserve.class).observeRevokeMessage(new NimMessageRevokeObserver(), true);
    }

    /**
     * Maps each custom attachment class produced by CustomAttachmentParser to the view holder that
     * draws it; TextAttachment, the parser's fallback, has no holder registered here.
     */
    private static void registerViewHolders() {

        // 自定义职位消息
        NimUIKit.registerMsgItemViewHolder(JobAttachment.class, PositionViewHolder.class);

        // 自定义面试提醒消息
        NimUIKit.registerMsgItemViewHolder(InterviewAttachment.class, InterviewTipsViewHolder.class);

        // 自定义失效职位消息
        NimUIKit.registerMsgItemViewHolder(PositionAttachment.class, ExpiredPositionViewHolder.class);

    }

    private static void registerSessionListener() {
        NimUIKit.setSessionListener(new SessionEventListener() {
            // Opens UserProfileActivity for the sender's account, except for incoming robot
            // messages whose attachment says the robot sent them; the type check runs first, so
            // only robot messages are cast to RobotAttachment.
            @Override
            public void onAvatarClicked(Context context, IMMessage message) {
                // 机器人发来的消息不跳转用户资料
                if (message.getMsgType() == MsgTypeEnum.robot && message.getDirect() == MsgDirectionEnum.In && ((RobotAttachment) message.getAttachment()).isRobotSend()) {
                    return;
                }
                UserProfileActivity.start(context, message.getFromAccount());
            }

            // Long presses on an avatar do nothing.
            @Override
            public void onAvatarLongClicked(Context context, IMMessage message) {
            }
        });
    }

    /**
     * The plain start methods pass a null anchor to their anchored variants, which hand the call
     * straight to NimUIKit.
     */
    public static void startP2PSession(Context context, String account) {
        startP2PSessionWithAnchor(context, account, null);
    }

    public static void startP2PSessionWithAnchor(Context context, String account, IMMessage anchor) {
        NimUIKit.startP2PSession(context, account, anchor);
    }

    public static void startTeamSession(Context context, String tid) {
        startTeamSessionWithAnchor(context, tid, null);
    }

    public static void startTeamSessionWithAnchor(Context context, String tid, IMMessage anchor) {
        NimUIKit.startTeamSession(context, tid, anchor);
    }

    /**
     * Opens a team chat through NimUIKit.startChatting with the null customization from
     * createTeamCustomization, the given anchor and the activity class passed as backToClass.
     */
    public static void startTeamChatting(Context context, String tid, Class<? extends Activity> backToClass, IMMessage anchor){
        NimUIKit.startChatting(context, tid, SessionTypeEnum.Team, createTeamCustomization(), backToClass, anchor);
    }

}
